/*
 * Builds the editing form for one Tool and moves values between its controls and that Tool. The
 * constructor runs initComponents, then Load, which copies the Tool's fields into the controls and
 * fills in a missing name or id. Only after Load does it attach the transparency and name
 * listeners, so loading never fires them. From then on, the name, the texture, its transparency
 * and the return item are written into the Tool as soon as they are edited, and Save copies the
 * remaining controls. The texture chooser and the transparency toggle share tool.backup, and the
 * two focus handlers share backupName.
 */
package net.dordenix.plugin.Tool;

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
import net.dordenix.events.Listeners.UpdateListener;
import net.dordenix.events.UpdateEvent;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.SaveBase;

/**
 * Editor panel for a Tool, a child of a ToolMaterial. It is ItemPanel with the tool type in place
 * of the duration, which the material's max uses sets.
 */
public class ToolPanel extends PanelBase
{
    /**
     * Last non-empty name the field held when it gained focus; the focus-loss handler puts it back
     * if the field is left empty.
     */
    private String backupName;
    
    /** Creates new form ToolPanel
     * @param obj The tool to be edited*/
    public ToolPanel(SaveBase obj)
    {
        // Load and every handler cast the inherited object to Tool, so this panel can only edit
        // Tool objects.
        super(obj);
        // Must come before Load, which writes into the controls created here; any field Load
        // touches would otherwise still be null.
        initComponents();
        // Besides filling the controls, Load may write a generated name into the Tool when it has
        // none.
        Load();
        // Added after Load so that ticking the box for a transparent tool does not make its
        // texture transparent again and overwrite the backup of the original texture.
        jCheckBox1.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                // An ItemListener fires only when the state really changes, so calling setSelected
                // with the state the box already has never reaches this handler.
                jCheckBox1ItemStateChanged(evt);
            }
        });
        // Added after Load so that filling the field from the Tool does not trigger setName and a
        // tree rebuild. After this point every keystroke renames the object and refreshes the
        // tree, including an empty name while the field is cleared.
        this.jTextField1.getDocument().addDocumentListener(new DocumentListener()
        {

            public void insertUpdate(DocumentEvent e)
            {
                // A JTextField's getText returns the document's text, so this check passes for an
                // empty field too, and the Tool's name then becomes "".
                if (jTextField1.getText() != null)
                {
                    object.setName(jTextField1.getText());
                    // The tree is rebuilt on every keystroke so its label follows the name, which
                    // requires Tree.getTree() to be set by the time the user types.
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

            // changedUpdate reports attribute changes rather than text edits; it is treated the
            // same way as the other two.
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
     * The raw JComboBox and DefaultComboBoxModel types below would otherwise raise unchecked and
     * raw-type warnings.
     */
    @SuppressWarnings(
    {
        "unchecked", "rawtypes"
    })
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Every control is created before any is configured or laid out, because the layout groups
        // further down refer to all of them.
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
        jComboBox3 = new JComboBox();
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

        // Same grey as the separators' background, so the separators show only their darker
        // foreground line.
        setBackground(new Color(100, 100, 100));

        jLabel1.setText("Name:");

        jTextField1.setToolTipText("Set the name of the tool");
        // The two handlers work as a pair: gaining focus saves the current name and losing focus
        // refills an emptied field from it.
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

        // The ids start at 256 with no upper bound. Check reports ids below 400.
        jSpinner1.setModel(new SpinnerNumberModel(256, 256, null, 1));
        // The tooltip asks for an id above 400, although the spinner itself accepts any value from
        // 256 up.
        jSpinner1.setToolTipText("<html>\nSet the id of the tool<br>\nThis number must be unique and above the 400\n</html>");

        jSeparator1.setBackground(new Color(100, 100, 100));
        jSeparator1.setForeground(new Color(51, 51, 51));
        jSeparator1.setOrientation(SwingConstants.VERTICAL);

        // This button shows the texture as a 64x64 icon and opens the image chooser when clicked.
        jButton1.setToolTipText("Set the texture of the Tool");
        jButton1.setOpaque(false);
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        // Its item listener is attached in the constructor after Load, not here.
        jCheckBox1.setText("Transparent");
        jCheckBox1.setToolTipText("<html>\nMake the texture transparent<br>\n(Only make the color black and white transparrent)\n</html>");
        jCheckBox1.setOpaque(false);

        jLabel3.setText("Tab:");

        // These strings are saved into tool.tab as written, so editing them changes stored values.
        jComboBox1.setModel(new DefaultComboBoxModel
        (
                new String[]
                {
                    "Block", "Decorations", "Redstone", "Transport",
                    "Misc", "AllSearch", "Food",
                    "Tools", "Combat", "Brewing",
                    "Materials", "Invertory"
                }));
        // This is the default tab shown when a Tool's tab matches no entry.
        jComboBox1.setSelectedItem("Tools");
        // If nothing else is selected, the box stays on the "Tools" default set just above.
        jComboBox1.setToolTipText("Set in which creative inventory tab it will be displayed");
        jComboBox1.setBorder(null);
        jComboBox1.setOpaque(false);

        jSeparator2.setBackground(new Color(100, 100, 100));
        jSeparator2.setForeground(new Color(51, 51, 51));

        jSeparator3.setBackground(new Color(100, 100, 100));
        jSeparator3.setForeground(new Color(51, 51, 51));
        jSeparator3.setOrientation(SwingConstants.VERTICAL);

        jButton2.setText("Event Editor");
        jButton2.setToolTipText("The editor for managing the events of the Tool");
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

        // Starts at 64 with a minimum of 1; Load replaces the value with the Tool's maxStack after
        // raising it to at least 1.
        jSpinner2.setModel(new SpinnerNumberModel(64, 1, null, 1));
        jSpinner2.setToolTipText("<html>How many of this tool could stack<br> by default it is 1 </html>");

        jLabel6.setText("Type:");

        // The export writes "extends Item" followed by the selected string, so these must stay the
        // exact names of Minecraft's tool classes.
        jComboBox3.setModel(new DefaultComboBoxModel
        (
                new String[]
                {
                    "Pickaxe", "Axe", "Spade", "Hoe", "Sword"
                }));
        // Save stores the selected name into tool.type, and Load selects it again from there.
        jComboBox3.setToolTipText("The kind of tool, which decides the blocks it is effective against");
        jComboBox3.setBorder(null);
        jComboBox3.setOpaque(false);

        jLabel7.setText("* Life Spawn:");

        // A minimum of 0 and no upper bound; Load raises a negative stored lifeSpawn to 0 before
        // showing it.
        jSpinner4.setModel(new SpinnerNumberModel(300, 0, null, 1));
        jSpinner4.setToolTipText("<html>\nHow long the item stay in the world after it has been dropped, in seconds<br>\nDefault = 300 s\n</html>");

        jSeparator4.setBackground(new Color(100, 100, 100));
        jSeparator4.setForeground(new Color(51, 51, 51));
        jSeparator4.setOrientation(SwingConstants.VERTICAL);

        jLabel8.setText("* Rotate When Rendering:");
        jLabel8.setToolTipText("should be rotated by 180 degrees around the Y axis when being held in an entities");

        // The box's text is only a space, because jLabel8 to its left carries the description.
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

        // The selected string is saved into tool.action by Save and is matched back by Load.
        jComboBox2.setModel(new DefaultComboBoxModel
        (
                new String[]
                {
                    "None", "Eat", "Drink", "Block", "Bow"
                }));
        // With no initial selection set, the model starts on its first entry, "None", until Load
        // selects the Tool's action.
        jComboBox2.setBorder(null);
        jComboBox2.setOpaque(false);

        jLabel11.setText("* Event Editor:");

        jLabel12.setText("Return Item:");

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

        // GroupLayout needs the horizontal and the vertical group to contain every component, so a
        // control added to one must be added to the other.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // From left to right: the name, id and tab fields, then the texture column, the stack,
        // type and lifespan column with the event editor button, and finally the render flags,
        // action and return item column, with separators between them and the help label below.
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
                .addComponent(jComboBox3, 0, 100, Short.MAX_VALUE)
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
        // The columns are stacked against 101-pixel vertical separators, with the horizontal
        // separator and the help label underneath them.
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
                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
     * Opens an EventEditor on the Tool's events; any failure while building or showing it is
     * logged to the Console instead of propagating.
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
     * Replaces the texture with an image file the user picks. For example, a 32x32 PNG is scaled
     * to 16x16 and stored, and the 64x64 icon is scaled up from that 16x16 copy, so the icon shows
     * what is stored.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try
        {
            // The dialog starts in the directory from Settings; a cancelled dialog yields null and
            // leaves everything unchanged.
            File file = FileChooser.showDialog(Settings.getCurrentDirectory().getPath(), FileChooser.OPEN_DIALOG, 16, 16, FileChooser.allImagesFilter);
            if (file != null)
            {
                // ImageIO.read returns null for a file it cannot decode, which is skipped without
                // any message.
                BufferedImage image = ImageIO.read(file);
                if (image != null)
                {
                    // The texture itself is always stored at 16x16, whatever the size of the
                    // source image.
                    image = Textures.Resize(16, 16, image);
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, image)));
                    // The Tool stores its texture wrapped in BufferedImageSeri instead of as a raw
                    // BufferedImage.
                    BufferedImageSeri i = new BufferedImageSeri(image);
                    Tool tool = (Tool)object;
                    // The old backup belongs to the previous texture; clearing it keeps that
                    // texture from coming back when transparency is turned off later.
                    tool.backup = null;
                    tool.setTexture(i);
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
     * tool.backup and swaps in a copy with white and then black pixels made transparent. Turning
     * it off restores backup, if there is one, and clears it. With no texture, the toggle changes
     * only the checkbox.
     */
    private void jCheckBox1ItemStateChanged(ItemEvent evt) {
        // Errors are caught and logged, so a failed image operation leaves the checkbox changed
        // while the texture stays as it was.
        try
        {
            Tool tool = (Tool)object;
            if (tool.getTexture() != null)
            {
                if (jCheckBox1.isSelected())
                {
                    // Keeps the exact object of the untouched texture so that unticking can put it
                    // back unchanged.
                    tool.backup = tool.getTexture();
                    // White is made transparent first, and black is then removed from that result,
                    // so both colours are gone from the new image.
                    BufferedImage i = Textures.Transparent(Color.white, tool.getTexture().getImage());
                    i = Textures.Transparent(Color.black, i);
                    tool.setTexture(new BufferedImageSeri(i));
                    // Unlike the texture chooser, this scales the processed image, which keeps the
                    // texture's own size, up to 64x64 for the icon.
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, i)));
                }
                else
                {
                    // Without a backup (a new texture was just chosen) the current texture is kept.
                    if (tool.backup != null)
                        tool.setTexture(tool.backup);
                    // Cleared in both cases, so a second untick without a new tick has nothing to
                    // restore.
                    tool.backup = null;
                    // Redraws from whichever texture is now current, either the restored backup or
                    // the one that was kept.
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, tool.getTexture().getImage())));
                }
            }
        }
        catch (Exception e)
        {
            Console.Err(e);
        }
    }

    /**
     * An empty text is not remembered, so the name from the last non-empty visit stays available.
     */
    private void jTextField1FocusGained(FocusEvent evt) {
        if ((jTextField1.getText() != null) && (!"".equals(jTextField1.getText())))
        {
            backupName = jTextField1.getText();
        }
    }

    /**
     * For example, if "Pick" gains focus, backupName becomes "Pick"; deleting everything renames
     * the Tool to "" as each key is typed; losing focus then sets the text back to "Pick", which
     * the document listener writes into the Tool again.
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
     * Lets the user choose or clear the Tool's return item with the shared ItemChooser, and writes
     * the result into the Tool at once rather than in Save.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        try
        {
            Tool tool = (Tool)object;
            ItemChooser tc = ItemChooser.getItemChooser();
            // Tab 0 of the shared chooser is hidden only for this call and shown again afterwards,
            // so other panels that use the chooser still see it.
            tc.setTabVisible(0, false);
            tc.setVisible(tool.getMod());
            tc.setTabVisible(0, true);

            // The return state is read as soon as setVisible returns. RET_CHOSEN with a holder
            // stores it, RET_CLEARED removes the item, and any other state changes nothing.
            if (tc.getReturnState() == ItemChooser.RET_CHOSEN)
            {
                BlockItemHolder bih = tc.getSelectedObject();
                if (bih != null)
                {
                    // Only this button changes at once; showReturnItem redraws it again later when
                    // the holder sends an update.
                    tool.retItem = bih;
                    jButton3.setText(bih.getName());
                    // The icon uses the holder's texture at its own size, unlike the 64x64 scaling
                    // used for this tool's texture.
                    jButton3.setIcon(new ImageIcon(bih.getTexture().getImage()));
                }
            }
            else if (tc.getReturnState() == ItemChooser.RET_CLEARED)
            {
                tool.retItem = null;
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
    /**
     * The creative tab; Save stores its string in tool.tab.
     */
    private JComboBox jComboBox1;
    /**
     * The use action; Save stores its string in tool.action.
     */
    private JComboBox jComboBox2;
    /**
     * The tool type; Save stores its string in tool.type.
     */
    private JComboBox jComboBox3;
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
    /**
     * The item id; Save passes its value to tool.setId.
     */
    private JSpinner jSpinner1;
    private JSpinner jSpinner2;
    /**
     * The lifespan in seconds; Save stores it in tool.lifeSpawn.
     */
    private JSpinner jSpinner4;
    private JTextField jTextField1;
    // End of variables declaration//GEN-END:variables

    public void Load()
    {
        // Runs once from the constructor, before any listener of this panel is attached, so the
        // setText and setSelected calls below only fill the controls.
        Tool tool = (Tool)object;
        // Unlike a missing id, a missing name is written into the Tool right here, using a unique
        // name that Unique makes from "Tool" for this mod.
        if (tool.getName() == null)
        {
            tool.setName(net.dordenix.Utils.Unique.getItemName("Tool", tool.getMod()));
        }
        // The document listener is not attached yet, so this causes no rename and no tree rebuild.
        jTextField1.setText(tool.getName());
        // An id of 0 counts as unset. A fresh id comes from Unique for the tool's mod and is
        // shown, but it is stored only when Save runs.
        if (tool.getId() == 0)
        {
            // For example, a fresh Tool with id 0 shows whatever id Unique proposes for the mod,
            // and tool.getId() stays 0 until Save copies the spinner's value.
            jSpinner1.setValue(net.dordenix.Utils.Unique.getItemId(tool.getMod()));
        }
        else
        {
            jSpinner1.setValue(tool.getId());
        }
        // If tool.tab is not in the list, setSelectedItem leaves the constructor default "Tools".
        jComboBox1.setSelectedItem(tool.tab);
        // The item listener is not attached yet, so this only shows the stored state.
        this.jCheckBox1.setSelected(tool.isTransparrent);
        // Without a texture or image the button keeps no icon; the checkbox above still shows the
        // stored flag.
        if (tool.getTexture() != null && tool.getTexture().getImage() != null)
        {
            jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, tool.getTexture().getImage())));
        }
        // The spinner minimums are 1 and 0, so smaller values are raised first for setValue to
        // accept them.
        if (tool.maxStack <= 0)
        {
            tool.maxStack = 1;
        }
        if (tool.lifeSpawn < 0)
        {
            tool.lifeSpawn = 0;
        }
        // Both values are within the spinners' ranges because of the two adjustments just above.
        jSpinner2.setValue(tool.maxStack);
        jSpinner4.setValue(tool.lifeSpawn);
        jCheckBox2.setSelected(tool.rotateWhenRendering);
        jCheckBox3.setSelected(tool.full3D);
        // A non-editable JComboBox ignores an item that is not in its list, so an unknown or null
        // action leaves "None" selected, and an unknown type leaves "Pickaxe".
        jComboBox2.setSelectedItem(tool.action);
        jComboBox3.setSelectedItem(tool.type);

        if (tool.retItem != null)
        {
            // A loaded tool gets its panel while the mod is still being read, so the return item
            // may not be resolved yet. It is shown once it is, and again on each later update.
            tool.retItem.addUpdateListener(new UpdateListener()
            {
                // This listener stays registered, so every later update of the holder redraws the
                // button.
                public void onUpdate(UpdateEvent event)
                {
                    showReturnItem();
                }
            });
            // A holder that is already initialized may send no further update, so it is drawn here
            // straight away.
            if (tool.retItem.isInitialized())
            {
                showReturnItem();
            }
        }
    }

    /**
     * Reads the Tool's current retItem rather than the holder the listener was added to, so after
     * a new item is chosen, an update from the old holder draws the new one.
     */
    private void showReturnItem()
    {
        BlockItemHolder bih = ((Tool)object).retItem;
        if (bih != null)
        {
            jButton3.setText(bih.getName());
            jButton3.setIcon(new ImageIcon(bih.getTexture().getImage()));
        }
    }

    /**
     * Copies every control except the name back into the Tool. The name is written by the document
     * listener on every edit, and the texture, its backup and the return item by their handlers.
     */
    public void Save()
    {
        // Called from outside, for example by ModManager.Save before checkForErrors runs each
        // object's Check.
        Tool tool = (Tool)object;
        // The spinner models hold Integers, whose hashCode is the int value itself.
        tool.setId(jSpinner1.getValue().hashCode());
        // The selected tab string is stored as written, for example "Combat".
        tool.tab = (String)jComboBox1.getSelectedItem();
        // Only the flag is stored here; the texture was already changed by the item handler when
        // the box was toggled.
        tool.isTransparrent = jCheckBox1.isSelected();
        // For example, a Max Stack spinner showing 16 stores tool.maxStack = 16, and a Life Spawn
        // of 300 stores 300.
        tool.maxStack = jSpinner2.getValue().hashCode();
        tool.lifeSpawn = jSpinner4.getValue().hashCode();
        tool.rotateWhenRendering = jCheckBox2.isSelected();
        tool.full3D = jCheckBox3.isSelected();
        // A null selection leaves the stored action and type as they were.
        if (jComboBox2.getSelectedItem() != null)
            tool.action = jComboBox2.getSelectedItem().toString();
        if (jComboBox3.getSelectedItem() != null)
            tool.type = jComboBox3.getSelectedItem().toString();
    }
}
