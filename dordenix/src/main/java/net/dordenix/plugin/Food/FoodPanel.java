/*
 * Edits one Food in a Swing form. initComponents builds the controls and lays them out through the
 * form helper; Load copies the Food's values into them, clamping numbers that fall outside a
 * spinner's range; Save copies them back. The name field, texture button, transparency checkbox
 * and return-item button change the Food as soon as they are used, so Save leaves those alone. The
 * transparency handler and Load share food.backup, and the two focus handlers share backupName.
 * The constructor calls initComponents, then Load, and only after that attaches the name listener.
 */
package net.dordenix.plugin.Food;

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
import javax.swing.GroupLayout.Group;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
import net.dordenix.Utils.Potion;
import net.dordenix.Utils.Textures;
import net.dordenix.Utils.Unique;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.SaveBase;

/**
 * Editor panel for one Food: the fields of an item plus the food values and the potion effect.
 * Name, texture, transparency backup and return item are written to the food by their handlers,
 * everything else by Save.
 */
public class FoodPanel extends PanelBase
{
    /**
     * Holds the last non-empty name seen when the field gained focus; it stays null until then,
     * which makes the focus-lost handler fall back to "[No Name]".
     */
    private String backupName;

    /** Creates new form FoodPanel
     * @param obj The food to be edited*/
    public FoodPanel(SaveBase obj)
    {
        super(obj);
        // initComponents must come first, because Load writes into the controls it creates and
        // would otherwise find null fields.
        initComponents();
        Load();
        // Added after Load so that filling the field from the Food does not trigger setName and a
        // tree rebuild. After this point every keystroke renames the food and refreshes the tree.
        this.jTextField1.getDocument().addDocumentListener(new DocumentListener()
        {

            // Every insertion renames the food, including the text that the focus-lost handler
            // puts back into an emptied field.
            public void insertUpdate(DocumentEvent e)
            {
                if (jTextField1.getText() != null)
                {
                    object.setName(jTextField1.getText());
                    Tree.getTree().UpdateTree();
                }
            }

            // A deletion that empties the field renames the food to the empty string, and it keeps
            // that name until focus loss refills the field.
            public void removeUpdate(DocumentEvent e)
            {
                if (jTextField1.getText() != null)
                {
                    object.setName(jTextField1.getText());
                    Tree.getTree().UpdateTree();
                }
            }

            // changedUpdate reports attribute changes rather than text edits, and it does the same
            // rename and tree refresh.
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
     * JComboBox and DefaultComboBoxModel are used here as raw types, so their unchecked and
     * rawtypes warnings are suppressed.
     */
    @SuppressWarnings(
    {
        "unchecked", "rawtypes"
    })
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Every control is created before any listener, model or layout call below refers to it.
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jSpinner1 = new JSpinner();
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox();
        jLabel11 = new JLabel();
        jButton2 = new JButton();
        jButton1 = new JButton();
        jCheckBox1 = new JCheckBox();
        jLabel5 = new JLabel();
        jSpinner2 = new JSpinner();
        jLabel6 = new JLabel();
        jSpinner3 = new JSpinner();
        jLabel7 = new JLabel();
        jSpinner4 = new JSpinner();
        jLabel8 = new JLabel();
        jCheckBox2 = new JCheckBox();
        jLabel9 = new JLabel();
        jCheckBox3 = new JCheckBox();
        jLabel10 = new JLabel();
        jComboBox2 = new JComboBox();
        jLabel12 = new JLabel();
        jButton3 = new JButton();
        jLabel13 = new JLabel();
        jSpinner5 = new JSpinner();
        jLabel14 = new JLabel();
        jSpinner6 = new JSpinner();
        jLabel15 = new JLabel();
        jSpinner7 = new JSpinner();
        jLabel16 = new JLabel();
        jCheckBox4 = new JCheckBox();
        jLabel17 = new JLabel();
        jComboBox3 = new JComboBox();
        jLabel18 = new JLabel();
        jSpinner8 = new JSpinner();
        jLabel19 = new JLabel();
        jSpinner9 = new JSpinner();
        jLabel20 = new JLabel();
        jSpinner10 = new JSpinner();
        jLabel4 = new JLabel();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        jSeparator4 = new JSeparator();
        jSeparator5 = new JSeparator();
        jSeparator6 = new JSeparator();

        // The separators further down use this same grey as their background, so they blend into
        // the panel.
        setBackground(new Color(100, 100, 100));

        jLabel1.setText("Name:");

        jTextField1.setToolTipText("Set the name of the food");
        // Together these two handlers keep a copy of the name on focus gain and restore it on
        // focus loss if the field was left empty.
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

        // The ids start at 256 with no upper bound, as for items.
        jSpinner1.setModel(new SpinnerNumberModel(256, 256, null, 1));
        jSpinner1.setToolTipText("<html>\nSet the id of the food<br>\nThis number must be unique and above the 400\n</html>");

        jLabel3.setText("Tab:");

        // These strings are saved into food.tab as written, so editing them changes stored values.
        jComboBox1.setModel(new DefaultComboBoxModel
        (
                new String[]
                {
                    "Block", "Decorations", "Redstone", "Transport",
                    "Misc", "AllSearch", "Food",
                    "Tools", "Combat", "Brewing",
                    "Materials", "Invertory"
                }));
        // This is the default tab shown when a Food's tab matches no entry.
        jComboBox1.setSelectedItem("Food");
        jComboBox1.setToolTipText("Set in which creative inventory tab it will be displayed");
        jComboBox1.setBorder(null);
        jComboBox1.setOpaque(false);

        jLabel11.setText("* Event Editor:");

        jButton2.setText("Event Editor");
        jButton2.setToolTipText("The editor for managing the events of the Food");
        jButton2.setOpaque(false);
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });

        jButton1.setToolTipText("Set the texture of the Food");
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
        // An ItemListener also fires when setSelected changes the state in code, and both Load and
        // the texture handler rely on that.
        jCheckBox1.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                jCheckBox1ItemStateChanged(evt);
            }
        });

        jLabel5.setText("* Max Stack:");

        // The minimum is 1 with no upper bound, and Load raises a stored value below 1 up to 1.
        // Save stores the value in food.maxStack.
        jSpinner2.setModel(new SpinnerNumberModel(64, 1, null, 1));
        jSpinner2.setToolTipText("<html>How many of this food could stack<br> by default it is 64 </html>");

        jLabel6.setText("* Duration:");

        // Save stores this value in food.maxDamage, and the export writes it as setMaxDamage.
        jSpinner3.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jSpinner3.setToolTipText("<html>\nHow long it take before it breaks\n<br>\n0 = infinity\n</html>");

        jLabel7.setText("* Life Spawn:");

        // Save stores this value in food.lifeSpawn, and Load raises a negative value to 0.
        jSpinner4.setModel(new SpinnerNumberModel(300, 0, null, 1));
        jSpinner4.setToolTipText("<html>\nHow long the food stay in the world after it has been dropped, in seconds<br>\nDefault = 300 s\n</html>");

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
        jLabel10.setToolTipText("the action that specifies what animation to play when the food is being used");

        // The selected string is saved into food.action by Save and is matched back by Load.
        jComboBox2.setModel(new DefaultComboBoxModel
        (
                new String[]
                {
                    "None", "Eat", "Drink", "Block", "Bow"
                }));
        jComboBox2.setSelectedItem("Eat");
        jComboBox2.setBorder(null);
        jComboBox2.setOpaque(false);

        jLabel12.setText("Return Item:");

        jButton3.setText("<none>");
        jButton3.setToolTipText("<html>\nReturn item after used this food in a crafting recipe\n<br>\nLike mushroom stew returns a bowl\n</html>");
        jButton3.setOpaque(false);
        jButton3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton3ActionPerformed(evt);
            }
        });

        jLabel13.setText("Heal Amount:");

        // Save stores this value in food.healAmount, and the export passes it to the ItemFood
        // constructor as the heal amount.
        jSpinner5.setModel(new SpinnerNumberModel(4, 0, null, 1));
        jSpinner5.setToolTipText("<html>\nHow many half hunger bars eating it restores<br>\nApple = 4, Bread = 5, Steak = 8\n</html>");

        jLabel14.setText("Saturation:");

        // All four bounds are Float, so the spinner holds Float values, and Save reads them
        // through Number rather than hashCode.
        jSpinner6.setModel(new SpinnerNumberModel(Float.valueOf(0.3f), Float.valueOf(0f), null, Float.valueOf(0.1f)));
        jSpinner6.setToolTipText("<html>\nThe saturation modifier, how long the hunger stays filled<br>\nApple = 0.3, Bread = 0.6, Steak = 0.8\n</html>");

        jLabel15.setText("* Use Duration:");

        // The minimum is 1. Save stores the value in food.itemUseDuration, and Load raises a
        // stored value below 1 up to 1.
        jSpinner7.setModel(new SpinnerNumberModel(32, 1, null, 1));
        jSpinner7.setToolTipText("<html>\nHow many ticks eating it takes<br>\nDefault = 32\n</html>");

        jLabel16.setText("* Wolf's Favorite Meat:");
        jLabel16.setToolTipText("Wolves can be fed with it");

        jCheckBox4.setText(" ");
        jCheckBox4.setToolTipText("Wolves can be fed with it");
        jCheckBox4.setFocusPainted(false);
        jCheckBox4.setOpaque(false);

        jLabel17.setText("Potion Effect:");

        // "<none>" means no effect; Save stores the selected entry, which the export skips when
        // it is "<none>".
        jComboBox3.setModel(new DefaultComboBoxModel(potionEffects()));
        jComboBox3.setToolTipText("The potion effect the eater gets");
        jComboBox3.setBorder(null);
        jComboBox3.setOpaque(false);

        jLabel18.setText("Potion Duration:");

        jSpinner8.setModel(new SpinnerNumberModel(5, 0, null, 1));
        jSpinner8.setToolTipText("How long the potion effect lasts, in seconds");

        jLabel19.setText("Potion Amplifier:");

        jSpinner9.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jSpinner9.setToolTipText("<html>\nThe strength of the potion effect<br>\n0 = level I, 1 = level II\n</html>");

        jLabel20.setText("Potion Probability:");

        // This is the only spinner with an upper bound, so Load clamps the stored probability into
        // the range 0 to 1 on both sides.
        jSpinner10.setModel(new SpinnerNumberModel(Float.valueOf(1f), Float.valueOf(0f), Float.valueOf(1f), Float.valueOf(0.1f)));
        jSpinner10.setToolTipText("<html>\nHow likely the eater gets the effect<br>\n1 = always, 0.3 = like rotten flesh\n</html>");

        jLabel4.setText("Hover over the fields for help (* = advanced stuff)");

        // All six separators get the same colours.
        for (JSeparator sep : new JSeparator[] { jSeparator1, jSeparator2, jSeparator3, jSeparator4, jSeparator5, jSeparator6 })
        {
            sep.setBackground(new Color(100, 100, 100));
            sep.setForeground(new Color(51, 51, 51));
        }
        // Only four separators are turned vertical, so they divide the sections within a row.
        // Separators 4 and 6 stay horizontal and run across the full width between the rows.
        for (JSeparator sep : new JSeparator[] { jSeparator1, jSeparator2, jSeparator3, jSeparator5 })
        {
            sep.setOrientation(SwingConstants.VERTICAL);
        }

        // GroupLayout needs each component in both a horizontal and a vertical group. form returns
        // both halves for a section, so each section is built once and used in both places.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // Two rows of sections split by vertical separators: the item fields as on the item
        // panel, then the food values and the potion effect.
        Group[] general = form(layout, new JComponent[] { jLabel1, jLabel2, jLabel3, jLabel11 },
                new JComponent[] { jTextField1, jSpinner1, jComboBox1, jButton2 }, 150);
        Group[] numbers = form(layout, new JComponent[] { jLabel5, jLabel6, jLabel7 },
                new JComponent[] { jSpinner2, jSpinner3, jSpinner4 }, 100);
        Group[] rendering = form(layout, new JComponent[] { jLabel8, jLabel9, jLabel10, jLabel12 },
                new JComponent[] { jCheckBox2, jCheckBox3, jComboBox2, jButton3 }, 100);
        Group[] food = form(layout, new JComponent[] { jLabel13, jLabel14, jLabel15, jLabel16 },
                new JComponent[] { jSpinner5, jSpinner6, jSpinner7, jCheckBox4 }, 100);
        Group[] potion = form(layout, new JComponent[] { jLabel17, jLabel18, jLabel19, jLabel20 },
                new JComponent[] { jComboBox3, jSpinner8, jSpinner9, jSpinner10 }, 150);

        // Horizontally, the first row reads general, separator, texture column (checkbox above a
        // 70-wide button), separator, numbers, separator, rendering. Then come the horizontal
        // separator, the second row of food, separator and potion, the last separator, and the
        // hint label.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(general[0])
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jCheckBox1)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(numbers[0])
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rendering[0]))
                .addComponent(jSeparator4)
                .addGroup(layout.createSequentialGroup()
                .addGroup(food[0])
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(potion[0]))
                .addComponent(jSeparator6)
                .addComponent(jLabel4))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        // Vertically, each row is a parallel group created with resizable false, so the row is not
        // stretched past its preferred height. The sections and vertical separators in a row share
        // that row's top edge.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addGroup(general[1])
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox1))
                .addComponent(jSeparator2)
                .addGroup(numbers[1])
                .addComponent(jSeparator3)
                .addGroup(rendering[1]))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addGroup(food[1])
                .addComponent(jSeparator5)
                .addGroup(potion[1]))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Lays out labels beside their fields, one pair per row, and returns the horizontal and the
     * vertical group of that form.
     */
    private static Group[] form(GroupLayout layout, JComponent[] labels, JComponent[] fields, int width)
    {
        // The field column is created with resizable false, so its width is the largest preferred
        // width of its fields. Each field may grow, because its maximum is Short.MAX_VALUE, so the
        // fields in one section line up at a common width.
        ParallelGroup labelColumn = layout.createParallelGroup(Alignment.LEADING);
        ParallelGroup fieldColumn = layout.createParallelGroup(Alignment.LEADING, false);
        SequentialGroup rows = layout.createSequentialGroup();
        // The loop reads fields by the labels' index, so the two arrays must have the same length.
        // A shorter fields array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < labels.length; i++)
        {
            labelColumn.addComponent(labels[i]);
            fieldColumn.addComponent(fields[i], GroupLayout.DEFAULT_SIZE, width, Short.MAX_VALUE);
            // The gap goes only between rows: four labels give four row groups and three gaps,
            // with none before the first row.
            if (i > 0)
            {
                rows.addPreferredGap(ComponentPlacement.RELATED);
            }
            // Each row centres its label and field on one line, and keeps the field at its
            // preferred height.
            rows.addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(labels[i])
                    .addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        }
        SequentialGroup columns = layout.createSequentialGroup()
                .addGroup(labelColumn)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(fieldColumn);
        // Index 0 is the horizontal half and index 1 is the vertical half. initComponents passes
        // [0] to setHorizontalGroup and [1] to setVerticalGroup.
        return new Group[] { columns, rows };
    }

    /**
     * "<none>" followed by the names Potion knows, so that every entry but the first resolves
     * through Potion.getPotion in the export.
     */
    private static String[] potionEffects()
    {
        Potion[] potions = Potion.values();
        String[] effects = new String[potions.length + 1];
        effects[0] = "<none>";
        for (int i = 0; i < potions.length; i++)
        {
            effects[i + 1] = potions[i].toString();
        }
        return effects;
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        try
        {
            // The editor is given the list returned by object.getEvents(). Any failure while
            // opening it is only logged.
            EventEditor ee = new net.dordenix.Gui.EventDialogs.EventEditor(object.getEvents());
            ee.setVisible(true);
        }
        catch (Exception e)
        {
            Console.Err(e);
        }
    }

    /**
     * Loads an image file as the texture. It is scaled to 16x16 for storage and to 64x64 for the
     * button icon. ImageIO.read returns null for unreadable formats, and then nothing changes.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try
        {
            File file = FileChooser.showDialog(Settings.getCurrentDirectory().getPath(), FileChooser.OPEN_DIALOG, 16, 16, FileChooser.allImagesFilter);
            // A null file, as when the dialog is dismissed, leaves the texture and the icon
            // unchanged.
            if (file != null)
            {
                BufferedImage image = ImageIO.read(file);
                if (image != null)
                {
                    // The icon is scaled up from the 16x16 copy rather than from the file, so the
                    // preview shows exactly the pixels that are stored.
                    image = Textures.Resize(16, 16, image);
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, image)));
                    Food food = (Food)object;
                    // A new texture makes any earlier pre-transparency backup stale, so it is
                    // dropped first; unticking then keeps the new texture.
                    food.backup = null;
                    food.setTexture(new BufferedImageSeri(image));
                    // If the box was ticked, this fires the transparency handler. Since backup is
                    // already null, its off branch keeps the new texture and only redraws the icon
                    // from it.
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
     * food.backup and swaps in a copy with white and then black pixels made transparent. Turning
     * it off restores backup, if there is one, and clears it.
     */
    private void jCheckBox1ItemStateChanged(ItemEvent evt) {
        try
        {
            Food food = (Food)object;
            // With no texture, ticking or unticking changes nothing on the food; the checkbox
            // state is still saved later by Save.
            if (food.getTexture() != null)
            {
                if (jCheckBox1.isSelected())
                {
                    // The reference to the current texture is kept before it is replaced, so
                    // unticking can put it back.
                    food.backup = food.getTexture();
                    BufferedImage i = Textures.Transparent(Color.white, food.getTexture().getImage());
                    i = Textures.Transparent(Color.black, i);
                    food.setTexture(new BufferedImageSeri(i));
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, i)));
                }
                else
                {
                    // Without a backup (a new texture was just chosen) the current texture is kept.
                    if (food.backup != null)
                    {
                        food.setTexture(food.backup);
                    }
                    food.backup = null;
                    // Along both branches this handler leaves food.backup set only while the box
                    // is ticked.
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, food.getTexture().getImage())));
                }
            }
        }
        catch (Exception e)
        {
            Console.Err(e);
        }
    }

    /**
     * Remembers the last non-empty name so that clearing the field and leaving it can restore the
     * name.
     */
    private void jTextField1FocusGained(FocusEvent evt) {
        // An empty field leaves the earlier backupName in place, so clearing the field and tabbing
        // in and out does not lose the name.
        if ((jTextField1.getText() != null) && (!"".equals(jTextField1.getText())))
        {
            backupName = jTextField1.getText();
        }
    }

    /**
     * An emptied field is refilled on focus loss with the remembered name, or with "[No Name]" if
     * there is none. setText fires the document listener, so the food is renamed to match.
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
     * Lets the user pick the item returned after crafting. Tab 0 of the shared chooser is hidden
     * only while the dialog is open. A return state of 1 stores the chosen holder, 2 clears it,
     * and any other state changes nothing.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        try
        {
            Food food = (Food)object;
            ItemChooser tc = ItemChooser.getItemChooser();
            // The chooser is shared through getItemChooser, so tab 0 is shown again right after
            // the dialog returns. The return state is read only after setVisible returns.
            tc.setTabVisible(0, false);
            tc.setVisible(food.getMod());
            tc.setTabVisible(0, true);

            if (tc.getReturnState() == ItemChooser.RET_CHOSEN)
            {
                BlockItemHolder bih = tc.getSelectedObject();
                // A chosen state with no selected holder leaves the current return item unchanged.
                if (bih != null)
                {
                    food.retItem = bih;
                    jButton3.setText(bih.getName());
                    // The holder's texture image is used as the icon without scaling, unlike the
                    // 64x64 texture preview.
                    jButton3.setIcon(new ImageIcon(bih.getTexture().getImage()));
                }
            }
            else if (tc.getReturnState() == ItemChooser.RET_CLEARED)
            {
                food.retItem = null;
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
    /**
     * jCheckBox1 toggles transparency, jCheckBox2 rotation when rendering, jCheckBox3 full 3D, and
     * jCheckBox4 the wolf flag.
     */
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
    /**
     * jComboBox1 holds the creative tab, jComboBox2 the action, and jComboBox3 the potion effect.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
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
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    /**
     * jSpinner1 holds the id. jSpinner2 to jSpinner4 hold max stack, duration and life span;
     * jSpinner5 to jSpinner7 hold heal amount, saturation and use duration; jSpinner8 to
     * jSpinner10 hold potion duration, amplifier and probability.
     */
    private JSpinner jSpinner1;
    private JSpinner jSpinner10;
    private JSpinner jSpinner2;
    private JSpinner jSpinner3;
    private JSpinner jSpinner4;
    private JSpinner jSpinner5;
    private JSpinner jSpinner6;
    private JSpinner jSpinner7;
    private JSpinner jSpinner8;
    private JSpinner jSpinner9;
    private JTextField jTextField1;
    // End of variables declaration//GEN-END:variables

    /**
     * Copies the food's values into the controls. Values outside a spinner's bounds are shown at
     * the nearest bound, because setValue rejects them.
     */
    public void Load()
    {
        // The cast throws ClassCastException if the panel was built for a SaveBase that is not a
        // Food.
        Food food = (Food)object;
        if (food.getName() == null)
        {
            // Unlike a missing id, a missing name is generated and written to the food
            // immediately.
            food.setName(Unique.getItemName("Food", food.getMod()));
        }
        jTextField1.setText(food.getName());
        // An id of 0 counts as unset. A fresh id comes from Unique for the food's mod and is
        // shown, but it is stored only when Save runs.
        if (food.getId() == 0)
        {
            jSpinner1.setValue(Unique.getItemId(food.getMod()));
        }
        else
        {
            // Stored ids below 256 are shown as 256; for example, an id of 100 appears as 256 and
            // becomes 256 on the next Save.
            jSpinner1.setValue(Math.max(256, food.getId()));
        }
        // A tab that matches no entry leaves "Food" selected. A null tab clears the selection, so
        // Save would then store null in food.tab.
        jComboBox1.setSelectedItem(food.tab);
        // Setting the checkbox fires jCheckBox1ItemStateChanged, so the saved backup is put back.
        BufferedImageSeri backup = food.backup;
        jCheckBox1.setSelected(food.isTransparrent);
        // Without this line, the ticked branch of the handler would leave backup pointing at the
        // already processed texture, and unticking could not bring back the original.
        food.backup = backup;
        // The icon is set only when there is an image; otherwise the button keeps whatever icon it
        // already had.
        if (food.getTexture() != null && food.getTexture().getImage() != null)
        {
            jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, food.getTexture().getImage())));
        }
        // For example, a stored maxStack of 0 is shown as 1, and Save would then store 1.
        jSpinner2.setValue(Math.max(1, food.maxStack));
        jSpinner3.setValue(Math.max(0, food.maxDamage));
        jSpinner4.setValue(Math.max(0, food.lifeSpawn));
        jCheckBox2.setSelected(food.rotateWhenRendering);
        jCheckBox3.setSelected(food.full3D);
        // A null action clears the selection, and Save skips a null selection, so food.action
        // stays null.
        jComboBox2.setSelectedItem(food.action);
        if (food.retItem != null)
        {
            jButton3.setText(food.retItem.getName());
            jButton3.setIcon(new ImageIcon(food.retItem.getTexture().getImage()));
        }

        jSpinner5.setValue(Math.max(0, food.healAmount));
        // Using 0f keeps the boxed result a Float, which matches the type of the model's bounds.
        jSpinner6.setValue(Math.max(0f, food.saturationModifier));
        jSpinner7.setValue(Math.max(1, food.itemUseDuration));
        jCheckBox4.setSelected(food.isWolfsFavoriteMeat);
        // No effect, or one Potion does not know, leaves the first entry "<none>" selected;
        // setSelectedItem(null) would clear the selection instead.
        if (food.potionEffect != null)
        {
            jComboBox3.setSelectedItem(food.potionEffect);
        }
        jSpinner8.setValue(Math.max(0, food.potionDuration));
        jSpinner9.setValue(Math.max(0, food.potionAmplifier));
        // For example, 1.5 is shown as 1 and -0.2 as 0, because the value is clamped on both
        // sides.
        jSpinner10.setValue(Math.max(0f, Math.min(1f, food.potionProbability)));
    }

    /**
     * Copies every control except the name, texture and return item back into the Food; those
     * are written by their own handlers.
     */
    public void Save()
    {
        Food food = (Food)object;
        // The integer spinners hold Integer values, and Integer.hashCode() is that int value. The
        // float spinners hold Float values and are read through Number.
        food.setId(jSpinner1.getValue().hashCode());
        // This stores whichever string is selected, or null if Load cleared the selection.
        food.tab = (String)jComboBox1.getSelectedItem();
        // Only the flag is stored here; the texture and backup were already changed by the
        // checkbox handler.
        food.isTransparrent = jCheckBox1.isSelected();
        food.maxStack = jSpinner2.getValue().hashCode();
        food.maxDamage = jSpinner3.getValue().hashCode();
        food.lifeSpawn = jSpinner4.getValue().hashCode();
        food.rotateWhenRendering = jCheckBox2.isSelected();
        food.full3D = jCheckBox3.isSelected();
        if (jComboBox2.getSelectedItem() != null)
        {
            food.action = jComboBox2.getSelectedItem().toString();
        }

        food.healAmount = jSpinner5.getValue().hashCode();
        // The value is read through Number because the model holds Float values, and floatValue
        // keeps the fraction.
        food.saturationModifier = ((Number)jSpinner6.getValue()).floatValue();
        food.itemUseDuration = jSpinner7.getValue().hashCode();
        food.isWolfsFavoriteMeat = jCheckBox4.isSelected();
        food.potionEffect = (String)jComboBox3.getSelectedItem();
        food.potionDuration = jSpinner8.getValue().hashCode();
        food.potionAmplifier = jSpinner9.getValue().hashCode();
        food.potionProbability = ((Number)jSpinner10.getValue()).floatValue();
    }
}
