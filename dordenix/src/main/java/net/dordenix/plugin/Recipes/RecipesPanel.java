package net.dordenix.plugin.Recipes;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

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
import net.dordenix.Gui.Dialogs.ItemChooser;
import net.dordenix.Gui.Tree;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.events.Listeners.UpdateListener;
import net.dordenix.events.UpdateEvent;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.SaveBase;

/**
 * Editor panel for a Recipes object. The nine grid buttons edit items[0..8] row by row and the
 * output button edits items[9]; each slot is written at once when chosen, the other fields on
 * Save. The slot buttons follow their holders through update events.
 */
public class RecipesPanel extends PanelBase implements UpdateListener
{
    private String backupName;

    /** Creates new form RecipesPanel
     * @param obj The recipe to be edited*/
    public RecipesPanel(SaveBase obj)
    {
        super(obj);
        initComponents();
        Load();
        // Added after Load so that filling the field from the recipe does not trigger setName and
        // a tree rebuild. After this point every keystroke renames the recipe and refreshes the
        // tree.
        this.jTextField1.getDocument().addDocumentListener(new DocumentListener()
        {

            public void insertUpdate(DocumentEvent e)
            {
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
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox();
        jCheckBox1 = new JCheckBox();
        jSeparator1 = new JSeparator();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jButton8 = new JButton();
        jButton9 = new JButton();
        jLabel4 = new JLabel();
        jButton10 = new JButton();
        jSeparator2 = new JSeparator();
        jLabel5 = new JLabel();

        setBackground(new Color(100, 100, 100));

        jLabel1.setText("Name:");

        jTextField1.setToolTipText("Set the name of the recipe");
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

        jLabel2.setText("Amount:");

        // The amount starts at 1 with no upper bound.
        jSpinner1.setModel(new SpinnerNumberModel(1, 1, null, 1));
        jSpinner1.setToolTipText("How many of the output item one crafting gives");

        jLabel3.setText("Size:");

        // Index 0 is the 3x3 grid (is3x3) and index 1 the 2x2 grid.
        jComboBox1.setModel(new DefaultComboBoxModel
        (
                new String[]
                {
                    "3x3", "2x2"
                }));
        jComboBox1.setToolTipText("The size of the crafting grid");
        jComboBox1.setBorder(null);
        jComboBox1.setOpaque(false);
        jComboBox1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jComboBox1ActionPerformed(evt);
            }
        });

        jCheckBox1.setText("Shapeless");
        jCheckBox1.setToolTipText("<html>\nThe items may lie anywhere in the crafting grid\n<br>\nOnly the items count, not their places\n</html>");
        jCheckBox1.setOpaque(false);

        jSeparator1.setBackground(new Color(100, 100, 100));
        jSeparator1.setForeground(new Color(51, 51, 51));
        jSeparator1.setOrientation(SwingConstants.VERTICAL);

        // The slot index of a button is its place in this array: 0 to 8 are the grid row by row,
        // 9 is the output.
        slots = new JButton[]
        {
            jButton1, jButton2, jButton3, jButton4, jButton5, jButton6, jButton7, jButton8, jButton9, jButton10
        };
        for (int i = 0; i < slots.length; i++)
        {
            final int slot = i;
            slots[i].setToolTipText("Choose the item in this slot of the crafting grid");
            slots[i].setOpaque(false);
            slots[i].setHorizontalTextPosition(SwingConstants.CENTER);
            slots[i].setVerticalTextPosition(SwingConstants.BOTTOM);
            slots[i].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    slotActionPerformed(slot);
                }
            });
        }
        jButton10.setToolTipText("Choose the item this recipe makes");

        jLabel4.setText("=>");

        jSeparator2.setBackground(new Color(100, 100, 100));
        jSeparator2.setForeground(new Color(51, 51, 51));

        jLabel5.setText("Hover over the fields for help");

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
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addComponent(jSpinner1)
                .addComponent(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jCheckBox1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton4, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton7, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton5, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton8, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton6, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton9, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel4)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jButton10, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(jLabel5))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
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
                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox1))
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jButton4, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton5, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton6, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jButton7, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton8, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton9, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)))
                .addGroup(layout.createSequentialGroup()
                .addGap(64, 64, 64)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                .addComponent(jLabel4)
                .addComponent(jButton10, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The 2x2 grid is the top left corner of the 3x3 one, so it hides slots 2, 5, 6, 7 and 8.
     */
    private void jComboBox1ActionPerformed(ActionEvent evt) {
        boolean is3x3 = jComboBox1.getSelectedIndex() == 0;
        jButton3.setVisible(is3x3);
        jButton6.setVisible(is3x3);
        jButton7.setVisible(is3x3);
        jButton8.setVisible(is3x3);
        jButton9.setVisible(is3x3);
    }

    /**
     * Lets the user pick the item of a slot from the shared chooser, with blocks and items both
     * offered. A return state of 1 stores the chosen holder, 2 clears the slot, and any other state
     * changes nothing.
     */
    private void slotActionPerformed(int slot) {
        try
        {
            ItemChooser tc = ItemChooser.getItemChooser();
            tc.setVisible(object.getMod());
            if (tc.getReturnState() == ItemChooser.RET_CHOSEN)
            {
                BlockItemHolder bih = tc.getSelectedObject();
                if (bih != null)
                {
                    setItem(slot, bih);
                }
            }
            else if (tc.getReturnState() == ItemChooser.RET_CLEARED)
            {
                setItem(slot, null);
            }
        }
        catch (Throwable e)
        {
            Console.Err(e);
        }
    }

    /**
     * Stores the holder in the slot. The panel stops following the slot's previous holder and
     * follows the new one.
     */
    private void setItem(int slot, BlockItemHolder item) {
        Recipes recipe = (Recipes) object;
        if (recipe.items[slot] != null)
        {
            recipe.items[slot].removeUpdateListener(this);
        }
        recipe.items[slot] = item;
        if (item != null)
        {
            item.addUpdateListener(this);
        }
        showItem(slot);
    }

    /**
     * Shows the holder's name and texture on the slot button. A holder that is not initialized
     * yet is not shown; a missing texture or image clears the icon.
     */
    private void showItem(int slot) {
        BlockItemHolder item = ((Recipes) object).items[slot];
        if (item == null)
        {
            slots[slot].setText("");
            slots[slot].setIcon(null);
        }
        else if (item.isInitialized())
        {
            slots[slot].setText(item.getName());
            if (item.getTexture() != null && item.getTexture().getImage() != null)
            {
                slots[slot].setIcon(new ImageIcon(item.getTexture().getImage()));
            }
            else
            {
                slots[slot].setIcon(null);
            }
        }
    }

    /**
     * A renamed or retextured item or block may sit in any slot, so every slot is shown again.
     */
    @Override
    public void onUpdate(UpdateEvent event) {
        for (int slot = 0; slot < slots.length; slot++)
        {
            showItem(slot);
        }
    }

    /**
     * Remembers the last non-empty name so that clearing the field and leaving it can restore the
     * name.
     */
    private void jTextField1FocusGained(FocusEvent evt) {
        if ((jTextField1.getText() != null) && (!"".equals(jTextField1.getText())))
        {
            backupName = jTextField1.getText();
        }
    }

    /**
     * An emptied field is refilled on focus loss with the remembered name, or with "[No Name]" if
     * there is none. setText fires the document listener, so the recipe is renamed to match.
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton[] slots;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JCheckBox jCheckBox1;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSpinner jSpinner1;
    private JTextField jTextField1;
    // End of variables declaration//GEN-END:variables

    public void Load()
    {
        Recipes recipe = (Recipes) object;
        jTextField1.setText(recipe.getName());
        // The spinner's minimum is 1, so a smaller amount is raised first for setValue to accept
        // it.
        if (recipe.amount < 1)
        {
            recipe.amount = 1;
        }
        jSpinner1.setValue(recipe.amount);
        jCheckBox1.setSelected(recipe.isShapeless);
        // Selecting fires jComboBox1ActionPerformed, which shows or hides the outer slots.
        jComboBox1.setSelectedIndex(recipe.is3x3 ? 0 : 1);
        for (int i = 0; i < recipe.items.length; i++)
        {
            final int slot = i;
            final BlockItemHolder item = recipe.items[i];
            if (item == null)
            {
                continue;
            }
            if (item.isInitialized())
            {
                item.addUpdateListener(this);
                showItem(slot);
            }
            else
            {
                // The holder is resolved when its mod is initialized. Only then is it shown and
                // followed through setItem, if the slot still holds it; this listener is dropped.
                item.addUpdateListener(new UpdateListener()
                {
                    @Override
                    public void onUpdate(UpdateEvent event) {
                        item.removeUpdateListener(this);
                        if (((Recipes) RecipesPanel.this.object).items[slot] == item)
                        {
                            setItem(slot, item);
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies the amount, Shapeless and the grid size into the recipe. The name and the slots are
     * written by their own handlers.
     */
    public void Save()
    {
        Recipes recipe = (Recipes) object;
        // The spinner model holds Integers, whose hashCode is the int value itself.
        recipe.amount = jSpinner1.getValue().hashCode();
        recipe.isShapeless = jCheckBox1.isSelected();
        recipe.is3x3 = jComboBox1.getSelectedIndex() == 0;
        // The slots a 2x2 grid hides are not part of the recipe, so their items are dropped.
        if (!recipe.is3x3)
        {
            for (int slot : new int[] {2, 5, 6, 7, 8})
            {
                setItem(slot, null);
            }
        }
    }
}
