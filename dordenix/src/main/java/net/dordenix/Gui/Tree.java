/*
 * Shows the loaded mods as a Swing tree with four kinds of level: a "Mods" root, one node per mod,
 * one node per plugin under every mod, and below those the mod's save objects and their children.
 * Each selection is turned into TreeModPath objects by matching node names against ModManager.mods
 * and PluginManager.getPlugins(). Both the selection listener and the property-change handler
 * write currentTreePath. The right-click handler reads it to build a Popup, and the
 * property-change handler also uses it to switch MainPanel. UpdateTree must run again after mods
 * or plugins change, because it rebuilds the model from scratch.
 */
package net.dordenix.Gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.dordenix.Console.Console;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.Textures;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.PluginManager;
import net.dordenix.plugin.SaveBase;

public class Tree extends JTree
{
    /**
     * Holds the most recently constructed Tree, which getTree returns.
     */
    private static Tree tree;

    /**
     * Kept public and reset on every selection or property change, so other code sees the same
     * entries MousePressed uses.
     */
    public TreeModPath[] currentTreePath;

    /**
     * Root of the model last built by UpdateTree; it stays null until the first call.
     */
    private DefaultMutableTreeNode main;

    public Tree()
    {
        tree = this;

        // The cast below works only because the renderer just set extends DefaultTreeCellRenderer.
        this.setCellRenderer(new CustomIconRenderer());
        DefaultTreeCellRenderer render = (DefaultTreeCellRenderer)this.getCellRenderer();
        render.setTextSelectionColor(Color.white);
        render.setBackgroundSelectionColor(new Color(100, 100, 100));
        render.setBackground(new Color(100, 100, 100));
        render.setBorderSelectionColor(new Color(100, 100, 100));
        render.setTextNonSelectionColor(Color.black);
        this.setBackground(new Color(100, 100, 100));

        this.addTreeSelectionListener(new TreeSelectionListener()
        {
            @Override
            public void valueChanged(TreeSelectionEvent e)
            {
                // Holds one TreeModPath for every path selected now; null when none is, as before
                // any selection, because the callers test for null before reading the first entry.
                TreePath[] selected = getSelectionPaths() == null ? new TreePath[0] : getSelectionPaths();
                currentTreePath = selected.length == 0 ? null : new TreeModPath[selected.length];
                for(int i = 0; i < selected.length; i++)
                    currentTreePath[i] = new TreeModPath(selected[i]);
            }
        });

        this.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                PropertyChange(evt);
            }
        });

        this.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                MousePressed(evt);
            }
        });
    }

    public static Tree getTree()
    {
        return tree;
    }

    /**
     * Replaces the whole model, so every node object changes and the old selection paths no longer
     * match the new nodes.
     */
    public void UpdateTree()
    {
        ArrayList<String> ep = new ArrayList();
        for(int i = 0; i < this.getRowCount(); i++)
            ep.add(getExpansionState(this, i));

        main = new DefaultMutableTreeNode("Mods");

        for(ModManager m: ModManager.mods)
        {
            DefaultMutableTreeNode mod = new DefaultMutableTreeNode(m.getMod().name);
            main.add(mod);
            for(Plugin p: PluginManager.getPlugins())
            {
                DefaultMutableTreeNode pl = new DefaultMutableTreeNode(p.getName());
                mod.add(pl);

                // A save object goes under a plugin when its class is the same as, or a superclass
                // of, the class of the plugin's getSaveBase(null) result.
                for(SaveBase s: m.getMod().object)
                    if(s.getClass().isAssignableFrom(p.getSaveBase(null).getClass()))
                        treeChildren(pl, s);
            }
        }

        // The loop reads getRowCount on each pass, and expanding a row adds its children as new
        // rows. The walk therefore goes on until every node at every depth is expanded.
        this.setModel(new DefaultTreeModel(main));

        for(int i = 0; i < this.getRowCount(); i++)
            this.expandRow(i);
    }

    /**
     * Adds one node named after s, then recurses depth-first so the node order follows each
     * getChildren list.
     */
    private void treeChildren(DefaultMutableTreeNode parent, SaveBase s)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(s.getName());
        parent.add(node);

        if(!s.getChildren().isEmpty())
            for(SaveBase sc: s.getChildren())
                treeChildren(node, sc);
    }

    /**
     * Returns true only when path1 lies strictly below path2: equal depths give false. For
     * example, [Mods, A, P] against [Mods, A] is trimmed to [Mods, A] and compares equal, so the
     * result is true.
     */
    public boolean isDescendant(TreePath path1, TreePath path2)
    {
        int count1 = path1.getPathCount();
        int count2 = path2.getPathCount();
        if (count1 <= count2)
            return false;
        while (count1 != count2)
        {
            path1 = path1.getParentPath();
            count1--;
        }
        return path1.equals(path2);
    }

    /**
     * Records which rows in the subtree at row are expanded, as offsets from row, each with a
     * leading comma. If row 2 is expanded, its child row 3 is collapsed and child row 4 is
     * expanded, the result is ",0,2". An empty string means nothing is expanded.
     */
    public String getExpansionState(JTree tree, int row)
    {
        TreePath rowPath = tree.getPathForRow(row);
        StringBuffer buf = new StringBuffer();
        int rowCount = tree.getRowCount();
        for(int i = row; i < rowCount; i++)
        {
            TreePath path = tree.getPathForRow(i);
            // Rows are listed in display order, so the first row that is not under rowPath ends
            // the subtree.
            if(i != row && !isDescendant(path, rowPath))
                break;
            if(tree.isExpanded(path))
                buf.append(","+String.valueOf(i-row));
        }
        return buf.toString();
    }

    /**
     * Tokens are handled in ascending order, so each expansion adds rows before the later offsets
     * are applied, reproducing the layout getExpansionState saw. The leading comma gives no empty
     * token, because StringTokenizer skips empty tokens.
     */
    public void restoreExpanstionState(JTree tree, int row, String expansionState)
    {
        StringTokenizer stok = new StringTokenizer(expansionState, ",");
        while(stok.hasMoreTokens()) 
        {
            int token = row + Integer.parseInt(stok.nextToken());
            tree.expandRow(token);
        }
    }

    public DefaultMutableTreeNode getRoot()
    {
        return main;
    }
    
    public void MousePressed(MouseEvent evt)
    {
        // Only the right button (BUTTON3) opens a menu.
        if (evt.getButton() == MouseEvent.BUTTON3)
        {
            Popup pop;
            try
            {
                // With no selected path currentTreePath is null, so this throws and the catch
                // falls back to a plain Popup.
                if(currentTreePath[0] == null)
                    pop = new Popup();
                else if(!currentTreePath[0].subPath.isEmpty())
                {
                    // The popup is built for the deepest save object of the first selection, and
                    // it is also given every other selected path that reaches a save object.
                    ArrayList<TreeModPath> paths = new ArrayList();
                    for(int i = 0; i < currentTreePath.length; i++)
                        if(!currentTreePath[i].subPath.isEmpty())
                            paths.add(currentTreePath[i]);

                    pop = new Popup(currentTreePath[0].mod, currentTreePath[0].subPath.get(currentTreePath[0].subPath.size() - 1), paths);
                }
                else if(currentTreePath[0].plugin != null)
                {
                    // Plugin-level case: the list keeps only selected paths that resolved a
                    // plugin.
                    ArrayList<TreeModPath> paths = new ArrayList();
                    for(int i = 0; i < currentTreePath.length; i++)
                        if(currentTreePath[i].plugin != null)
                            paths.add(currentTreePath[i]);

                    pop = new Popup(currentTreePath[0].mod, currentTreePath[0].plugin, paths);
                }
                else if(currentTreePath[0].mod != null)
                    pop = new Popup(currentTreePath[0].mod);
                else
                    pop = new Popup();
            }
            catch(Exception e)
            {
                pop = new Popup();
            }

            // Any Popup built above is non-null. This check covers the case where no branch
            // assigned one.
            if(pop == null)
                pop = new Popup();

            pop.show(this, evt.getX(), evt.getY());
        }
    }
    
    /**
     * Runs on every property change of the tree, not only on selection changes, and rebuilds
     * currentTreePath from the current selection each time.
     */
    private void PropertyChange(PropertyChangeEvent evt)
    {
        try
        {
            TreePath[] tp = this.getSelectionPaths();

            // With nothing selected, currentTreePath and the shown panel are left unchanged.
            if(tp == null)
                return;

            currentTreePath = new TreeModPath[tp.length];
            for(int i = 0; i < tp.length; i++)
                currentTreePath[i] = new TreeModPath(tp[i]);

            if(tp.length > 0)
            {
                // The panel follows the depth of the first selection: the deepest save object
                // shows its own panel, a mod shows its mod panel, and the root shows the start
                // panel. A plugin-level selection leaves MainPanel as it is.
                if(!currentTreePath[0].subPath.isEmpty())
                {
                    PanelBase panel = currentTreePath[0].subPath.get(currentTreePath[0].subPath.size() - 1).getPanel();
                    MainPanel.setPanel(panel);
                }
                else if(currentTreePath[0].plugin == null)
                {
                    if(currentTreePath[0].mod != null)
                        MainPanel.setPanel(currentTreePath[0].mod.getModPanel());
                    else
                        MainPanel.setPanel(MainPanel.startPanel);
                }
            }
        }
        catch(Throwable e)
        {
            Console.Err(e);
        }
    }
    
    /**
     * Chooses icons by node depth rather than by whether a node is a leaf, so plugin nodes with no
     * objects still show a folder.
     */
    private class CustomIconRenderer extends DefaultTreeCellRenderer
    {
        private ImageIcon folder;
        private ImageIcon file;

        public CustomIconRenderer()
        {
            try
            {
                this.folder = new ImageIcon(ImageIO.read(getClass().getResourceAsStream("/net/dordenix/res/folder.png")));
                // The file image goes through Textures.Transparent with Color.black before use. If
                // reading fails, file stays null, and deep nodes then get no icon.
                this.file = new ImageIcon(Textures.Transparent(Color.black, ImageIO.read(getClass().getResourceAsStream("/net/dordenix/res/File.png"))));
            }
            catch(IOException e)
            {
                Console.Err(e);
            }
        }
        
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            // Depth 1 is the root, 2 a mod and 3 a plugin, and all three take the renderer's
            // standard open or closed folder icon. Save objects are depth 4 and deeper.
            TreeNode[] path = node.getPath();
            if (path.length == 1)
            {
                setIcon(expanded ? openIcon:closedIcon);
            }
            else if (path.length == 2)
            {
                setIcon(expanded ? openIcon:closedIcon);
            }
            else if (path.length == 3)
            {
                setIcon(expanded ? openIcon:closedIcon);
            }
            else
                setIcon(file);

            return this;
        }
    }
    
    /**
     * Resolves a tree path to model objects by matching names. Index 1 is a mod name and index 2 a
     * plugin name, both matched ignoring case, with the last match winning. Index 3 is a top-level
     * save object of that plugin, matched exactly. Each later index is a child of the previous
     * object, matched ignoring case.
     */
    public static class TreeModPath
    {
        public int length;
        public ModManager mod;
        public Plugin plugin;
        public ArrayList<SaveBase> subPath;
        
        public TreeModPath(TreePath path)
        {
            try
            {
                Object[] obj = path.getPath();
                length = obj.length;
                // Set before any lookup, so subPath is never null once path.getPath succeeds.
                subPath = new ArrayList();
                if(length <= 1)
                {
                    mod = null;
                    plugin = null;
                }
                else if(length == 2)
                {
                    ModManager m = null;
                    for(ModManager mods: ModManager.mods)
                        if(mods.getMod().name.equalsIgnoreCase(obj[1].toString()))
                            m = mods;

                    mod = m;
                    plugin = null;
                }
                else if(length == 3)
                {
                    ModManager m = null;
                    for(ModManager mods: ModManager.mods)
                        if(mods.getMod().name.equalsIgnoreCase(obj[1].toString()))
                            m = mods;

                    mod = m;

                    Plugin p = null;
                    for(Plugin plugs: PluginManager.getPlugins())
                        if(plugs.getName().equalsIgnoreCase(obj[2].toString()))
                            p = plugs;

                    plugin = p;
                }
                else if(length == 4)
                {
                    ModManager m = null;
                    for(ModManager mods: ModManager.mods)
                        if(mods.getMod().name.equalsIgnoreCase(obj[1].toString()))
                            m = mods;

                    mod = m;

                    Plugin p = null;
                    for(Plugin plugs: PluginManager.getPlugins())
                        if(plugs.getName().equalsIgnoreCase(obj[2].toString()))
                            p = plugs;

                    plugin = p;

                    for(SaveBase sb: mod.getMod().object)
                        if(sb.getPlugin().getName().equalsIgnoreCase(plugin.getName()))
                            if(sb.getName().equals(obj[3].toString()))
                                if(sb.getParent() == null)
                                {
                                    subPath.add(sb);
                                    break;
                                }
                }
                else
                {
                    ModManager m = null;
                    for(ModManager mods: ModManager.mods)
                        if(mods.getMod().name.equalsIgnoreCase(obj[1].toString()))
                            m = mods;

                    mod = m;

                    Plugin p = null;
                    for(Plugin plugs: PluginManager.getPlugins())
                        if(plugs.getName().equalsIgnoreCase(obj[2].toString()))
                            p = plugs;

                    plugin = p;

                    for(SaveBase sb: mod.getMod().object)
                        if(sb.getPlugin().getName().equalsIgnoreCase(plugin.getName()))
                            if(sb.getName().equals(obj[3].toString()))
                                if(sb.getParent() == null)
                                {
                                    subPath.add(sb);
                                    break;
                                }

                    // If no child matches a name, nothing is added for that level, and the next
                    // name is searched among the children of the same last object.
                    for(int i = 4; i < obj.length; i++)
                        for(SaveBase sb: subPath.get(subPath.size() - 1).getChildren())
                            if(sb.getName().equalsIgnoreCase(obj[i].toString()))
                            {
                                subPath.add(sb);
                                break;
                            }
                }
            }
            catch(Exception e) {}
        }
    }
}
