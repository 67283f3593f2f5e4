/*
 * Edits one Armor item in a Swing form: Load copies the Armor's fields into the widgets, Save
 * writes the widget values back, and some listeners change the object as soon as the user acts.
 * The name is renamed on every keystroke, the texture is replaced when a picture is picked or
 * transparency is toggled, and the return item is set through the item chooser. The inherited
 * object field is cast to Armor everywhere, so the panel expects an Armor whose parent is an
 * ArmorMaterial. The Generate Recipe button uses the Recipes plugin to build or update a shaped
 * 3x3 recipe from the material's crafting item, with a pattern chosen by the armor type.
 */
package net.dordenix.plugin.Armor;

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
import javax.swing.JOptionPane;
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
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.Gui.EventDialogs.EventEditor;
import net.dordenix.Gui.MainPanel;
import net.dordenix.Gui.Tree;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.Textures;
import net.dordenix.Utils.Unique;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.PluginManager;
import net.dordenix.plugin.Recipes.Recipes;
import net.dordenix.plugin.SaveBase;

/**
 * Panel for one Armor; the inherited object field is the edited item and is cast to Armor in every
 * handler, Load and Save.
 */
public class ArmorPanel extends PanelBase {

    /**
     * Last non-empty name seen when the name field gained focus; jTextField1FocusLost puts it back
     * if the user leaves the field empty.
     */
    private String backupName;

    /**
     * Builds the widgets, fills them with Load, then attaches the name listener. The listener is
     * added after Load so that Load's setText does not rename the object or rebuild the tree while
     * the form is first filled.
     */
    public ArmorPanel(SaveBase obj) {
        super(obj);
        initComponents();
        Load();
        // Each insert or removal in the name field copies the whole text to the object's name and
        // rebuilds the tree, so the tree label follows typing live; the name is therefore not
        // written in Save.
        jTextField1.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                // getText on a JTextField returns the current text; the null check only guards the
                // rename.
                if (jTextField1.getText() != null) {
                    object.setName(jTextField1.getText());
                    Tree.getTree().UpdateTree();
                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                // A removal that empties the field sets the name to an empty string until focus is
                // lost, when jTextField1FocusLost puts back a name.
                if (jTextField1.getText() != null) {
                    object.setName(jTextField1.getText());
                    Tree.getTree().UpdateTree();
                }
            }

            // For a plain text document this event comes only from attribute changes, so it rarely
            // fires, but it applies the same rename.
            @Override
            public void changedUpdate(DocumentEvent e) {
                if (jTextField1.getText() != null) {
                    object.setName(jTextField1.getText());
                    Tree.getTree().UpdateTree();
                }
            }
        });
    }

    /**
     * Creates every widget, sets its model, tooltip and look, wires the action, item and focus
     * handlers to the private methods below, and places everything with a GroupLayout.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jSpinner1 = new JSpinner();
        jSeparator1 = new JSeparator();
        jButton1 = new JButton();
        jCheckBox1 = new JCheckBox();
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox<String>();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        jButton2 = new JButton();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jSpinner2 = new JSpinner();
        jLabel7 = new JLabel();
        jSpinner4 = new JSpinner();
        jSeparator4 = new JSeparator();
        jLabel8 = new JLabel();
        jCheckBox2 = new JCheckBox();
        jLabel9 = new JLabel();
        jCheckBox3 = new JCheckBox();
        jLabel10 = new JLabel();
        jComboBox2 = new JComboBox<String>();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jComboBox3 = new JComboBox<String>();
        jButton3 = new JButton();
        jLabel13 = new JLabel();
        jButton4 = new JButton();

        // Panel background grey; the separators use the same grey with a darker line colour so
        // they blend in.
        setBackground(new Color(100, 100, 100));

        jLabel1.setText("Name:");

        jTextField1.setToolTipText("Set the name of the item");
        // Focus handling works with the document listener: gaining focus remembers a non-empty
        // name, and losing focus with an empty field fills the field again, which fires the
        // listener and renames the object.
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTextField1FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jTextField1FocusLost(evt);
            }
        });

        jLabel2.setText("Id:");

        // Id spinner starts at 256, allows nothing lower, has no upper bound (null maximum) and
        // steps by 1; Load replaces the start value with the stored id or a new unique one.
        jSpinner1.setModel(new SpinnerNumberModel(Integer.valueOf(256), Integer.valueOf(256), null, Integer.valueOf(1)));
        jSpinner1.setToolTipText("<html>\nSet the id of the item<br>\nThis number must be unique and above the 400\n</html>");

        jSeparator1.setBackground(new Color(100, 100, 100));
        jSeparator1.setForeground(new Color(51, 51, 51));
        jSeparator1.setOrientation(SwingConstants.VERTICAL);

        // Texture button shows a 64x64 preview as its icon; its size is fixed to 70 by the layout
        // below.
        jButton1.setToolTipText("Set the texture of the Item");
        jButton1.setOpaque(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jCheckBox1.setText("Transparent");
        jCheckBox1.setToolTipText("<html>\nMake the texture transparent<br>\n(Only make the color black and white transparrent)\n</html>");
        jCheckBox1.setOpaque(false);
        // Ticking or unticking the box runs jCheckBox1ItemStateChanged, which edits the stored
        // texture at once rather than at Save time.
        jCheckBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox1ItemStateChanged(evt);
            }
        });

        jLabel3.setText("Tab:");

        // Creative tab names; "Combat" is the default selection, and Load then selects armor.tab.
        // A stored value not in this list leaves the selection unchanged.
        jComboBox1.setModel(new DefaultComboBoxModel<String>(new String[] { "Block", "Decorations", "Redstone", "Transport", "Misc", "AllSearch", "Food", "Tools", "Combat", "Brewing", "Materials", "Invertory" }));
        jComboBox1.setSelectedItem("Combat");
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
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel4.setText("Hover over the fields for help (* = advanced stuff)");

        jLabel5.setText("* Max Stack:");
        jLabel5.setToolTipText("");

        // Max stack spinner: default 64, minimum 1, no maximum. Load raises stored values below 1
        // before putting them here.
        jSpinner2.setModel(new SpinnerNumberModel(Integer.valueOf(64), Integer.valueOf(1), null, Integer.valueOf(1)));
        jSpinner2.setToolTipText("<html>How many of this item could stack<br> by default it is 64 </html>");

        jLabel7.setText("* Life Spawn:");

        // Life span in seconds: default 300, minimum 0. Load raises negative stored values to 0
        // before putting them here.
        jSpinner4.setModel(new SpinnerNumberModel(Integer.valueOf(300), Integer.valueOf(0), null, Integer.valueOf(1)));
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

        // Use animation names; Load selects armor.action by its text and Save stores the selected
        // text.
        jComboBox2.setModel(new DefaultComboBoxModel<String>(new String[] { "None", "Eat", "Drink", "Block", "Bow" }));
        jComboBox2.setBorder(null);
        jComboBox2.setOpaque(false);

        jLabel11.setText("* Event Editor:");

        jLabel12.setText("Type:");

        // Armor type order matters: the selected index (0 Helm, 1 Body, 2 Legs, 3 Boots) is stored
        // in armor.type and picks the recipe pattern in jButton3ActionPerformed.
        jComboBox3.setModel(new DefaultComboBoxModel<String>(new String[] { "Helm", "Body", "Legs", "Boots" }));
        jComboBox3.setBorder(null);
        jComboBox3.setOpaque(false);

        jButton3.setText("Generate Recipe");
        jButton3.setOpaque(false);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jLabel13.setText("Return Item:");

        jButton4.setText("<none>");
        jButton4.setToolTipText("<html>\nReturn item after used this item in a crafting recipe\n<br>\nLike with bucket lava returns an empty bucket\n</html>");
        jButton4.setOpaque(false);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        // Horizontal layout: from left, a column of labels and fields (name, id, tab, type), a
        // vertical separator, the texture button over the transparency box, a separator, the max
        // stack and life span spinners over the event editor button, a separator, then the render
        // checkboxes, the action box and the return item button. The hint label and Generate
        // Recipe sit on a bottom row below the horizontal separator.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jSeparator2)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(jLabel4)
                                                        .addGap(44, 44, 44)
                                                        .addComponent(jButton3))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                                                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(jLabel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(jLabel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                                                                .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                                                                .addComponent(jSpinner1)
                                                                                .addComponent(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                .addComponent(jComboBox3, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                                                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(jCheckBox1))
                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                        .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                        .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                                                                                                .addGroup(layout.createSequentialGroup()
                                                                                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                                                                                .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                                .addComponent(jLabel5, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                                                                                                        .addComponent(jSpinner2, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                                                                                                        .addComponent(jSpinner4)))
                                                                                                                        .addGroup(layout.createSequentialGroup()
                                                                                                                                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
                                                                                                                                                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                                                                                                                                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                                                                                                                                                .addComponent(jLabel10)
                                                                                                                                                                                .addComponent(jLabel13))
                                                                                                                                                                                .addGap(1, 4, Short.MAX_VALUE)
                                                                                                                                                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                                                                                                                                                        .addComponent(jButton4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                                                                                                        .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))))))
                                                                                                                                                                                        .addGap(0, 86, Short.MAX_VALUE)))
                                                                                                                                                                                        .addContainerGap())
                );
        // Vertical layout: the column groups stand side by side within the height set by the
        // vertical separators (jSeparator4 is fixed at 106). They are followed by the horizontal
        // separator, the hint row, and a flexible gap of at least 250 that takes up extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(jSeparator1, Alignment.TRAILING)
                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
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
                                                                                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                                                        .addComponent(jCheckBox1)
                                                                                        .addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.BASELINE)
                                                                                                .addComponent(jLabel12)
                                                                                                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                                                                                .addComponent(jSeparator3, Alignment.TRAILING)
                                                                                                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                                                                                                .addGroup(layout.createSequentialGroup()
                                                                                                        .addContainerGap()
                                                                                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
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
                                                                                                                                                        .addComponent(jLabel13)
                                                                                                                                                        .addComponent(jButton4)))
                                                                                                                                                        .addGroup(layout.createSequentialGroup()
                                                                                                                                                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                                                                                                                                                        .addComponent(jLabel5)
                                                                                                                                                                        .addComponent(jSpinner2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                                                                                                                                                                .addComponent(jLabel7)
                                                                                                                                                                                .addComponent(jSpinner4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                                                                                                                                                                        .addComponent(jButton2)
                                                                                                                                                                                        .addComponent(jLabel11))))))
                                                                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                                                                                                                                                                                .addComponent(jLabel4)
                                                                                                                                                                                                .addComponent(jButton3))
                                                                                                                                                                                                .addContainerGap(250, Short.MAX_VALUE))
                );
    }// </editor-fold>

    /**
     * Opens the event editor on the object's event collection, so the editor changes that
     * collection directly; any exception goes to the console.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        try {
            EventEditor ee = new EventEditor(object.getEvents());
            ee.setVisible(true);
        } catch (Exception e) {
            Console.Err(e);
        }
    }

    /**
     * Lets the user pick an image file starting in the current settings directory. The image is
     * stored as a 16x16 texture and shown as a 64x64 preview. For example, a 32x32 picture is
     * reduced to 16x16 for storage and then enlarged to 64x64 for the icon.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try {
            File file = FileChooser.showDialog(Settings.getCurrentDirectory().getPath(), FileChooser.OPEN_DIALOG, 16, 16, FileChooser.allImagesFilter);
            // A cancelled dialog returns null and changes nothing; ImageIO.read returns null for a
            // file it cannot decode, which also changes nothing.
            if (file != null) {
                BufferedImage image = ImageIO.read(file);
                if (image != null) {
                    image = Textures.Resize(16, 16, image);
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, image)));
                    BufferedImageSeri imageSeri = new BufferedImageSeri(image);
                    Armor item = (Armor)object;
                    // Order matters: the backup is cleared before unticking the box, because
                    // unticking runs the item listener, which would otherwise restore the old
                    // texture over the new one.
                    item.backup = null;
                    item.setTexture(imageSeri);
                    jCheckBox1.setSelected(false);
                }
            }
        } catch (Exception e) {
            Console.Err(e);
        }
    }

    /**
     * Ticking keeps the current texture as the backup, then makes white and after that black
     * pixels transparent and stores the result. Unticking goes back to the backup. Nothing happens
     * when no texture is set.
     */
    private void jCheckBox1ItemStateChanged(ItemEvent evt) {
        try {
            Armor item = (Armor) object;
            if (item.getTexture() != null) {
                if (jCheckBox1.isSelected()) {
                    // The backup is the texture as it was before transparency, so repeated tick
                    // and untick cycles always start again from it.
                    item.backup = item.getTexture();
                    BufferedImage image = Textures.Transparent(Color.white, item.getTexture().getImage());
                    image = Textures.Transparent(Color.black, image);
                    item.setTexture(new BufferedImageSeri(image));
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, image)));
                } else {
                    // Without a backup (a new texture was just chosen) the current texture is kept
                    if (item.backup != null)
                        item.setTexture(item.backup);
                    item.backup = null;
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, item.getTexture().getImage())));
                }
            }
        } catch (Exception e) {
            Console.Err(e);
        }
    }

    /**
     * Only non-empty names are remembered, so backupName never holds an empty string.
     */
    private void jTextField1FocusGained(FocusEvent evt) {
        if (jTextField1.getText() != null && !"".equals(jTextField1.getText()))
            backupName = jTextField1.getText();
    }

    /**
     * Leaving the field empty restores the remembered name, or "[No Name]" when none was
     * remembered. Each setText fires the document listener, so the object's name is updated too.
     */
    private void jTextField1FocusLost(FocusEvent evt) {
        if (jTextField1.getText() == null || "".equals(jTextField1.getText())) {
            if (backupName != null && !"".equals(backupName))
                jTextField1.setText(backupName);
            else
                jTextField1.setText("[No Name]");
        }
    }

    /**
     * Builds a crafting recipe for this armor from the parent ArmorMaterial's custom crafting
     * material. Without that material it only warns. The parent cast throws if the parent is not
     * an ArmorMaterial, and the catch below logs that.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        try {
            final Armor armor = (Armor) object;
            final ArmorMaterial mat = (ArmorMaterial)armor.getParent();
            BlockItemHolder bih = null;
            if (mat.customCraftingMaterial != null) {
                bih = mat.customCraftingMaterial;
            } else {
                OptionPane.showMessageDialog(Settings.getFrame(), "You need to set a crafting material in the Armor Material first!", "No Crafting material", JOptionPane.WARNING_MESSAGE);
            }
            if (bih != null) {
                Plugin plugin = null;
                // The Recipes plugin is looked up by name; without it the user is warned and
                // nothing is created.
                if ((plugin = PluginManager.getPlugin("Recipes")) != null) {
                    Recipes recipe = null;
                    boolean replace = false;
                    // Existing recipes are matched by the name "<material> - <armor>". For
                    // example, material "Iron" and armor "Iron Helm" give "Iron - Iron Helm". Each
                    // match is shown in the main panel and the user is asked about it; if several
                    // match, the last one confirmed is the one updated.
                    for (SaveBase sb : object.getMod().object) {
                        if (sb instanceof Recipes && sb.getName().equals(mat.getName() + " - " + armor.getName())) {
                            MainPanel.setPanel(sb.getPanel());
                            // YES_OPTION means the user confirmed; any other answer leaves that
                            // recipe alone.
                            int result = OptionPane.showConfirmDialog(Settings.getFrame(), "Do you want to update this recipe?", "Update?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                            if (result == JOptionPane.YES_OPTION) {
                                replace = true;
                                recipe = (Recipes) sb;
                            }
                        }
                    }
                    // No confirmed match, so a new recipe is made for the material's mod with that
                    // name, output amount 1, 3x3 grid and shaped layout. Settings of a reused
                    // recipe are left as they were; only its items are replaced.
                    if (recipe == null) {
                        recipe = (Recipes) plugin.getSaveBase(mat.getMod());
                        recipe.setName(mat.getName() + " - " + armor.getName());
                        recipe.amount = 1;
                        recipe.is3x3 = true;
                        recipe.isShapeless = false;
                    }
                    // items holds the nine grid cells row by row, then the output at index 9. Helm
                    // (index 0) leaves the top row empty, fills the middle row and uses the two
                    // outer cells of the bottom row, so 5 material items are needed.
                    if(jComboBox3.getSelectedIndex() == 0) {
                        recipe.items = new BlockItemHolder[] {
                            null, null, null,
                            bih, bih, bih,
                            bih, null, bih,
                            new BlockItemHolder(armor)
                        };
                    } else if(jComboBox3.getSelectedIndex() == 1) {
                        // Body (index 1): the top row has material in the two corners only, and
                        // the middle and bottom rows are full, 8 material items in all.
                        recipe.items = new BlockItemHolder[] {
                            bih, null, bih,
                            bih, bih, bih,
                            bih, bih, bih,
                            new BlockItemHolder(armor)
                        };
                    } else if(jComboBox3.getSelectedIndex() == 2) {
                        // Legs (index 2): the top row is full, and the middle and bottom rows use
                        // only the left and right cells, 7 material items in all.
                        recipe.items = new BlockItemHolder[] {
                            bih, bih, bih,
                            bih, null, bih,
                            bih, null, bih,
                            new BlockItemHolder(armor)
                        };
                    } else if(jComboBox3.getSelectedIndex() == 3) {
                        // Boots (index 3): the top row is empty, and the middle and bottom rows
                        // use only the left and right cells, 4 material items in all. If no type
                        // is selected (index -1), none of these branches runs and the recipe's
                        // items are left as they were.
                        recipe.items = new BlockItemHolder[] {
                            null, null, null,
                            bih, null, bih,
                            bih, null, bih,
                            new BlockItemHolder(armor)
                        };
                    }
                    // A reused recipe is already in the mod's list, so only a new one is added;
                    // the tree is then rebuilt and the recipe's editor panel is shown.
                    if (!replace)
                        mat.getMod().object.add(recipe);
                    Tree.getTree().UpdateTree();
                    MainPanel.setPanel(plugin.getPanelBase(recipe));
                } else {
                    OptionPane.showMessageDialog(Settings.getFrame(), "Could not find Recipes plugin!", "Unknown Plugin", JOptionPane.WARNING_MESSAGE);
                }
            }
        } catch (Throwable e) {
            Console.Err(e);
        }
    }

    /**
     * Picks the item returned after crafting, using the item chooser with its first tab hidden.
     * That tab is shown again once setVisible returns, and the return state is read after that.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        try {
            Armor armor = (Armor) object;
            ItemChooser tc = ItemChooser.getItemChooser();
            tc.setTabVisible(0, false);
            tc.setVisible(armor.getMod());
            tc.setTabVisible(0, true);
            if (tc.getReturnState() == ItemChooser.RET_CHOSEN) {
                BlockItemHolder bih = tc.getSelectedObject();
	        if(bih != null) {
	            armor.retItem = bih;
	            jButton4.setText(bih.getName());
	            jButton4.setIcon(new ImageIcon(bih.getTexture().getImage()));
	        }
            } else if(tc.getReturnState() == ItemChooser.RET_CLEARED) {
                armor.retItem = null;
                jButton4.setText("<none>");
                jButton4.setIcon(null);
            }
        } catch (Throwable e) {
            Console.Err(e);
        }
    }

    /**
     * Fills the form from the Armor, giving default values to fields that are unset. Call it after
     * initComponents, because it writes into the widgets.
     */
    public void Load() {
        Armor armor = (Armor)object;
        // A null name is replaced by a unique item name for the mod, based on "Armor", and that
        // name is written to the object itself.
        if (armor.getName() == null)
            armor.setName(Unique.getItemName("Armor", armor.getMod()));
        jTextField1.setText(armor.getName());
        // Id 0 counts as unset: the spinner gets a new unique id for the mod, and the object gets
        // that id only when Save runs.
        if (armor.getId() == 0)
            jSpinner1.setValue(Unique.getItemId(armor.getMod()));
        else
            jSpinner1.setValue(armor.getId());
        jComboBox1.setSelectedItem(armor.tab);
        // Ticking the box here fires its item listener, so the saved backup is put back.
        BufferedImageSeri backup = armor.backup;
        // Setting the box to the state it already has fires no item event, so for a
        // non-transparent armor on a new panel the listener does not run.
        jCheckBox1.setSelected(armor.isTransparrent);
        armor.backup = backup;
        // The preview is only set when both the texture holder and its image exist; otherwise the
        // button keeps no icon.
        if (armor.getTexture() != null && armor.getTexture().getImage() != null)
            jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, armor.getTexture().getImage())));
        // Stored values out of range are corrected in the object itself, to the spinner minimums 1
        // and 0, before they are shown. For example, a stored max stack of 0 becomes 1.
        if(armor.maxStack <= 0)
            armor.maxStack = 1;
        if(armor.lifeSpawn < 0)
            armor.lifeSpawn = 0;
        jSpinner2.setValue(armor.maxStack);
        jSpinner4.setValue(armor.lifeSpawn);
        jCheckBox2.setSelected(armor.rotateWhenRendering);
        jCheckBox3.setSelected(armor.full3D);
        jComboBox2.setSelectedItem(armor.action);
        // armor.type is used directly as the index into Helm, Body, Legs, Boots.
        jComboBox3.setSelectedIndex(armor.type);
        if(armor.retItem != null) {
            jButton4.setText(armor.retItem.getName());
            // The return item's texture image is used unscaled as the icon, unlike the 64x64 armor
            // preview.
            jButton4.setIcon(new ImageIcon(armor.retItem.getTexture().getImage()));
        }
    }

    /**
     * Copies the widget values into the Armor. The name, texture, transparency backup and return
     * item are already kept up to date by the listeners and handlers, so they are not written
     * here.
     */
    public void Save() {
        Armor armor = (Armor)object;
        // The spinner value is an Integer, and Integer.hashCode returns the number itself, so a
        // spinner showing 300 stores 300.
        armor.setId(jSpinner1.getValue().hashCode());
        armor.tab = (String) jComboBox1.getSelectedItem();
        armor.isTransparrent = jCheckBox1.isSelected();
        armor.maxStack = jSpinner2.getValue().hashCode();
        armor.lifeSpawn = jSpinner4.getValue().hashCode();
        armor.rotateWhenRendering = jCheckBox2.isSelected();
        armor.full3D = jCheckBox3.isSelected();
        // With no action selected, the old armor.action stays as it was.
        if(jComboBox2.getSelectedItem() != null)
            armor.action = jComboBox2.getSelectedItem().toString();
        // Stores the type index in the order Helm 0, Body 1, Legs 2, Boots 3, which is the order
        // Load and the recipe patterns use.
        armor.type = jComboBox3.getSelectedIndex();
    }

    // Variables declaration - do not modify
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JComboBox<String> jComboBox1;
    private JComboBox<String> jComboBox2;
    private JComboBox<String> jComboBox3;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSpinner jSpinner1;
    private JSpinner jSpinner2;
    private JSpinner jSpinner4;
    private JTextField jTextField1;
    // End of variables declaration
}
