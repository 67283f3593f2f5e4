/*
 * The "About" dialog opened from MainPanel's picture label. It shows the logo and the versions of
 * the editor, its launcher, the Minecraft, Forge and MCP it builds for, and the Java it runs on.
 * Close, Escape and the title bar's close dispose it.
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
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.Textures;

/**
 * JDialog is Serializable, so this silences the warning about the missing serialVersionUID.
 */
@SuppressWarnings("serial")
public class AboutDK extends JDialog {

    /**
     * If modal is true, the caller's setVisible(true) blocks until doClose or the title bar hides
     * the dialog.
     */
    public AboutDK(JFrame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever component in the dialog holds focus,
        // not only the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        // The action key "close" must match the input map entry above, or Escape finds no action.
        getRootPane().getActionMap().put("close", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose();
            }
        });
        // Runs after initComponents has called pack, so centring uses the final size; a null
        // parent centres the dialog on the screen.
        setLocationRelativeTo(parent);
    }

    /**
     * Stacks three panels top to bottom: the title panel, the content panel with logo and text,
     * and the button bar. It then packs the window to their preferred sizes.
     */
    private void initComponents() {
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();

        // Closing from the title bar disposes the window, just as doClose does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About");
        setResizable(false);

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setText("Close");
        // The button closes through a mouse listener, not an ActionListener; mouseClicked fires
        // only when press and release land on the same spot.
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                doClose();
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // The leading container gap may grow to any width, so the 100-pixel button is pushed to
        // the right edge.
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The same growable gap above the 30-pixel button keeps it at the bottom of the bar.
        customPaintPanel11Layout.setVerticalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Style 0 is Font.PLAIN.
        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("About");

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        // The title label spans the panel width between the container gaps, so its centred text
        // stays centred.
        customPaintPanel21Layout.setHorizontalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The title row starts at 28 pixels high and may grow.
        customPaintPanel21Layout.setVerticalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );

        customPaintPanel31.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        // These are the same max and min values that ColorChooser gives its content panel.
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        // Without a scaled logo the label stays empty and takes almost no width, which moves the
        // text towards the left edge.
        if (Textures.LogoScalled != null) {
            jLabel2.setIcon(new ImageIcon(Textures.LogoScalled));
        }
        // Top alignment lines the logo up with the first line of the text beside it.
        jLabel2.setVerticalAlignment(SwingConstants.TOP);

        jLabel3.setForeground(new Color(204, 204, 204));
        jLabel3.setVerticalAlignment(SwingConstants.TOP);
        // HTML lets the label break lines with br and enlarge the heading with font size 5. The
        // launcher, Minecraft, Forge and MCP values pass through text(), while the Java version
        // and OS name come from standard system properties.
        jLabel3.setText("<html><font size=5>Mod Editor</font><br><br>"
                + "Version: " + Settings.getVersion() + "<br>"
                + "Launcher: " + text(Settings.get("dordenix.runtime.launcherV")) + "<br><br>"
                + "Minecraft: " + text(Settings.getMinecraftVersion()) + "<br>"
                + "Minecraft Forge: " + text(Settings.getForgeVersion()) + "<br>"
                + "MCP: " + text(Settings.getMCPVersion()) + "<br><br>"
                + "Java " + System.getProperty("java.version") + " (" + System.getProperty("os.name") + ")</html>");

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // The logo keeps its natural width and is followed by an 18-pixel gap. The text starts at
        // 280 pixels wide and takes any extra width.
        customPaintPanel31Layout.setHorizontalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addGap(18, 18, 18)
                .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Both labels hang from the top in one parallel group, and the growable trailing gap takes
        // any extra height below them.
        customPaintPanel31Layout.setVerticalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // All three panels stretch to the full width of the dialog.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Zero gaps make the panels' borders touch. The title and button bar keep their preferred
        // heights, and only the content panel may grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack turns the preferred sizes from these layouts into the window size. This must happen
        // before the constructor centres the dialog.
        pack();
    }

    /**
     * Settings not read yet show as "unknown".
     */
    private static String text(String value) {
        // Any null setting becomes "unknown"; every other value, including an empty one, is shown
        // as it is.
        return value == null ? "unknown" : value;
    }

    /**
     * Hiding first ends a modal wait in the caller; dispose then releases the window's native
     * resources. Close, Escape and nothing else call this.
     */
    private void doClose() {
        setVisible(false);
        dispose();
    }

    /**
     * These are created in initComponents and kept as fields so that the layout code and the
     * listeners share them.
     */
    private CustomButton customButton1;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
}
