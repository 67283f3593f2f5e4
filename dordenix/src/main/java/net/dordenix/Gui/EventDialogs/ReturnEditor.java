/*
 * A modal dialog that edits the code of an event's return statement, shown as "return <code>"
 * under the header of the event method it ends. The dialog changes nothing itself; after OK the
 * caller reads getCode. Cancel, Escape and closing the window record RET_CANCEL.
 */
package net.dordenix.Gui.EventDialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.MinecraftEvents.Actions.ReturnStatement;
import net.dordenix.Utils.Textures;

/**
 * Callers open the dialog with setVisible(true), which blocks while it shows, then check
 * getReturnStatus and, on RET_OK, read getCode. getCode reads the field directly, so it still
 * returns the edited text after the dialog has closed.
 */
public class ReturnEditor extends JDialog {

    /**
     * Default status, also recorded by Cancel, Escape and closing the window.
     */
    public static final int RET_CANCEL = 0;

    /**
     * Recorded only by the OK button handler.
     */
    public static final int RET_OK = 1;

    /**
     * Modal over the given window, so setVisible(true) blocks until OK or Cancel. The field starts
     * with the statement's current code.
     */
    public ReturnEditor(Window parent, ReturnStatement statement) {
        // APPLICATION_MODAL blocks input to the application's other top-level windows while the
        // dialog shows, not only to the parent passed in; the parent may be any Window.
        super(parent, ModalityType.APPLICATION_MODAL);
        initComponents();
        // The field starts with the statement's current code. JTextComponent.setText treats null
        // like empty, so a null code gives an empty field.
        jTextField1.setText(statement.getCode());
        // getParameters may hold HTML line breaks; pack again so the dialog fits the header.
        jLabel3.setText(statement.getEvent() == null ? "" : "<html><pre>" + statement.getEvent().getParameters());
        pack();

        String cancelName = "cancel";
        // Escape is bound on the root pane for focused descendants, so it cancels even while the
        // text field has focus.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        getRootPane().getActionMap().put(cancelName, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring uses the size from the second pack, so a taller header moves the window up by
        // half its extra height; for example, 60 extra pixels shift the top 30 pixels higher.
        setLocation(d.width / 2 - getWidth() / 2, d.height / 2 - getHeight() / 2);
    }

    /**
     * Meaningful only after the dialog has closed.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * The text written after "return ".
     */
    public String getCode() {
        // Reads the field's current text on each call, so it reflects edits even after Cancel;
        // callers check getReturnStatus first.
        return jTextField1.getText();
    }

    /**
     * Builds title, editing and button bands stacked vertically and packs them; the constructor
     * packs again after setting the header.
     */
    private void initComponents() {
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Return Statement");
        // Not resizable, so the window's size comes from pack alone; the header decides the width
        // when it is wider than the 500-pixel field row.
        setResizable(false);
        // windowClosing records RET_CANCEL, so closing the window reports the same status as
        // Cancel.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Return Statement");

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
                customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );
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

        // The header of the method the statement ends, e.g. "public boolean hitEntity(...){".
        Font font = new Font("Monospaced", Font.PLAIN, 13);
        // One monospaced font serves the header, "return" and the field, so text lines up
        // character for character with the header above.
        jLabel3.setFont(font);
        jLabel3.setForeground(new Color(204, 204, 204));

        jLabel2.setFont(font);
        jLabel2.setForeground(new Color(204, 204, 204));
        // The four leading spaces indent the statement one level under the method header, and this
        // works because every character in the shared monospaced font has the same width.
        jLabel2.setText("    return");

        jTextField1.setFont(font);

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // The header sits alone on its row; below it, "return" and the field run side by side, the
        // field preferring 500 pixels and widening to match a header wider than that row.
        customPaintPanel31Layout.setHorizontalGroup(
                customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel3)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // BASELINE alignment puts the "return" text and the field's text on one line; the flexible
        // bottom gap takes any spare height.
        customPaintPanel31Layout.setVerticalGroup(
                customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(customPaintPanel31Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setIcon(new ImageIcon(Textures.smallCancel));
        customButton1.setText("Cancel");
        customButton1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        customButton2.setIcon(new ImageIcon(Textures.smallOk));
        customButton2.setText("Ok");
        customButton2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // OK stores RET_OK and nothing else; the caller picks up the edited code through
                // getCode.
                doClose(RET_OK);
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // A flexible leading gap pushes both buttons, each 100 pixels wide and 30 tall, to the
        // right, with Cancel before Ok.
        customPaintPanel11Layout.setHorizontalGroup(
                customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        customPaintPanel11Layout.setVerticalGroup(
                customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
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
        // Only the middle band may grow vertically; the title and button bands keep their
        // preferred heights, and zero gaps join all three.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        // This first pack sizes the window before the constructor sets the header text, which is
        // why the constructor packs again.
        pack();
    }

    /**
     * The status is stored before dispose so the blocked caller sees it when setVisible returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * Stays RET_CANCEL unless the OK handler runs, since every other path passes RET_CANCEL to
     * doClose.
     */
    private int returnStatus = RET_CANCEL;
    private CustomButton customButton1, customButton2;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1, jLabel2, jLabel3;
    private JTextField jTextField1;
}
