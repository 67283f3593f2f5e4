/*
 * Asks whether MCP should be downloaded and installed. The dialog is modal over the main frame.
 * Install gives return status 0, which makes the caller run SetupManager.runSetup(); Cancel, Escape
 * and the title bar's close give 1.
 */
package net.dordenix.Gui.Dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.IO.Settings;

/**
 * Builds its three stacked panels in initComponents. Beyond the widgets, its only state is
 * returnStatus, which doClose writes and the caller reads after the modal show returns.
 */
@SuppressWarnings("serial")
public class InstallMCP extends JDialog {

    /**
     * RET_INSTALL is stored in a single place, the Install button's click handler, so any other
     * way out reports a different value.
     */
    public static final int RET_INSTALL = 0;
    /**
     * RET_CANCEL is also the starting value of returnStatus, so any close that never passes
     * through doClose still reports 1.
     */
    public static final int RET_CANCEL = 1;

    public InstallMCP() {
        // The second argument true makes the dialog modal, so the caller's setVisible(true) blocks
        // until doClose hides it. The frame from Settings is the owner, which keeps the dialog
        // above it.
        super(Settings.getFrame(), true);
        initComponents();
        // Binding Escape in the root pane's WHEN_IN_FOCUSED_WINDOW map makes the key work
        // whichever child has focus. The "cancel" name links this input entry to the action
        // registered next, so the two strings must match.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape takes the same path as the Cancel button, storing RET_CANCEL before the
                // dialog is hidden.
                doClose(RET_CANCEL);
            }
        });
        // Centering comes after initComponents because pack() there fixes the size that
        // setLocationRelativeTo needs to compute the position.
        setLocationRelativeTo(Settings.getFrame());
    }

    /**
     * 0 = install, anything else = don't.
     */
    public int getReturnStatus() {
        // The value is only meaningful once the modal show has returned; read earlier, it still
        // holds the default RET_CANCEL.
        return returnStatus;
    }

    private void initComponents() {
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jLabel2 = new JLabel();

        // DISPOSE_ON_CLOSE on its own would set no status. The window listener below runs doClose
        // on the same close, so the title bar's close also records RET_CANCEL.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Install MCP");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setText("Install");
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // mouseClicked fires after a press and release on the button; this is the only
                // handler that passes RET_INSTALL to doClose.
                doClose(RET_INSTALL);
            }
        });

        customButton2.setText("Cancel");
        customButton2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // The expandable container gap ahead of the buttons pushes both to the right edge. Each
        // button is pinned at 100 px wide, with the platform's related gap between them.
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Both buttons share one baseline row pinned to 30 px high, which the expandable gap above
        // pushes to the bottom of the strip.
        customPaintPanel11Layout.setVerticalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Style 0 is Font.PLAIN, at 18 points, for the header text.
        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Install MCP");

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        customPaintPanel21Layout.setVerticalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Two nested one-pixel line borders frame the message panel: the outer one is (70,70,70)
        // and the inner one is (51,51,51).
        customPaintPanel31.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        jLabel2.setForeground(new Color(204, 204, 204));
        // The html wrapper lets the label break lines at the <br> tags; plain JLabel text is drawn
        // on a single line.
        jLabel2.setText("<html>The Minecraft Coder Pack (MCP) with Minecraft Forge is not installed or out of date.<br><br>"
                + "It is needed to compile, test and export mods.<br>"
                + "Do you want to download and install it now?</html>");

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // The label is pinned at 420 px wide, and the expandable trailing gap takes up any extra
        // width.
        customPaintPanel31Layout.setHorizontalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        customPaintPanel31Layout.setVerticalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Header, message and button panels are stacked top to bottom with zero gaps, so their
        // borders meet. Only the message panel may grow; the other two keep their preferred
        // heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack() sizes the dialog to the layout's preferred sizes. Because setResizable(false) was
        // set above, this is also its final size.
        pack();
    }

    /**
     * The caller sees the result only through returnStatus, so it is written before
     * setVisible(false) releases the caller's blocked modal show.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        // After hiding ends the modal loop, dispose() releases the native window resources of this
        // one-shot dialog.
        dispose();
    }

    private CustomButton customButton1;
    private CustomButton customButton2;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1;
    private JLabel jLabel2;

    /**
     * Stays RET_CANCEL unless doClose overwrites it.
     */
    private int returnStatus = RET_CANCEL;
}
