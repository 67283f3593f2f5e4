/*
 * A modal dialog around a JColorChooser, opened by the texture editor's colour panel to pick a
 * custom colour. The chooser starts at the given colour. getReturnStatus is RET_OK (1) only after
 * Ok; Cancel, Escape and the title bar's close give RET_CANCEL. The caller reads the picked colour
 * from getColorChooser().getColor().
 */
package net.dordenix.Gui.Dialogs;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.Utils.Textures;
import net.dordenix.textureeditor.TextureEditor;

/**
 * Modal use runs in this order: construct it, call setVisible(true), which blocks until a close,
 * then read getReturnStatus. Only on RET_OK should the caller read the colour from the chooser.
 */
public class ColorChooser extends JDialog {

    /**
     * Default status, also recorded by Cancel, Escape and closing the window.
     */
    public static final int RET_CANCEL = 0;

    /**
     * Recorded only by the Ok button.
     */
    public static final int RET_OK = 1;

    /**
     * super(owner, true) makes the dialog modal over the texture editor. The initial colour is set
     * after initComponents because jColorChooser1 exists only from then on.
     */
    public ColorChooser(TextureEditor owner, Color initial) {
        super(owner, true);
        initComponents();
        jColorChooser1.setColor(initial);
        // Escape anywhere in the dialog cancels, the same as the Cancel button.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        // The key "cancel" must match the input map entry above for Escape to reach this action.
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        // This is called after pack has sized the dialog, so the centring over the editor uses the
        // final size.
        setLocationRelativeTo(owner);
    }

    /**
     * @return RET_OK (1) if the dialog was closed with Ok, otherwise RET_CANCEL
     */
    public int getReturnStatus() {
        // This is a plain field, so it can still be read after the dialog has been disposed.
        return returnStatus;
    }

    /**
     * This returns the live chooser. After Cancel it still holds whatever colour the user last
     * picked, so check getReturnStatus before using it.
     */
    public JColorChooser getColorChooser() {
        return jColorChooser1;
    }

    /**
     * Builds the same three-panel stack as AboutDK: the title, the chooser inside the content
     * panel, and the Ok and Cancel buttons at the bottom right. pack then sizes the window mostly
     * from the chooser's preferred size.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jColorChooser1 = new JColorChooser();
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();

        // Closing from the title bar leaves the status at RET_CANCEL.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Unlike AboutDK, this dialog stays resizable, and the layouts below let the chooser take
        // any space that is gained.
        setTitle("Choose Color");

        // Style 0 is Font.PLAIN; the title label matches the one in AboutDK.
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Choose Color");

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
            customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The title row starts at 28 pixels high; the outer layout holds it at its preferred
        // height.
        customPaintPanel21Layout.setVerticalGroup(
            customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );

        customPaintPanel31.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        // These are the same values that AboutDK gives its content panel, so both dialogs look
        // alike.
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // Across, the chooser fills the content panel between the container gaps.
        customPaintPanel31Layout.setHorizontalGroup(
            customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jColorChooser1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Down, it does the same, so resizing the window resizes the chooser.
        customPaintPanel31Layout.setVerticalGroup(
            customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jColorChooser1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setIcon(new ImageIcon(Textures.smallOk));
        customButton1.setText("Ok");
        // Both buttons close through mouse listeners rather than ActionListeners; mouseClicked
        // fires only when press and release land on the same spot.
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                doClose(RET_OK);
            }
        });

        customButton2.setIcon(new ImageIcon(Textures.smallCancel));
        customButton2.setText("Cancel");
        // Cancel records the same status as the initial value, so it differs from a plain close
        // only in going through doClose.
        customButton2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // The growable leading gap pushes Ok and Cancel, 100 pixels wide each, to the right. The
        // look and feel's related-component gap separates them.
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Baseline alignment keeps both button labels on one line. The bar's height is the
        // 30-pixel buttons plus the two container gaps.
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
        // The title, the chooser panel and the button bar all stretch to the window's width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Zero gaps make the borders touch. Only the content panel takes extra height, while the
        // title and button bar stay at their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The size comes from pack, and the constructor relies on it when it centres the dialog.
        pack();
    }

    /**
     * The status is stored before dispose so that the blocked caller sees it as soon as setVisible
     * returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        // Hiding is what ends the modal wait, and returnStatus has already been written by then.
        setVisible(false);
        dispose();
    }

    /**
     * Only doClose writes this field, so every other way out leaves RET_CANCEL.
     */
    private int returnStatus = RET_CANCEL;
    private CustomButton customButton1;
    private CustomButton customButton2;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JColorChooser jColorChooser1;
    private JLabel jLabel1;
}
