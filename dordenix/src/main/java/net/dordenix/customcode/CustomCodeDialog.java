/*
 * Swing main window of a mod-editing tool: a project tree lists the files under the MCP mods
 * folder and a second tree lists the other Minecraft sources grouped by package. A double click
 * opens a file in an image viewer or text editor in the upper right pane. After construction that
 * pane changes only through setPanel, which first calls savePanel, so an editable open file is
 * written back before testing, exporting, saving, loading or clearing touch the disk. The mods
 * folder is saved to and restored from .ccdme archives, and saveFile remembers the target between
 * saves. Testing, exporting and error reports run off the event thread.
 */
package net.dordenix.customcode;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.MenuBarUI;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import jsyntaxpane.DefaultSyntaxKit;
import jsyntaxpane.syntaxkits.JavaSyntaxKit;

import net.dordenix.Console.Console;
import net.dordenix.Export.Export;
import net.dordenix.Gui.ConsolePanel;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.Dialogs.FileChooser;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.IO.FileManager;
import net.dordenix.IO.Settings;
import net.dordenix.IO.WorkingDirectory;
import net.dordenix.Utils.McpScripts;
import net.dordenix.Utils.Textures;
import net.dordenix.Utils.ThreadManager;
import net.dordenix.report.Mail;
import net.dordenix.report.ReportDialog;

public class CustomCodeDialog extends JFrame {

    /**
     * True from the moment testMod accepts a run until the client's stdout ends or the start
     * fails; a Test Mod click in that time returns at once. It is written both from the test
     * thread and from the stdout reader thread.
     */
    private boolean isRunning = false;
    private JMenuItem jMenuItem20;
    private JMenuItem jMenuItem21;
    /**
     * Export popup holding the Final Mod and Executable Installation items, built in customInit
     * and shown by the Export button.
     */
    private JPopupMenu pop;
    /**
     * Press point inside the Export button, recorded on mousePressed so the popup opens where the
     * button was clicked; both start at 0, the button's top-left corner.
     */
    private int mouseX = 0;
    private int mouseY = 0;

    /**
     * The static instance is set first. initComponents must run before anything below that touches
     * jTree1, jTree2 or jSplitPane2, and customInit builds the popup that the Export button shows.
     */
    public CustomCodeDialog() {
        ccd = this;
        initComponents();
        customInit();


        // The casts assume each split pane's UI derives from BasicSplitPaneUI; removing each
        // divider's border leaves a plain strip between the panes.
        BasicSplitPaneUI ui = (BasicSplitPaneUI) jSplitPane1.getUI();
        ui.getDivider().setBorder(null);

        ui = (BasicSplitPaneUI) jSplitPane2.getUI();
        ui.getDivider().setBorder(null);

        ui = (BasicSplitPaneUI) jSplitPane3.getUI();
        ui.getDivider().setBorder(null);

        // Replaces the menu bar's painting with a grey gradient drawn one pixel row at a time. Row
        // y gets i = height - 1 - y and brightness 100 + 4i, so for a 20-pixel bar the top row is
        // 176 and the bottom row is 100, darkening downward.
        jMenuBar1.setUI(new MenuBarUI() {

            @Override
            public void paint(Graphics g, JComponent c) {
                for (int i = jMenuBar1.getHeight() - 1; i >= 0; i--) {
                    int v = i * 4;
                    g.setColor(new Color(100 + v, 100 + v, 100 + v));
                    g.fillRect(0, jMenuBar1.getHeight() - i - 1, jMenuBar1.getWidth(), 1);
                }
            }
        });

        // The frame opens maximized on both axes, replacing the size that pack gave it in
        // initComponents.
        setExtendedState(MAXIMIZED_BOTH);

        // jTree1 mirrors the mods folder; jTree2 holds the remaining Minecraft sources as flat
        // package nodes.
        updateTree();
        updateTree2();

        // Each renderer rebuilds a file path from the node path to tell files from folders, so its
        // root must match how its tree was built. The mods tree's root node is named mods, so the
        // base is minecraft/. The package tree's root node is named minecraft, so the base is
        // src/.
        jTree1.setCellRenderer(new CustomIconRenderer(Settings.getRoot() + "/MCP/src/minecraft/"));
        jTree2.setCellRenderer(new CustomIconRenderer2(Settings.getRoot() + "/MCP/src/"));

        // The console becomes the lower component of the vertical split, under the editor area.
        // The divider is set again after the swap so the upper pane stays 300 pixels high.
        consolePanel = new ConsolePanel();
        jSplitPane2.setRightComponent(consolePanel);
        jSplitPane2.setDividerLocation(300);

        // Two icon sizes are given so the platform can pick one. A missing resource makes
        // ImageIO.read throw; the catch only logs it, and the default icon stays.
        try {
            List<Image> list = new ArrayList<Image>();
            list.add(ImageIO.read(getClass().getResourceAsStream("/net/dordenix/res/Block16.png")));
            list.add(ImageIO.read(getClass().getResourceAsStream("/net/dordenix/res/Block32.png")));
            setIconImages(list);
        } catch (Throwable e) {
            Console.Err(e);
        }
    }

    /**
     * Renderer for the mods tree. Files get an icon made from File.png through
     * Textures.Transparent with black, and folders get the open or closed folder icon. Node names
     * are joined with slashes under root, so nodes mods, a and B.java give root + /mods/a/B.java.
     * That path is checked on disk each time a row is painted.
     */
    private class CustomIconRenderer extends DefaultTreeCellRenderer {

        private ImageIcon file;
        private String root;

        public CustomIconRenderer(String root) {
            this.root = root;
            try {
                file = new ImageIcon(Textures.Transparent(Color.black, ImageIO.read(getClass().getResourceAsStream("/net/dordenix/res/File.png"))));
            } catch (IOException e) {
                Console.Err(e);
            }
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean sel, boolean expanded, boolean leaf,
                int row, boolean hasFocus) {

            super.getTreeCellRendererComponent(tree, value, sel, expanded,
                    leaf, row, hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            // Not opaque, so the tree's grey background shows behind each row.
            setOpaque(false);
            TreeNode[] path = node.getPath();
            String str = "";
            for (TreeNode tn : path) {
                str += "/" + tn.toString();
            }
            File file = new File(root + str);
            // Anything that is not an existing regular file, a missing path included, gets a
            // folder icon.
            if (file.isFile()) {
                setIcon(this.file);
            } else {
                setIcon(expanded ? openIcon : closedIcon);
            }
            return this;
        }
    }

    /**
     * Renderer for the package tree, whose inner nodes carry dotted package names instead of
     * folder names; the icons are chosen as in CustomIconRenderer.
     */
    private class CustomIconRenderer2 extends DefaultTreeCellRenderer {

        private ImageIcon file;
        private String root;

        public CustomIconRenderer2(String root) {
            this.root = root;
            try {
                file = new ImageIcon(Textures.Transparent(Color.black, ImageIO.read(getClass().getResourceAsStream("/net/dordenix/res/File.png"))));
            } catch (IOException e) {
                Console.Err(e);
            }
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean sel, boolean expanded, boolean leaf,
                int row, boolean hasFocus) {

            super.getTreeCellRendererComponent(tree, value, sel, expanded,
                    leaf, row, hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            setOpaque(false);
            TreeNode[] path = node.getPath();
            String str = "";
            // Every node except the last has its dots turned into backslashes, so the package
            // becomes nested folders. The last node is a file name and keeps its extension dot.
            // Nodes minecraft, net.pkg and Name.java give root + /minecraft/net\pkg/Name.java.
            for (int i = 0; i < path.length; i++) {
                if (i == path.length - 1) {
                    str += "/" + path[i].toString();
                } else {
                    str += "/" + path[i].toString().replace(".", "\\");
                }
            }
            File file = new File(root + str);
            if (file.isFile()) {
                setIcon(this.file);
            } else {
                setIcon(expanded ? openIcon : closedIcon);
            }
            return this;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // jPanel1 stacks three parts from top to bottom: the toolbar strip customPaintPanel11,
        // jSplitPane1 and the status strip customPaintPanel22. jSplitPane1 holds jSplitPane3 on
        // the left, with the Project tree above the Minecraft Source Code tree. On the right it
        // holds jSplitPane2, with the editor area above the console.
        jPanel1 = new JPanel();
        jSplitPane1 = new JSplitPane();
        jSplitPane2 = new JSplitPane();
        jPanel5 = new JPanel();
        jLabel4 = new JLabel();
        jSeparator1 = new JSeparator();
        jSplitPane3 = new JSplitPane();
        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel5 = new JLabel();
        jPanel7 = new JPanel();
        customPaintPanel23 = new CustomPaintPanel2();
        jLabel6 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTree2 = new JTree();
        customPaintPanel22 = new CustomPaintPanel2();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        jProgressBar1 = new JProgressBar();
        customPaintPanel11 = new CustomPaintPanel1();
        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        jButton6 = new JButton();
        jButton2 = new JButton();
        jButton7 = new JButton();
        jToolBar2 = new JToolBar();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jToolBar3 = new JToolBar();
        jButton3 = new JButton();
        jButton8 = new JButton();
        jButton9 = new JButton();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenu2 = new JMenu();

        // Closing only disposes this frame here; main adds a window listener that ends the process
        // instead.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Custom Code Editor");

        jPanel1.setBackground(new Color(51, 51, 51));

        jSplitPane1.setBackground(new Color(100, 100, 100));
        jSplitPane1.setBorder(null);
        jSplitPane1.setDividerLocation(300);

        jSplitPane2.setBorder(BorderFactory.createLineBorder(new Color(51, 51, 51)));
        jSplitPane2.setDividerLocation(300);
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // Resize weight 1.0 gives all extra height to the upper editor area, so the console keeps
        // its height as the window grows.
        jSplitPane2.setResizeWeight(1.0);

        jPanel5.setBackground(new Color(100, 100, 100));
        jPanel5.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));

        jLabel4.setFont(new Font("Tahoma", 0, 36));
        jLabel4.setText("Welcome " + Settings.getAuthor() + " to the Custom Code Editor!");

        jSeparator1.setBackground(new Color(100, 100, 100));
        jSeparator1.setForeground(new Color(51, 51, 51));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jSeparator1)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addGap(0, 542, Short.MAX_VALUE)))
                        .addContainerGap())
                );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel4)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(228, Short.MAX_VALUE))
                );

        jSplitPane2.setTopComponent(jPanel5);

        jSplitPane1.setRightComponent(jSplitPane2);

        jSplitPane3.setBackground(new Color(100, 100, 100));
        jSplitPane3.setBorder(BorderFactory.createLineBorder(new Color(51, 51, 51)));
        jSplitPane3.setDividerLocation(300);
        jSplitPane3.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // Weight 0.5 shares extra height evenly between the two trees.
        jSplitPane3.setResizeWeight(0.5);

        jScrollPane1.setBackground(new Color(51, 51, 51));
        jScrollPane1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        jTree1.setBackground(new Color(100, 100, 100));
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("root");
        jTree1.setModel(new DefaultTreeModel(treeNode1));
        // Clicks go to jTree1MouseClicked, which reacts only to a left double click.
        jTree1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTree1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        jLabel5.setForeground(new Color(204, 204, 204));
        jLabel5.setText("  Project");

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
                customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        customPaintPanel21Layout.setVerticalGroup(
                customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE));

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE));
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)));

        jSplitPane3.setLeftComponent(jPanel6);

        jLabel6.setForeground(new Color(204, 204, 204));
        jLabel6.setText(" Minecraft Source Code");

        GroupLayout customPaintPanel23Layout = new GroupLayout(customPaintPanel23);
        customPaintPanel23.setLayout(customPaintPanel23Layout);
        customPaintPanel23Layout.setHorizontalGroup(
                customPaintPanel23Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE));
        customPaintPanel23Layout.setVerticalGroup(
                customPaintPanel23Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE));

        jScrollPane2.setBackground(new Color(51, 51, 51));
        jScrollPane2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        jTree2.setBackground(new Color(100, 100, 100));
        treeNode1 = new DefaultMutableTreeNode("root");
        jTree2.setModel(new DefaultTreeModel(treeNode1));
        jTree2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTree2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jTree2);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(customPaintPanel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane2));
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(customPaintPanel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)));

        jSplitPane3.setRightComponent(jPanel7);

        jSplitPane1.setLeftComponent(jSplitPane3);

        jPanel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        jPanel2.setOpaque(false);

        jLabel1.setForeground(new Color(204, 204, 204));
        // The version line is built once from Settings at construction and is not refreshed
        // afterwards.
        jLabel1.setText("Minecraft " + Settings.getMinecraftVersion() + ", MCP " + Settings.getMCPVersion() + ", MC Forge " + Settings.getForgeVersion());

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addContainerGap())
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );

        jPanel3.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        jPanel3.setOpaque(false);

        jLabel2.setForeground(new Color(204, 204, 204));
        jLabel2.setText("Author: SampleModder");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel2)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel2))
                );

        jPanel4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        jPanel4.setOpaque(false);

        jLabel3.setForeground(new Color(204, 204, 204));
        // jLabel3 and jProgressBar1 form the progress area that setProgress and setIndeterminate
        // update. The label is right-aligned so its text sits next to the bar.
        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                );

        GroupLayout customPaintPanel22Layout = new GroupLayout(customPaintPanel22);
        customPaintPanel22.setLayout(customPaintPanel22Layout);
        customPaintPanel22Layout.setHorizontalGroup(
                customPaintPanel22Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(customPaintPanel22Layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        customPaintPanel22Layout.setVerticalGroup(
                customPaintPanel22Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(customPaintPanel22Layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addGroup(customPaintPanel22Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                );

        customPaintPanel11.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));

        jToolBar1.setBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)));
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        jButton1.setIcon(new ImageIcon(Textures.NewMod));
        jButton1.setToolTipText("New Class");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setOpaque(false);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton6.setIcon(new ImageIcon(Textures.OpenMod));
        jButton6.setToolTipText("Open");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setOpaque(false);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton2.setIcon(new ImageIcon(Textures.SaveMod));
        jButton2.setToolTipText("Save");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton7.setIcon(new ImageIcon(Textures.Clear));
        jButton7.setToolTipText("Clear workspace");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setOpaque(false);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        jToolBar2.setBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        jButton4.setIcon(new ImageIcon(Textures.Ok));
        jButton4.setToolTipText("Apply and return to full editor");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setOpaque(false);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton4);

        jButton5.setIcon(new ImageIcon(Textures.Cancel));
        jButton5.setToolTipText("Discard and return to full editor");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setOpaque(false);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton5);

        jToolBar3.setBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)));
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        jButton3.setIcon(new ImageIcon(Textures.RunMod));
        jButton3.setToolTipText("Test Mod");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setOpaque(false);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton3);

        jButton8.setIcon(new ImageIcon(Textures.Export));
        jButton8.setToolTipText("Export Mod");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setOpaque(false);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Export needs both listeners. mousePressed stores the press point first, and
        // actionPerformed, which fires on release, then shows the popup there.
        jButton8.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                jButton8MousePressed(evt);
            }
        });
        jButton8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton8);

        jButton9.setIcon(new ImageIcon(Textures.Report));
        jButton9.setToolTipText("Report Error");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setOpaque(false);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton9);

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        customPaintPanel11Layout.setHorizontalGroup(
                customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(customPaintPanel11Layout.createSequentialGroup()
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                );
        customPaintPanel11Layout.setVerticalGroup(
                customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jToolBar3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jToolBar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jToolBar2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1089, Short.MAX_VALUE)
                        .addComponent(customPaintPanel22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Only the middle split pane stretches vertically; the toolbar and status strips stay at
        // their preferred heights.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(customPaintPanel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        jMenu1.setText("File");
        jMenuBar1.add(jMenu1);

        jMenu2.setText("Edit");
        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );

        // pack sizes the frame from these preferred sizes; the constructor then maximizes it.
        pack();
    }

  /**
   * A left double click on a file node opens it editable through open(File). Folder nodes are
   * ignored because their resolved path fails isFile.
   */
  private void jTree1MouseClicked(MouseEvent evt) {
    if(evt.getClickCount() >= 2 && evt.getButton() == MouseEvent.BUTTON1) {
       File sel = getSelectedFile();
       if(sel.isFile()) {
          open(sel);
       }
    }
  }

  private void jButton3ActionPerformed(ActionEvent evt) {
    // Off the event thread, as the exports run: compiling can take long.
    new Thread("Test Mod") {
      @Override
      public void run() {
        testMod();
      }
    }.start();
  }

  /**
   * This saves the open panel, compiles and starts the test client. Its stdout and stderr are
   * copied to the console.
   */
  private void testMod() {
    try {
      // The flag stops a second client from starting while one is running. It is cleared by the
      // stdout reader after its stream ends without an exception, or when the start fails.
      if(isRunning) {
        return;
      }
      isRunning = true;
      // The editor contents are written to disk and compiled first, so the client runs against
      // the current text. A failed compile shows its errors, as in the exports, and no client runs.
      savePanel();
      try {
        Export.FastCompiling(null);
      } catch(Exception e) {
        isRunning = false;
        Console.Err(e);
        return;
      }
      // The client starts only after a successful compile. Both of its output streams are drained
      // on their own threads, because a child process can block once an unread pipe fills.
      final Process p = McpScripts.StartClient();
      Console.Info("----- Start Test Minecraft Mod -----");
      // Both readers send every line to Console.Script, so stdout and stderr lines interleave in
      // arrival order with nothing marking which stream they came from.
      Thread inputStreamReader = new Thread() {
         public void run() {
            try {
               BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
               String line;
               while((line = reader.readLine()) != null) {
                  Console.Script(line);
               }
               reader.close();
               // The finish banner prints when the client's stdout closes, which happens as the
               // process exits.
               Console.Info("----- Finish Test Minecraft Mod -----");
               isRunning = false;
            } catch(Throwable e) {
               Console.Err(e);
            }
         }
      };
      Thread errStreamReader = new Thread() {
         public void run() {
            try {
               BufferedReader reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
               String line;
               while((line = reader.readLine()) != null) {
                  Console.Script(line);
               }
               reader.close();
            } catch(Throwable e) {
               Console.Err(e);
            }
         }
      };
      inputStreamReader.setName("InputStreamReader");
      errStreamReader.setName("errStreamReader");
      inputStreamReader.start();
      errStreamReader.start();
    } catch(Throwable e) {
      isRunning = false;
      Console.Err(e);
      OptionPane.showMessageDialog(this,
        "Something went wrong!",
        "Error",
        JOptionPane.ERROR_MESSAGE);
    }
  }

  private void jButton2ActionPerformed(ActionEvent evt) {
    save();
  }

  /**
   * With no file given, load asks for one through the chooser after the save prompt.
   */
  private void jButton6ActionPerformed(ActionEvent evt) {
    load();
  }

  private void jButton7ActionPerformed(ActionEvent evt) {
    // If the mods folder is empty or missing (listFiles returns null), nothing is asked, because
    // there is nothing to remove.
    File[] root = new File(Settings.getRoot() + "/MCP/src/minecraft/mods").listFiles();
    if(root != null && root.length > 0) {
      int ret = OptionPane.showConfirmDialog(this,
        "Are you sure you want to remove all classes and images?",
        "Clear Workspace",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.WARNING_MESSAGE);
      // YES_OPTION is the first option, the confirming one. Any other return, including closing
      // the dialog, leaves the files alone.
      switch(ret) {
        case JOptionPane.YES_OPTION:{
          // reset panel, before the delete, so the open file is not written back into a removed
          // folder
          setPanel(jPanel5);
          // delete
          FileManager.Delete(new File(Settings.getRoot() + "/MCP/src/minecraft/mods"));
          updateTree();
        } break;
      }
    }
  }

  private void jButton9ActionPerformed(ActionEvent evt) {
    reportError(evt);
  }

  /**
   * The new class is opened only if the dialog produced a file and returned RET_CREATED. The tree
   * is refreshed either way.
   */
  private void jButton1ActionPerformed(ActionEvent evt) {
    // CreateClass gets the folder name mods. Its result is read right after setVisible returns,
    // which reflects the closed dialog only when that call blocks, as it does for a modal dialog.
    CreateClass cc = new CreateClass("mods");
    cc.setVisible(true);
    if(cc.getNewFile() != null && cc.getReturnState() == CreateClass.RET_CREATED) {
      open(cc.getNewFile());
    }
    updateTree();
  }

  /**
   * The popup opens at the press point stored by jButton8MousePressed, relative to the button's
   * own corner.
   */
  private void jButton8ActionPerformed(ActionEvent evt) {
    try {
    pop.show(jButton8, mouseX, mouseY);
    } catch (Throwable e) {
      Console.Err(e);
    }
  }

  private void jButton8MousePressed(MouseEvent evt) {
    mouseX = evt.getX();
    mouseY = evt.getY();
  }

  /**
   * Minecraft sources open read-only: open(File, false) makes both text and image views
   * non-editable, so savePanel never writes them back.
   */
  private void jTree2MouseClicked(MouseEvent evt) {
    if(evt.getClickCount() >= 2 && evt.getButton() == MouseEvent.BUTTON1) {
       File sel = getSelectedFile2();
       if(sel.isFile()) {
          open(sel, false);
       }
    }
  }

  /**
   * Standalone start. It picks the look and feel named Windows if one is installed and otherwise
   * keeps the default, then builds the frame on the event thread.
   */
  public static void main(String args[]) {
    try {
      for(javax.swing.UIManager.LookAndFeelInfo info:javax.swing.UIManager.getInstalledLookAndFeels()) {
        if("Windows".equals(info.getName())) {
          javax.swing.UIManager.setLookAndFeel(info.getClassName());
          break;
        }
      }
    } catch(ClassNotFoundException ex) {
      Logger.getLogger(CustomCodeDialog.class.getName()).log(Level.SEVERE, null, ex);
    } catch(InstantiationException ex) {
      Logger.getLogger(CustomCodeDialog.class.getName()).log(Level.SEVERE, null, ex);
    } catch(IllegalAccessException ex) {
      Logger.getLogger(CustomCodeDialog.class.getName()).log(Level.SEVERE, null, ex);
    } catch(UnsupportedLookAndFeelException ex) {
      Logger.getLogger(CustomCodeDialog.class.getName()).log(Level.SEVERE, null, ex);
    }
    EventQueue.invokeLater(new Runnable() {
      @Override
      public void run() {
        // The syntax kit is initialised before any text editor can be created. The Java kit's
        // script action (F12, insert date) needs a JavaScript engine, which JDK 15 and later lack.
        DefaultSyntaxKit.initKit();
        DefaultSyntaxKit.getConfig(JavaSyntaxKit.class).remove("Action.insert-date");
        try {

          // Textures.Load runs before the frame is built, since initComponents reads the Textures
          // icon fields for the toolbar buttons.
          Textures.Load();

          // UIManager defaults are read when components are created, so these puts must come
          // before the frame is constructed. The List and TextPane selection backgrounds get alpha
          // 0, which makes them fully transparent.
          UIManager.put("SplitPane.background", new ColorUIResource(111, 111, 111));
          UIManager.put("Tree.selectionBackground", new ColorUIResource(100, 100, 100));
          UIManager.put("Tree.textBackground", new ColorUIResource(100, 100, 100));

          UIManager.put("List.selectionBackground", new Color(0, 0, 0, 0));
          UIManager.put("List.selectionForeground", Color.white);

          UIManager.put("TextPane.selectionBackground", new Color(0, 0, 0, 0));
          UIManager.put("TextPane.selectionForeground", Color.white);

          UIManager.put("PopupMenu.background", new ColorUIResource(51, 51, 51));
          UIManager.put("PopupMenu.foreground", new ColorUIResource(204, 204, 204));

          new CompoundBorder(new LineBorder(new Color(30, 30, 30)),
            new LineBorder(new Color(51, 51, 51)));
          UIManager.put("PopupMenu.border", new LineBorder(new Color(51, 51, 51), 2));

          UIManager.put("Menu.background", new ColorUIResource(51, 51, 51));
          UIManager.put("Menu.foreground", new ColorUIResource(204, 204, 204));
          UIManager.put("Menu.opaque", false);

          UIManager.put("PopupMenu.background", new ColorUIResource(51, 51, 51));
          UIManager.put("PopupMenu.foreground", new ColorUIResource(204, 204, 204));
          UIManager.put("PopupMenu.opaque", true);

          UIManager.put("MenuItem.background", new ColorUIResource(51, 51, 51));
          UIManager.put("MenuItem.foreground", new ColorUIResource(204, 204, 204));
          UIManager.put("MenuItem.opaque", false);

          UIManager.put("TabbedPane.contentOpaque", false);
          UIManager.put("TabbedPane.darkShadow", new Color(70, 70, 70));
          UIManager.put("TabbedPane.shadow", new Color(51, 51, 51));
          UIManager.put("TabbedPane.light", new Color(70, 70, 70));
          UIManager.put("TabbedPane.highlight", new Color(51, 51, 51));
          UIManager.put("TabbedPane.tabsOpaque", Boolean.FALSE);
          UIManager.put("TabbedPane.selectedTabPadInsets", new Insets(0, 0, 0, 0));
        } catch(Exception ex) {
          Logger.getLogger(CustomCodeDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The author is fixed before the frame is built, as the welcome label reads it there.
        Settings.setAuthor("SampleModder");
        CustomCodeDialog dialog = new CustomCodeDialog();
        Settings.setFrame(dialog);
        // On close the whole JVM ends, including any reader or export thread that is still
        // running.
        dialog.addWindowListener(new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
            System.exit(0);
          }
        });
        dialog.setVisible(true);
      }
    });
  }

    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel2 customPaintPanel22;
    private CustomPaintPanel2 customPaintPanel23;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JProgressBar jProgressBar1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JSplitPane jSplitPane2;
    private JSplitPane jSplitPane3;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JTree jTree1;
    private JTree jTree2;
    private ConsolePanel consolePanel;
    /**
     * Archive that save writes to and that load last read. It stays null until one is chosen, and
     * null makes save ask for a path.
     */
    private File saveFile;

    /**
     * Most recently constructed frame. It is set at the start of the constructor, so getCustomCode
     * already returns it while the frame is being built.
     */
    private static CustomCodeDialog ccd;
    public static CustomCodeDialog getCustomCode() { return ccd; }

    /**
     * Switches the bottom progress bar between the busy animation and showing the value set by
     * setProgress.
     */
    public void setIndeterminate(boolean indeterminate) {
      jProgressBar1.setIndeterminate(indeterminate);
    }

    /**
     * Updates the bar value and the status text together. The value is used as given against the
     * bar's range, which is 0 to 100 for a default JProgressBar.
     */
    public void setProgress(String text, int progress) {
      jProgressBar1.setValue(progress);
      jLabel3.setText(text);
    }

    /**
     * Returns true only when the archive ends up at saveFile. The first save creates CCSave and
     * asks for a path there; a name without .ccdme gets it appended, so mymod becomes mymod.ccdme.
     * Cancelling returns false with saveFile still null, so the next save asks again.
     */
    private boolean save() {
      if(saveFile == null) {
        new File(Settings.getRoot() + "/CCSave").mkdirs();
        saveFile = FileChooser.showDialog(Settings.getRoot() + "/CCSave", FileChooser.SAVE_DIALOG, 0, 0, new FileFilter() {
        @Override
        public boolean accept(File f) {
          if(f.getName().endsWith(".ccdme")) return true;
          if(f.isDirectory()) return true;
          return false;
        }
        @Override
        public String getDescription() {
          return "CustomCode savefile (*.ccdme)";
        }
   });
        if(saveFile == null) return false;
        if(!saveFile.getName().endsWith(".ccdme")) {
          saveFile = new File(saveFile.getPath() + ".ccdme");
        }
      }
      try {
        Console.Info("Save");
        // The open editor is flushed first so the archive holds its current text.
        savePanel();
        // The path from getTempFile is deleted so that Zip can use it, and the archive is then
        // taken from mods.zip beneath it. The last temp.delete removes that path only once it is
        // empty, since File.delete removes a directory only when it has no entries.
        File temp = FileManager.getTempFile();
        temp.delete();
        FileManager.Zip(new File(Settings.getRoot() + "/MCP/src/minecraft/mods"), temp);
        // Where rename cannot replace an existing target, the old archive is removed and the move
        // retried. The result reports whether the archive reached the save file.
        File zip = new File(temp.getPath() + "/mods.zip");
        boolean moved = zip.renameTo(saveFile);
        if(!moved) moved = saveFile.delete() && zip.renameTo(saveFile);
        temp.delete();
        return moved;
      } catch (Throwable e) {
        Console.Err(e);
      }
      return false;
    }

    /**
     * With null, load(File) asks for the archive through the open dialog.
     */
    private boolean load() {
      return load(null);
    }

    private boolean load(File file) {
      File[] root = new File(Settings.getRoot() + "/MCP/src/minecraft/mods").listFiles();
      if(root != null && root.length > 0) {
        // The user is asked about saving only when the mods folder has content. YES_OPTION saves
        // first and aborts if that save fails, NO_OPTION discards, and anything else (cancel or
        // close) aborts the load.
        int ret = OptionPane.showConfirmDialog(this,
          "Do you want to save?",
          "Save",
          JOptionPane.YES_NO_CANCEL_OPTION,
          JOptionPane.QUESTION_MESSAGE);
        switch(ret) {
          case JOptionPane.YES_OPTION: {
            if(!save()) return false;
          } break;
          case JOptionPane.NO_OPTION:break;
          default:return false;
        }
      }
      // The chooser opens in CCSave and shows only .ccdme files and folders. Cancelling returns
      // false before the mods folder changes, but a save made at the prompt above has already
      // happened.
      if(file == null) {
        file = FileChooser.showDialog(Settings.getRoot() + "/CCSave", FileChooser.OPEN_DIALOG, 0, 0, new FileFilter() {
        @Override
        public boolean accept(File f) {
          if(f.getName().endsWith(".ccdme")) return true;
          if(f.isDirectory()) return true;
          return false;
        }
        @Override
        public String getDescription() {
          return "CustomCode savefile (*.ccdme)";
        }
   });
       if(file == null) {
         return false;
       }
      }
      // A missing path, possible when a file is passed in directly, shows a warning and returns
      // false with saveFile unchanged.
      if(!file.exists()) {
        OptionPane.showMessageDialog(this,
        "Could not find savefile\n" + file.getPath(),
        "Could not find savefile",
        JOptionPane.WARNING_MESSAGE);
        return false;
      }
      // The loaded file becomes the save target, so later saves overwrite it without asking. A
      // failed load clears the target.
      saveFile = file;
      try {
        Console.Info("Load");
        // The folder is cleared before unzipping so files absent from the archive do not remain.
        // The open panel is closed first, or its text would later be written over the loaded file.
        setPanel(jPanel5);
        FileManager.Delete(new File(Settings.getRoot() + "/MCP/src/minecraft/mods"));
        // The archive is extracted into the mods folder, and the project tree is then rebuilt from
        // disk.
        FileManager.UnZip(file, new File(Settings.getRoot() + "/MCP/src/minecraft/mods"));
        updateTree();
        return true;
      } catch (Throwable e) {
        saveFile = null;
        Console.Err(e);
      }
      return false;
    }

    /**
     * Opens a mods-tree file, editable, in the upper right pane. The folder part of its path
     * relative to minecraft/ becomes a dotted name: with backslash separators, mods\a\B.java gives
     * mods\a and then mods.a. An image viewer is tried first, and any Throwable from that attempt
     * falls back to reading the file as text.
     */
    private void open(File file) {
      String path = file.getPath().substring(new File(Settings.getRoot() + "/MCP/src/minecraft/").getPath().length() + 1);
      path = path.substring(0, path.length() - file.getName().length() - 1);
      try {
        BufferedImage image = ImageIO.read(file);
        ImageViewer iv = new ImageViewer(image, file.getName(), path.replace("\\", "."), true);
        setPanel(iv);
      } catch (Throwable e) {
        try {
          // Lines are joined with \n, so every line ending becomes \n and a trailing newline is
          // dropped. For an empty file the first readLine already returns null, and that null is
          // what setText receives.
          BufferedReader reader = new BufferedReader(new FileReader(file));
          String out = reader.readLine();
          String line;
          while((line = reader.readLine()) != null) {
            out += "\n" + line;
          }
          reader.close();
          TextEditor te = new TextEditor(file.getName(), path.replace("\\", "."), true);
          te.setText(out);
          setPanel(te);
        } catch(Throwable ee) {
          // If reading as text fails too, the exception message becomes the dialog title and the
          // pane keeps its previous panel.
          OptionPane.showMessageDialog(this,
            "Something went wrong with reading this file!",
            ee.getMessage(),
            JOptionPane.WARNING_MESSAGE);
          Console.Err(ee);
        }
      }
    }

    /**
     * Same steps as open(File), but for sources under src/, so the dotted folder name starts with
     * minecraft: minecraft\net\pkg\Name.java gives minecraft.net.pkg. Images always open
     * non-editable, while text follows the editable flag.
     */
    private void open(File file, boolean editable) {
      String path = file.getPath().substring(new File(Settings.getRoot() + "/MCP/src/").getPath().length() + 1);
      path = path.substring(0, path.length() - file.getName().length() - 1);
      try {
        BufferedImage image = ImageIO.read(file);
        ImageViewer iv = new ImageViewer(image, file.getName(), path.replace("\\", "."), false);
        setPanel(iv);
      } catch (Throwable e) {
        try {
          BufferedReader reader = new BufferedReader(new FileReader(file));
          String out = reader.readLine();
          String line;
          while((line = reader.readLine()) != null) {
            out += "\n" + line;
          }
          reader.close();
          TextEditor te = new TextEditor(file.getName(), path.replace("\\", "."), editable);
          te.setText(out);
          setPanel(te);
        } catch(Throwable ee) {
          OptionPane.showMessageDialog(this,
            "Something went wrong with reading this file!",
            ee.getMessage(),
            JOptionPane.WARNING_MESSAGE);
          Console.Err(ee);
        }
      }
    }

    /**
     * The outgoing panel is saved before it is replaced, and the incoming panel gets the inner
     * border. In this vertical split the left component is the upper one. The divider position is
     * read before the swap and restored after it, so the console height stays the same.
     */
    public void setPanel(JPanel panel) {
      savePanel();
      int l = jSplitPane2.getDividerLocation();
      panel.setBorder(new CompoundBorder(new LineBorder(new Color(51, 51, 51)), new LineBorder(new Color(70, 70, 70))));
      jSplitPane2.setLeftComponent(panel);
      jSplitPane2.setDividerLocation(l);
    }

    /**
     * Writes the upper pane back to its file only when it is an editable TextEditor or
     * ImageViewer; the welcome panel and read-only views are skipped. Text replaces the whole
     * file, and images are always written as PNG whatever the extension. Errors are logged, not
     * thrown, so a failed write does not stop the panel switch that called it.
     */
    public void savePanel() {
      Component old = jSplitPane2.getLeftComponent();
      if(old instanceof TextEditor) {
        BufferedWriter writer = null;
        try {
          TextEditor te = (TextEditor) old;
          if(te.isEditable()) {
            String text = te.getText();
            File out = te.getFile();
            writer = new BufferedWriter(new FileWriter(out));
            writer.write(text);
          }
        } catch (IOException ex) {
          Console.Err(ex);
        } finally {
          try {
            // Closing in finally flushes the buffered text to the file; a failure on close is
            // logged separately.
            if (writer != null) writer.close();
          } catch (IOException ex) {
            Console.Err(ex);
          }
        }
      } else if(old instanceof ImageViewer) {
        try {
          ImageViewer iv = (ImageViewer) old;
          if(iv.isEditable()) ImageIO.write(iv.getImage(), "PNG", iv.getFile());
        } catch (Throwable e) {
          Console.Err(e);
        }
      }
    }

    /**
     * Installs a fresh model, so the expansion and selection of the old one are not carried over.
     * The root node is named mods, after the folder name.
     */
    private void updateTree() {
      File root = new File(Settings.getRoot() + "/MCP/src/minecraft/mods/");
      jTree1.setModel(new DefaultTreeModel(getNode(root)));
    }

    /**
     * Mirrors a folder recursively. Each node holds the bare file name, and subfolders come before
     * files, each group in listFiles order. A file becomes a leaf because listFiles returns null
     * for it; a folder that cannot be listed also ends up as a leaf.
     */
    private DefaultMutableTreeNode getNode(File path) {
      DefaultMutableTreeNode parent = new DefaultMutableTreeNode(path.getName());
      File[] list = path.listFiles();
      if(list != null) {
        for(File file : list) {
          if(file.isDirectory()) {
            parent.add(getNode(file));
          }
        }
        for(File file : list) {
          if(file.isFile()) {
            parent.add(getNode(file));
          }
        }
      }
      return parent;
    }

    /**
     * Builds the package tree under a root named minecraft and skips the top-level mods folder, so
     * mod files appear only in the project tree. Folders are handled before loose files, and each
     * goes through getNode2, which adds nodes straight to rn.
     */
    private void updateTree2() {
      File root = new File(Settings.getRoot() + "/MCP/src/minecraft/");
      DefaultMutableTreeNode rn = new DefaultMutableTreeNode("minecraft");
      File[] list = root.listFiles();
      if(list != null) {
        for(File file : list) {
          if(file.getName().equals("mods")) continue;
          if(file.isDirectory()) {
            getNode2(file, rn);
          }
        }
        for(File file : list) {
          if(file.getName().equals("mods")) continue;
          if(file.isFile()) {
            getNode2(file, rn);
          }
        }
      }
      jTree2.setModel(new DefaultTreeModel(rn));
    }

    /**
     * Flattens a folder tree into package nodes added directly to root, never nested. A folder is
     * named by its path relative to minecraft/ with backslashes turned into dots. It becomes a
     * node only if it directly holds a file: net\pkg holding A.java adds node net.pkg with leaf
     * A.java. Subfolders are visited first, so deeper packages come before their parent.
     */
    private void getNode2(File path, DefaultMutableTreeNode root) {
      String name = path.getPath().substring(new File(Settings.getRoot() + "/MCP/src/minecraft/").getPath().length() + 1).replace("\\", ".");
      DefaultMutableTreeNode parent = new DefaultMutableTreeNode(name);
      File[] list = path.listFiles();
      if(list != null) {
        for(File file : list) {
          if(file.isDirectory()) {
            getNode2(file, root);
          }
        }
        boolean hasChilds = false;
        for(File file : list) {
          if(file.isFile()) {
            hasChilds = true;
            parent.add(new DefaultMutableTreeNode(file.getName()));
          }
        }
        if(hasChilds) root.add(parent);
      }
      // For a file, listFiles is null, so only this branch runs and adds a node named by the
      // file's relative path, as for loose files directly under minecraft/.
      if(path.isFile()) {
        root.add(parent);
      }
    }

    /**
     * Wraps the selection TreePath in a node with no parent, so getPath returns only that node,
     * and its text is the TreePath's bracketed form.
     */
    private File getSelectedFile() {
      File out = null;
      // the selection path's text form looks like "[mods, a, B.java]"
      TreeNode[] path = new DefaultMutableTreeNode(jTree1.getSelectionPath()).getPath();
      String str = "";
      for(TreeNode tn : path) {
        str += "/" + tn.toString();
      }
      // Trace: "/[mods, a, B.java]" loses its first two and last characters, giving "mods, a,
      // B.java". That becomes "mods/a/B.java", resolved under MCP/src/minecraft/.
      str = str.substring(2, str.length() - 1).replace(", ", "/");
      out = new File(Settings.getRoot() + "/MCP/src/minecraft/" + str);
      return out;
    }

    /**
     * Uses the same wrapped-node text as getSelectedFile. The wrapped node is the only path
     * element, so the loop appends exactly once.
     */
    private File getSelectedFile2() {
      File out = null;
      // the selection path's text form looks like "[minecraft, net.pkg, Name.java]"
      TreeNode[] path = new DefaultMutableTreeNode(jTree2.getSelectionPath()).getPath();
      String str = "";
      for(int i = 0; i < path.length; i++) {
        if(i == path.length - 1) {
          str += "/" + path[i].toString().replace(".", "/");
        }
      }
      StringBuilder b = new StringBuilder(str);
      // All dots became slashes, so the last slash is turned back into a dot to restore the
      // extension. "[minecraft, net.pkg, Name.java]" becomes "/[minecraft, net/pkg, Name.java]",
      // and after trimming and replacing ", " the file is MCP/src/minecraft/net/pkg/Name.java.
      b.replace(str.lastIndexOf("/"), str.lastIndexOf("/") + 1, ".");
      str = b.toString();
      str = str.substring(2, str.length() - 1).replace(", ", "/");
      out = new File(Settings.getRoot() + "/MCP/src/" + str);
      return out;
    }

    /**
     * Runs on a new thread so the send does not hold up the event thread. Only an OK return sends.
     * The description gets a fixed prefix, and the entered address is passed first to Mail.mail
     * and also appears in the subject after [REPORT].
     */
    public void reportError(final ActionEvent evt) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          ReportDialog rd = new ReportDialog(null);
          rd.setVisible(true);
          if(rd.getReturnStatus() == ReportDialog.RET_OK) {
            String desc = "Custom Report [no mods]\n\nDescription:\n" + rd.getDiscription();
            String mail = rd.getEmailAddress();
            Mail.mail(mail, "[REPORT] " + mail, desc);
          }
        } catch (Throwable e) {
          Console.Err(e);
        }
      }
    }).start();
  }

    /**
     * Builds the Export popup from two items with hand-drawn gradients. Each item runs its export
     * on a worker thread that is registered with ThreadManager while it runs.
     */
    private void customInit() {
      jMenuItem20 = new JMenuItem("Final Mod"){
        @Override
        public void paintComponent(Graphics g) {
          // Rows brighten downward from 51, so at height 20 the top row is 51 and the bottom row
          // is 70.
          for(int i = 0; i < getHeight(); i++) {
            g.setColor(new Color(51 + i, 51 + i, 51 + i));
            g.drawRect(0, i, getWidth(), 1);
          }
          // The gradient is drawn first and the default painting goes on top, so the text stays
          // visible. Some look and feels draw the text in the current colour, so it is reset.
          g.setColor(getForeground());
          super.paintComponent(g);
        }
      };
      jMenuItem21 = new JMenuItem("Executable Installation"){
        @Override
        public void paintComponent(Graphics g) {
          for(int i = 0; i < getHeight(); i++) {
            // The reverse gradient: rows darken downward from 51 + height to 52, so at height 20
            // they run from 71 to 52.
            g.setColor(new Color(51 + getHeight() - i, 51 + getHeight() - i, 51 + getHeight() - i));
            g.drawRect(0, i, getWidth(), 1);
          }
          g.setColor(getForeground());
          super.paintComponent(g);
        }
      };

      pop = new JPopupMenu();
      pop.add(jMenuItem20);
      pop.add(jMenuItem21);
      // The popup holds only the two items at this point, so both get the light grey text.
      for(Component comp : pop.getComponents()) {
        comp.setForeground(new Color(204, 204, 204));
      }
      jMenuItem20.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          try {
            // The export runs off the event thread and saves the open editor first, so it sees the
            // current text. A returned file's folder is passed to openDirInExplorer; a null result
            // opens nothing.
            Thread export = new Thread() {
              @Override
              public void run() {
                try {
                  savePanel();
                  File out = Export.ExportCustomToClasses();
                  if(out != null) WorkingDirectory.getPlatform().openDirInExplorer(out.getParentFile());
                } catch (Throwable e) {
                  Console.Err(e);
                }
                // Reached after success and after a logged failure alike, because the catch takes
                // every Throwable, so the entry is always removed.
                ThreadManager.removeThread("Export to classes");
              }
            };
            // Registered before start, so the entry exists before run can reach removeThread.
            ThreadManager.addThread(export, "Export to classes");
            export.start();
          } catch (Throwable ee) {
            Console.Err(ee);
          }
        }
      });

      jMenuItem21.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          try {
            Thread export = new Thread() {
              @Override
              public void run() {
                try {
                  savePanel();
                  // Same flow as the Final Mod item, with the installer export in place of the
                  // class export.
                  File out = Export.ExportCustomToInstaller();
                  if(out != null) WorkingDirectory.getPlatform().openDirInExplorer(out.getParentFile());
                } catch (Throwable e) {
                  Console.Err(e);
                }
                ThreadManager.removeThread("Export to classes");
              }
            };
            ThreadManager.addThread(export, "Export to classes");
            export.start();
          } catch (Throwable ee) {
            Console.Err(ee);
          }
        }
      });
    }
}
