/*
 * Swing editor panel for one Item. The constructor builds the widgets, Load copies the item's
 * fields into them, and Save copies the widget values back. The name field writes to the item on
 * every edit and refreshes the tree. The texture button, the Transparent checkbox and the
 * return-item button also write to the item as soon as they fire. The spinners, combo boxes and
 * the two render checkboxes reach the item only when Save runs. The texture button and the
 * Transparent checkbox share item.backup: choosing a texture clears it, ticking stores the
 * untouched texture there, and unticking restores from it.
 */
package net.dordenix.plugin.Item;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.FileChooser;
import net.dordenix.Gui.Dialogs.ItemChooser;
import net.dordenix.Gui.EventDialogs.EventEditor;
import net.dordenix.Gui.Tree;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.Textures;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.SaveBase;

/**
 * Edits the Item held in the inherited object field; every method below casts object to Item, so
 * the panel must be built with an Item.
 */
public class ItemPanel extends PanelBase
{
    /**
     * Last non-empty name seen when the name field gained focus; it is put back if the field is
     * left empty.
     */
    private String backupName;
    
    /** Creates new form ItemPanel
     * @param obj The obj to be edited*/
    public ItemPanel(SaveBase obj)
    {
        super(obj);
        // The widgets must exist before Load fills them, so initComponents has to come first.
        initComponents();
        Load();
        // The listener is added only after Load, so Load's setText neither renames the item nor
        // rebuilds the tree; from here on each keystroke renames the item and triggers a tree
        // update.
        this.jTextField1.getDocument().addDocumentListener(new DocumentListener()
        {

            public void insertUpdate(DocumentEvent e)
            {
                // Empty text passes this check, so clearing the field sets the item name to an
                // empty string until focus is lost and the field is refilled.
                if (jTextField1.getText() != null)
                {
                    object.setName(jTextField1.getText());
                    Tree.getTree().UpdateTree();
                }
            }

            public void removeUpdate(DocumentEvent e)
            {
                if (jTextField1.getText() != null)
                {
                    object.setName(jTextField1.getText());
                    Tree.getTree().UpdateTree();
                }
            }

            // Plain text documents report attribute changes here; the same rename is done so that
            // every kind of document change reaches the item.
            public void changedUpdate(DocumentEvent e)
            {
                if (jTextField1.getText() != null)
                {
                    object.setName(jTextField1.getText());
                    Tree.getTree().UpdateTree();
                }
            }
        });
    }

    /**
     * Creates every widget, sets models, tooltips and colours, wires each listener to its private
     * handler, and lays the widgets out with GroupLayout; the values shown here are replaced by
     * Load.
     */
    @SuppressWarnings(
    {
        "unchecked", "rawtypes"
    })
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jSpinner1 = new JSpinner();
        jSeparator1 = new JSeparator();
        jButton1 = new JButton();
        jCheckBox1 = new JCheckBox();
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        jButton2 = new JButton();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jSpinner2 = new JSpinner();
        jLabel6 = new JLabel();
        jSpinner3 = new JSpinner();
        jLabel7 = new JLabel();
        jSpinner4 = new JSpinner();
        jSeparator4 = new JSeparator();
        jLabel8 = new JLabel();
        jCheckBox2 = new JCheckBox();
        jLabel9 = new JLabel();
        jCheckBox3 = new JCheckBox();
        jLabel10 = new JLabel();
        jComboBox2 = new JComboBox();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jButton3 = new JButton();

        setBackground(new Color(100, 100, 100));

        jLabel1.setText("Name:");

        jTextField1.setToolTipText("Set the name of the item");
        // Pairs with backupName: gaining focus remembers the current name, and losing focus
        // refills an emptied field.
        jTextField1.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                jTextField1FocusGained(evt);
            }

            public void focusLost(FocusEvent evt)
            {
                jTextField1FocusLost(evt);
            }
        });

        jLabel2.setText("Id:");

        // Starts at 256, allows 256 and up in steps of 1, with no upper bound; Load overwrites the
        // value with the item's id or a generated one.
        jSpinner1.setModel(new SpinnerNumberModel(256, 256, null, 1));
        jSpinner1.setToolTipText("<html>\nSet the id of the item<br>\nThis number must be unique and above the 400\n</html>");

        jSeparator1.setBackground(new Color(100, 100, 100));
        jSeparator1.setForeground(new Color(51, 51, 51));
        jSeparator1.setOrientation(SwingConstants.VERTICAL);

        jButton1.setToolTipText("Set the texture of the Item");
        jButton1.setOpaque(false);
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        jCheckBox1.setText("Transparent");
        jCheckBox1.setToolTipText("<html>\nMake the texture transparent<br>\n(Only make the color black and white transparrent)\n</html>");
        jCheckBox1.setOpaque(false);
        // The handler also runs when setSelected changes the state in code, as in Load and after a
        // new texture is chosen, not only on clicks.
        jCheckBox1.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                jCheckBox1ItemStateChanged(evt);
            }
        });

        jLabel3.setText("Tab:");

        // The selected string is stored as item.tab by Save, so these texts are the values an
        // item's tab can take from this panel.
        jComboBox1.setModel(new DefaultComboBoxModel
        (
                new String[]
                {
                    "Block", "Decorations", "Redstone", "Transport",
                    "Misc", "AllSearch", "Food",
                    "Tools", "Combat", "Brewing",
                    "Materials", "Invertory"
                }));
        // An uneditable JComboBox ignores setSelectedItem for an object that is not in its list,
        // so AllSearch stays selected when Load passes a null or unknown tab.
        jComboBox1.setSelectedItem("AllSearch");
        jComboBox1.setToolTipText("Set in which creative inventory tab it will be displayed");
        jComboBox1.setBorder(null);
        jComboBox1.setOpaque(false);

        jSeparator2.setBackground(new Color(100, 100, 100));
        jSeparator2.setForeground(new Color(51, 51, 51));

        jSeparator3.setBackground(new Color(100, 100, 100));
        jSeparator3.setForeground(new Color(51, 51, 51));
        jSeparator3.setOrientation(SwingConstants.VERTICAL);

        jButton2.setText("Event Editor");
        jButton2.setToolTipText("The editor for managing the events of the Item\t");
        jButton2.setOpaque(false);
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel4.setText("Hover over the fields for help (* = advanced stuff)");

        jLabel5.setText("* Max Stack:");
        jLabel5.setToolTipText("");

        // Minimum 1 and no maximum; Load raises a stored max stack of 0 or less to 1 before
        // showing it.
        jSpinner2.setModel(new SpinnerNumberModel(64, 1, null, 1));
        jSpinner2.setToolTipText("<html>How many of this item could stack<br> by default it is 64 </html>");

        jLabel6.setText("* Duration:");

        // Minimum 0; Load raises a negative stored value to 0. Save writes this spinner into
        // item.maxDamage.
        jSpinner3.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jSpinner3.setToolTipText("<html>\nHow long it take before it breaks\n<br>\n0 = infinity\n</html>");

        jLabel7.setText("* Life Spawn:");

        // Defaults to 300, with a minimum of 0; Load raises a negative stored lifeSpawn to 0.
        jSpinner4.setModel(new SpinnerNumberModel(300, 0, null, 1));
        jSpinner4.setToolTipText("<html>\nHow long the item stay in the world after it has been dropped, in seconds<br>\nDefault = 300 s\n</html>");

        jSeparator4.setBackground(new Color(100, 100, 100));
        jSeparator4.setForeground(new Color(51, 51, 51));
        jSeparator4.setOrientation(SwingConstants.VERTICAL);

        jLabel8.setText("* Rotate When Rendering:");
        jLabel8.setToolTipText("should be rotated by 180 degrees around the Y axis when being held in an entities");

        jCheckBox2.setText(" ");
        jCheckBox2.setToolTipText("should be rotated by 180 degrees around the Y axis when being held in an entities");
        jCheckBox2.setFocusPainted(false);
        jCheckBox2.setOpaque(false);

        jLabel9.setText("* Render Full 3D:");
        jLabel9.setToolTipText("render the object in full 3D, like weapons and tools.");

        jCheckBox3.setText(" ");
        jCheckBox3.setToolTipText("render the object in full 3D, like weapons and tools.");
        jCheckBox3.setFocusPainted(false);
        jCheckBox3.setOpaque(false);

        jLabel10.setText("* Action:");
        jLabel10.setToolTipText("the action that specifies what animation to play when the items is being used");

        // Save writes the selected text into item.action; Load selects item.action, and the same
        // list-only rule applies as for the tab box.
        jComboBox2.setModel(new DefaultComboBoxModel
        (
                new String[]
                {
                    "None", "Eat", "Drink", "Block", "Bow"
                }));
        jComboBox2.setBorder(null);
        jComboBox2.setOpaque(false);

        jLabel11.setText("* Event Editor:");

        jLabel12.setText("Return Item:");

        // This text marks that no return item is set; the return-item handler puts it back when
        // the choice is cleared.
        jButton3.setText("<none>");
        jButton3.setToolTipText("<html>\nReturn item after used this item in a crafting recipe\n<br>\nLike with bucket lava returns an empty bucket\n</html>");
        jButton3.setOpaque(false);
        jButton3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton3ActionPerformed(evt);
            }
        });

        // Horizontally there are five columns, split by 2-pixel vertical separators: name, id and
        // tab; texture button over the Transparent box; the advanced spinners and the event
        // editor; the render checkboxes, the action box and the return item. The horizontal
        // separator and the hint label run under them.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jSeparator2, Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel4)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addComponent(jSpinner1)
                .addComponent(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jCheckBox1)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel5, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addComponent(jSpinner2, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                .addComponent(jSpinner3, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                .addComponent(jSpinner4)))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jCheckBox3)
                .addComponent(jCheckBox2)))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel12)
                .addComponent(jLabel10))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jComboBox2, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // Vertically the three separators are fixed at 101 pixels. The horizontal separator and
        // the hint label follow the tallest column, with a fixed 279-pixel gap at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox1)))
                .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(jSpinner2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(jSpinner3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel7)
                .addComponent(jSpinner4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jButton2)
                .addComponent(jLabel11)))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel8)
                .addComponent(jCheckBox2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel9)
                .addComponent(jCheckBox3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel10)
                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel12)
                .addComponent(jButton3)))
                .addComponent(jSeparator3, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))
                .addComponent(jSeparator4, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED))))
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addGap(279, 279, 279))
                );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens an EventEditor on the item's own event collection, so edits made there apply to the
     * item directly; any exception is sent to Console.Err.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        try
        {
            EventEditor ee = new net.dordenix.Gui.EventDialogs.EventEditor(object.getEvents());
            ee.setVisible(true);
        }
        catch (Exception e)
        {
            Console.Err(e);
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        try
        {
            // A null file means the dialog was closed without a choice, and nothing changes.
            File file = FileChooser.showDialog(Settings.getCurrentDirectory().getPath(), FileChooser.OPEN_DIALOG, 16, 16, FileChooser.allImagesFilter);
            if (file != null)
            {
                // ImageIO.read returns null when no installed reader can decode the file, so an
                // unreadable image is silently ignored.
                BufferedImage image = ImageIO.read(file);
                if (image != null)
                {
                    // The stored texture is always 16x16; only the button preview is scaled up to
                    // 64x64.
                    image = Textures.Resize(16, 16, image);
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, image)));
                    BufferedImageSeri i = new BufferedImageSeri(image);
                    Item item = (Item)object;
                    // Clearing the backup first stops a later untick from bringing back a texture
                    // saved before this one.
                    item.backup = null;
                    item.setTexture(i);
                    // With the backup cleared, unticking keeps the new texture and only redraws it.
                    jCheckBox1.setSelected(false);

                }
            }
        }
        catch (Exception e)
        {
            Console.Err(e);
        }
    }

    /**
     * Toggles transparency on the current texture. Turning it on stores the untouched texture in
     * item.backup and swaps in a copy with white and then black pixels made transparent. Turning
     * it off restores backup, if there is one, and clears it. With no texture, the toggle changes
     * only the checkbox.
     */
    private void jCheckBox1ItemStateChanged(ItemEvent evt) {
        try
        {
            Item item = (Item)object;
            if (item.getTexture() != null)
            {
                if (jCheckBox1.isSelected())
                {
                    // The texture is copied into backup before it is replaced, so unticking can
                    // restore the image as it was before any pixels were made transparent.
                    item.backup = item.getTexture();
                    BufferedImage i = Textures.Transparent(Color.white, item.getTexture().getImage());
                    i = Textures.Transparent(Color.black, i);
                    item.setTexture(new BufferedImageSeri(i));
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, i)));
                }
                else
                {
                    // Without a backup (a new texture was just chosen) the current texture is kept.
                    if (item.backup != null)
                        item.setTexture(item.backup);
                    item.backup = null;
                    // The preview is rebuilt from whatever texture the item holds after the
                    // restore, restored or kept.
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, item.getTexture().getImage())));
                }
            }
        }
        catch (Exception e)
        {
            Console.Err(e);
        }
    }

    /**
     * Only a non-empty name is remembered; if the field is already empty on focus, the earlier
     * backupName is kept.
     */
    private void jTextField1FocusGained(FocusEvent evt) {
        if ((jTextField1.getText() != null) && (!"".equals(jTextField1.getText())))
        {
            backupName = jTextField1.getText();
        }
    }

    /**
     * If the field is left empty, it is refilled with backupName or, without one, with "[No
     * Name]". Because setText fires the document listener, the item is renamed too. For example, a
     * user clears "Sword", which sets the item name to ""; on leaving the field, "Sword" is
     * written back to both the field and the item.
     */
    private void jTextField1FocusLost(FocusEvent evt) {
        if ((jTextField1.getText() == null) || ("".equals(jTextField1.getText())))
        {
            if ((backupName != null) && (!"".equals(backupName)))
            {
                jTextField1.setText(backupName);
            }
            else
            {
                jTextField1.setText("[No Name]");
            }
        }
    }

    /**
     * Lets the user pick the item returned after crafting. The result is stored in item.retItem at
     * once and shown on the button.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        try
        {
            Item item = (Item)object;
            // The chooser is a shared instance. Tab 0 is hidden only while it is shown for this
            // choice, then made visible again for other callers.
            ItemChooser tc = ItemChooser.getItemChooser();
            tc.setTabVisible(0, false);
            tc.setVisible(item.getMod());
            tc.setTabVisible(0, true);

            // The return state is read right after setVisible returns. A chosen, non-null object
            // is stored; a cleared state sets retItem to null; any other state leaves the item
            // unchanged.
            if (tc.getReturnState() == ItemChooser.RET_CHOSEN)
            {
                BlockItemHolder bih = tc.getSelectedObject();
                if (bih != null)
                {
                    item.retItem = bih;
                    jButton3.setText(bih.getName());
                    // Uses the chosen object's texture image as the button icon; Load does the
                    // same when reopening the panel.
                    jButton3.setIcon(new ImageIcon(bih.getTexture().getImage()));
                }
            }
            else if (tc.getReturnState() == ItemChooser.RET_CLEARED)
            {
                item.retItem = null;
                jButton3.setText("<none>");
                jButton3.setIcon(null);
            }
        }
        catch (Throwable e)
        {
            Console.Err(e);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSpinner jSpinner1;
    private JSpinner jSpinner2;
    private JSpinner jSpinner3;
    private JSpinner jSpinner4;
    private JTextField jTextField1;
    // End of variables declaration//GEN-END:variables

    public void Load()
    {
        // Copies the item into the widgets, filling in and correcting values on the item itself
        // where they are missing or out of range.
        Item item = (Item)object;
        if (item.getName() == null)
        {
            // A missing name is replaced by one from Unique based on "Item" and the item's mod,
            // and it is written to the item, not only to the field.
            item.setName(net.dordenix.Utils.Unique.getItemName("Item", item.getMod()));
        }
        jTextField1.setText(item.getName());
        // An id of 0 counts as unset; the generated id goes only into the spinner and reaches the
        // item when Save runs.
        if (item.getId() == 0)
        {
            jSpinner1.setValue(net.dordenix.Utils.Unique.getItemId(item.getMod()));
        }
        else
        {
            jSpinner1.setValue(item.getId());
        }
        // Only a tab that appears in the list is selected; any other value keeps the current
        // selection.
        jComboBox1.setSelectedItem(item.tab);
        // Setting the checkbox fires jCheckBox1ItemStateChanged, so the saved backup is put back.
        BufferedImageSeri backup = item.backup;
        // No event fires if the stored flag matches the box's current state. When it is true, the
        // handler applies the white and black transparency once more to the stored texture and
        // refreshes the icon.
        this.jCheckBox1.setSelected(item.isTransparrent);
        item.backup = backup;
        // The icon is set again here so it shows the texture after any change made by the checkbox
        // handler.
        if (item.getTexture() != null && item.getTexture().getImage() != null)
        {
            jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, item.getTexture().getImage())));
        }
        // These corrections keep each stored value within its spinner's minimum: max stack at
        // least 1, and duration and life span at least 0. For example, a stored maxStack of -5
        // becomes 1, both on the item and in the spinner.
        if (item.maxStack <= 0)
        {
            item.maxStack = 1;
        }
        if (item.maxDamage < 0)
        {
            item.maxDamage = 0;
        }
        if(item.lifeSpawn < 0)
        {
            item.lifeSpawn = 0;
        }
        jSpinner2.setValue(item.maxStack);
        jSpinner3.setValue(item.maxDamage);
        jSpinner4.setValue(item.lifeSpawn);
        jCheckBox2.setSelected(item.rotateWhenRendering);
        jCheckBox3.setSelected(item.full3D);
        jComboBox2.setSelectedItem(item.action);

        if (item.retItem != null)
        {
            jButton3.setText(item.retItem.getName());
            jButton3.setIcon(new ImageIcon(item.retItem.getTexture().getImage()));
        }
    }

    /**
     * Writes the spinner, combo and checkbox values into the item. The name, texture and return
     * item are not written here because their handlers already store them on the item.
     */
    public void Save()
    {
        Item item = (Item)object;
        // For an Integer value, hashCode returns the number itself, so this reads the spinner as
        // an int; for example, 300 gives 300.
        item.setId(jSpinner1.getValue().hashCode());
        item.tab = (String)jComboBox1.getSelectedItem();
        // Only the flag is stored; the texture already reflects the checkbox because the handler
        // changed it when the box was toggled.
        item.isTransparrent = jCheckBox1.isSelected();

        item.maxStack = jSpinner2.getValue().hashCode();
        item.maxDamage = jSpinner3.getValue().hashCode();
        item.lifeSpawn = jSpinner4.getValue().hashCode();
        item.rotateWhenRendering = jCheckBox2.isSelected();
        item.full3D = jCheckBox3.isSelected();
        // With no selection the previous action stays on the item instead of being set to null.
        if(jComboBox2.getSelectedItem() != null)
            item.action = jComboBox2.getSelectedItem().toString();
    }
}
