/*
 * Shows the log of a failed MCP script, such as the compiler errors of a recompile, in the
 * launcher's IOPanel, which colours tagged lines and can copy the log. With modal true,
 * setVisible(true) blocks the script's thread until the user closes the dialog. The mod, when
 * given, names the header.
 */
package net.dordenix.Gui.Dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.IO.Settings;
import net.dordenix.Mod.ModManager;
import net.dordenix.launcher.IOPanel;

/**
 * Builds a dialog, owned by the frame from Settings, that shows a text log under a heading and
 * closes through a Close button, the Escape key or the window's close box. The constructor first
 * lays out the components in initComponents. It then derives one title string from the optional
 * mod and uses it for both the window title and the heading label, and finally fills the IOPanel
 * with the log. Every way of closing ends by hiding and disposing the window.
 */
@SuppressWarnings("serial")
public class LogDialog extends JDialog {

    /**
     * @param mm the mod the script ran for, or null.
     */
    public LogDialog(String log, boolean modal, ModManager mm) {
        // The owner frame comes from Settings, so the dialog stays above that frame and is later
        // centred on it; modal is passed straight to JDialog.
        super(Settings.getFrame(), modal);
        // initComponents must run first because it creates jLabel1 and ioPanel1; setting their
        // text before it would throw a NullPointerException.
        initComponents();
        // Both null checks are needed because the mod is reached through the manager. With mm null
        // or getMod() null the title is just "Error Log"; for a mod whose name is Foo it becomes
        // "Error Log: Foo".
        String title = (mm == null || mm.getMod() == null) ? "Error Log" : "Error Log: " + mm.getMod().name;
        setTitle(title);
        jLabel1.setText(title);
        // A null log is shown as an empty panel rather than being passed on to IOPanel.setText.
        ioPanel1.setText(log == null ? "" : log);
        // WHEN_IN_FOCUSED_WINDOW binds Escape for the whole dialog, so it works whichever child
        // holds the focus, including the log panel.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        // The action name "close" links this entry to the key binding above; if the two strings
        // differ, Escape does nothing.
        getRootPane().getActionMap().put("close", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape takes the same path as the Close button.
                doClose();
            }
        });
        // Centring uses the dialog's current size, so it must come after pack() in initComponents;
        // if the frame is null or not showing, Swing centres the dialog on the screen instead.
        setLocationRelativeTo(Settings.getFrame());
    }

    /**
     * Creates three stacked panels (heading on top, log in the middle, Close button at the bottom)
     * and sizes the window with pack(). It only builds the layout; the constructor fills in the
     * title and log text afterwards.
     */
    private void initComponents() {
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        ioPanel1 = new IOPanel();

        // Disposing on the window's own close box ends the same way as doClose, so no window
        // listener is needed here.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setText("Close");
        // The Close button is wired through mouseClicked, which fires after a press and release on
        // the button; Escape is the keyboard path to close.
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                doClose();
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // The leading container gap can grow to Short.MAX_VALUE, which pushes the 100-pixel-wide
        // button to the right edge.
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Likewise, the growable top gap keeps the 30-pixel-high button at the bottom of its
        // panel.
        customPaintPanel11Layout.setVerticalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The heading is at least its own default height, prefers 28 pixels and may grow.
        customPaintPanel21Layout.setVerticalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );

        customPaintPanel31.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        // Non-opaque, so the background painted by customPaintPanel31 shows through around the
        // log.
        ioPanel1.setOpaque(false);

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // The log area prefers 700 pixels wide and takes any extra width, so it is the part that
        // widens when the dialog is resized.
        customPaintPanel31Layout.setHorizontalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(ioPanel1, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
        );
        // It prefers 420 pixels high and likewise takes any extra height.
        customPaintPanel31Layout.setVerticalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(ioPanel1, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Top to bottom: heading, log, buttons, with zero gaps between them. The heading and
        // button panels are fixed at their preferred height, so only the log panel stretches
        // vertically.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack() sizes the window from the preferred sizes above, so the dialog opens at roughly
        // 700 by 420 for the log plus the heading and button strips.
        pack();
    }

    /**
     * Shared end of all three closing paths. For a modal dialog, hiding lets the setVisible(true)
     * call that showed it return, and dispose() releases the window's native resources.
     */
    private void doClose() {
        setVisible(false);
        dispose();
    }

    private CustomButton customButton1;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private IOPanel ioPanel1;
    private JLabel jLabel1;
}
