/*
 * Shows a modal "please wait" dialog with a fixed message and an indeterminate progress bar,
 * centred over the frame from Settings.getFrame(). The given text serves as both the window title
 * and the header label. The constructor builds the layout first, then sets the text and the
 * location, which depends on the packed size. The title bar's close does nothing, so whoever shows
 * the dialog must hide or dispose it. Because the dialog is modal, showing it blocks the calling
 * thread until then. main shows a sample for viewing on its own.
 */
package net.dordenix.Gui.Dialogs;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.IO.Settings;

public class Working extends JDialog {

    /**
     * Settings.getFrame() must return a non-null frame, because its bounds are read for centring.
     * pack has already run when the label text is set here, so the window size does not change
     * with the title's length.
     */
    public Working(String t) {
        super(Settings.getFrame(), true);
        initComponents();
        setTitle(t);
        jLabel1.setText(t);
        JFrame f = Settings.getFrame();
        // The dialog is centred on the frame. With the frame at x 100 and 800 wide and the dialog
        // 400 wide, x is 100 + 400 - 200 = 300, and the vertical position is worked out the same
        // way. This needs pack to have run, since getWidth and getHeight are 0 before it.
        setLocation(
                f.getX() + f.getWidth() / 2 - getWidth() / 2,
                f.getY() + f.getHeight() / 2 - getHeight() / 2);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        customPaintPanel11 = new CustomPaintPanel1();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new net.dordenix.Gui.CustomPaintPanel3();
        jLabel2 = new JLabel();
        jProgressBar1 = new JProgressBar();

        // Closing from the title bar does nothing, so the dialog stays up until code hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // The footer panel has no children. Its vertical gap gives it a preferred height of 52 px,
        // and its width follows the dialog.
        customPaintPanel11Layout.setHorizontalGroup(
                customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                );
        customPaintPanel11Layout.setVerticalGroup(
                customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 52, Short.MAX_VALUE)
                );

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
                customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );
        // The header's height is the label's preferred 28 px plus the container gaps, and the
        // outer layout keeps it at that height.
        customPaintPanel21Layout.setVerticalGroup(
                customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
                );

        customPaintPanel31.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new java.awt.Color(70, 70, 70)), BorderFactory.createLineBorder(new java.awt.Color(51, 51, 51))));
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        jLabel2.setForeground(new java.awt.Color(204, 204, 204));
        jLabel2.setText("This will take some time, please wait ....");

        // In indeterminate mode the bar animates with no progress value, so nothing has to update
        // it.
        jProgressBar1.setIndeterminate(true);

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // The gap after jLabel2 has a minimum of 237 px, which makes this panel's preferred width
        // larger than the label alone. The progress bar stretches across that full width.
        customPaintPanel31Layout.setHorizontalGroup(
                customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addGap(0, 237, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // The message comes first, then the progress bar at a fixed 46 px. The trailing gap
        // absorbs any extra height.
        customPaintPanel31Layout.setVerticalGroup(
                customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        // From top to bottom: the header at its preferred height, the content panel taking any
        // extra height, then the footer, with zero gaps between them.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        pack();
    }

    /**
     * The Windows look and feel is used if it is installed, and the default stays otherwise.
     * Failures to load it are logged. A sample dialog is then shown on the event thread, and the
     * process exits if that dialog is closed from its title bar.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Working.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Working.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Working.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Working.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                Working dialog = new Working("Recompiling");
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * These components are assigned once in initComponents. Only jLabel1 is touched afterwards, by
     * the constructor.
     */
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JProgressBar jProgressBar1;
}
