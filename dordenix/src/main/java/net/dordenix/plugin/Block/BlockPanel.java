/*
 * Edits a single Block in a Swing form. The constructor builds the controls, fills them from the
 * block through Load, and only then attaches a listener that renames the block on every keystroke.
 * The texture buttons and the name field write into the block as soon as they are used. Save
 * copies every other control back. The two drop tables are mirrored row for row by the lists drops
 * and rareDrops, and addDrop, removeDrops, showDrops and readDrops change list and table together
 * so index i of each list always belongs to row i of its table. The inherited object is cast to
 * Block throughout, so any other SaveBase type makes Load, Save and the texture handlers throw a
 * ClassCastException.
 */
package net.dordenix.plugin.Block;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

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
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.FileChooser;
import net.dordenix.Gui.Dialogs.ItemChooser;
import net.dordenix.Gui.EventDialogs.EventEditor;
import net.dordenix.Gui.Tree;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.DropData;
import net.dordenix.Utils.Textures;
import net.dordenix.Utils.Unique;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.SaveBase;

/**
 * Editor panel for one Block. Name and textures write to the block from their handlers; every
 * other control, the drop lists included, is copied back by Save.
 */
public class BlockPanel extends PanelBase
{
    /**
     * The export writes "Material." plus the lowercased entry, so each entry is a Material field
     * whose name is all lowercase. "<none>" is not offered, so Save always stores one of these.
     */
    private static final String[] MATERIALS =
    {
        "Air", "Grass", "Ground", "Wood", "Rock", "Iron", "Anvil", "Water", "Lava", "Leaves",
        "Plants", "Vine", "Sponge", "Cloth", "Fire", "Sand", "Circuits", "Glass", "Tnt", "Coral",
        "Ice", "Snow", "Cactus", "Clay", "Pumpkin", "Portal", "Cake", "Web", "Piston"
    };

    /**
     * The export writes "Block.sound" + entry + "Footstep", so these are exactly the step sound
     * names that exist.
     */
    private static final String[] STEP_SOUNDS =
    {
        "Powder", "Wood", "Gravel", "Grass", "Stone", "Metal", "Glass", "Cloth", "Sand", "Snow",
        "Ladder", "Anvil"
    };

    /**
     * Holds the last non-empty text the name field had when it gained focus. It stays null until
     * the field first gains focus while holding text, and an empty field on focus gain leaves the
     * earlier value in place.
     */
    private String backupName;

    /**
     * The DropData objects behind the rows of the two drop tables, in row order.
     */
    private ArrayList<DropData> drops = new ArrayList<DropData>();
    /**
     * Must stay the same length as jTable2's row count. readDrops walks this list by index and
     * reads the same row of the table, so a list and table that fall out of step would put amounts
     * and chances onto the wrong DropData.
     */
    private ArrayList<DropData> rareDrops = new ArrayList<DropData>();

    /** Creates new form BlockPanel
     * @param obj The block to be edited*/
    public BlockPanel(SaveBase obj)
    {
        super(obj);
        // Must come before Load, because Load writes into the controls and they are null until
        // initComponents creates them.
        initComponents();
        Load();
        // Added after Load so that filling the field from the Block does not trigger setName and a
        // tree rebuild. After this point every keystroke renames the block and refreshes the tree.
        jTextField1.getDocument().addDocumentListener(new DocumentListener()
        {

            // Typing "abc" into an empty field calls this three times, giving three renames and
            // three tree rebuilds, one per inserted character.
            public void insertUpdate(DocumentEvent e)
            {
                if (jTextField1.getText() != null)
                {
                    object.setName(jTextField1.getText());
                    Tree.getTree().UpdateTree();
                }
            }

            // Deleting text also renames at once, so clearing the field leaves the block named ""
            // until focus loss puts a name back.
            public void removeUpdate(DocumentEvent e)
            {
                if (jTextField1.getText() != null)
                {
                    object.setName(jTextField1.getText());
                    Tree.getTree().UpdateTree();
                }
            }

            // For a plain text field's document this fires on attribute changes rather than on
            // text edits. It is handled the same way so that any change keeps the block's name
            // equal to the field.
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
     * Builds every control, sets its model, tooltips and listeners, and lays all of them out in a
     * GroupLayout. The suppression covers the raw JComboBox and DefaultComboBoxModel types used
     * for the two String lists.
     */
    @SuppressWarnings(
    {
        "unchecked", "rawtypes"
    })
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // All components are created first because the listeners and the side-button and separator
        // loops below refer to these fields, and any field still null when a loop runs would
        // throw.
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jSpinner1 = new JSpinner();
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox();
        jLabel4 = new JLabel();
        jComboBox2 = new JComboBox();
        jLabel5 = new JLabel();
        jButton2 = new JButton();
        jButton1 = new JButton();
        jCheckBox1 = new JCheckBox();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jLabel6 = new JLabel();
        jSpinner2 = new JSpinner();
        jLabel7 = new JLabel();
        jSpinner3 = new JSpinner();
        jLabel8 = new JLabel();
        jSpinner4 = new JSpinner();
        jLabel9 = new JLabel();
        jSpinner5 = new JSpinner();
        jLabel10 = new JLabel();
        jSpinner6 = new JSpinner();
        jLabel11 = new JLabel();
        jSpinner7 = new JSpinner();
        jLabel12 = new JLabel();
        jSpinner8 = new JSpinner();
        jLabel13 = new JLabel();
        jSpinner9 = new JSpinner();
        jLabel14 = new JLabel();
        jSpinner10 = new JSpinner();
        jCheckBox2 = new JCheckBox();
        jCheckBox3 = new JCheckBox();
        jCheckBox4 = new JCheckBox();
        jCheckBox5 = new JCheckBox();
        jCheckBox6 = new JCheckBox();
        jCheckBox7 = new JCheckBox();
        jLabel15 = new JLabel();
        jSpinner11 = new JSpinner();
        jLabel16 = new JLabel();
        jSpinner12 = new JSpinner();
        jLabel17 = new JLabel();
        jSpinner13 = new JSpinner();
        jLabel18 = new JLabel();
        jSpinner14 = new JSpinner();
        jCheckBox8 = new JCheckBox();
        jLabel19 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jButton8 = new JButton();
        jButton9 = new JButton();
        jLabel20 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTable2 = new JTable();
        jButton10 = new JButton();
        jButton11 = new JButton();
        jLabel21 = new JLabel();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        jSeparator4 = new JSeparator();
        jSeparator5 = new JSeparator();
        jSeparator6 = new JSeparator();
        jSeparator7 = new JSeparator();
        jSeparator8 = new JSeparator();

        // The same gray is given to the separators below, so their background blends into the
        // panel.
        setBackground(new Color(100, 100, 100));

        jLabel1.setText("Name:");

        jTextField1.setToolTipText("Set the name of the block");
        // Both focus events are handed to the two name handlers further down, which back up the
        // name and restore it when the field is left empty.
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

        // The bounds are the ids Check accepts, 158 to 4096.
        jSpinner1.setModel(new SpinnerNumberModel(200, 158, 4096, 1));
        jSpinner1.setToolTipText("<html>\nSet the id of the block<br>\nThis number must be unique and between 158 and 4096\n</html>");

        jLabel3.setText("Material:");

        // The model is built straight from the MATERIALS array, so the entries shown and their
        // order are exactly that array.
        jComboBox1.setModel(new DefaultComboBoxModel(MATERIALS));
        // This is the material shown when the Block's material matches no entry, such as the
        // "<none>" of a new block; Save then stores it.
        jComboBox1.setSelectedItem("Grass");
        jComboBox1.setToolTipText("<html>\nThe material of the block<br>\nIt decides which tools break it and how it behaves\n</html>");
        // Removing the border and opacity lets the gray panel background show through the combo
        // box.
        jComboBox1.setBorder(null);
        jComboBox1.setOpaque(false);

        jLabel4.setText("Step Sound:");

        jComboBox2.setModel(new DefaultComboBoxModel(STEP_SOUNDS));
        // The same fallback as the material box: a step sound that matches no entry in Load leaves
        // "Grass" selected, and Save stores it.
        jComboBox2.setSelectedItem("Grass");
        jComboBox2.setToolTipText("The sound played when walking on the block or breaking it");
        jComboBox2.setBorder(null);
        jComboBox2.setOpaque(false);

        jLabel5.setText("* Event Editor:");

        jButton2.setText("Event Editor");
        jButton2.setToolTipText("The editor for managing the events of the Block");
        jButton2.setOpaque(false);
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });

        // This button has no text. Its only face is the icon set by Load or by the chooser, drawn
        // at 64 pixels.
        jButton1.setToolTipText("Set the texture of the Block (the front side when Multi Textures is on)");
        jButton1.setOpaque(false);
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        jCheckBox1.setText("Multi Textures");
        jCheckBox1.setToolTipText("<html>\nGive the block a texture for every side<br>\n(Top, Bottom, Left, Right and Back, besides the front)\n</html>");
        jCheckBox1.setOpaque(false);

        jButton3.setText("Top");
        jButton4.setText("Bottom");
        jButton5.setText("Left");
        jButton6.setText("Right");
        jButton7.setText("Back");
        // The loop variable is final so each anonymous listener can capture its own button. One
        // handler then serves all five sides and tells them apart by identity.
        for (final JButton side : new JButton[] { jButton3, jButton4, jButton5, jButton6, jButton7 })
        {
            // The button text is reused in the tooltip. For "Top" this gives "Set the top texture
            // (only used with Multi Textures)".
            side.setToolTipText("Set the " + side.getText().toLowerCase() + " texture (only used with Multi Textures)");
            side.setOpaque(false);
            side.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    sideTextureActionPerformed(side);
                }
            });
        }

        jLabel6.setText("Hardness:");

        // The float spinners hold Float values; their bounds are the ones Check applies.
        jSpinner2.setModel(new SpinnerNumberModel(Float.valueOf(0.6f), Float.valueOf(0f), null, Float.valueOf(0.1f)));
        jSpinner2.setToolTipText("<html>\nHow long it takes to break the block<br>\nDirt = 0.5, Stone = 1.5, Obsidian = 50\n</html>");

        jLabel7.setText("Resistance:");

        jSpinner3.setModel(new SpinnerNumberModel(Float.valueOf(0f), Float.valueOf(0f), null, Float.valueOf(1f)));
        jSpinner3.setToolTipText("<html>\nThe resistance against explosions<br>\nDirt = 0, Stone = 10, Obsidian = 2000\n</html>");

        jLabel8.setText("Light Opacity:");

        // The integer spinners use Integer values with minimum 0 and no maximum. Save relies on
        // them holding Integer when it reads them through hashCode.
        jSpinner4.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jSpinner4.setToolTipText("How much light the block stops (0 = none)");

        jLabel9.setText("Light Value:");

        jSpinner5.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jSpinner5.setToolTipText("How much light the block gives off (0 = none)");

        jLabel10.setText("* Tick Rate:");

        jSpinner6.setModel(new SpinnerNumberModel(10, 0, null, 1));
        jSpinner6.setToolTipText("How many ticks pass between two updates of the block");

        jLabel11.setText("* Particle Gravity:");

        // Particle gravity has neither a minimum nor a maximum, so negative values are accepted.
        // For the same reason Load passes it through without clamping.
        jSpinner7.setModel(new SpinnerNumberModel(Float.valueOf(1f), null, null, Float.valueOf(0.1f)));
        jSpinner7.setToolTipText("How fast the particles of the block fall (Default = 1)");

        jLabel12.setText("* Slipperiness:");

        // Slipperiness is unbounded on both sides too, and Load likewise shows the stored value
        // unchanged.
        jSpinner8.setModel(new SpinnerNumberModel(Float.valueOf(0.6f), null, null, Float.valueOf(0.1f)));
        jSpinner8.setToolTipText("<html>\nHow slippery the block is<br>\nDefault = 0.6, Ice = 0.98\n</html>");

        jLabel13.setText("* Flammability:");

        jSpinner9.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jSpinner9.setToolTipText("<html>\nHow likely the block burns away<br>\n0 = not flammable, Planks = 20\n</html>");

        jLabel14.setText("* Fire Spread:");

        jSpinner10.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jSpinner10.setToolTipText("<html>\nHow fast fire spreads to the block<br>\nPlanks = 5\n</html>");

        jCheckBox2.setText("Unbreakable");
        jCheckBox2.setToolTipText("The block can not be broken, like bedrock");
        jCheckBox3.setText("* Alpha");
        jCheckBox3.setToolTipText("The block is rendered in the transparent pass instead of the normal one");
        jCheckBox4.setText("* Can Block Grass");
        jCheckBox4.setToolTipText("Grass under the block dies");
        jCheckBox5.setText("* Opaque Cube");
        jCheckBox5.setToolTipText("The block is a full solid cube that hides its neighbours' faces");
        jCheckBox6.setText("* Tick Randomly");
        jCheckBox6.setToolTipText("The block gets random updates, like crops");
        jCheckBox7.setText("World Gen");
        jCheckBox7.setToolTipText("Generate the block in the world, like an ore");
        jCheckBox8.setText("Drop Itself");
        jCheckBox8.setToolTipText("The block drops itself when broken, besides the drops below");
        // Gives all seven check boxes the same look, with no focus ring and a transparent
        // background.
        for (JCheckBox box : new JCheckBox[] { jCheckBox2, jCheckBox3, jCheckBox4, jCheckBox5, jCheckBox6, jCheckBox7, jCheckBox8 })
        {
            box.setFocusPainted(false);
            box.setOpaque(false);
        }

        jLabel15.setText("Amount per Chunk:");

        jSpinner11.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jSpinner11.setToolTipText("How many veins are generated in a chunk");

        jLabel16.setText("Percent Chunks:");

        // Bounded 0 to 100. Load clamps the stored value into this range before showing it, so 150
        // appears as 100.
        jSpinner12.setModel(new SpinnerNumberModel(0, 0, 100, 1));
        jSpinner12.setToolTipText("In how many percent of the chunks the block is generated");

        jLabel17.setText("Min Height:");

        // Heights are bounded 0 to 256 here, and Load clamps the block's min and max height into
        // the same range.
        jSpinner13.setModel(new SpinnerNumberModel(0, 0, 256, 1));
        jSpinner13.setToolTipText("The lowest height the block is generated at");

        jLabel18.setText("Max Height:");

        jSpinner14.setModel(new SpinnerNumberModel(64, 0, 256, 1));
        jSpinner14.setToolTipText("<html>\nThe highest height the block is generated at<br>\nIt must be above the min height\n</html>");

        jLabel19.setText("Drops:");
        jLabel20.setText("Rare Drops:");

        // Only the amount and chance cells are edited in place; the item is picked with Add.
        jTable1.setModel(newDropModel());
        jTable1.setToolTipText("<html>\nThe items dropped when the block is broken<br>\nOne of them is picked, weighted by its chance\n</html>");
        jScrollPane1.setViewportView(jTable1);
        // Each table gets its own model from newDropModel. Sharing one model would make rows added
        // to one table appear in the other as well.
        jTable2.setModel(newDropModel());
        jTable2.setToolTipText("<html>\nThe items dropped now and then when the block is broken<br>\nOne of them is picked, weighted by its chance\n</html>");
        jScrollPane2.setViewportView(jTable2);

        jButton8.setText("Add");
        jButton8.setOpaque(false);
        jButton8.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // The Add and Remove buttons of each table pass that table together with its own
                // mirror list, so the pair is always changed together.
                addDrop(jTable1, drops);
            }
        });
        jButton9.setText("Remove");
        jButton9.setOpaque(false);
        jButton9.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                removeDrops(jTable1, drops);
            }
        });
        jButton10.setText("Add");
        jButton10.setOpaque(false);
        jButton10.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Same pair of actions as the first table, but aimed at jTable2 and rareDrops.
                addDrop(jTable2, rareDrops);
            }
        });
        jButton11.setText("Remove");
        jButton11.setOpaque(false);
        jButton11.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                removeDrops(jTable2, rareDrops);
            }
        });

        jLabel21.setText("Hover over the fields for help (* = advanced stuff)");

        // Styles all eight separators. The orientation loop that follows turns five of them
        // vertical.
        for (JSeparator sep : new JSeparator[] { jSeparator1, jSeparator2, jSeparator3, jSeparator4, jSeparator5, jSeparator6, jSeparator7, jSeparator8 })
        {
            sep.setBackground(new Color(100, 100, 100));
            sep.setForeground(new Color(51, 51, 51));
        }
        // Separators 1, 2, 4, 5 and 7 stand between sections within a row. Separators 3, 6 and 8
        // stay horizontal and close each row.
        for (JSeparator sep : new JSeparator[] { jSeparator1, jSeparator2, jSeparator4, jSeparator5, jSeparator7 })
        {
            sep.setOrientation(SwingConstants.VERTICAL);
        }

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // Three rows of sections split by vertical separators, each row closed by a horizontal
        // one: general | textures | numbers, then more numbers | flags | world gen, then the drops.
        Group[] general = form(layout, new JComponent[] { jLabel1, jLabel2, jLabel3, jLabel4, jLabel5 },
                new JComponent[] { jTextField1, jSpinner1, jComboBox1, jComboBox2, jButton2 }, 150);
        // The number form uses a preferred field width of 100, where the general form uses 150 for
        // its wider name field.
        Group[] numbers = form(layout, new JComponent[] { jLabel6, jLabel7, jLabel8, jLabel9, jLabel10 },
                new JComponent[] { jSpinner2, jSpinner3, jSpinner4, jSpinner5, jSpinner6 }, 100);
        Group[] advanced = form(layout, new JComponent[] { jLabel11, jLabel12, jLabel13, jLabel14 },
                new JComponent[] { jSpinner7, jSpinner8, jSpinner9, jSpinner10 }, 100);
        // The world gen check box sits in the label column with a fresh empty JLabel as its field.
        // This keeps both arrays the same length and gives the check box its own row.
        Group[] worldGen = form(layout, new JComponent[] { jCheckBox7, jLabel15, jLabel16, jLabel17, jLabel18 },
                new JComponent[] { new JLabel(), jSpinner11, jSpinner12, jSpinner13, jSpinner14 }, 100);

        // Horizontally, the three rows share one leading-aligned parallel group, and each row is a
        // sequential run of sections separated by 2 pixel wide separators. The form helpers supply
        // index 0, their horizontal group.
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
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBox1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addComponent(jButton3, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addComponent(jButton4, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addComponent(jButton5, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addComponent(jButton6, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addComponent(jButton7, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(numbers[0]))
                .addComponent(jSeparator3)
                .addGroup(layout.createSequentialGroup()
                .addGroup(advanced[0])
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jCheckBox2)
                .addComponent(jCheckBox3)
                .addComponent(jCheckBox4)
                .addComponent(jCheckBox5)
                .addComponent(jCheckBox6))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(worldGen[0]))
                .addComponent(jSeparator6)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jCheckBox8)
                .addComponent(jLabel19)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButton8)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton9)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel20)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButton10)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton11))))
                .addComponent(jSeparator8)
                .addComponent(jLabel21))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        // Vertically, each row is a parallel group made with resizable set to false, so all
        // sections in a row share one height. The rows are stacked with their horizontal
        // separators between them, and the form helpers supply index 1.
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
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButton3)
                .addComponent(jButton4)
                .addComponent(jButton5)
                .addComponent(jButton6)
                .addComponent(jButton7))
                .addComponent(jSeparator2)
                .addGroup(numbers[1]))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addGroup(advanced[1])
                .addComponent(jSeparator4)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jCheckBox2)
                .addComponent(jCheckBox3)
                .addComponent(jCheckBox4)
                .addComponent(jCheckBox5)
                .addComponent(jCheckBox6))
                .addComponent(jSeparator5)
                .addGroup(worldGen[1]))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jCheckBox8)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel19)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jButton8)
                .addComponent(jButton9)))
                .addComponent(jSeparator7)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel20)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jButton10)
                .addComponent(jButton11))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel21)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Lays out labels beside their fields, one pair per row, and returns the horizontal and the
     * vertical group of that form.
     */
    private static Group[] form(GroupLayout layout, JComponent[] labels, JComponent[] fields, int width)
    {
        // The label column keeps labels at their natural width. The field column is created
        // non-resizable, so its fields share a common width.
        ParallelGroup labelColumn = layout.createParallelGroup(Alignment.LEADING);
        ParallelGroup fieldColumn = layout.createParallelGroup(Alignment.LEADING, false);
        SequentialGroup rows = layout.createSequentialGroup();
        // Needs fields to be at least as long as labels, or fields[i] throws
        // ArrayIndexOutOfBoundsException. Any extra fields are ignored.
        for (int i = 0; i < labels.length; i++)
        {
            labelColumn.addComponent(labels[i]);
            // Each field may shrink to its default size and grow without limit, with the given
            // width as its preferred size.
            fieldColumn.addComponent(fields[i], GroupLayout.DEFAULT_SIZE, width, Short.MAX_VALUE);
            // Gaps go only between rows, so five rows produce four gaps.
            if (i > 0)
            {
                rows.addPreferredGap(ComponentPlacement.RELATED);
            }
            // CENTER alignment lines up each label vertically with its field, and the field's
            // height is fixed at its preferred size.
            rows.addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(labels[i])
                    .addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        }
        // Horizontally the form is the label column, a related gap, then the field column.
        SequentialGroup columns = layout.createSequentialGroup()
                .addGroup(labelColumn)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(fieldColumn);
        // Index 0 is the horizontal group and index 1 the vertical one. GroupLayout needs each
        // component placed on both axes, so callers must add both.
        return new Group[] { columns, rows };
    }

    /**
     * A table model with the columns Item, Amount and Chance, where only Amount and Chance can be
     * edited, as whole numbers.
     */
    private static DefaultTableModel newDropModel()
    {
        // The model starts with zero rows. showDrops and addDrop fill it afterwards.
        return new DefaultTableModel(new Object[] { "Item", "Amount", "Chance" }, 0)
        {
            public Class<?> getColumnClass(int column)
            {
                // Declaring Amount and Chance as Integer makes JTable use its number editor and
                // renderer for them. An emptied cell is stored as null, and readDrops then ignores
                // it.
                return column == 0 ? String.class : Integer.class;
            }

            public boolean isCellEditable(int row, int column)
            {
                // Column 0, the item name, is read-only. An item is only changed by removing its
                // row and adding a new one.
                return column != 0;
            }
        };
    }

    /**
     * Opens an EventEditor over the block's events. Any exception goes to the Console, so it does
     * not reach the Swing event thread.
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

    /**
     * A null result, from a cancelled dialog or an unreadable file, leaves the block's texture and
     * the button unchanged.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        BufferedImageSeri texture = chooseTexture(jButton1, 64);
        if (texture != null)
        {
            ((Block)object).setTexture(texture);
        }
    }

    /**
     * Side textures are stored whether or not Multi Textures is checked, and their icons are drawn
     * at 16 pixels instead of the front's 64.
     */
    private void sideTextureActionPerformed(JButton side) {
        BufferedImageSeri texture = chooseTexture(side, 16);
        if (texture != null)
        {
            Block block = (Block)object;
            // Compares by identity against the five side buttons. A button outside this chain
            // would load a texture and show its icon, but store nothing.
            if (side == jButton3)
            {
                block.textureTop = texture;
            }
            else if (side == jButton4)
            {
                block.textureBottom = texture;
            }
            else if (side == jButton5)
            {
                block.textureLeft = texture;
            }
            else if (side == jButton6)
            {
                block.textureRight = texture;
            }
            else if (side == jButton7)
            {
                block.textureBack = texture;
            }
        }
    }

    /**
     * Loads an image file as a texture, scaled to 16x16 for storage and to iconSize for the
     * button's icon. Returns null when nothing was chosen or the file is not an image.
     */
    private BufferedImageSeri chooseTexture(JButton button, int iconSize)
    {
        try
        {
            // The dialog starts in the directory given by Settings. A null file means the user
            // cancelled.
            File file = FileChooser.showDialog(Settings.getCurrentDirectory().getPath(), FileChooser.OPEN_DIALOG, 16, 16, FileChooser.allImagesFilter);
            if (file != null)
            {
                // ImageIO.read returns null when no installed reader handles the file, and then
                // the method falls through to return null.
                BufferedImage image = ImageIO.read(file);
                if (image != null)
                {
                    // The stored image is resized first, and the icon is built from that 16x16
                    // result. A 256x256 file therefore shows as its 16x16 version enlarged to the
                    // icon size, which previews exactly what will be saved.
                    image = Textures.Resize(16, 16, image);
                    button.setIcon(new ImageIcon(Textures.Resize(iconSize, iconSize, image)));
                    return new BufferedImageSeri(image);
                }
            }
        }
        catch (Exception e)
        {
            // Read and resize failures are only logged. The caller gets null and leaves the block
            // as it was.
            Console.Err(e);
        }
        return null;
    }

    /**
     * Adds a drop of the item picked in the shared chooser, with an amount of 1 and a chance of
     * 50. Both tabs are offered, since a block can drop blocks and items.
     */
    private void addDrop(JTable table, ArrayList<DropData> list)
    {
        try
        {
            // The chooser is one shared instance, so its return state and selection are whatever
            // the latest showing left behind.
            ItemChooser tc = ItemChooser.getItemChooser();
            // The return state is read on the next line, so this code expects the call to return
            // only once the user has closed the chooser.
            tc.setVisible(object.getMod());
            if (tc.getReturnState() == ItemChooser.RET_CHOSEN)
            {
                BlockItemHolder bih = tc.getSelectedObject();
                if (bih != null)
                {
                    // The new DropData is appended to the list and to the table in the same step.
                    // This keeps row i and list index i pointing at the same drop.
                    DropData dd = new DropData(bih, 1, 50);
                    list.add(dd);
                    ((DefaultTableModel)table.getModel()).addRow(new Object[] { bih.getName(), dd.getAmount(), dd.getChance() });
                }
            }
        }
        catch (Throwable e)
        {
            // Throwable is caught here rather than Exception, so even errors thrown by the chooser
            // are logged and not raised from the button handler.
            Console.Err(e);
        }
    }

    private void removeDrops(JTable table, ArrayList<DropData> list)
    {
        // An open cell editor is committed before rows go away. Otherwise it would later write its
        // value at an editing row index that has shifted or no longer exists.
        stopEditing(table);
        int[] rows = table.getSelectedRows();
        // From the last row up, so the indexes of the rows still to remove stay valid.
        for (int i = rows.length - 1; i >= 0; i--)
        {
            // remove(int) removes by index. A selection of rows {1, 3} removes 3 and then 1,
            // leaving the original rows 0 and 2 in both the list and the table. An empty selection
            // removes nothing.
            list.remove(rows[i]);
            ((DefaultTableModel)table.getModel()).removeRow(rows[i]);
        }
    }

    /**
     * Commits a cell that is still being edited, so its value reaches the model.
     */
    private static void stopEditing(JTable table)
    {
        if (table.isEditing())
        {
            // stopCellEditing can refuse, for example on text that is not a number. The editor
            // then stays open and the model keeps its old value.
            table.getCellEditor().stopCellEditing();
        }
    }

    private static void showDrops(JTable table, ArrayList<DropData> source, ArrayList<DropData> list)
    {
        // Rebuilds the table and its mirror list from scratch, so calling it again, as a second
        // Load does, does not duplicate rows.
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        model.setRowCount(0);
        list.clear();
        // A null source leaves the table and list empty.
        if (source != null)
        {
            for (DropData dd : source)
            {
                // The list holds the same DropData objects as source, not copies. readDrops
                // therefore changes the block's own drop objects in place.
                list.add(dd);
                // A drop with no item holder shows as "[Nothing]" in the item column.
                model.addRow(new Object[] { dd.getBlockItemHolder() != null ? dd.getBlockItemHolder().getName() : "[Nothing]", dd.getAmount(), dd.getChance() });
            }
        }
    }

    /**
     * Copies the edited amounts and chances into the DropData objects and returns them as a new
     * list. A cell emptied by the user keeps the earlier value.
     */
    private static ArrayList<DropData> readDrops(JTable table, ArrayList<DropData> list)
    {
        // Commits a value still being typed, so the last edited cell is counted when Save runs.
        stopEditing(table);
        // Walks the list size and reads the table row with the same index, which depends on both
        // having been kept in step.
        for (int row = 0; row < list.size(); row++)
        {
            Object amount = table.getModel().getValueAt(row, 1);
            Object chance = table.getModel().getValueAt(row, 2);
            if (amount instanceof Number)
            {
                list.get(row).setAmount(((Number)amount).intValue());
            }
            if (chance instanceof Number)
            {
                list.get(row).setChance(((Number)chance).intValue());
            }
        }
        // The block receives a new list, so later Add or Remove clicks change only this panel's
        // list until the next Save. The DropData objects inside are still shared.
        return new ArrayList<DropData>(list);
    }

    /**
     * Remembers the last non-empty name so that clearing the field and leaving it can restore the
     * name.
     */
    private void jTextField1FocusGained(FocusEvent evt) {
        if ((jTextField1.getText() != null) && (!"".equals(jTextField1.getText())))
        {
            // Only non-empty text is saved, so focusing an already empty field keeps the older
            // backup.
            backupName = jTextField1.getText();
        }
    }

    /**
     * An emptied field is refilled on focus loss with the remembered name, or with "[No Name]" if
     * there is none. setText fires the document listener, so the block is renamed to match.
     */
    private void jTextField1FocusLost(FocusEvent evt) {
        if ((jTextField1.getText() == null) || ("".equals(jTextField1.getText())))
        {
            if ((backupName != null) && (!"".equals(backupName)))
            {
                // For example, clearing "Stone" and tabbing away first renames the block to ""
                // through removeUpdate. This setText then renames it back to "Stone" through
                // insertUpdate.
                jTextField1.setText(backupName);
            }
            else
            {
                // Used when no non-empty name was ever seen on focus gain.
                jTextField1.setText("[No Name]");
            }
        }
    }

    /**
     * Assumes min <= max. clamp(5000, 158, 4096) gives 4096, and clamp(100, 158, 4096) gives 158.
     */
    private static int clamp(int value, int min, int max)
    {
        return Math.max(min, Math.min(max, value));
    }

    private static void setIcon(JButton button, BufferedImageSeri texture, int size)
    {
        // A missing texture or image leaves the button's current icon untouched, so a fresh panel
        // shows no icon for that side.
        if (texture != null && texture.getImage() != null)
        {
            button.setIcon(new ImageIcon(Textures.Resize(size, size, texture.getImage())));
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
    private JCheckBox jCheckBox5;
    private JCheckBox jCheckBox6;
    private JCheckBox jCheckBox7;
    private JCheckBox jCheckBox8;
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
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
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    /**
     * Shows the block id. Save writes its value back through hashCode.
     */
    private JSpinner jSpinner1;
    private JSpinner jSpinner10;
    private JSpinner jSpinner11;
    private JSpinner jSpinner12;
    private JSpinner jSpinner13;
    private JSpinner jSpinner14;
    private JSpinner jSpinner2;
    private JSpinner jSpinner3;
    private JSpinner jSpinner4;
    private JSpinner jSpinner5;
    private JSpinner jSpinner6;
    private JSpinner jSpinner7;
    private JSpinner jSpinner8;
    private JSpinner jSpinner9;
    /**
     * Its rows mirror drops one to one. Only its Amount and Chance cells are editable.
     */
    private JTable jTable1;
    /**
     * Its rows mirror rareDrops in the same way that jTable1 mirrors drops.
     */
    private JTable jTable2;
    /**
     * The name field. After the constructor attaches the listener, every change to its text
     * renames the block.
     */
    private JTextField jTextField1;
    // End of variables declaration//GEN-END:variables

    /**
     * Copies the block's values into the controls. Values outside a spinner's bounds are shown at
     * the nearest bound, because setValue rejects them.
     */
    public void Load()
    {
        Block block = (Block)object;
        // A missing name is replaced at once and written into the block, unlike a fresh id, which
        // is only shown until Save.
        if (block.getName() == null)
        {
            block.setName(Unique.getBlockName("Block", block.getMod()));
        }
        // During the constructor this runs before the document listener exists. A later call to
        // Load fires the listener, so the block is renamed to the same name and the tree is
        // rebuilt.
        jTextField1.setText(block.getName());
        // An id of 0 counts as unset. A fresh id comes from Unique for the block's mod and is
        // shown, but it is stored only when Save runs.
        if (block.getId() == 0)
        {
            jSpinner1.setValue(Unique.getBlockId(block.getMod()));
        }
        else
        {
            // A stored id outside the spinner's range is shown at the nearest bound, so 5000
            // appears as 4096 and is saved that way.
            jSpinner1.setValue(clamp(block.getId(), 158, 4096));
        }
        // A material or step sound not in the list, like the "<none>" of a new block, leaves the
        // constructor default selected.
        jComboBox1.setSelectedItem(block.material);
        jComboBox2.setSelectedItem(block.stepSound);

        // The front icon is drawn at 64 pixels and the side icons at 16, matching the sizes the
        // texture handlers use.
        setIcon(jButton1, block.getTexture(), 64);
        jCheckBox1.setSelected(block.multiTextures);
        setIcon(jButton3, block.textureTop, 16);
        setIcon(jButton4, block.textureBottom, 16);
        setIcon(jButton5, block.textureLeft, 16);
        setIcon(jButton6, block.textureRight, 16);
        setIcon(jButton7, block.textureBack, 16);

        // Math.max with 0f produces a float, boxed to Float like the model's own values. A stored
        // hardness of -1 is shown as 0.
        jSpinner2.setValue(Math.max(0f, block.hardness));
        jSpinner3.setValue(Math.max(0f, block.resistance));
        jSpinner4.setValue(Math.max(0, block.lightOpacity));
        jSpinner5.setValue(Math.max(0, block.lightValue));
        jSpinner6.setValue(Math.max(0, block.tickRate));
        // Passed through unchanged, since this spinner's model has no bounds to clamp against.
        jSpinner7.setValue(block.particleGravity);
        jSpinner8.setValue(block.slipperiness);
        jSpinner9.setValue(Math.max(0, block.flammability));
        jSpinner10.setValue(Math.max(0, block.fireSpread));

        jCheckBox2.setSelected(block.unbreakable);
        jCheckBox3.setSelected(block.alpha);
        jCheckBox4.setSelected(block.canBlockGrass);
        jCheckBox5.setSelected(block.isOpaqueCube);
        jCheckBox6.setSelected(block.tickRandomly);

        jCheckBox7.setSelected(block.worldGen);
        // Negative counts are shown as 0, matching the spinner's minimum.
        jSpinner11.setValue(Math.max(0, block.amountChunk));
        // 150 is shown as 100. The two heights are clamped into 0 to 256 the same way.
        jSpinner12.setValue(clamp(block.percentChunks, 0, 100));
        jSpinner13.setValue(clamp(block.minHeight, 0, 256));
        jSpinner14.setValue(clamp(block.maxHeight, 0, 256));

        jCheckBox8.setSelected(block.dropItself());
        // Both tables and both mirror lists are rebuilt from the block's current drop lists.
        showDrops(jTable1, block.getDrops(), drops);
        showDrops(jTable2, block.getRareDrops(), rareDrops);
    }

    /**
     * Copies every control except the name and the textures back into the Block; those are
     * written by their own handlers.
     */
    public void Save()
    {
        // The name and the textures are not written here. Their handlers already put them into the
        // block while the panel was in use.
        Block block = (Block)object;
        // The integer spinners hold Integer values, and Integer.hashCode() is that int value. The
        // float spinners hold Float values and are read through Number.
        block.setId(jSpinner1.getValue().hashCode());
        // Both combo boxes are not editable and hold only the String arrays, so the selected item
        // is one of those Strings.
        block.material = (String)jComboBox1.getSelectedItem();
        block.stepSound = (String)jComboBox2.getSelectedItem();
        // Only the flag is stored. The side textures already written stay in the block when the
        // box is unchecked.
        block.multiTextures = jCheckBox1.isSelected();

        // Reading through Number works whichever Number subclass the spinner holds at that moment.
        block.hardness = ((Number)jSpinner2.getValue()).floatValue();
        block.resistance = ((Number)jSpinner3.getValue()).floatValue();
        block.lightOpacity = jSpinner4.getValue().hashCode();
        block.lightValue = jSpinner5.getValue().hashCode();
        block.tickRate = jSpinner6.getValue().hashCode();
        block.particleGravity = ((Number)jSpinner7.getValue()).floatValue();
        block.slipperiness = ((Number)jSpinner8.getValue()).floatValue();
        block.flammability = jSpinner9.getValue().hashCode();
        block.fireSpread = jSpinner10.getValue().hashCode();

        block.unbreakable = jCheckBox2.isSelected();
        block.alpha = jCheckBox3.isSelected();
        block.canBlockGrass = jCheckBox4.isSelected();
        block.isOpaqueCube = jCheckBox5.isSelected();
        block.tickRandomly = jCheckBox6.isSelected();

        block.worldGen = jCheckBox7.isSelected();
        // The world gen numbers are saved even when the World Gen box is unchecked, so turning it
        // back on later restores them.
        block.amountChunk = jSpinner11.getValue().hashCode();
        block.percentChunks = jSpinner12.getValue().hashCode();
        block.minHeight = jSpinner13.getValue().hashCode();
        block.maxHeight = jSpinner14.getValue().hashCode();

        // The drop flag is stored through its setter, unlike the plain fields written above.
        block.setDropItself(jCheckBox8.isSelected());
        // readDrops first commits any open cell edit, then hands the block a fresh list. The panel
        // keeps its own list for later edits.
        block.setDrops(readDrops(jTable1, drops));
        block.setRareDrops(readDrops(jTable2, rareDrops));
    }
}
