package net.dordenix.Gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.Gui.Dialogs.PluginDialog;
import net.dordenix.IO.SaveManager;
import net.dordenix.IO.Settings;
import net.dordenix.Mod.Mod;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.Textures;
import net.dordenix.Utils.Unique;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.PluginManager;
import net.dordenix.plugin.SaveBase;

//Base Class for the Popups
public class Popup extends JPopupMenu {
    //Popup without ModManager
    //Used for the JPanel to create new Mods or to load existing one's

    public Popup() {
        //Add a "new Mod" menu Item
        JMenuItem item1 = new JMenuItem("New Mod") {
            //Overwrite the paint method to create a "gradient" background
            @Override
            public void paintComponent(Graphics g) {
                // The shade rises by one per row from 51, so an item taller than 204 px would push
                // Color past 255 and throw.
                for (int i = 0; i < getHeight(); i++) {
                    g.setColor(new Color(51 + i, 51 + i, 51 + i));
                    g.drawRect(0, i, getWidth(), 1);
                }
                // The gradient is drawn first so the label and icon from super paint over it.
                super.paintComponent(g);
            }
        };
        //Set the icon and add the Actionlistener to create a new Mod
        item1.setIcon(new ImageIcon(Textures.smallNewMod));
        item1.setForeground(new Color(204, 204, 204));
        item1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Create a new Mod
                Mod mod = new Mod();
                // Unique.getModName is used so the default name does not repeat an open mod.
                mod.name = Unique.getModName("new Mod");
                mod.version = "1.0.0";
                //Create a ModManager with the Mod instance to edit and create a new tab in the main frame.
                MainPanel.setPanel(new ModManager(mod).getModPanel());
            }
        });

        //Create the "Load" MenuItem
        JMenuItem item2 = new JMenuItem("Load") {
            @Override
            public void paintComponent(Graphics g) {
                //Paint the background gradient
                for (int i = 0; i < getHeight(); i++) {
                    // Mirror of the item above: it fades down from 51 + height to 51, so the two
                    // items meet at a similar shade.
                    g.setColor(new Color(51 + getHeight() - i, 51 + getHeight() - i, 51 + getHeight() - i));
                    g.drawRect(0, i, getWidth(), 1);
                }
                super.paintComponent(g);
            }
        };
        item2.setIcon(new ImageIcon(Textures.smallOpenMod));
        item2.setForeground(new Color(204, 204, 204));
        item2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    //Load the Mod instance from the harddrive
                    Mod mod = SaveManager.loadMod();

                    //If the return value is not null, create the associative tab and add it to the main frame
                    if (mod != null) {
                        // Loaded SaveBase objects may have no panel yet; the loop below builds the
                        // missing ones before the mod tab is shown.
                        ModManager modmanager = new ModManager(mod);
                        
                        //Create Panels for the SaveBase elements which don't have one yet
                        
                        for (SaveBase sb : modmanager.getMod().listAllSaveBase())
                            try {
                            // Each entry has its own catch, so one failing plugin does not stop
                            // the panels of the others or the tab opening.
                            if (sb.getPanel() == null) {
                                if (sb.getParent() == null) {
                                    // Top level entries get their panel from their plugin, and
                                    // children from their parent.
                                    sb.getPlugin().getPanelBase(sb);

                                } else {
                                    sb.getParent().getNewChildPanel(sb);
                                }
                            }
                        } catch(Throwable ex) {
                            Console.Err(ex);
                        }
                        MainPanel.setPanel(modmanager.getModPanel());
                    }
                } catch (Exception ex) {
                    Console.Err(ex);
                }
            }
        });

        //Add both menuItems to the popup
        add(item1);
        add(item2);
    }

    //Popup menu with a ModManager reference
    //It is used when creating a new Mod Tab
    public Popup(ModManager mod) {
        //Add to the popup a menu, which should be used for create new Element inside the selected Mod
        JMenu menu1 = new JMenu("New ...") {
            @Override
            public void paintComponent(Graphics g) {
                for (int i = 0; i < getHeight(); i++) {
                    g.setColor(new Color(51 + i, 51 + i, 51 + i));
                    g.drawRect(0, i, getWidth(), 1);
                }

                super.paintComponent(g);
            }
        };
        menu1.setIcon(new ImageIcon(Textures.smallAddFile));
        menu1.setForeground(new Color(204, 204, 204));

        //Add Elements to the Menu by looping through all registered plugins
        for (int i = 0; i < PluginManager.getPlugins().size(); i++) {
            // c is a copy of i because anonymous classes can only capture effectively final
            // locals.
            Plugin plugin = PluginManager.getPlugins().get(i);
            int c = i;
            JMenuItem item = new JMenuItem(plugin.getName()) {
                @Override
                public void paintComponent(Graphics g) {
                    //Paint the background gradient by checking if the index is on the upside or on the downside

                    if (PluginManager.getPlugins().size() % 2 == 0)
                        if (c < PluginManager.getPlugins().size() / 2)
                            paintUpSide(g);
                        else
                            paintDownSide(g);
                    else
                        if (c < PluginManager.getPlugins().size() / 2)
                            paintUpSide(g);
                    else if (c > PluginManager.getPlugins().size() / 2)
                        paintDownSide(g);
                    else
                        paintMiddel(g);

                    super.paintComponent(g);
                }

                //Paint the gradient for the upper side
                public void paintUpSide(Graphics g) {
                    for (int i = 0; i < getHeight(); i++) {
                        // With height 20 and c = 2 this gives 91..110, so tall items or many
                        // plugins can exceed 255 and make Color throw.
                        g.setColor(new Color(51 + i + getHeight() * c, 51 + i + getHeight() * c, 51 + i + getHeight() * c));
                        g.drawRect(0, i, getWidth(), 1);
                    }
                }

                //Paint the gradient for the lower side
                public void paintDownSide(Graphics g) {
                    // Counts from the bottom, so the last item ends near 51 again.
                    int value = PluginManager.getPlugins().size() - c;
                    for (int i = 0; i < getHeight(); i++) {
                        g.setColor(new Color(51 + getHeight() * value - i, 51 + getHeight() * value - i, 51 + getHeight() * value - i));
                        g.drawRect(0, i, getWidth(), 1);
                    }
                }

                //Paint the gradient for the Plugin in the Center (upper half rising, lower half falling)
                public void paintMiddel(Graphics g) {
                    // Only reached for the centre item of an odd count; it rises for its top half
                    // and falls for its bottom half.
                    for (int i = 0; i < getHeight() / 2; i++) {
                        g.setColor(new Color(51 + i + getHeight() * c, 51 + i + getHeight() * c, 51 + i + getHeight() * c));
                        g.drawRect(0, i, getWidth(), 1);
                    }
                    int value = PluginManager.getPlugins().size() - c;
                    for (int i = getHeight() / 2; i < getHeight(); i++) {
                        g.setColor(new Color(51 + getHeight() * value - i, 51 + getHeight() * value - i, 51 + getHeight() * value - i));
                        g.drawRect(0, i, getWidth(), 1);
                    }
                }
            };
            item.setForeground(new Color(204, 204, 204));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {                    
                    //Create a new SaveBase Element with the Plugin and create the associative PanelBase
                    SaveBase sb = plugin.getSaveBase(mod.getMod());
                    // The panel is built here but not shown; the new entry only shows up after the
                    // tree refresh.
                    plugin.getPanelBase(sb);

                    //Add the SaveBase Element to the Mod
                    mod.getMod().object.add(sb);

                    //Update the Tree
                    Tree.getTree().UpdateTree();
                }
            });
            //Add the MenuItem to the Menu
            menu1.add(item);
        }
        // getItemCount is 0 only when no plugins are registered, so this placeholder instead opens
        // the plugin dialog.
        if (menu1.getItemCount() == 0) {//If no Plugin can be found, add a Plugin Dialog to the menu
            JMenuItem item = new JMenuItem("[No Plugins Found....]") {
                @Override
                public void paintComponent(Graphics g) {
                    for (int i = 0; i < getHeight() / 2; i++) {
                        g.setColor(new Color(51 + i, 51 + i, 51 + i));
                        g.drawRect(0, i, getWidth(), 1);
                    }

                    for (int i = getHeight() / 2; i < getHeight(); i++) {
                        g.setColor(new Color(51 + getHeight() - i, 51 + getHeight() - i, 51 + getHeight() - i));
                        g.drawRect(0, i, getWidth(), 1);
                    }

                    super.paintComponent(g);
                }
            };
            item.setForeground(new Color(204, 204, 204));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The dialog is opened in INSTALLED mode, as it stands.
                    PluginDialog pd = new PluginDialog(PluginDialog.INSTALLED);
                    pd.setVisible(true);
                }
            });
            menu1.add(item);
        }
        
        //Add a Save Item to the JPopup (should Save the ModManager)
        JMenuItem item1 = new JMenuItem("Save") {
            @Override
            public void paintComponent(Graphics g) {
                for (int i = 0; i < getHeight(); i++) {
                    // Starts one item height above 51 so it carries on from the menu above.
                    g.setColor(new Color(51 + i + getHeight(), 51 + i + getHeight(), 51 + i + getHeight()));
                    g.drawRect(0, i, getWidth(), 1);
                }
                super.paintComponent(g);
            }
        };
        item1.setIcon(new ImageIcon(Textures.smallSaveMod));
        item1.setForeground(new Color(204, 204, 204));
        item1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try { //Save the Mod instance to the specified location
                    // Failure shows the dialog; on success nothing is shown.
                    SaveManager.saveMod(mod);

                }
                catch (Exception ex) { //Catch if there is any problem while saving the Mod (reasons like a permissions error or others)
                    Console.Err(ex);
                    OptionPane.showMessageDialog(Settings.getFrame(), "Cannot Save Mod", "Failed to Save Mod", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        //Add a "Close" menuItem which should save and close the selected ModManager Panel and remove it from the open Mods
        JMenuItem item2 = new JMenuItem("Close") {
            @Override
            public void paintComponent(Graphics g) {
                for (int i = 0; i < getHeight(); i++) {
                    // Starts two item heights above 51 so the Close and Delete items continue the
                    // fade down.
                    g.setColor(new Color(51 + getHeight() * 2 - i, 51 + getHeight() * 2 - i, 51 + getHeight() * 2 - i));
                    g.drawRect(0, i, getWidth(), 1);
                }

                super.paintComponent(g);
            }
        };
        item2.setForeground(new Color(204, 204, 204));
        item2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    //Save the Mod instance to the specified location
                    SaveManager.saveMod(mod);
                    //Before closing the Tab, display the StartPage and remove the ModTab
                    MainPanel.setPanel(MainPanel.startPanel);

                    //Loop through all ModManagers to find the MadManager with the Mod, which should be closed
                    for (int i = 0; i < ModManager.mods.size(); i++) {
                        ModManager m = ModManager.mods.get(i);
                        //Check if the names of the ModManagers are equal (if so, remove the ModManager Element without Removing it from the Main Panel)
                        if (m.getMod().name.equals(mod.getMod().name)) {
                            ModManager.mods.remove(i);
                            break;
                        }
                    }
                    //Update the Tree without the previous Mod remaining in it
                    Tree.getTree().UpdateTree();
                }
                catch (Exception ex) {
                    Console.Err(ex);
                    OptionPane.showMessageDialog(Settings.getFrame(), "Cannot Save Mod", "Failed to Save Mod", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        //Add a Delete MenuItem, which should delete the Mod
        JMenuItem item3 = new JMenuItem("Delete") {
            @Override
            public void paintComponent(Graphics g) {
                for (int i = 0; i < getHeight(); i++) {
                    g.setColor(new Color(51 + getHeight() - i, 51 + getHeight() - i, 51 + getHeight() - i));
                    g.drawRect(0, i, getWidth(), 1);
                }

                super.paintComponent(g);
            }
        };
        item3.setIcon(new ImageIcon(Textures.smallCancel));
        item3.setForeground(new Color(204, 204, 204));
        item3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Create a Confirm Popup to check if the user really want to delete the mod
                int result = OptionPane.showConfirmDialog(null, "Are You sure you want to delete this File?\nYou can't recover it anymore!", "Delete Mod", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (result == JOptionPane.YES_OPTION) {//If so, close the ModManager Panel (Tab) and delete the file from the drive
                    // The file on disk is deleted only after the manager is removed and the tree
                    // is refreshed.
                    MainPanel.setPanel(MainPanel.startPanel); //Before closing the Tab, display the StartPage and remove the ModTab

                    //Loop through all ModManagers to find the MadManager with the Mod, which should be deleted
                    for (int i = 0; i < ModManager.mods.size(); i++) {
                        ModManager m = ModManager.mods.get(i);
                        //Check if the names of the ModManagers are equal (if so, remove the ModManager Element without Removing it from the Main Panel)
                        if (m.getMod().name.equals(mod.getMod().name)) {
                            ModManager.mods.remove(i);
                            break;
                        }
                    }
                    //Update the Tree without the previous Mod remaining in it
                    Tree.getTree().UpdateTree();

                    //Delete the file at the origin location of the file
                    if (mod.getMod().saveFile != null) {
                        mod.getMod().saveFile.delete();
                    }
                    return;
                }
            }
        });

        //Add the Menu and the 3 MenuItems to the Popup
        add(menu1);
        add(item1);
        add(item2);
        add(item3);
    }

    //Popup menu which is shown if the right mouse button was pressed
    public Popup(ModManager mod, Plugin plugin, ArrayList<Tree.TreeModPath> trees) {
        //Base 1
        //Add a Menu item with the plugin name for every given path
        for (int i = 0; i < trees.size(); i++) {
            // c keeps this item's index for the listener, since the loop index cannot be captured.
            int c = i;
            JMenuItem item1 = new JMenuItem("Add " + trees.get(i).plugin.getName()) {
                @Override
                public void paintComponent(Graphics g) {
                    for (int i = 0; i < getHeight() / 2; i++) {
                        // getHeight() * 0 adds nothing, so all three channels are equal and the
                        // shade is grey.
                        g.setColor(new Color(51 + i, 51 + i + getHeight() * 0, 51 + i));
                        g.drawRect(0, i, getWidth(), 1);
                    }

                    for (int i = getHeight() / 2; i < getHeight(); i++) {
                        g.setColor(new Color(51 + getHeight() - i, 51 + getHeight() - i, 51 + getHeight() - i));
                        g.drawRect(0, i, getWidth(), 1);
                    }

                    super.paintComponent(g);
                }
            };
            item1.setIcon(new ImageIcon(Textures.smallAddFile));
            item1.setForeground(new Color(204, 204, 204));
            item1.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each item adds a new top level entry from the plugin of its own path, not
                    // from the plugin argument.
                    SaveBase sb = trees.get(c).plugin.getSaveBase(mod.getMod()); //Create a new SaveBase element from the plugin
                    PanelBase pb = trees.get(c).plugin.getPanelBase(sb); //Create a PanelBase object which should be shown by the plugindeveloper

                    //Add the SaveBase to the Mod object
                    mod.getMod().object.add(sb);
                    
                    //Update the Tree
                    Tree.getTree().UpdateTree();
                    
                    //Display the newly added PanelBase
                    MainPanel.setPanel(pb);
                }
            });
            add(item1);
        }
    }

    //Show the Popup if you right-click on Elements of the Mods inside the Tree
    public Popup(ModManager mm, SaveBase sb, ArrayList<Tree.TreeModPath> trees) {
        //Base 2
        //Add the new Menu item for the Plugin creation
        SaveBase child = sb.getNewChild(); //Get the new child object from the SaveBase Element
        if (child != null) {
            // The label uses the child name up to the first underscore; a name without one is used
            // whole.
            String name = child.getName().split("_")[0]; //Get the name from the created SaveBase Children

            JMenuItem item = new JMenuItem("Add " + name) {
                @Override
                public void paintComponent(Graphics g) {
                    for (int i = 0; i < getHeight(); i++) {
                        g.setColor(new Color(51 + i, 51 + i + getHeight() * 0, 51 + i));
                        g.drawRect(0, i, getWidth(), 1);
                    }

                    super.paintComponent(g);
                }
            };
            item.setIcon(new ImageIcon(Textures.smallAddFile));
            item.setForeground(new Color(204, 204, 204));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Adds the child built when the popup opened, so clicking this item again on
                    // the same popup adds the same object again.
                    PanelBase pb = sb.getNewChildPanel(child); //Let the plugin developer create it's own Panel part with a custom PanelBase return object

                    //Add the SaveBase Pbject to the Characteristics
                    sb.addChild(child);
                    
                    //Refresh the Tree
                    Tree.getTree().UpdateTree();
                    
                    //Show the Plugin Panel
                    MainPanel.setPanel(pb);
                }
            });
            add(item);
        }
        //Base3 - Delete Items
        //Create a new MenuItem
        JMenuItem item = new JMenuItem("Delete") {
            @Override
            public void paintComponent(Graphics g) {
                //Paint a rising and falling gradient if this is the only item of the popup, else only a falling one
                if (sb.getNewChild() == null && trees.size() == 1) {
                    for (int i = 0; i < getHeight() / 2; i++) {
                        g.setColor(new Color(51 + i, 51 + i + getHeight() * 0, 51 + i));
                        g.drawRect(0, i, getWidth(), 1);
                    }

                    for (int i = getHeight() / 2; i < getHeight(); i++) {
                        g.setColor(new Color(51 + getHeight() - i, 51 + getHeight() - i, 51 + getHeight() - i));
                        g.drawRect(0, i, getWidth(), 1);
                    }
                } else {
                    for (int i = 0; i < getHeight(); i++) {
                        g.setColor(new Color(51 + getHeight() - i, 51 + getHeight() - i, 51 + getHeight() - i));
                        g.drawRect(0, i, getWidth(), 1);
                    }
                }

                super.paintComponent(g);
            }
        };
        item.setIcon(new ImageIcon(Textures.smallCancel));
        item.setForeground(new Color(204, 204, 204));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Confirm the deletion of the SaveBase Element
                int result = OptionPane.showConfirmDialog(null, "Are You sure you want to delete this File?\nYou can't recover it anymore!", "Delete Mod", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (result == JOptionPane.YES_OPTION) {
                    //If it is not a top level SaveBase object simply delete it by it's name, else delete it from the Mod by it's class type and the name
                    if (sb.getParent() != null) {
                        // Removes by index while moving forward, stepping back after each removal
                        // so neighbouring children with the same name are all removed.
                        for (int i = 0; i < sb.getParent().getChildren().size(); i++) {
                            SaveBase o1 = sb.getParent().getChildren().get(i);
                            if (o1.getName().equals(sb.getName())) {
                                sb.getParent().removeChild(i--);
                            }
                        }
                    } else {
                        for (int i = 0; i < mm.getMod().object.size(); i++) {
                            SaveBase o = mm.getMod().object.get(i);
                            // Top level entries match by name and a class the selected entry's
                            // class can be assigned to, so a same-named entry of a supertype is
                            // also removed.
                            if (o.getClass().isAssignableFrom(sb.getClass()) && o.getName().equals(sb.getName())) {
                                mm.getMod().object.remove(i--);
                            }
                        }
                    }
                    //Update the Tree
                    Tree.getTree().UpdateTree();

                    //Update the PanelBase => set the old ModManagers PanelBase 
                    MainPanel.setPanel(mm.getModPanel());
                } else {
                    return;
                }
            }
        });
        add(item);

        //Base 4
        //Add a new MenuItem to allow the deletion of multiple Characteristics
        if (trees.size() > 1) {
            JMenuItem item2 = new JMenuItem("Delete All") {
                @Override
                public void paintComponent(Graphics g) {
                    for (int i = 0; i < getHeight(); i++) {
                        g.setColor(new Color(51 + getHeight() - i, 51 + getHeight() - i, 51 + getHeight() - i));
                        g.drawRect(0, i, getWidth(), 1);
                    }

                    // Continues the fade from one item height lower, drawing it onto rows 0 to
                    // height - 1 again; shades below 0 make Color throw.
                    for (int i = getHeight(); i < getHeight() * 2; i++) {
                        g.setColor(new Color(51 + getHeight() - i, 51 + getHeight() - i, 51 + getHeight() - i));
                        g.drawRect(0, i - getHeight(), getWidth(), 1);
                    }

                    super.paintComponent(g);
                }
            };
            item2.setIcon(new ImageIcon(Textures.smallCancel));
            item2.setForeground(new Color(204, 204, 204));
            item2.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    //Confirm
                    int result = OptionPane.showConfirmDialog(null, "Are You sure you want to delete these Files?\nYou can't recover them anymore!", "Delete Mod", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if (result == JOptionPane.YES_OPTION) {
                        //Simply loop through all Characteristics
                        for (int i = 0; i < trees.size(); i++) {

                            //Get the Bottom object of the "sub characteristics" class and delete it from it's parent (or from the Mod class, if it is an top-level object)
                            SaveBase o = trees.get(i).subPath.get(trees.get(i).subPath.size() - 1);

                            //Delete the Element
                            if (o.getParent() != null) {
                                SaveBase parent = o.getParent();
                                // Removes by object here, unlike Delete, which removes by name.
                                parent.removeChild(o);
                            } else {
                                Mod mod = o.getMod();
                                mod.object.remove(o);
                            }
                        }
                        //Update the Tree
                        Tree.getTree().UpdateTree();

                        //Update the Panel
                        MainPanel.setPanel(mm.getModPanel());
                    } else {
                        return;
                    }
                }
            });
            add(item2);
        }
    }
}
