/*
 * A modal dialog that edits a Script action: its import lines and its code. The code area sits
 * under the header of the event method it is exported into. The dialog changes nothing itself;
 * after OK the caller reads getImports and getCode. Cancel, Escape and closing the window record
 * RET_CANCEL.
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.MinecraftEvents.Actions.ActionScript;
import net.dordenix.Utils.Textures;

/**
 * Callers show the dialog with setVisible(true), which blocks, then on RET_OK read getImports and
 * getCode. Both getters read the text areas live, so they return whatever the areas held when the
 * dialog closed.
 */
public class ScriptEditor extends JDialog {

    /**
     * Default status, also recorded by Cancel, Escape and closing the window.
     */
    public static final int RET_CANCEL = 0;

    /**
     * Recorded only by the OK button handler.
     */
    public static final int RET_OK = 1;

    /**
     * Modal over the given window, so setVisible(true) blocks until OK or Cancel. The areas start
     * with the action's current imports and code.
     */
    public ScriptEditor(Window parent, ActionScript action) {
        // APPLICATION_MODAL blocks the application's other windows while the editor is open,
        // whatever kind of Window the parent is.
        super(parent, ModalityType.APPLICATION_MODAL);
        initComponents();
        // The imports area is filled first; a null from getImports clears it, since
        // JTextComponent.setText treats null like empty.
        jTextArea1.setText(action.getImports());
        // Text set here does not change the window size on the repack, because the layout gives
        // each scroll pane a fixed preferred size.
        jTextArea2.setText(action.getCode());
        // getParameters may hold HTML line breaks; pack again so the dialog fits the header.
        jLabel3.setText(action.getEvent() == null ? "" : "<html><pre>" + action.getEvent().getParameters());
        pack();

        String cancelName = "cancel";
        // Escape is bound on the root pane for focused descendants, so it cancels from either text
        // area.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        getRootPane().getActionMap().put(cancelName, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring uses the size from the repack, which includes the header's height; for example,
        // a 1280x800 screen and a 700x560 dialog put the corner at (290, 120).
        setLocation(d.width / 2 - getWidth() / 2, d.height / 2 - getHeight() / 2);
    }

    /**
     * Meaningful only after the dialog has closed.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * The import lines, one per line.
     */
    public String getImports() {
        return jTextArea1.getText();
    }

    /**
     * Returns the code area's full text with its line breaks and tabs as typed; the caller reads
     * it after RET_OK.
     */
    public String getCode() {
        return jTextArea2.getText();
    }

    /**
     * Builds a title band, a middle band holding the imports area above the header and the code
     * area, and a button band, then packs.
     */
    private void initComponents() {
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLabel3 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextArea2 = new JTextArea();
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();

        // setResizable is never called, so the window stays resizable and the two text areas
        // absorb any change in size.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Script Editor");
        // windowClosing maps closing the window to RET_CANCEL, matching the Cancel button.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Script Editor");

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
                customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );
        // The title label prefers 28 pixels in height between container gaps.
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
        jLabel2.setText("Imports:");

        // One monospaced font serves both areas and the header, so code lines under the header
        // align by character column.
        Font font = new Font("Monospaced", Font.PLAIN, 13);
        jTextArea1.setFont(font);
        // A tab advances to the next multiple of four columns; for example, "\tint x" puts "int"
        // at column 4.
        jTextArea1.setTabSize(4);
        // The imports area sits inside a scroll pane, so a long import list scrolls instead of
        // growing the window.
        jScrollPane1.setViewportView(jTextArea1);

        // The header of the method the code is written into, e.g. "public void onCreated(...){".
        jLabel3.setFont(font);
        // jLabel3 receives the method header from the constructor; without an event it stays empty
        // and takes no height.
        jLabel3.setForeground(new Color(204, 204, 204));

        // The code area uses the same four-column tabs as the imports area, so indented code keeps
        // the same shape in both.
        jTextArea2.setFont(font);
        jTextArea2.setTabSize(4);
        jScrollPane2.setViewportView(jTextArea2);

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // All four items share one column; both scroll panes prefer 600 pixels wide and stretch,
        // while the labels keep their natural width.
        customPaintPanel31Layout.setHorizontalGroup(
                customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addComponent(jLabel3)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE))
                .addContainerGap())
                );
        // The imports pane prefers 80 pixels tall and the code pane 300, and both may grow with
        // the window. An UNRELATED gap sets the imports block apart from the header and code.
        customPaintPanel31Layout.setVerticalGroup(
                customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
                );

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setIcon(new ImageIcon(Textures.smallCancel));
        customButton1.setText("Cancel");
        // Cancel reacts in mouseClicked, which is delivered after a press and release on the
        // button, and records RET_CANCEL.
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
                // OK only records RET_OK; the caller reads the texts afterwards through the
                // getters.
                doClose(RET_OK);
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // A flexible leading gap pushes both 100-pixel buttons to the right, Cancel first, then
        // Ok.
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
        // The title and button bands keep their preferred heights, so resizing the window changes
        // only the middle band and the text areas within it.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        // This pack runs before the areas and header are filled; the constructor packs again once
        // they are.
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
     * The OK handler is the one place that passes RET_OK; every other close path keeps RET_CANCEL.
     */
    private int returnStatus = RET_CANCEL;
    private CustomButton customButton1, customButton2;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1, jLabel2, jLabel3;
    private JScrollPane jScrollPane1, jScrollPane2;
    private JTextArea jTextArea1, jTextArea2;
}
