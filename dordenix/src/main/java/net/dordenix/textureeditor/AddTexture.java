/*
 * Asks for the name and the size of a new texture. Ok builds a texture of that size with one empty
 * layer, "Layer 1", whose save file is the name inside the given folder; the name's extension
 * decides how it is saved (".png", ".dmet", ...). getReturnStatus is RET_OK (0) only after Ok;
 * Cancel, Escape and the title bar's close give RET_CANCEL.
 */
package net.dordenix.textureeditor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.Utils.Textures;
import net.dordenix.textureeditor.layers.Layer;

/**
 * Callers show the dialog, compare getReturnStatus with AddTexture.RET_OK, and only then use
 * getTexture. The numbering is the reverse of ReportDialog, where 1 means OK, so the constants
 * must always be taken from this class.
 */
public class AddTexture extends JDialog {

    /**
     * Recorded only by the Ok button.
     */
    public static final int RET_OK = 0;

    /**
     * Default status, also recorded by Cancel, Escape and closing the window.
     */
    public static final int RET_CANCEL = 1;

    /**
     * @param folder The folder the new texture is saved in
     */
    public AddTexture(TextureEditor owner, boolean modal, File folder) {
        // The caller chooses modality. With true, setVisible(true) blocks until doClose runs. With
        // false, it returns at once, and the status and texture have to be read later, after a
        // button has been pressed.
        super(owner, modal);
        // Kept for the whole life of the dialog; it is used only when Ok builds the save file, as
        // the parent of the typed name.
        this.folder = folder;
        initComponents();
        // Escape anywhere in the dialog cancels, the same as the Cancel button.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        // Pairs with the "cancel" key in the input map above. With
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT the binding fires while any component inside the
        // dialog has focus.
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        // Centring uses the size fixed by pack at the end of initComponents, so this call must
        // stay after that one.
        setLocationRelativeTo(owner);
    }

    /**
     * @return RET_OK (0) if the dialog was closed with Ok, otherwise RET_CANCEL
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * @return The new texture, or null unless the dialog was closed with Ok
     */
    public Texture getTexture() {
        return texture;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        jSpinner1 = new JSpinner();
        jLabel4 = new JLabel();
        jSpinner2 = new JSpinner();
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();

        // Closing from the title bar leaves the status at RET_CANCEL.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("New Texture");
        // Because the dialog cannot be resized, it stays at the size pack gives it, and the
        // stretchable parts of the layouts only affect the preferred sizes pack uses.
        setResizable(false);

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("New Texture");

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
            customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The title label prefers a height of 28; the outer layout holds this header at its
        // preferred height.
        customPaintPanel21Layout.setVerticalGroup(
            customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );

        customPaintPanel31.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        jLabel2.setForeground(new Color(204, 204, 204));
        jLabel2.setText("Name:");

        // The extension picks the file format when the texture is saved.
        jTextField1.setText("texture.png");

        jLabel3.setForeground(new Color(204, 204, 204));
        jLabel3.setText("Width:");

        // Width runs from 1 to 1024, starts at 16 and steps by 1. The model keeps the value in
        // this range and rejects typed values outside it, so the Integer read on Ok always lies
        // within 1 to 1024.
        jSpinner1.setModel(new SpinnerNumberModel(16, 1, 1024, 1));

        jLabel4.setForeground(new Color(204, 204, 204));
        jLabel4.setText("Height:");

        // Height uses the same range, so a new texture is at least 1 by 1 and at most 1024 by
        // 1024, with 16 by 16 as the default.
        jSpinner2.setModel(new SpinnerNumberModel(16, 1, 1024, 1));

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // The labels form the left column and the inputs the right one. The name field prefers a
        // width of 200 and may stretch, while both spinners are fixed at 70.
        customPaintPanel31Layout.setHorizontalGroup(
            customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinner2, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Each label sits on the baseline of its input, with related gaps between the rows; the
        // flexible bottom gap takes any extra height.
        customPaintPanel31Layout.setVerticalGroup(
            customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel31Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(customPaintPanel31Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(customPaintPanel31Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jSpinner2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setIcon(new ImageIcon(Textures.smallOk));
        customButton1.setText("Ok");
        // Ok goes through a handler that can refuse and keep the dialog open, while Cancel below
        // closes at once.
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                customButton1MouseClicked(evt);
            }
        });

        customButton2.setIcon(new ImageIcon(Textures.smallCancel));
        customButton2.setText("Cancel");
        customButton2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // The flexible leading gap pushes the two fixed 100-pixel buttons to the right edge, with
        // Ok left of Cancel.
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        customPaintPanel11Layout.setVerticalGroup(
            customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel11Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Header, fields and button bar are stacked with zero gaps, and the header and bar keep
        // their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack fixes the dialog's size from the preferred sizes above; the constructor's centring
        // depends on it having run.
        pack();
    }

    /**
     * Builds the texture before closing, so it is ready when the blocked caller reads the status.
     * An empty name is refused and the dialog stays open.
     */
    private void customButton1MouseClicked(MouseEvent evt) {
        // The check uses the trimmed text, so a name of only blanks is refused. The file name
        // below uses the text as typed, so a name such as " a.png" passes and keeps its leading
        // blank.
        if (jTextField1.getText().trim().isEmpty()) {
            // The warning is shown over this dialog. Because of the return, the status stays
            // RET_CANCEL and texture is untouched, and the user can correct the name and press Ok
            // again.
            OptionPane.showMessageDialog(this, "The texture needs a name", "No name", javax.swing.JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The casts hold because a SpinnerNumberModel built from int values yields Integer. With
        // the defaults, w and h are both 16.
        int w = (Integer) jSpinner1.getValue();
        int h = (Integer) jSpinner2.getValue();
        // The texture and its first layer get the same w and h, so the layer covers the whole
        // texture; for example, 32 and 16 give Texture(32, 16) and Layer("Layer 1", 32, 16).
        texture = new Texture(w, h);
        texture.addLayer(new Layer("Layer 1", w, h));
        // The name is resolved against folder: folder "textures" with the name "stone.png" gives
        // textures/stone.png, and a name holding a separator, such as "sub/stone.png", points into
        // a subfolder. The File constructor only forms the path and does not touch the disk.
        texture.setSaveFile(new File(folder, jTextField1.getText()));
        // RET_OK is recorded only after the texture, its layer and the save file are all set. If
        // any of those steps throws, the status stays RET_CANCEL.
        doClose(RET_OK);
    }

    /**
     * The status is stored before dispose so that the blocked caller sees it as soon as setVisible
     * returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        // Hiding ends the modal block. dispose then frees the window, but getTexture and
        // getReturnStatus still work because they read plain fields.
        setVisible(false);
        dispose();
    }

    /**
     * Parent folder for the new texture's save file; it is fixed for each dialog.
     */
    private final File folder;
    /**
     * Stays null until Ok passes the name check.
     */
    private Texture texture;
    /**
     * Starts as RET_CANCEL, so every exit other than Ok reports cancel without needing its own
     * code.
     */
    private int returnStatus = RET_CANCEL;
    private CustomButton customButton1;
    private CustomButton customButton2;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JSpinner jSpinner1;
    private JSpinner jSpinner2;
    private JTextField jTextField1;
}
