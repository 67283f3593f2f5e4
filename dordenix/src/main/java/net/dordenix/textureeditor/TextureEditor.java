/*
 * Builds a modal Swing dialog for editing textures, with a tree of the textures folder on the left
 * and, on the right, a drawing area surrounded by tool, colour and layer panels. The texture being
 * edited lives in drawingPanel, and open, newTexture, save and saveAss read or replace it through
 * getTexture and setTexture. Both open and newTexture call save first and carry on only when it
 * returns true, and save returns true when no texture is loaded. The tree is rebuilt from the
 * textures folder under Settings.getRoot by refreshTree after each file change, and clicks on it
 * turn a chain of tree names back into a file path. main sets dark UI defaults, then shows an
 * empty editor whose closing ends the process.
 */
package net.dordenix.textureeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.FileChooser;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.IO.FileManager;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.Textures;
import net.dordenix.textureeditor.layers.Layer;

/**
 * Modal editor dialog; the tool, colour and layer panels it creates all work on the one
 * drawingPanel, so a texture set there is what they all see.
 */
public class TextureEditor extends JDialog {

    /**
     * Holds the current texture; getTexture returning null means nothing is loaded, which save
     * treats as nothing to do.
     */
    private DrawingPanel drawingPanel;
    private ToolPanel toolPanel;
    /**
     * Built in the constructor around the same drawingPanel as the tool panel; public, unlike
     * drawingPanel and toolPanel.
     */
    public ColorPanel colorPanel;
    public LayerPanel layerPanel;
    
    //<editor-fold defaultstate="collapsed" desc="Constructor">
    // <editor-fold defaultstate="collapsed" desc="Variables">
    private JMenu jMenu1;
    /**
     * Created and laid out in initComponents; the constructor later fills the right of
     * jSplitPane4, the centre of jPanel2 and the right of jSplitPane1.
     */
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem10;
    private JMenuItem jMenuItem11;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem7;
    private JMenuItem jMenuItem8;
    private JMenuItem jMenuItem9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JSplitPane jSplitPane1;
    private JSplitPane jSplitPane2;
    private JSplitPane jSplitPane4;
    private JTree jTree1;
    //</editor-fold>
    
    /**
     * Creates a texture editor to edit texture
     */
    public TextureEditor(java.awt.Frame parent, Texture tex) {
        // Modal: setVisible(true) blocks the caller until the dialog is closed.
        super(parent, true);
        // Must run first, as the lines below insert panels into split panes that initComponents
        // creates.
        initComponents();
        // Created before the other panels because each of them is built around it; tex may be
        // null.
        drawingPanel = new DrawingPanel(tex, this);
        // The scroll wrapper, not drawingPanel itself, is what goes into the split pane.
        HandScrollListener scroll = new HandScrollListener(drawingPanel);
        toolPanel = new ToolPanel(drawingPanel);
        colorPanel = new ColorPanel(drawingPanel);
        layerPanel = new LayerPanel(drawingPanel);
        
        jSplitPane4.setRightComponent(scroll);
        jSplitPane4.setLeftComponent(toolPanel);
        jPanel2.add(colorPanel, BorderLayout.CENTER);
        jSplitPane1.setRightComponent(layerPanel);
        
        // The renderer is installed before refreshTree fills the tree; refreshTree also creates
        // the textures folder if it is missing.
        jTree1.setCellRenderer(new CustomIconRenderer());
        refreshTree();
        
        // With no texture, a label replaces the editor panes. open and newTexture put jSplitPane1
        // back once a texture exists.
        // Its text is light, as the default label colour is the pane's own dark grey.
        JLabel none = new JLabel("No Textures Loaded");
        none.setForeground(new Color(204, 204, 204));
        if(tex == null)jSplitPane2.setRightComponent(none);
        // Paints the menu bar as a vertical gradient: row i gets grey 200 - 5*i, held at 0 from
        // row 40 down, so row 0 is 200, row 10 is 150 and row 40 is black. getWidth here is the
        // enclosing dialog's width.
        jMenuBar1.setUI(new javax.swing.plaf.MenuBarUI() {
            @Override
            public void paint(Graphics g, JComponent c) {
                for(int i=0; i<c.getHeight(); i++){
                    int v = i*5;
                    if(v > 200) v = 200;
                    g.setColor(new Color(200-v, 200-v, 200-v));
                    g.fillRect(0, i, getWidth(), 1);
                }
            }
        });
        
        // The two menus get black outlines on the same dark grey used by the UIManager menu
        // defaults in main.
        jMenu1.setBorder(BorderFactory.createLineBorder(Color.black));
        jMenu2.setBorder(BorderFactory.createLineBorder(Color.black));
        jMenu1.setBackground(new java.awt.Color(51, 51, 51));
        jMenu2.setBackground(new java.awt.Color(51, 51, 51));
    }
    
    /**
     * Layout: jSplitPane2 holds the tree on the left and jSplitPane1 on the right; jSplitPane1
     * holds jPanel1 on the left (jSplitPane4 above jPanel2) and the layer panel on the right.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jSplitPane2 = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        jSplitPane1 = new JSplitPane();
        jPanel1 = new JPanel();
        jSplitPane4 = new JSplitPane();
        jPanel2 = new JPanel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();
        jMenuItem5 = new JMenuItem();
        jMenuItem6 = new JMenuItem();
        jMenuItem7 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem8 = new JMenuItem();
        jMenuItem9 = new JMenuItem();
        jMenuItem10 = new JMenuItem();
        jMenuItem11 = new JMenuItem();

        // Closing disposes only this dialog; main adds its own listener to end the process.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The tree starts 150 pixels wide.
        jSplitPane2.setDividerLocation(150);

        jScrollPane1.setBackground(new java.awt.Color(100, 100, 100));
        jScrollPane1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        jTree1.setBackground(new java.awt.Color(100, 100, 100));
        jTree1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTree1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        jSplitPane2.setLeftComponent(jScrollPane1);

        jSplitPane1.setBackground(new java.awt.Color(100, 100, 100));
        jSplitPane1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Weight 1.0 gives all extra width to the left (drawing) side, so the layer panel keeps
        // its width on resize.
        jSplitPane1.setResizeWeight(1.0);

        jPanel2.setLayout(new BorderLayout());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSplitPane4, GroupLayout.DEFAULT_SIZE, 661, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // jPanel2, which will hold the colour panel, is fixed at 80 pixels high with no gap;
        // jSplitPane4 takes the rest of the height, 493 by default.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jSplitPane4, GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                    .addGap(0, 0, 0)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
        );

        jSplitPane1.setLeftComponent(jPanel1);

        jSplitPane2.setRightComponent(jSplitPane1);

        jMenu1.setForeground(new java.awt.Color(204, 204, 204));
        jMenu1.setText("File");

        // Ctrl+N makes a texture at the top of the textures folder.
        jMenuItem1.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem1.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem1.setText("New Texture");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newTexture(new File(Settings.getRoot() + "/textures"));
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuItem2.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem2.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem2.setText("Open");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A null result means the chooser was cancelled, so nothing is opened.
                File file = FileChooser.showDialog(Settings.getRoot() + "/textures", FileChooser.OPEN_DIALOG);
                if(file != null) open(file);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuItem3.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem3.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem3.setText("Save");
        jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                save();
            }
        });
        jMenu1.add(jMenuItem3);

        // Ctrl+Alt+S; unlike Ctrl+S it asks for a file even when the texture already has one.
        jMenuItem4.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.ALT_MASK | java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem4.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem4.setText("Save As...");
        jMenuItem4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAss();
            }
        });
        jMenu1.add(jMenuItem4);

        jMenuItem5.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem5.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem5.setText("Export");
        jMenu1.add(jMenuItem5);

        jMenuItem6.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_I, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem6.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem6.setText("Import");
        jMenu1.add(jMenuItem6);

        jMenuItem7.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem7.setText("Close");
        jMenuItem7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Saves first, then closes the same way as the title bar's close button.
                if(save()) dispatchEvent(new java.awt.event.WindowEvent(TextureEditor.this, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        jMenu1.add(jMenuItem7);

        jMenuBar1.add(jMenu1);

        jMenu2.setForeground(new java.awt.Color(204, 204, 204));
        jMenu2.setText("Edit");

        jMenuItem8.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Z, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem8.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem8.setText("Undo");
        jMenu2.add(jMenuItem8);

        jMenuItem9.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Y, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem9.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem9.setText("Redo");
        jMenu2.add(jMenuItem9);

        jMenuItem10.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem10.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem10.setText("Copy");
        jMenu2.add(jMenuItem10);

        jMenuItem11.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem11.setForeground(new java.awt.Color(204, 204, 204));
        jMenuItem11.setText("Paste");
        jMenu2.add(jMenuItem11);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        // The content pane is just jSplitPane2, stretched both ways; the gaps give a preferred
        // size of 915 by 579 for pack.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 915, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSplitPane2, GroupLayout.DEFAULT_SIZE, 915, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 579, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSplitPane2))
        );

        // Sizes the dialog to the layout's preferred size.
        pack();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Actions">
    private void jTree1MouseClicked(java.awt.event.MouseEvent evt) {
        
        // Any Throwable from building the path or the menus is sent to Console.Err instead of
        // escaping into the event thread.
        try {
        //* Right Click
        if(evt.getButton() == java.awt.event.MouseEvent.BUTTON3) {
            // The node under the pointer, as a right-click does not select it.
            javax.swing.tree.TreePath path = jTree1.getPathForLocation(evt.getX(), evt.getY());
            
            // The whole TreePath is wrapped as the user object of one new node, so this array
            // holds that single node, and its toString is the path's text, such as "[textures,
            // stone, wall.png]".
            javax.swing.tree.TreeNode[] node = new javax.swing.tree.DefaultMutableTreeNode(path).getPath();
            String str = "";
            for(javax.swing.tree.TreeNode tn:node) {
                // With no node under the pointer the node's user object is null and its toString
                // returns null, so the click is ignored.
                if(tn.toString() == null){
                    return;
                }
                // Strips the brackets and turns ", " into "/": "[textures, stone, wall.png]"
                // becomes "/textures/stone/wall.png", which is joined to Settings.getRoot below.
                str += "/"+tn.toString().substring(1, tn.toString().length() - 1).replace(", ", "/");
            }
            
            final File file = new File(Settings.getRoot() + str);
            
            // The menu depends on what the path is on disk, not on the node's place in the tree.
            if(file.isFile()) {
                javax.swing.JPopupMenu pop = new javax.swing.JPopupMenu();

                JMenuItem item1 = new JMenuItem("Open");
                pop.add(item1);
                item1.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        open(file);
                    }
                });
                
                JMenuItem item2 = new JMenuItem("Refresh");
                pop.add(item2);
                item2.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        refreshTree();
                    }
                });
                
                JMenuItem item3 = new JMenuItem("Delete");
                pop.add(item3);
                item3.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        deleteFile(file);
                    }
                });
                
                // Event coordinates are relative to the tree
                pop.show(evt.getComponent(), evt.getX(), evt.getY());
                
            } else if(file.isDirectory()) {
                javax.swing.JPopupMenu pop = new javax.swing.JPopupMenu();

                JMenuItem item0 = new JMenuItem("New Texture");
                pop.add(item0);
                item0.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        newTexture(file);
                    }
                });
                
                JMenuItem item1 = new JMenuItem("New Folder");
                pop.add(item1);
                item1.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        newFolder(file);
                    }
                });
                
                JMenuItem item2 = new JMenuItem("Refresh");
                pop.add(item2);
                item2.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        refreshTree();
                    }
                });
                
                // The textures folder itself gets no Delete item, compared by path string, so the
                // tree's root cannot be removed here.
                if(!file.getPath().equals(new File(Settings.getRoot()+"/textures").getPath())){
                    JMenuItem item3 = new JMenuItem("Delete");
                    pop.add(item3);
                    item3.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            deleteFolder(file);
                        }
                    });
                }
                
                pop.show(evt.getComponent(), evt.getX(), evt.getY());
                
            } else {
                // Reached when the path is neither file nor folder, for example if it changed on
                // disk since the last refresh; the path is only printed.
                System.out.println(Settings.getRoot()+str);
            }
               
        
        }
        
        //* Double Left Click
        if(evt.getClickCount() == 2 && evt.getButton() == java.awt.event.MouseEvent.BUTTON1) {
            // Uses the selection rather than the pointer: the first click of the double click has
            // already selected the row, and with no selection the null check below returns.
            javax.swing.tree.TreePath path = jTree1.getSelectionPath();
            
            javax.swing.tree.TreeNode[] node = new javax.swing.tree.DefaultMutableTreeNode(path).getPath();
            String str = "";
            for(javax.swing.tree.TreeNode tn:node) {
                if(tn.toString() == null){
                    return;
                }
                str += "/"+tn.toString().substring(1, tn.toString().length() - 1).replace(", ", "/");
            }
            
            File file = new File(Settings.getRoot()+str);
            
            // Only files are opened; double-clicking a folder does nothing here.
            if(file.isFile()) {
                open(file);
                
            }
            
        }
        
        } catch(Throwable e) {
            Console.Err(e);
        }
        
    }
    
    /** Opens specified texture **/
    public boolean open(File file) {
        if(save()) {
            try {
                Texture texture = Texture.load(file);
                // A null result from Texture.load counts as failure, with no message.
                if(texture == null) return false;
                drawingPanel.setTexture(texture);
                
                // JSplitPane2
                int i = jSplitPane2.getDividerLocation();
                jSplitPane2.setRightComponent(jSplitPane1);
                jSplitPane2.setDividerLocation(i);
                
                return true;
            } catch(IOException ex) {
                Console.Err(ex);
                OptionPane.showMessageDialog(this, "Something went wrong with saving!", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        
        return false;
    }
    
    /** Saves the current texture, asking for a file if it has none **/
    public boolean save() {
        Texture texture = drawingPanel.getTexture();
        if(texture == null) return true;
        
        try {
            
        if(texture.getSaveFile() != null) {
            // Texture have file to save to
            texture.save();
            return true;
        } else {
            // Texture doesn't have file to save to
            File file = FileChooser.showDialog(Settings.getRoot()+"/textures", FileChooser.OPEN_DIALOG);
            
            // If user canceled
            if(file == null) return false;
            
            // Picking a folder aborts the save and leaves the texture without a save file.
            if(file.isDirectory()) {
                OptionPane.showMessageDialog(this, "Selected file is a directory!", "Is Directory", javax.swing.JOptionPane.WARNING_MESSAGE);
                return false;
            }
            
            // setSaveFile runs only after the overwrite is confirmed, so a declined choice leaves
            // the texture with no file and the next save asks again.
            if(file.exists()) {
                int ret = OptionPane.showConfirmDialog(this, "File already exists\n\nDo you want to override it?", "File exists", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE);
                if(ret == javax.swing.JOptionPane.YES_OPTION) {
                    texture.setSaveFile(file);
                    texture.save();
                    return true;
                }   else   {
                    return false;
                }
            }   else   {
                texture.setSaveFile(file);
                texture.save();
                return true;
            }
            
        }
        
        } catch(Throwable e) {
            Console.Err(e);
            OptionPane.showMessageDialog(this, "Something went wrong with saving!", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
    
    /**
     * Always asks for a file, even when the texture has one; on success the chosen file becomes
     * its save file, so later plain saves write there. Returns true when no texture is loaded.
     */
    public boolean saveAss(){
        try{
        Texture texture = drawingPanel.getTexture();
        
        if(texture == null) return true;
            File file = FileChooser.showDialog(Settings.getRoot()+"/textures", FileChooser.OPEN_DIALOG);
            
            // If user canceled
            if(file == null) return false;
            
            if(file.isDirectory()) {
                OptionPane.showMessageDialog(this, "Selected file is a directory!", "Is Directory", javax.swing.JOptionPane.WARNING_MESSAGE);
                return false;
            }
            
            // Same overwrite rule as save: the save file is changed only after a Yes.
            if(file.exists()) {
                int ret = OptionPane.showConfirmDialog(this, "File already exists\n\nDo you want to override it?", "File exists", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE);
                if(ret == javax.swing.JOptionPane.YES_OPTION) {
                    texture.setSaveFile(file);
                    texture.save();
                    return true;
                }   else   {
                    return false;
                }
            }   else   {
                texture.setSaveFile(file);
                texture.save();
                return true;
            }
            
        } catch(Throwable e) {
            Console.Err(e);
            OptionPane.showMessageDialog(this, "Something went wrong with saving!", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
        }
    
    }
    
    /**
     * Asks first; only on Yes is the folder passed to FileManager.Delete and the tree rebuilt.
     */
    public void deleteFolder(File file) {
        int ret = OptionPane.showConfirmDialog(this, "Are you sure you want to delete this folder?", "Delete", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE);
        if(ret == javax.swing.JOptionPane.YES_OPTION) {
            FileManager.Delete(file);
            
            refreshTree();
        }
    }
    
    /**
     * Asks first, then removes the single file and rebuilds the tree.
     */
    public void deleteFile(File file) {
        int ret = OptionPane.showConfirmDialog(this, "Are you sure you want to delete this file?", "Delete", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE);
        if(ret == javax.swing.JOptionPane.YES_OPTION) {
            file.delete();
            
            refreshTree();
        }
    }
    
    /**
     * file is the folder the new texture is created in; it is handed to AddTexture.
     */
    public void newTexture(File file) {
        try {
            // The dialog is modal, so getReturnStatus is read only after the user closes it.
            // Status RET_OK is the accepted case.
            AddTexture at = new AddTexture(this, true, file);
            at.setVisible(true);
            // Because of the &&, the current texture is saved only after the user accepts the
            // dialog; a cancelled dialog prompts nothing, and a failed or cancelled save keeps the
            // current texture.
            if(at.getReturnStatus() == AddTexture.RET_OK && save()) {
                Texture tex = at.getTexture();
                // The new texture replaces the current one in drawingPanel.
                drawingPanel.setTexture(tex);
                
                // JSplitPane2
                int i = jSplitPane2.getDividerLocation();
                jSplitPane2.setRightComponent(jSplitPane1);
                jSplitPane2.setDividerLocation(i);
                
                // Writes the new texture at once; if it has no save file yet, save asks for one.
                save();
                // Rebuilt so the new file shows in the tree.
                refreshTree();
            }
        } catch(Throwable e) {
            Console.Err(e);
            OptionPane.showMessageDialog(this, "Something went wrong!", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * file is the parent folder; a cancelled input dialog gives null and creates nothing.
     */
    public void newFolder(File file) {
        String name = OptionPane.showInputDialog(this, "Folder name:", "Create new folder", javax.swing.JOptionPane.QUESTION_MESSAGE);
        if(name != null) {
            // mkdirs creates any missing levels, so a name such as "a/b" makes two nested folders.
            new File(file.getPath() + "/" + name).mkdirs();
            refreshTree();
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Main">
    public static void main(String args[]) {
        try {
            // Switches to the Windows look and feel when it is installed; otherwise the default
            // stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(TextureEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(TextureEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(TextureEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(TextureEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        // These defaults are set before any component is built, as components read UIManager
        // values when they are created.
        try {
            javax.swing.UIManager.put("SplitPane.background", new javax.swing.plaf.ColorUIResource(
                                            new java.awt.Color(51, 51, 51)));
            
            javax.swing.UIManager.put("Tree.selectionBackground", new javax.swing.plaf.ColorUIResource(
                                            new java.awt.Color(100, 100, 100)));
            javax.swing.UIManager.put("Tree.textBackground", new javax.swing.plaf.ColorUIResource(
                                            new java.awt.Color(100, 100, 100)));
            // Alpha 0 makes list and text-pane selection backgrounds transparent, so selection
            // shows only as white text.
            javax.swing.UIManager.put("List.selectionBackground", new java.awt.Color(0, 0, 0, 0));
            javax.swing.UIManager.put("List.selectionForeground", java.awt.Color.white);
            javax.swing.UIManager.put("TextPane.selectionBackground", new java.awt.Color(0, 0, 0, 0));
            javax.swing.UIManager.put("TextPane.selectionForeground", java.awt.Color.white);
            
            javax.swing.UIManager.put("PopupMenu.background", new javax.swing.plaf.ColorUIResource(51, 51, 51));
            javax.swing.UIManager.put("PopupMenu.foreground", new javax.swing.plaf.ColorUIResource(204, 204, 204));
            javax.swing.UIManager.put("PopupMenu.border", new javax.swing.border.LineBorder(new java.awt.Color(30, 30, 30), 2));
            
            javax.swing.UIManager.put("Menu.background", new javax.swing.plaf.ColorUIResource(51, 51, 51));
            javax.swing.UIManager.put("Menu.foreground", new javax.swing.plaf.ColorUIResource(204, 204, 204));
            javax.swing.UIManager.put("Menu.opaque", false);
            
            javax.swing.UIManager.put("PopupMenu.background", new javax.swing.plaf.ColorUIResource(51, 51, 51));
            javax.swing.UIManager.put("PopupMenu.foreground", new javax.swing.plaf.ColorUIResource(204, 204, 204));
            javax.swing.UIManager.put("PopupMenu.opaque", true);
            
            javax.swing.UIManager.put("MenuItem.background", new javax.swing.plaf.ColorUIResource(51, 51, 51));
            javax.swing.UIManager.put("MenuItem.foreground", new javax.swing.plaf.ColorUIResource(204, 204, 204));
            javax.swing.UIManager.put("MenuItem.opaque", true);
            
        } catch(Exception e) {
            Console.Err(e);
        }
        
        // The UI is built on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {                
            public void run() {
                try {
                    // The working directory becomes the root, so the textures folder is read from
                    // and created under it.
                    Settings.setRoot(new File(new File("").getAbsolutePath()));
                    Textures.Load();
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(TextureEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
                
                Texture tex = new Texture(16, 16);
                tex.addLayer(new Layer("Layer 1", 16, 16));
                // A null texture starts the editor with the "No Textures Loaded" label.
                TextureEditor dialog = new TextureEditor(new javax.swing.JFrame(), null);
                // Closing the dialog ends the process; the Close menu item sends the same
                // WINDOW_CLOSING event, so it reaches this listener too.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
                
        });
        
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Texture tree">
    private void refreshTree() {

        File file = new File(Settings.getRoot() + "/textures");

        // If the textures path is missing or is a plain file, it is deleted and recreated as a
        // folder, so listDir always starts from a folder.
        if(!file.exists() || file.isFile()) {
            file.delete();
            file.mkdirs();
        }

        DefaultMutableTreeNode node = listDir(file);
        jTree1.setModel(new DefaultTreeModel(node));

        // getRowCount is read on every pass and grows as rows expand, so nested folders below are
        // reached and every level ends up open.
        for (int row = 0; row < jTree1.getRowCount(); row++) {
            jTree1.expandRow(row);
        }

    }

    /**
     * Recursive: each node's user object is just the file name, not its path, which is why the
     * click handlers and the renderer rebuild paths from the chain of names.
     */
    private DefaultMutableTreeNode listDir(File file) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(file.getName());

        // listFiles gives null when the folder cannot be read, and then the node stays empty.
        File[] list = file.listFiles();
        if(list != null) {
            for(File child:list) {
                if(child.isFile()) {
                    // Only files with these extensions are listed, matched case-sensitively, so
                    // "WALL.PNG" is left out; folders are always added, even when empty.
                    if(child.getName().endsWith(".dmet") || child.getName().endsWith(".png") || child.getName().endsWith(".jpeg") || child.getName().endsWith(".jpg") || child.getName().endsWith(".bmp") || child.getName().endsWith(".dip") || child.getName().endsWith(".jpe") || child.getName().endsWith(".jfif") || child.getName().endsWith(".gif")) {
                        node.add(new DefaultMutableTreeNode(child.getName()));
                    }
                } else if(child.isDirectory()) {
                    node.add(listDir(child));
                }
            }
        }

        return node;
    }

    /**
     * Picks icons by checking the disk: files get the bundled file icon, folders the standard open
     * or closed icon.
     */
    private class CustomIconRenderer extends DefaultTreeCellRenderer {

        private javax.swing.ImageIcon file;

        public CustomIconRenderer() {

            try {
                // Loaded once per renderer; if reading throws an IOException the field stays null
                // and files are drawn with no icon.
                file = new javax.swing.ImageIcon( Textures.Transparent(java.awt.Color.black, ImageIO.read( getClass().getResourceAsStream( "/net/dordenix/res/File.png" ))));
            } catch(IOException e) {
                Console.Err(e);
            }
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;

            // Not opaque, so the tree's grey background shows through each row.
            setOpaque(false);

            // Real tree nodes here, so each toString is a name and the names join directly:
            // textures, stone, wall.png gives "/textures/stone/wall.png".
            javax.swing.tree.TreeNode[] path = node.getPath();
            String str = "";
            for(javax.swing.tree.TreeNode tn:path) {
                str += "/"+tn.toString();
            }

            File file = new File(Settings.getRoot()+str);

            // The disk check, not the leaf flag, decides the icon, so an empty folder still gets a
            // folder icon.
            if(file.isFile()) setIcon(this.file);
            else setIcon(expanded ? openIcon : closedIcon);

            return this;
        }
    }
    //</editor-fold>
}
