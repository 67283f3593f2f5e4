/*
 * Builds the application's main Swing panel. The top row holds toolbars. Below it a horizontal
 * split puts a tree on the left and, on the right, a vertical split with a swappable work panel
 * above a console. A status strip at the bottom shows version text and a progress bar. Widgets
 * that outside code must reach are static fields, so the static methods (setPanel, setProgress,
 * UpdateAvailable and others) act on the most recently constructed instance. Toolbar and
 * start-panel actions create, load, save, test and export mods through ModManager, SaveManager and
 * Export. Mod tests and update downloads run on background threads.
 */
package net.dordenix.Gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import net.dordenix.Console.Console;
import net.dordenix.Export.Export;
import net.dordenix.Gui.Dialogs.AboutDK;
import net.dordenix.Gui.Dialogs.InstallMCP;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.IO.DownloadManager;
import net.dordenix.IO.SaveManager;
import net.dordenix.IO.Settings;
import net.dordenix.IO.SetupManager;
import net.dordenix.Main;
import net.dordenix.Mod.Mod;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.Textures;
import net.dordenix.Utils.ThreadManager;
import net.dordenix.Utils.Unique;
import net.dordenix.backup.BackupManager;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.SaveBase;

/**
 * The static widget fields are reassigned by every construction, so a second MainPanel takes them
 * over from the first. The static helpers need at least one instance to exist; before that, most
 * of them either do nothing or fail.
 */
@SuppressWarnings("serial")
public class MainPanel extends JPanel
{
    /**
     * The order of steps matters. Widgets are created first, then the tree and console are placed
     * into them, then the popup is built, then the tree is filled. The last steps hide or show
     * toolbar buttons according to update and install state.
     */
    public MainPanel()
    {
        // This is stored before anything else runs, so code reached from the steps below can
        // already find this instance through getMainPanel.
        mp = this;

        // This creates jScrollPane1 and jSplitPane2. The next lines place the tree and console
        // into them, so it has to come first.
        initComponents();

        this.consolePanel = new ConsolePanel();

        this.tree1 = new Tree();

        this.jScrollPane1.setViewportView(tree1);

        this.jSplitPane2.setRightComponent(consolePanel);

        // The export popup (pop) only exists after this call. A click on an export button before
        // it would throw inside the handler, and that exception is logged.
        customInit();

        // The tree is filled only once it sits in its scroll pane and the console is in place.
        this.tree1.UpdateTree();

        // Before the panel is laid out its height is normally 0, so this is skipped and the 300 px
        // location set earlier stays. Otherwise 220 px are kept for the console: a height of 700
        // puts the divider at 480.
        if (jSplitPane2.getHeight() > 0)
            jSplitPane2.setDividerLocation(jSplitPane2.getHeight() - 220);

        // The cast requires the look and feel's split pane UI to extend BasicSplitPaneUI;
        // otherwise a ClassCastException escapes the constructor. Nulling the divider borders
        // removes the raised line between the panes.
        BasicSplitPaneUI ui = (BasicSplitPaneUI)jSplitPane2.getUI();
        ui.getDivider().setBorder(null);
        ui = (BasicSplitPaneUI)jSplitPane1.getUI();
        ui.getDivider().setBorder(null);

        // jLabel1 now exists, so the version text can be filled in.
        setSystemInfo();

        // The welcome page is fetched on its own thread so the constructor does not wait on the
        // network. Meanwhile the "Loading" placeholder from initComponents stays visible.
        new Thread(new Runnable() {
            public void run()
            {
                try {
                    // The debug setting chooses which of the two pages is requested.
                    if (Settings.getDebug())
                        jTextPane1.setPage(new URL("https://dordenix.example/DordeNix/devIndex.html"));
                    else
                        jTextPane1.setPage(new URL("https://dordenix.example/DordeNix/Index3.html"));
                } catch (Exception e) {
                    // On any failure the loading placeholder is replaced by a failure heading, and
                    // a warning goes to the console. The panel itself keeps working.
                    jTextPane1.setText("<html>\r\n" +
                                       "  <head>\r\n" +
                                       "  </head>\r\n" +
                                       "  <body>\r\n" +
                                       "    <p style=\"margin-top: 0\">\r\n" +
                                       "      <h1>Failed to load Welcome Page!</h1>\n" +
                                       "    </p>\r\n" +
                                       "  </body>\r\n" +
                                       "</html>\r\n");
                    Console.Warning("Could not load welcome page: " + e.getMessage());
                }
            }
        }).start();

        // updateAval is static, so an UpdateAvailable(true) call made before this panel existed
        // still shows the update button here.
        jButton8.setVisible(updateAval);

        // The install button shows only while Settings reports no installation.
        jButton3.setVisible(!Settings.isInstalled());

        // The extra toolbar disappears when both of its buttons are hidden. UpdateAvailable and
        // setInstalled apply the same rule later.
        if (!jButton8.isVisible() && !jButton3.isVisible())
            customPaintToolBar1.setVisible(false);
    }

    /**
     * Creates every widget, then sets colours, icons and listeners, and nests GroupLayouts. Static
     * fields such as jSplitPane2, jProgressBar1 and jLabel1 get their values here.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jPanel1 = new JPanel();
        customPaintPanel21 = new CustomPaintPanel2();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jProgressBar1 = new JProgressBar();
        jLabel3 = new JLabel();
        jSplitPane1 = new JSplitPane();
        jSplitPane2 = new JSplitPane();
        startPanel = new JPanel();
        jLabel5 = new JLabel();
        jSeparator4 = new JSeparator();
        jScrollPane2 = new JScrollPane();
        jTextPane1 = new JTextPane();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();
        customButton3 = new CustomButton();
        customButton4 = new CustomButton();
        jSeparator1 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        customPaintPanel2 = new CustomPaintPanel1();
        jToolBar3 = new JToolBar();
        jButton7 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jToolBar1 = new JToolBar();
        jButton9 = new JButton();
        jButton1 = new JButton();
        jButton2 = new JButton();
        customPaintToolBar1 = new CustomPaintToolBar();
        jButton8 = new JButton();
        jButton3 = new JButton();
        jLabel4 = new JLabel();

        setBackground(new Color(111, 111, 111));

        jPanel1.setBackground(new Color(111, 111, 111));

        jPanel4.setBackground(new Color(51, 51, 51));
        jPanel4.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel4.setOpaque(false);

        jLabel2.setForeground(new Color(204, 204, 204));
        jLabel2.setText("Author: Brightfield");

        // Keeps the author label at the bottom left; the trailing container gap stretches to fill
        // the remaining width.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jLabel2))
        );

        jPanel3.setBackground(new Color(51, 51, 51));
        jPanel3.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel3.setOpaque(false);

        jLabel1.setForeground(new Color(204, 204, 204));

        // The system info label fills the full height of its box, so its text lines up with the
        // neighbouring boxes.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jPanel2.setBackground(new Color(51, 51, 51));
        jPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel2.setOpaque(false);

        jProgressBar1.setBackground(new Color(51, 51, 51));
        // Clicks on the progress bar are forwarded to jProgressBar1MouseClicked.
        jProgressBar1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jProgressBar1MouseClicked(evt);
            }
        });

        jLabel3.setForeground(new Color(204, 204, 204));
        // Trailing alignment keeps the status text right next to the progress bar.
        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The leading gap stretches without limit, which pushes the status label and progress bar
        // to the right edge of their box.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        // In the status strip, jPanel3 and jPanel4 keep their preferred widths and jPanel2 takes
        // all remaining width.
        customPaintPanel21Layout.setHorizontalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel21Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // A flexible top gap (minimum 0, preferred 8) with trailing alignment keeps the three
        // boxes bottom-aligned when the strip is taller than they need.
        customPaintPanel21Layout.setVerticalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addGap(0, 8, Short.MAX_VALUE)
                .addGroup(customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                )
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customPaintPanel21, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jSplitPane1.setBackground(new Color(51, 51, 51));
        jSplitPane1.setBorder(null);
        // The tree side starts 250 px wide.
        jSplitPane1.setDividerLocation(250);

        jSplitPane2.setBackground(new Color(111, 111, 111));
        jSplitPane2.setBorder(BorderFactory.createLineBorder(new Color(51, 51, 51)));
        // This is a vertical split. A resize weight of 1.0 gives all added or removed height to
        // the top work panel, so the console keeps its height when the window is resized.
        jSplitPane2.setDividerLocation(300);
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setResizeWeight(1.0);

        startPanel.setBackground(new Color(100, 100, 100));
        // setPanel copies this border onto every panel that replaces startPanel, so the swapped-in
        // panels look the same.
        startPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(new Color(70, 70, 70)),
            BorderFactory.createLineBorder(new Color(51, 51, 51))));

        jLabel5.setFont(new Font("MS UI Gothic", 0, 36));
        // The author name is read once, when the panel is built; later changes to it are not
        // reflected in the greeting.
        jLabel5.setText("Welcome " + Settings.getAuthor());

        jSeparator4.setBackground(new Color(100, 100, 100));
        jSeparator4.setForeground(new Color(51, 51, 51));

        jScrollPane2.setBorder(null);

        jTextPane1.setEditable(false);
        jTextPane1.setBackground(new Color(100, 100, 100));
        jTextPane1.setBorder(null);
        // The content type must be HTML before setText, or the markup below would show as plain
        // text.
        jTextPane1.setContentType("text/html");
        jTextPane1.setText("<html>\r\n" +
                           "  <head>\r\n" +
                           "  </head>\r\n" +
                           "  <body>\r\n" +
                           "    <p style=\"margin-top: 0\">\r\n" +
                           "      <h1>Loading Welcome page...</h1>\n" +
                           "    </p>\r\n" +
                           "  </body>\r\n" +
                           "</html>\r\n");
        jTextPane1.setMargin(null);
        // A JTextPane fires hyperlink events only while it is not editable, which is one reason
        // setEditable(false) is called above.
        jTextPane1.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent evt) {
                jTextPane1HyperlinkUpdate(evt);
            }
        });
        jScrollPane2.setViewportView(jTextPane1);

        customButton1.setBackground(new Color(90, 90, 90));
        customButton1.setIcon(new ImageIcon(Textures.smallNewMod));
        customButton1.setText("New Mod");
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                customButton1MouseClicked(evt);
            }
        });

        customButton2.setBackground(new Color(90, 90, 90));
        customButton2.setIcon(new ImageIcon(Textures.smallOpenMod));
        customButton2.setText("Load Mod");
        customButton2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                customButton2MouseClicked(evt);
            }
        });

        customButton3.setBackground(new Color(90, 90, 90));
        customButton3.setIcon(new ImageIcon(Textures.smallExport));
        customButton3.setText("Export Mod");
        // mousePressed stores the press point before mouseClicked runs, so the popup opens where
        // the button was pressed.
        customButton3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                customButton3MouseClicked(evt);
            }
            public void mousePressed(MouseEvent evt) {
                customButton3MousePressed(evt);
            }
        });

        customButton4.setBackground(new Color(90, 90, 90));
        customButton4.setIcon(new ImageIcon(Textures.smallRunMod));
        customButton4.setText("Test Mod");
        customButton4.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                customButton4MouseClicked(evt);
            }
        });

        jSeparator1.setBackground(new Color(100, 100, 100));
        jSeparator1.setForeground(new Color(51, 51, 51));

        GroupLayout startPanelLayout = new GroupLayout(startPanel);
        startPanel.setLayout(startPanelLayout);
        // The four start buttons are fixed at 100 px wide. A trailing gap (minimum 0, preferred
        // 116) absorbs the extra width while the separators and heading span the whole panel.
        startPanelLayout.setHorizontalGroup(
            startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(startPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
                    .addGroup(startPanelLayout.createSequentialGroup()
                        .addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSeparator4)
                            .addGroup(startPanelLayout.createSequentialGroup()
                                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(customButton3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(customButton4, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 116, Short.MAX_VALUE))
                            .addComponent(jSeparator1)
                        )
                        .addContainerGap())
                )
            )
        );
        // From top to bottom: a 55 px heading, a separator, a row of 30 px buttons, another
        // separator, and the welcome text. The welcome text takes all leftover height, with a
        // preferred size of 161.
        startPanelLayout.setVerticalGroup(
            startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(startPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(customButton1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customButton2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(customButton3, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(customButton4, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    )
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // startPanel is only the initial top component; setPanel swaps it out for mod panels.
        jSplitPane2.setLeftComponent(startPanel);

        jSplitPane1.setRightComponent(jSplitPane2);

        jScrollPane1.setBackground(new Color(100, 100, 100));
        jScrollPane1.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(new Color(70, 70, 70)),
            BorderFactory.createLineBorder(new Color(51, 51, 51))));

        jSplitPane1.setLeftComponent(jScrollPane1);

        customPaintPanel2.setBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)));

        jToolBar3.setBackground(new Color(51, 51, 51));
        jToolBar3.setBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)));
        // Non-floatable toolbars cannot be dragged out of the fixed row layout.
        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);
        jToolBar3.setOpaque(false);

        jButton7.setBackground(new Color(100, 100, 100));
        jButton7.setIcon(new ImageIcon(Textures.NewMod));
        jButton7.setToolTipText("Create a new Mod");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setOpaque(false);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NewMod(evt);
            }
        });
        jToolBar3.add(jButton7);

        jButton5.setIcon(new ImageIcon(Textures.OpenMod));
        jButton5.setToolTipText("Open a Mod");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setOpaque(false);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Open(evt);
            }
        });
        jToolBar3.add(jButton5);

        jButton6.setIcon(new ImageIcon(Textures.SaveMod));
        jButton6.setToolTipText("Save All Mods");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setOpaque(false);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SaveAll(evt);
            }
        });
        jToolBar3.add(jButton6);

        jToolBar1.setBackground(new Color(51, 51, 51));
        jToolBar1.setBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)));
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        jButton9.setIcon(new ImageIcon(Textures.RunMod));
        jButton9.setToolTipText("Test Mod");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setOpaque(false);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TestMod(evt);
            }
        });
        jToolBar1.add(jButton9);

        jButton1.setIcon(new ImageIcon(Textures.Export));
        jButton1.setToolTipText("Export Mod");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setOpaque(false);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        // jButton1 has two listeners. The press listener records coordinates, and the action
        // listener, which fires on release, shows the popup at them. The press always comes first,
        // so the coordinates are current.
        jButton1.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jButton1MousePressed(evt);
            }
        });
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new ImageIcon(Textures.Report));
        jButton2.setToolTipText("Report Error");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        // This toolbar holds only the update and install buttons, and its visibility is tied to
        // theirs. See UpdateAvailable and setInstalled.
        customPaintToolBar1.setBackground(new Color(255, 0, 0));
        customPaintToolBar1.setBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)));
        customPaintToolBar1.setFloatable(false);
        customPaintToolBar1.setAlpha(50);
        customPaintToolBar1.setOpaque(false);

        jButton8.setIcon(new ImageIcon(Textures.Update));
        jButton8.setToolTipText("Update Available");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setOpaque(false);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        customPaintToolBar1.add(jButton8);

        jButton3.setIcon(new ImageIcon(Textures.Install));
        jButton3.setToolTipText("Install MCP");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setOpaque(false);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        customPaintToolBar1.add(jButton3);

        // This label acts as a button: it shows a hand cursor, swaps its icon on hover and opens
        // the about dialog on click.
        jLabel4.setIcon(new ImageIcon(Textures.MyselfNoFocus));
        jLabel4.setToolTipText("About Myself");
        jLabel4.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabel4.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel4MouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                jLabel4MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                jLabel4MouseExited(evt);
            }
        });

        GroupLayout customPaintPanel2Layout = new GroupLayout(customPaintPanel2);
        customPaintPanel2.setLayout(customPaintPanel2Layout);
        // Three toolbars sit at the left. A gap with a preferred size of 652 and no maximum pushes
        // the 83 px wide jLabel4 to the right edge.
        customPaintPanel2Layout.setHorizontalGroup(
            customPaintPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel2Layout.createSequentialGroup()
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customPaintToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 652, Short.MAX_VALUE)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
            )
        );
        // Every item stretches to the row height, and jToolBar1's preferred height of 59 sets that
        // height.
        customPaintPanel2Layout.setVerticalGroup(
            customPaintPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
            .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 815, Short.MAX_VALUE)
            .addComponent(customPaintPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The toolbar row and status strip stay at their preferred heights with zero gaps between
        // them, so the split pane absorbs all vertical resizing.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(customPaintPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
    }

    private void jProgressBar1MouseClicked(MouseEvent evt) {

    }

    /**
     * Handles clicks on links in the welcome page.
     */
    private void jTextPane1HyperlinkUpdate(HyperlinkEvent evt) {
        try
        {
            // Only activation (a click) is handled; hover enter and exit events are ignored.
            if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            {
                // The answer defaults to yes, so links that do not match the prefix below open
                // without a prompt.
                int result = JOptionPane.YES_OPTION;
                // Links under this download prefix ask for confirmation before anything is opened.
                if (evt.getURL().toString().startsWith("https://dl.dropbox.com"))
                    result = OptionPane.showConfirmDialog(Settings.getFrame(), "Do you want to download this file?", "Download", JOptionPane.YES_NO_OPTION);

                if (result == JOptionPane.YES_OPTION)
                    Desktop.getDesktop().browse(evt.getURL().toURI());
            }
        } catch (Exception e) {
            Console.Err(e);
        }
    }

    /**
     * Starts a fresh mod from the "new Mod" base name passed to Unique.getModName, sets its
     * version to 1.0.0 and shows the panel its new ModManager provides.
     */
    private void NewMod(ActionEvent evt)
    {
        try
        {
            Mod mod = new Mod();
            mod.name = Unique.getModName ("new Mod");
            mod.version = "1.0.0";

            setPanel(new ModManager(mod).getModPanel());
            Console.Info("Created a new mod");
        }
        catch (Throwable e)
        {
            Console.Err(e);
        }
    }

    /**
     * Loads a saved mod and makes sure each of its saved elements has a panel before the mod's
     * panel is shown.
     */
    private void Open(ActionEvent evt) {
        try
        {
            Mod mod = SaveManager.loadMod();
            // A null result means nothing was loaded, and the current view stays unchanged.
            if (mod != null)
            {
                ModManager manager = new ModManager(mod);

                for (SaveBase sb : manager.getMod().listAllSaveBase())
                {
                    try
                    {
                        if (sb.getPanel() == null)
                        {
                            // Top-level elements get their panel from their plugin, and child
                            // elements get theirs from their parent.
                            if (sb.getParent() == null)
                                sb.getPlugin().getPanelBase(sb);
                            else
                                sb.getParent().getNewChildPanel(sb);
                        }
                    }
                    catch (Throwable e)
                    {
                        Console.Err(e);
                    }
                }

                setPanel(manager.getModPanel());
            }

        }
        catch (Exception e)
        {
            Console.Err(e);
        }
    }

    /**
     * Saves the config, then every open mod.
     */
    private void SaveAll(ActionEvent evt) {

        try
        {
            // The config is saved first, even when no mods are open. If this step throws, the
            // outer catch skips saving every mod.
            Main.saveConfig();
            for (ModManager mod : ModManager.mods)
            {
                try
                {
                    // BackupManager.backup runs after each successful mod save, once per mod
                    // rather than once per click.
                    SaveManager.saveMod(mod);
                    BackupManager.backup();
                }
                catch (Throwable e)
                {
                    Console.Err(e);
                    // The full stack trace is shown in the dialog. The loop then moves on to the
                    // next mod, so one failed save does not stop the rest.
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    JOptionPane.showMessageDialog(null, "Error while saving:\n\n" + sw.toString(), "Error!", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        catch (Throwable e)
        {
            Console.Err(e);
        }
    }

    /**
     * Picks a mod through getSelectedModManager and runs its test on a background thread
     * registered as "Test Client".
     */
    private void TestMod(ActionEvent evt) {
        try
        {
            ModManager m = getSelectedModManager();
            // A null result means there are no mods or the chooser was cancelled, so nothing is
            // started.
            if (m != null)
            {
                final ModManager mod = m;

                Thread testMod = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            try
                            {
                                // If the error check throws, the thread unregisters and stops
                                // without testing, and nothing is logged here.
                                mod.checkForErrors();
                            }
                            catch (Exception ex)
                            {
                                ThreadManager.removeThread("Test Client");
                                return;
                            }

                            Export.testMod(mod, true);
                        }
                        catch (Exception e)
                        {
                            Console.Err(e);
                        }
                        // Unregistration runs both after a finished test and after a logged
                        // failure.
                        ThreadManager.removeThread("Test Client");
                    }
                });

                // The thread is registered before it starts, so the removeThread call inside run
                // always comes after this addThread.
                ThreadManager.addThread(testMod, "Test Client");
                testMod.start();
            }
        }
        catch (Throwable e)
        {
            Console.Err(e);
        }
    }

    /**
     * Downloads the new version on a separate thread, writes a two-line Update.dat script and
     * exits.
     */
    private void jButton8ActionPerformed(ActionEvent evt)                                          //Download Update
    {
        Thread update = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // The button is hidden first so a second click cannot start another download
                    // while this one runs; this may also hide its toolbar.
                    MainPanel.UpdateAvailable(false);

                    // The download goes into the temp folder, under a name that includes the
                    // version read from the settings key.
                    DownloadManager.DownloadtoFile(new URL(Settings.get("dordenix.uptodate.editorurl")), new File(Settings.getRoot() + "/temp/Deathly's Mod Editor V" + Settings.get("dordenix.uptodate.version") + ".temp"));

                    BufferedWriter scriptWriter = new BufferedWriter(new FileWriter(Settings.getRoot() + "/Update.dat"));

                    // The script format is one instruction per line: "Delete:path", then
                    // "Rename:source>target", with ">" separating the two paths.
                    scriptWriter.write("Delete:" + Settings.getRoot() + "/lib/Deathly's Mod Editor.jar");
                    scriptWriter.newLine();
                    scriptWriter.write("Rename:" + Settings.getRoot() + "/temp/Deathly's Mod Editor V" + Settings.get("dordenix.uptodate.version") + ".temp>" + Settings.getRoot() + "/lib/Deathly's Mod Editor.jar");
                    // the program updater starts the editor again through the launcher

                    scriptWriter.close();

                    // The exit comes only after the script has been written and closed.
                    Main.onExit(true);
                }
                catch (Exception e)
                {
                    Console.Err(e);
                    // On failure the update button comes back so the user can retry, and the error
                    // message is shown in a dialog.
                    MainPanel.UpdateAvailable(true);
                    OptionPane.showMessageDialog(Settings.getFrame(), "Error while downloading the update:\n\n" + e.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        update.setName("Update Thread");
        update.start();
    }

    /**
     * This repeats NewMod for the start panel button, but catches only Exception rather than
     * Throwable.
     */
    private void customButton1MouseClicked(MouseEvent evt)                                          //New Mod
    {
        try
        {
            Mod mod = new Mod();
            mod.name = Unique.getModName ("new Mod");
            mod.version = "1.0.0";

            setPanel(new ModManager(mod).getModPanel());
            Console.Info("Created a new mod");
        }
        catch (Exception e)
        {
            Console.Err(e);
        }
    }

    /**
     * Shows the loaded mod's panel directly, without the per-element panel pass that Open
     * performs.
     */
    private void customButton2MouseClicked(MouseEvent evt)                                          //Load Mod
    {
        try
        {
            Mod mod = SaveManager.loadMod();
            if (mod != null)
                setPanel(new ModManager(mod).getModPanel());
        }
        catch (Exception e)
        {
            Console.Err(e);
        }
    }

    /**
     * Opens the export popup at the point recorded by customButton3MousePressed.
     */
    private void customButton3MouseClicked(MouseEvent evt)                                          //Export Mod
    {
        try
        {
            pop.show(customButton3, mouseX, mouseY);
        }
        catch (Throwable e)
        {
            Console.Err(e);
        }
    }

    /**
     * Picks a mod by the same rules as getSelectedModManager, then runs its test on a thread
     * registered as "Test Mod".
     */
    private void customButton4MouseClicked(MouseEvent evt)                                          //Test Mod
    {
        try
        {
            ModManager manager = null;

            // The first element of the tree's current path carries the ModManager of the selected
            // node.
            if (Tree.getTree().currentTreePath != null)
            {
                if (Tree.getTree().currentTreePath[0] != null)
                {
                    manager = Tree.getTree().currentTreePath[0].mod;
                }
            }

            if (manager == null)
            {
                // With no mods open, a warning is shown and manager stays null, so no test starts.
                if (ModManager.mods.isEmpty())
                    OptionPane.showMessageDialog(Settings.getFrame(), "No Mods Found", "No Mods", JOptionPane.WARNING_MESSAGE);
                else if (ModManager.mods.size() != 1)
                {
                    // The list is copied into an array for the chooser, and the first mod's
                    // toString is passed as the initial choice. Cancelling returns null.
                    ModManager[] mods = new ModManager[ModManager.mods.size()];
                    for (int a = 0; a < mods.length; a++)
                        mods[a] = ModManager.mods.get(a);

                    manager = (ModManager) OptionPane.showInputDialog(Settings.getFrame(), "Choose your mod:", "Mod Chooser", JOptionPane.QUESTION_MESSAGE, mods, ModManager.mods.get(0).toString());
                }
                else
                    manager = ModManager.mods.get(0);
            }

            if (manager != null)
            {
                final ModManager mod = manager;

                Thread testMod = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            try
                            {
                                mod.checkForErrors();
                            }
                            catch (Exception ex)
                            {
                                // A failed error check unregisters the thread under the same name
                                // it was added with, then returns.
                                ThreadManager.removeThread("Test Mod");
                                return;
                            }

                            Export.testMod(mod, true);
                        }
                        catch (Exception e)
                        {
                            Console.Err(e);
                        }
                        ThreadManager.removeThread("Test Mod");
                    }
                });

                ThreadManager.addThread(testMod, "Test Mod");
                testMod.start();
            }
        }
        catch (Exception e)
        {
            Console.Err(e);
        }
    }

    /**
     * Opens the export popup at the point recorded in jButton1MousePressed, which runs before this
     * action fires.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try
        {
            pop.show(jButton1, mouseX, mouseY);
        }
        catch (Throwable e)
        {
            Console.Err(e);
        }
    }

    /**
     * Coordinates are relative to jButton1, which matches the component passed to pop.show.
     */
    private void jButton1MousePressed(MouseEvent evt) {
        mouseX = evt.getX();
        mouseY = evt.getY();
    }

    /**
     * Coordinates are relative to customButton3, the component its popup is shown against.
     */
    private void customButton3MousePressed(MouseEvent evt) {
        mouseX = evt.getX();
        mouseY = evt.getY();
    }

    /**
     * The report is delegated to the frame. The cast requires Settings.getFrame to return a Frame.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        ((Frame)Settings.getFrame()).reportError(evt);
    }

    /**
     * Asks for confirmation when the settings already report an installation; otherwise ret stays
     * YES and the install dialog opens directly.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        int ret = JOptionPane.YES_OPTION;
        if (Settings.isInstalled())
        {
            ret = OptionPane.showConfirmDialog(this, "MCP is already installed!\n\nDo you want to re\u00efnstall it?", "MCP is installed!", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        }
        if (ret == JOptionPane.YES_OPTION)
        {
            InstallMCP id = new InstallMCP();
            id.setVisible(true);

            // The return status is read after setVisible returns, and only RET_INSTALL starts
            // SetupManager.runSetup.
            int result = id.getReturnStatus();

            if (result == InstallMCP.RET_INSTALL)
            {
                SetupManager.runSetup();
            }
        }
    }

    /**
     * These two hover handlers swap the label's icon between its focus and no-focus textures.
     */
    private void jLabel4MouseEntered(MouseEvent evt) {
        jLabel4.setIcon(new ImageIcon(Textures.MyselfFocus));
    }

    private void jLabel4MouseExited(MouseEvent evt) {
        jLabel4.setIcon(new ImageIcon(Textures.MyselfNoFocus));
    }

    /**
     * Opens the about dialog against the application frame.
     */
    private void jLabel4MouseClicked(MouseEvent evt) {
        new AboutDK(Settings.getFrame(), true).setVisible(true);
    }

    /**
     * Chooses a mod in three steps: the tree selection first, else the only open mod, else a
     * chooser dialog. With three mods open and nothing selected, the chooser appears; cancelling
     * it gives null. Exceptions are logged, and the value held at that point is returned.
     */
    private ModManager getSelectedModManager()
    {
        ModManager manager = null;
        try
        {
            if (Tree.getTree().currentTreePath != null)
            {
                if (Tree.getTree().currentTreePath[0] != null)
                {
                    manager = Tree.getTree().currentTreePath[0].mod;
                }
            }

            if (manager == null)
            {
                if (ModManager.mods.isEmpty())
                    OptionPane.showMessageDialog(Settings.getFrame(), "No Mods Found", "No Mods", JOptionPane.WARNING_MESSAGE);
                else if (ModManager.mods.size() != 1)
                {
                    ModManager[] mods = new ModManager[ModManager.mods.size()];
                    for (int a = 0; a < mods.length; a++)
                        mods[a] = ModManager.mods.get(a);

                    manager = (ModManager) OptionPane.showInputDialog(Settings.getFrame(), "Choose your mod:", "Mod Chooser", JOptionPane.QUESTION_MESSAGE, mods, ModManager.mods.get(0).toString());
                }
                else
                    manager = ModManager.mods.get(0);
            }
        }
        catch (Throwable e)
        {
            Console.Err(e);
        }
        return manager;
    }

    /**
     * Replaces the top-right work area with the given panel. This needs a constructed MainPanel,
     * because jSplitPane2 and startPanel stay null until then.
     */
    public static void setPanel(PanelBase panel)
    {
        if (panel == null)
        {
            // A null panel is rejected up front with a message naming the parameter type.
            throw new NullPointerException("PanelBase == null");
        }

        jSplitPane2.setLeftComponent(panel);
        // Copying startPanel's border makes every swapped-in panel match the welcome panel's
        // frame.
        panel.setBorder(startPanel.getBorder());
    }

    /**
     * Same as the PanelBase overload, for plain JPanels.
     */
    public static void setPanel(JPanel panel)
    {
        if (panel == null)
        {
            throw new NullPointerException("JPanel == null");
        }

        jSplitPane2.setLeftComponent(panel);
        panel.setBorder(startPanel.getBorder());
    }

    /**
     * The null checks make calls made before any MainPanel exists do nothing. The progress bar
     * keeps its default 0 to 100 range, so a value of 150 shows as full.
     */
    public static void setProgress(String text, int progress)
    {
        if (jProgressBar1 != null)
            jProgressBar1.setValue(progress);

        if (jLabel3 != null)
            jLabel3.setText(text);
    }

    /**
     * Switches the bar to or from its animated mode, which has no fixed value. Before construction
     * the call does nothing.
     */
    public static void setIndeterminate(boolean i)
    {
        if (jProgressBar1 != null)
            jProgressBar1.setIndeterminate(i);
    }

    /**
     * Returns the most recently constructed panel, or null if none has been built yet.
     */
    public static MainPanel getMainPanel()
    {
        return mp;
    }

    /**
     * Fills the status label with three version strings read from Settings. It does nothing until
     * jLabel1 exists.
     */
    public static void setSystemInfo()
    {
        if (jLabel1 != null)
        {
            jLabel1.setText("Minecraft " + Settings.getMinecraftVersion() + ", MCP " + Settings.getMCPVersion() + ", MC Forge " + Settings.getForgeVersion());
        }
    }

    private int x = 0;
    private int y = 0;
    /**
     * These hold the last press point inside whichever export button was pressed, in that button's
     * own coordinates.
     */
    private int mouseX = 0;
    private int mouseY = 0;
    /**
     * This is the instance returned by getMainPanel, set at the start of the constructor.
     */
    private static MainPanel mp;
    /**
     * This flag outlives any one panel, so an update found before construction is still shown by
     * the constructor.
     */
    private static boolean updateAval = false;

    private CustomButton customButton1;
    private CustomButton customButton2;
    private CustomButton customButton3;
    private CustomButton customButton4;
    private CustomPaintPanel1 customPaintPanel2;
    private CustomPaintPanel2 customPaintPanel21;
    /**
     * The static widgets are the ones the static helpers show, hide or update.
     */
    private static CustomPaintToolBar customPaintToolBar1;
    private JButton jButton1;
    private JButton jButton2;
    private static JButton jButton3;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private static JButton jButton8;
    private JButton jButton9;
    private static JLabel jLabel1;
    private JLabel jLabel2;
    private static JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private static JProgressBar jProgressBar1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator4;
    private static JSplitPane jSplitPane1;
    private static JSplitPane jSplitPane2;
    private JTextPane jTextPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar3;
    /**
     * Kept as the initial work panel and as the source of the border that setPanel copies.
     */
    public static JPanel startPanel;


    /**
     * These four items make up the export popup; customInit builds them.
     */
    private JMenuItem jMenuItem18;
    private JMenuItem jMenuItem19;
    private JMenuItem jMenuItem20;
    private JMenuItem jMenuItem21;
    /**
     * The popup is shared by jButton1 and customButton3 and is shown at the last recorded press
     * point.
     */
    private JPopupMenu pop;
    private Tree tree1;
    private ConsolePanel consolePanel;

    /**
     * Always stores the flag, even before the widgets exist. Once jButton8 exists, jButton3 does
     * too, since both are created together. The extra toolbar is shown when either button is
     * visible and hidden when neither is.
     */
    public static void UpdateAvailable(boolean available)
    {
        if (jButton8 != null)
        {
            jButton8.setVisible(available);
            if (!jButton8.isVisible() && !jButton3.isVisible())
                customPaintToolBar1.setVisible(false);
            else customPaintToolBar1.setVisible(true);
        }

        updateAval = available;
    }

    /**
     * Hides the install button once an installation is reported. Unlike UpdateAvailable it stores
     * no flag; the constructor reads Settings.isInstalled instead.
     */
    public static void setInstalled(boolean b)
    {
        if (jButton3 != null)
        {
            jButton3.setVisible(!b);
            if (!jButton8.isVisible() && !jButton3.isVisible())
                customPaintToolBar1.setVisible(false);
            else customPaintToolBar1.setVisible(true);
        }
    }

    /**
     * Builds the export popup. Each item paints its own gray gradient row by row before normal
     * painting. For 20 px high items, the shades run 51 to 70, 71 to 90, then 91 down to 72, and
     * 71 down to 52.
     */
    private void customInit()
    {

        jMenuItem18 = new JMenuItem("Source Code")
        {

            @Override
            public void paintComponent(Graphics g)
            {
                // Row i gets gray level 51 + i. Each drawRect with height 1 covers rows i and i +
                // 1, and the next iteration repaints row i + 1.
                for (int i = 0; i < getHeight(); i++)
                {
                    g.setColor(new Color(51 + i, 51 + i, 51 + i));
                    g.drawRect(0, i, getWidth(), 1);
                }
                super.paintComponent(g);
            }

        };

        jMenuItem19 = new JMenuItem("Textures")
        {

            @Override
            public void paintComponent(Graphics g)
            {
                for (int i = 0; i < getHeight(); i++)
                {
                    // Shifting by the item height continues the ramp where the previous item ends,
                    // as long as both items are the same height.
                    g.setColor(new Color(51 + i + getHeight(), 51 + i + getHeight(), 51 + i + getHeight()));
                    g.drawRect(0, i, getWidth(), 1);
                }
                super.paintComponent(g);
            }

        };

        jMenuItem20 = new JMenuItem("Final Mod")
        {

            @Override
            public void paintComponent(Graphics g)
            {
                for (int i = 0; i < getHeight(); i++)
                {
                    // This ramp runs downward from 51 + 2h. A Color component above 255 throws
                    // IllegalArgumentException, which happens here once the height exceeds 102 px.
                    g.setColor(new Color(51 + getHeight() * 2 - i, 51 + getHeight() * 2 - i, 51 + getHeight() * 2 - i));
                    g.drawRect(0, i, getWidth(), 1);
                }
                super.paintComponent(g);
            }

        };

        jMenuItem21 = new JMenuItem("Executable Installation")
        {

            @Override
            public void paintComponent(Graphics g)
            {
                for (int i = 0; i < getHeight(); i++)
                {
                    // This ramp descends from 51 + h to 52, mirroring the second item.
                    g.setColor(new Color(51 + getHeight() - i, 51 + getHeight() - i, 51 + getHeight() - i));
                    g.drawRect(0, i, getWidth(), 1);
                }
                super.paintComponent(g);
            }

        };

        pop = new JPopupMenu();
        pop.add(jMenuItem18);
        pop.add(jMenuItem19);
        pop.add(jMenuItem20);
        pop.add(jMenuItem21);
        // The light foreground keeps the item text readable on the dark gradients.
        for (Component comp: pop.getComponents())
            comp.setForeground(new Color(204, 204, 204));

        // Each item delegates to a matching method on the frame, so these casts also require
        // Settings.getFrame to return a Frame.
        jMenuItem18.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ((Frame)Settings.getFrame()).sourceCode(e);
            }
        });

        jMenuItem19.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ((Frame)Settings.getFrame()).textures(e);
            }
        });

        jMenuItem20.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ((Frame)Settings.getFrame()).finalMod(e);
            }
        });

        jMenuItem21.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ((Frame)Settings.getFrame()).installer(e);
            }
        });
    }
}
