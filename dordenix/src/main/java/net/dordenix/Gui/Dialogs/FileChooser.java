/*
 * Shows a modal, dark-styled file dialog built around an embedded JFileChooser, with a shortcut
 * tree, a path field and live image previews, and returns the chosen file. A showDialog call swaps
 * in dark UIManager colors, stores the target preview size in static fields, builds the dialog,
 * adds the filters, blocks until the dialog closes, then restores the colors and returns the
 * chooser's selection only when the status is RET_OK. The chooser, the preview size and the return
 * status are static, so each newly built dialog replaces the values of the one before it. Each
 * chooser property change starts a background thread that refreshes the path field and the two
 * previews, while the tree, the path field and the two buttons drive the chooser by setting its
 * directory or closing the dialog.
 */
package net.dordenix.Gui.Dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import net.dordenix.Console.Console;
import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.SwingUtils;
import net.dordenix.Utils.Textures;

/**
 * A dialog for chosing files.
 */
public class FileChooser extends JDialog {

    /**
     * Filter for png files.
     */
    public static final FileFilter pngFilter = new FileFilter() {
        // Directories always pass so the user can still browse into folders; a file passes only
        // when its name ends with the lowercase suffix, because endsWith is case-sensitive and so
        // "photo.PNG" is rejected.
        public boolean accept(File f) {
            if (!f.isDirectory() && !f.getName().endsWith(".png")) {
                return false;
            }
            return true;
        }

        public String getDescription() {
            return "PNG (*.png)";
        }
    };
    /**
     * Filter for Bitmap files.
     */
    public static final FileFilter BitmapFilter = new FileFilter() {
        public boolean accept(File f) {
            // Same rule as the PNG filter, with two accepted suffixes: a file is rejected only
            // when it matches neither.
            if (!f.isDirectory() && !f.getName().endsWith(".bmp") && !f.getName().endsWith(".dip")) {
                return false;
            }
            return true;
        }

        public String getDescription() {
            return "Bitmapbestanden (*.bmp;*.dip)";
        }
    };
    /**
     * Filter for jpeg files.
     */
    public static final FileFilter jpegFilter = new FileFilter() {
        public boolean accept(File f) {
            // A file is rejected only when its name ends with none of the four JPEG suffixes; for
            // example "a.jfif" passes and "a.JPG" does not.
            if (!f.isDirectory() && !f.getName().endsWith(".jpg") && !f.getName().endsWith(".jpeg") && !f.getName().endsWith(".jpe") && !f.getName().endsWith(".jfif")) {
                return false;
            }
            return true;
        }

        public String getDescription() {
            return "JPEG (*.jpg;*.jpeg;*.jpe;*.jfif)";
        }
    };
    /**
     * Filter for gif files.
     */
    public static final FileFilter gifFilter = new FileFilter() {
        public boolean accept(File f) {
            if (!f.isDirectory() && !f.getName().endsWith(".gif")) {
                return false;
            }
            return true;
        }

        public String getDescription() {
            return "GIF (*.gif)";
        }
    };
    /**
     * Filter for all imagefiles.
     */
    public static final FileFilter allImagesFilter = new FileFilter() {
        public boolean accept(File f) {
            // Accepts a file when its name ends with any suffix from the four single-format
            // filters above, so it passes the union of what those filters accept.
            if (!f.isDirectory() && !f.getName().endsWith(".jpg") && !f.getName().endsWith(".jpeg") && !f.getName().endsWith(".jpe") && !f.getName().endsWith(".jfif")
                    && !f.getName().endsWith(".png")
                    && !f.getName().endsWith(".bmp") && !f.getName().endsWith(".dip")
                    && !f.getName().endsWith(".gif")) {
                return false;
            }
            return true;
        }

        public String getDescription() {
            return "All imagefiles";
        }
    };
    /**
     * All image filters.
     */
    public static final FileFilter[] allFilters = {BitmapFilter, pngFilter, jpegFilter, gifFilter, allImagesFilter};
    /**
     * Return status when the dialog was cancelled or closed.
     */
    public static final int RET_CANCEL = 0;
    /**
     * Returns from the dialog when the OK-button was clicked.
     */
    public static final int RET_OK = 1;
    /**
     * Filter for jar files.
     */
    public static final FileFilter jarFilter = new FileFilter() {
        public boolean accept(File f) {
            // Directories pass so the user can navigate; files pass only with a lowercase ".jar"
            // suffix.
            if (!f.isDirectory() && !f.getName().endsWith(".jar")) {
                return false;
            }
            return true;
        }

        public String getDescription() {
            return "JAR (*.jar)";
        }
    };
    /**
     * Dialog type for opening a file.
     */
    public static int OPEN_DIALOG = 0;
    /**
     * Dialog type for saving a file.
     */
    public static int SAVE_DIALOG = 1;
    /**
     * Dialog type with an Ok-button and no title.
     */
    public static int CUSTOM_DIALOG = 2;
    /**
     * Target size of the scaled preview, written by showDialog before the constructor runs and
     * read by both the constructor and the preview thread; a zero in either dimension hides the
     * scaled preview panel.
     */
    private static int width, height;
    /**
     * For resizing image;
     */
    private volatile Thread resize;
    private CustomButton customButton1;
    private CustomButton customButton2;
    private CustomPaintPanel1 customPaintPanel11;
    /**
     * Static, so showDialog and the static Tree helper can reach the chooser that the newest
     * constructor created in initComponents.
     */
    private static JFileChooser fc;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JTextField jTextField1;
    private JTree jTree1;

    /**
     * The state value passes straight to JFileChooser.setDialogType, and the class constants carry
     * the same values as JFileChooser's own dialog types, so any other value makes that call throw
     * IllegalArgumentException.
     */
    public FileChooser(int state) {
        super(Settings.getFrame(), true);
        initComponents();
        setTree();
        jTree1.setCellRenderer(new CustomIconRenderer());
        String cancelName = "cancel";
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape cancel the
        // dialog wherever focus sits inside it, including inside the embedded chooser.
        InputMap inputMap = this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = this.getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers with the packed size from initComponents; for example, on a 1920 x 1080 screen a
        // 700 x 480 dialog lands at (610, 300). showDialog later resizes to 800 x 500 without
        // re-centering, so this top-left corner stays put.
        this.setLocation((int) d.getWidth() / 2 - this.getWidth() / 2, (int) d.getHeight() / 2 - this.getHeight() / 2);
        BasicSplitPaneUI ui = (BasicSplitPaneUI) jSplitPane1.getUI();
        // Removing the divider border leaves only the two panels' own borders between the tree and
        // the chooser.
        ui.getDivider().setBorder(null);
        // Looks up a button whose icon equals the look and feel's details-view icon and clicks it;
        // when no such button is found the chooser keeps its default view.
        AbstractButton button = SwingUtils.getDescendantOfType(AbstractButton.class, this, "Icon", UIManager.getIcon("FileChooser.detailsViewIcon"));
        if (button != null) {
            button.doClick();
        }
        // With no target size there is nothing to scale to, so the second preview panel is hidden
        // and only the original preview shows.
        if (width == 0 || height == 0) {
            jPanel4.setVisible(false);
        }
        fc.setDialogType(state);
        // OPEN_DIALOG needs no branch because initComponents already set the "Open" text, icon and
        // title.
        if (state == SAVE_DIALOG) {
            customButton2.setText("Save");
            customButton2.setIcon(new ImageIcon(Textures.smallSaveMod));
            setTitle("Save");
        } else if(state == CUSTOM_DIALOG) {
            customButton2.setText("Ok");
            customButton2.setIcon(new ImageIcon(Textures.smallOk));
            setTitle("");
        }
        setIconImage(Textures.Logo);

    }

    /**
     * Use the given Filter for the dialog.
     *
     * @param dir Start directory.
     * @param state FileChooser.OPEN_DIALOG / FileChooser.SAVE_DIALOG.
     * @param w The width of the image.
     * @param h The height of the image.
     * @param ff The Filter you wan't to use.
     * @return The selected file or null.
     */
    public static File showDialog(String dir, int state, int w, int h, FileFilter ff) {
        // Wraps the single filter in a one-element array, so it becomes the active filter.
        return showDialog(dir, state, w, h, new FileFilter[]{ff});
    }

    /**
     * Create an new instance of this dialog.
     *
     * @param dir Start directory.
     * @param state FileChooser.OPEN_DIALOG / FileChooser.SAVE_DIALOG.
     * @param w The width of the image.
     * @param h The height of the image.
     * @return The selected file or null.
     */
    public static File showDialog(String dir, int state, int w, int h) {
        // An empty array leaves the chooser's default filter in place because the filter loop in
        // the array overload never runs.
        return showDialog(dir, state, w, h, new FileFilter[]{});
    }

    /**
     * Create an new instance of this dialog.
     *
     * @param dir Start directory.
     * @param state FileChooser.OPEN_DIALOG / FileChooser.SAVE_DIALOG.
     * @return The selected file or null.
     */
    public static File showDialog(String dir, int state) {
        // A zero target size hides the scaled preview panel, so this form suits callers that want
        // no scaled preview.
        return showDialog(dir, state, 0, 0);
    }

    /**
     * Create an new instance of this dialog.
     *
     * @param dir Start directory.
     * @param state FileChooser.OPEN_DIALOG / FileChooser.SAVE_DIALOG.
     * @param w The width of the image.
     * @param h The height of the image.
     * @param ff The Filters you wan't to use.
     * @return The selected file or null.
     */
    public static File showDialog(String dir, int state, int w, int h, FileFilter[] ff) {
        try {
            // The current defaults are saved here so they can be put back once the modal dialog
            // closes; the dark values must be in place before the constructor runs, since the
            // JFileChooser created in initComponents reads its colors from UIManager when it is
            // built.
            Object button = UIManager.get("Button.background");
            Object panel = UIManager.get("Panel.background");
            Object textfield = UIManager.get("TextField.background");
            Object toolBar = UIManager.get("ToolBar.background");
            Object comboBox = UIManager.get("ComboBox.background");
            Object listFG = UIManager.get("List.selectionForeground");
            Object listBG = UIManager.get("List.selectionBackground");
            UIManager.put("List.selectionForeground", new ColorUIResource(new Color(100, 100, 100)));
            UIManager.put("List.selectionBackground", new ColorUIResource(184, 207, 229));
            UIManager.put("Button.background", new ColorUIResource(new Color(100, 100, 100)));
            UIManager.put("Panel.background", new ColorUIResource(new Color(100, 100, 100)));
            UIManager.put("TextField.background", new ColorUIResource(new Color(100, 100, 100)));
            UIManager.put("ToolBar.background", new ColorUIResource(new Color(100, 100, 100)));
            UIManager.put("ComboBox.background", new ColorUIResource(new Color(100, 100, 100)));
            UIManager.put("ToggleButton.background", new ColorUIResource(new Color(100, 100, 100)));
            UIManager.put("FileChooser.noPlacesBar", Boolean.TRUE);
            UIManager.put("SplitPane.background", new ColorUIResource(51, 51, 51));
            // Set before construction because the constructor reads these fields to decide whether
            // to hide the scaled preview panel.
            width = w;
            height = h;
            FileChooser dialog = new FileChooser(state);
            // Runs after the constructor because fc only exists once initComponents has created
            // it; the walk strips the borders from the chooser's combo boxes.
            for (Component comp : fc.getComponents()) {
                Tree(comp, "");
            }
            fc.setCurrentDirectory(new File(dir));
            fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            // Each call replaces the active filter, so the last array element ends up selected;
            // passing allFilters, for example, leaves allImagesFilter active.
            for (FileFilter filter : ff) {
                fc.setFileFilter(filter);
            }
            fc.setBackground(new Color(100, 100, 100));
            dialog.setSize(800, 500);
            // The dialog is modal (the constructor passes true to JDialog), so this call blocks
            // until doClose hides it, and only then is the status read.
            dialog.setVisible(true);
            int value = getReturnStatus();
            // The shared directory in Settings follows the user's navigation only when the dialog
            // was confirmed and had been started at that same shared directory; callers that start
            // elsewhere leave it unchanged.
            if (value == RET_OK && new File(dir).getPath().equals(Settings.getCurrentDirectory().getPath())) {
                Settings.setCurrentDirectory(fc.getCurrentDirectory());
            }
            // Puts back the seven keys saved at the start, so later components built elsewhere use
            // the previous colors again.
            UIManager.put("Button.background", button);
            UIManager.put("Panel.background", panel);
            UIManager.put("TextField.background", textfield);
            UIManager.put("ToolBar.background", toolBar);
            UIManager.put("ComboBox.background", comboBox);
            UIManager.put("List.selectionForeground", listFG);
            UIManager.put("List.selectionBackground", listBG);
            UIManager.put("SplitPane.background", new ColorUIResource(111, 111, 111));
            // Cancel, Escape and closing the window all leave RET_CANCEL, which yields null here
            // even if a file was highlighted.
            if (value != RET_OK) {
                return null;
            }
            // Returns whatever the chooser holds after the approve action, which can still be null
            // when nothing was selected or typed.
            return fc.getSelectedFile();
        } catch (Exception e) {
            // Any exception during setup or display is logged and the method falls through to
            // return null.
            Console.Err(e);
        }
        return null;
    }

    /**
     * Recurses only into JPanel and JToolBar containers and removes the border of each JComboBox
     * it meets; combo boxes nested in any other kind of container keep their borders.
     */
    private static void Tree(Component comp, String prefix) {
        if (comp instanceof JPanel) {
            JPanel panel = (JPanel) comp;
            prefix = prefix + "  ";
            for (Component c : panel.getComponents()) {
                Tree(c, prefix);
            }
        } else if (comp instanceof JComboBox) {
            JComboBox cb = (JComboBox) comp;
            cb.setBorder(null);
        } else if (comp instanceof JToolBar) {
            JToolBar tb = (JToolBar) comp;
            prefix = prefix + "  ";
            for (Component c : tb.getComponents()) {
                Tree(c, prefix);
            }
        }
    }

    /**
     * @return the return status of this file chooser.
     */
    public static int getReturnStatus() {
        // Static, so it reports the status of the most recently closed dialog, or RET_CANCEL
        // before any dialog has closed.
        return returnStatus;
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jSplitPane1 = new JSplitPane();
        jScrollPane2 = new JScrollPane();
        jTree1 = new JTree();
        jPanel2 = new JPanel();
        fc = new JFileChooser();
        jTextField1 = new JTextField();
        jPanel3 = new JPanel();
        jLabel3 = new JLabel();
        jLabel1 = new JLabel();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        jLabel2 = new JLabel();
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();

        setTitle("Open");
        // Closing through the window frame is treated the same as Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setBackground(new Color(51, 51, 51));

        jSplitPane1.setBackground(new Color(51, 51, 51));
        jSplitPane1.setBorder(null);
        // Gives the shortcut tree an initial width of 200 pixels on the left of the split pane.
        jSplitPane1.setDividerLocation(200);

        jScrollPane2.setBackground(new Color(100, 100, 100));
        jScrollPane2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        // Long tree labels are cut off instead of adding a horizontal scroll bar.
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        jTree1.setBackground(new Color(100, 100, 100));
        jTree1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTree1MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jTree1);

        jSplitPane1.setLeftComponent(jScrollPane2);

        jPanel2.setBackground(new Color(100, 100, 100));
        jPanel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));

        fc.setBackground(new Color(100, 100, 100));
        // The chooser's own approve and cancel buttons are hidden; customButton2 and customButton1
        // below take their place.
        fc.setControlButtonsAreShown(false);
        // Only a starting value: showDialog sets the real start directory after construction.
        fc.setCurrentDirectory(new File("C:\\Users\\Administrator"));
        fc.setOpaque(true);
        // Every property change of the chooser, such as a new directory, selection or filter,
        // reaches fcPropertyChange and starts a preview thread.
        fc.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                fcPropertyChange(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 425, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(fc, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 411, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(fc, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE))
        );

        fc.getAccessibleContext().setAccessibleParent(jPanel2);
        jSplitPane1.setRightComponent(jPanel2);

        jTextField1.setBackground(new Color(100, 100, 100));
        jTextField1.setForeground(new Color(240, 240, 240));
        jTextField1.setHorizontalAlignment(JTextField.LEFT);
        jTextField1.setText(fc.getCurrentDirectory().getPath());
        jTextField1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        // keyTyped fires for the Enter key character as well, which is what jTextField1KeyTyped
        // checks for.
        jTextField1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextField1KeyTyped(evt);
            }
        });

        jPanel3.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));

        jLabel1.setBackground(new Color(70, 70, 70));
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        // A JLabel is not opaque by default, so without this its gray background color would not
        // be painted behind the caption.
        jLabel1.setOpaque(true);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        );

        jPanel4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));

        jLabel2.setBackground(new Color(70, 70, 70));
        jLabel2.setForeground(new Color(204, 204, 204));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setOpaque(true);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        );

        customPaintPanel11.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));

        customButton1.setIcon(new ImageIcon(Textures.smallCancel));
        customButton1.setText("Cancel");
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                customButton1MouseClicked(evt);
            }
        });

        customButton2.setIcon(new ImageIcon(Textures.smallOpenMod));
        customButton2.setText("Open");
        customButton2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                customButton2MouseClicked(evt);
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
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

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jTextField1)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap())
                .addComponent(customPaintPanel11, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jSplitPane1))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sets the size that the constructor uses for centering, before showDialog applies
        // its own size.
        pack();
    }
    /**
     * Routes the window-closing event to the same cancel path as the Cancel button and Escape.
     */
    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    private void customButton2MouseClicked(MouseEvent evt) {
        // Commits a typed file name, as the chooser's own (hidden) approve button would.
        ((javax.swing.plaf.basic.BasicFileChooserUI) fc.getUI()).getApproveSelectionAction().actionPerformed(null);
        // RET_OK is recorded whether or not the approve action accepted a file.
        doClose(RET_OK);
    }

    private void customButton1MouseClicked(MouseEvent evt) {
        doClose(RET_CANCEL);
    }

    private void jTextField1KeyTyped(KeyEvent evt) {
        // Only Enter acts; other typed keys just edit the field.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            File file = new File(jTextField1.getText());
            // An existing directory becomes the chooser's directory; a missing path shows a
            // warning and changes nothing; an existing file opens its parent folder and selects
            // the file, so typing a full image path both navigates and previews it.
            if (file.exists() && file.isDirectory()) {
                fc.setCurrentDirectory(file);
            } else if (!file.exists()) {
                OptionPane.showMessageDialog(this, file.getPath() + "\nDon't exists", "Don't exists", JOptionPane.WARNING_MESSAGE);
            } else if (!file.isDirectory()) {
                fc.setCurrentDirectory(file.getParentFile());
                fc.setSelectedFile(file);
            }
        }
    }

    /**
     * Runs on every chooser property change, including directory and selection changes. An
     * earlier preview thread is not stopped, as it may hold a Swing lock: each thread first waits
     * for the one before it and does nothing when a newer change has come, so only the most
     * recent change updates the labels.
     */
    private void fcPropertyChange(PropertyChangeEvent evt) {
        // Captured before the field is replaced, so the new thread can wait for exactly the thread
        // started by the previous change.
        final Thread previous = resize;
        resize = new Thread(new Runnable() {
            public void run() {
                try {
                    if (previous != null) {
                        previous.join();
                    }
                } catch (InterruptedException e) {
                    // If interrupted while waiting, the thread gives up without touching the
                    // labels.
                    return;
                }
                // A newer change has already replaced resize, so this thread leaves the update to
                // that newer one; for a burst of events, each older thread returns here and only
                // the last one refreshes.
                if (resize != Thread.currentThread()) {
                    return;
                }
                // Keeps the path field in step with the chooser whatever caused the change, such
                // as a tree click, a double click in the list or a path typed in the field.
                jTextField1.setText(fc.getCurrentDirectory().getPath());
                // Two fixed directory path strings are replaced by readable display names; any
                // other path is shown as it is.
                if (jTextField1.getText().equals("::{031E4825-7B94-4DC3-B131-E946B44C8DD5}")) {
                    jTextField1.setText("Library");
                }
                if (jTextField1.getText().equals("::{20D04FE0-3AEA-1069-A2D8-08002B30309D}")) {
                    jTextField1.setText("Computer");
                }
                File f = fc.getSelectedFile();
                // With no selected file the previews keep whatever they showed last.
                if (f != null) {
                    try {
                        // ImageIO.read returns null for a file it cannot decode, such as a folder
                        // or a non-image; the exception that follows is caught below and clears
                        // both previews.
                        BufferedImage image = ImageIO.read(f);
                        if (image.getWidth() > image.getHeight()) {
                            // The longer side is scaled to 128 and the other side keeps the ratio
                            // with integer division: a 400 x 200 image becomes 128 x 64, a 100 x
                            // 300 image becomes 42 x 128, and a square image takes the else branch
                            // and becomes 128 x 128.
                            jLabel3.setIcon(new ImageIcon(image.getScaledInstance(128, image.getHeight() * 128 / image.getWidth(), BufferedImage.SCALE_SMOOTH)));
                        } else {
                            jLabel3.setIcon(new ImageIcon(image.getScaledInstance(image.getWidth() * 128 / image.getHeight(), 128, BufferedImage.SCALE_SMOOTH)));
                        }
                        jLabel1.setText("Original: " + image.getWidth() + " x " + image.getHeight());
                        try {
                            // Scales the image to the target size first, then stretches that
                            // result to 128 x 128 with SCALE_REPLICATE so each target pixel shows
                            // as a hard-edged block; for a 16 x 16 target every pixel becomes an 8
                            // x 8 block.
                            jLabel4.setIcon(new ImageIcon(image.getScaledInstance(width, height, BufferedImage.SCALE_SMOOTH).getScaledInstance(128, 128, BufferedImage.SCALE_REPLICATE)));
                            jLabel2.setText("Scaled: " + width + " x " + height);
                        } catch (Exception e) {
                            // A failure in the target-size scaling clears only the scaled preview
                            // and keeps the original preview.
                            jLabel4.setIcon(null);
                            jLabel2.setText("");
                        }
                    } catch (Exception e) {
                        // Any failure reading or scaling the original clears both previews, so no
                        // stale image from an earlier file stays on screen.
                        jLabel3.setIcon(null);
                        jLabel1.setText("");
                        jLabel4.setIcon(null);
                        jLabel2.setText("");
                    }
                }
            }
        });
        // The name tells these preview threads apart from other threads in a thread dump.
        resize.setName("Resize Image");
        resize.start();
    }

    private void jTree1MouseClicked(MouseEvent evt) {
        try {
            if (jTree1.getSelectionPath() == null) {
                return;
            }
            // The last path element is the clicked node; for drive and library nodes its text is a
            // file path, for the label nodes it is the label text.
            Object[] path = jTree1.getSelectionPath().getPath();
            File file = new File(path[path.length - 1].toString());
            if (file.exists()) {
                // Clicking a file opens the folder that contains it; the null check covers a file
                // without a parent.
                if (file.isFile()) {
                    file = file.getParentFile();
                }
                if (file != null) {
                    fc.setCurrentDirectory(file);
                }
            } else {
                // "Computer" is a label, not a path, so it is resolved through getComputerFile;
                // other label nodes whose text is not an existing path do nothing.
                if (path[path.length - 1].toString().equals("Computer")) {
                    fc.setCurrentDirectory(getComputerFile());
                }
            }
        } catch (Exception e) {
            // Any failure while navigating is logged and the dialog stays open.
            Console.Err(e);
        }
    }

    private void doClose(int retStatus) {
        // The status is stored before hiding, because hiding the modal dialog lets the blocked
        // showDialog call continue and read it at once.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private void setTree() {
        // The root has empty text and holds two groups: the home-folder shortcuts under
        // "Libraries" and one node per file-system root under "Computer".
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
        DefaultMutableTreeNode drives = new DefaultMutableTreeNode("Computer");
        DefaultMutableTreeNode lib = new DefaultMutableTreeNode("Libraries");
        File[] roots = File.listRoots();
        for (File f : roots) {
            DefaultMutableTreeNode d = new DefaultMutableTreeNode(f);
            drives.add(d);
        }
        // These four home subfolders are added whether or not they exist; the renderer gives
        // missing ones a plain folder icon and their path text.
        lib.add(new DefaultMutableTreeNode(new File(System.getProperty("user.home") + "/Pictures")));
        lib.add(new DefaultMutableTreeNode(new File(System.getProperty("user.home") + "/Documents")));
        lib.add(new DefaultMutableTreeNode(new File(System.getProperty("user.home") + "/Music")));
        lib.add(new DefaultMutableTreeNode(new File(System.getProperty("user.home") + "/Videos")));
        root.add(lib);
        root.add(drives);
        jTree1.setModel(new DefaultTreeModel(root));
        // getRowCount grows as rows expand, so the loop also reaches rows it has just revealed;
        // with this three-level tree every group ends up expanded.
        for (int a = 0; a < jTree1.getRowCount(); a++) {
            jTree1.expandRow(a);
        }
    }

    /**
     * Shows the system icon and display name for nodes whose text is an existing file or folder,
     * and generic open or closed folder icons for everything else.
     */
    private class CustomIconRenderer extends DefaultTreeCellRenderer {

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            // The last element of a node's path is the node itself, so its text is the node's own
            // user object as text.
            TreeNode path[] = node.getPath();
            File f = new File(path[path.length - 1].toString());
            if (f.exists()) {
                setIcon(FileSystemView.getFileSystemView().getSystemIcon(f));
                setText(FileSystemView.getFileSystemView().getSystemDisplayName(f));
            } else {
                // Leaf nodes that are not existing files, such as a missing library folder, also
                // get folder icons here instead of the default leaf icon.
                setIcon(expanded ? openIcon : closedIcon);
            }
            return this;
        }
    }

    /**
     * Walks up the parents of the file-system view's default directory and returns the first one
     * whose text equals "Computer" ignoring case, or null when none matches; passing null to
     * JFileChooser.setCurrentDirectory sends the chooser to the user's default directory.
     */
    private static File getComputerFile() {
        FileSystemView fsv = FileSystemView.getFileSystemView();
        File defaultFile = fsv.getDefaultDirectory();
        File myComputerFile = null;
        while (defaultFile != null) {
            defaultFile = defaultFile.getParentFile();
            if (defaultFile != null && "Computer".equalsIgnoreCase(defaultFile.toString())) {
                myComputerFile = defaultFile;
                break;
            }
        }
        return myComputerFile;
    }
    /**
     * Shared by all instances and overwritten by every doClose; it starts as RET_CANCEL.
     */
    private static int returnStatus = RET_CANCEL;
}
