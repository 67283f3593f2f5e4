/*
 * Swing form for editing a tool material: its name, harvest level, max uses, strength against
 * blocks and entities, enchantability, and an optional crafting material picked through the shared
 * item chooser. Load copies the material's fields into the widgets and Save copies the spinner
 * values back. The name is not handled by Save: it is written to the material on every edit, and
 * the tree is refreshed each time. The crafting material is a BlockItemHolder that the panel
 * listens to. Load, addNotify and setCraftingMaterial attach the listener; removeNotify and
 * replacing the holder detach it, so the button's text and icon follow the holder while the panel
 * is displayed.
 */
package net.dordenix.plugin.Tool;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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

public class ToolMaterialPanel extends PanelBase implements UpdateListener {
	/**
	 * Last non-empty name seen when the name field gained focus, restored if the field is left
	 * empty; null until the field first gains focus with text in it.
	 */
	private String backupName;

	/**
	 * Components must exist before Load fills them. The document listener is added only after
	 * Load, so Load's setText neither writes the name back to the material nor rebuilds the tree.
	 */
	public ToolMaterialPanel(SaveBase save) {
		super(save);
		this.initComponents();
		this.Load();
		jTextField1.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// Fires on every insert or removal, so each keystroke renames the material and
				// rebuilds the tree. Clearing the field sets the name to the empty string until
				// focus is lost.
				if (jTextField1.getText() != null) {
					object.setName(jTextField1.getText());
					Tree.getTree().UpdateTree();
				}
			}

			public void removeUpdate(DocumentEvent e) {
				if (jTextField1.getText() != null) {
					object.setName(jTextField1.getText());
					Tree.getTree().UpdateTree();
				}
			}

			// Attribute changes leave the text alone but are handled the same way as edits.
			public void changedUpdate(DocumentEvent e) {
				if (jTextField1.getText() != null) {
					object.setName(jTextField1.getText());
					Tree.getTree().UpdateTree();
				}
			}
		});
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jLabel1 = new JLabel();
		jTextField1 = new JTextField();
		jLabel2 = new JLabel();
		jSpinner1 = new JSpinner();
		jLabel3 = new JLabel();
		jSpinner2 = new JSpinner();
		jSeparator1 = new JSeparator();
		jLabel4 = new JLabel();
		jSpinner3 = new JSpinner();
		jLabel5 = new JLabel();
		jSpinner4 = new JSpinner();
		jSpinner5 = new JSpinner();
		jLabel6 = new JLabel();
		jSeparator2 = new JSeparator();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		jButton1 = new JButton();
		jLabel9 = new JLabel();

		setBackground(new Color(100, 100, 100));

		jLabel1.setText("Name:");

		// Gaining focus records a backup of the name and losing focus restores it, so the name
		// cannot stay empty once the user moves away.
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				jTextField1FocusGained(evt);
			}

			public void focusLost(FocusEvent evt) {
				jTextField1FocusLost(evt);
			}
		});

		jLabel2.setText("HarvestLevel:");

		// Harvest level has a floor of 0, no upper bound and a step of 1. The other spinners keep
		// JSpinner's default unbounded integer model.
		jSpinner1.setModel(new SpinnerNumberModel(Integer.valueOf(0),
				Integer.valueOf(0), null, Integer.valueOf(1)));
		jSpinner1
				.setToolTipText("<html>\nThe level of material this tool can harvest\n<br>\nGold = 0, Diamond = 3, Iron = 2, Stone = 1, Wood = 0\n</html>");

		jLabel3.setText("Max Uses:");

		jSpinner2
				.setToolTipText("<html>\nThe number of uses this material allows\n<br>\nGold = 32, Diamond = 1561, Iron = 250, Stone = 131, Wood = 59\n</html>");

		jSeparator1.setBackground(new Color(100, 100, 100));
		jSeparator1.setForeground(new Color(51, 51, 51));
		// Vertical divider between the left column (name, harvest level, max uses, crafting
		// material) and the right column (strength and enchantability).
		jSeparator1.setOrientation(SwingConstants.VERTICAL);

		jLabel4.setText("Strength vs Blocks: ");

		jSpinner3
				.setToolTipText("<html>\nThe strength of this tool material against block which it is effective against\n<br>\nGold = 12, Diamond = 8, Iron = 6, Stone = 4, Wood = 2\n</html>");

		jLabel5.setText("Strength vs Entity:");

		jSpinner4
				.setToolTipText("<html>\nDamage versus entities\n<br>\nGold = 0, Diamond = 3, Iron = 2, Stone = 1, Wood = 0\n</html>");

		jSpinner5
				.setToolTipText("<html>\nDefines the natural enchantability factor of the material.\n<br>\nGold = 22, Diamond = 10, Iron = 14, Stone = 5, Wood = 15\n</html>");

		jLabel6.setText("Enchantability:");

		jSeparator2.setBackground(new Color(100, 100, 100));
		jSeparator2.setForeground(new Color(51, 51, 51));

		jLabel7.setText("Hover over the fields for help");

		jButton1.setText(" ");
		jButton1
				.setToolTipText("<html>\nThe item that is needed to repair this material\n<br>\nGold: ingotGold, Diamond: diamond, Iron: ingotIron, Stone: cobbleStone, Wood: planks");
		jButton1.setOpaque(false);
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jLabel9.setText("Crafting Material:");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally: a label column and a field column on the left, then the 2-pixel separator,
		// then a label column and a field column on the right. The field groups are built
		// non-resizable, and a trailing gap that prefers 107 pixels and grows without limit
		// absorbs extra width.
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addComponent(jSeparator2)
												.addGroup(
														layout.createSequentialGroup()
																.addGroup(
																		layout.createParallelGroup(
																				Alignment.LEADING)
																				.addComponent(
																						jLabel7)
																				.addComponent(
																						jLabel8)
																				.addGroup(
																						layout.createSequentialGroup()
																								.addGroup(
																										layout.createParallelGroup(
																												Alignment.LEADING)
																												.addComponent(
																														jLabel2)
																												.addComponent(
																														jLabel1)
																												.addComponent(
																														jLabel3)
																												.addComponent(
																														jLabel9))
																								.addPreferredGap(
																										ComponentPlacement.RELATED)
																								.addGroup(
																										layout.createParallelGroup(
																												Alignment.LEADING,
																												false)
																												.addComponent(
																														jTextField1)
																												.addComponent(
																														jSpinner1)
																												.addComponent(
																														jSpinner2)
																												.addComponent(
																														jButton1,
																														GroupLayout.PREFERRED_SIZE,
																														100,
																														GroupLayout.PREFERRED_SIZE))
																								.addPreferredGap(
																										ComponentPlacement.RELATED)
																								.addComponent(
																										jSeparator1,
																										GroupLayout.PREFERRED_SIZE,
																										2,
																										GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(
																										ComponentPlacement.RELATED)
																								.addGroup(
																										layout.createParallelGroup(
																												Alignment.LEADING)
																												.addComponent(
																														jLabel5)
																												.addComponent(
																														jLabel4)
																												.addComponent(
																														jLabel6))
																								.addPreferredGap(
																										ComponentPlacement.UNRELATED)
																								.addGroup(
																										layout.createParallelGroup(
																												Alignment.LEADING,
																												false)
																												.addComponent(
																														jSpinner5)
																												.addComponent(
																														jSpinner4,
																														Alignment.TRAILING,
																														GroupLayout.PREFERRED_SIZE,
																														100,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														jSpinner3,
																														GroupLayout.PREFERRED_SIZE,
																														100,
																														GroupLayout.PREFERRED_SIZE))))
																.addGap(0, 107,
																		Short.MAX_VALUE)))
								.addContainerGap()));
		// Vertically, the left and right row stacks sit side by side with baseline-aligned
		// label/field pairs, and the crafting-material row comes 5 pixels below both. jSeparator1
		// spans that block; below it come the horizontal separator, the help label, a 43-pixel
		// gap, jLabel8 and a bottom gap preferring 118 pixels.
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING, false)
												.addGroup(
														layout.createSequentialGroup()
																.addGroup(
																		layout.createParallelGroup(
																				Alignment.LEADING)
																				.addGroup(
																						layout.createSequentialGroup()
																								.addGroup(
																										layout.createParallelGroup(
																												Alignment.BASELINE)
																												.addComponent(
																														jLabel4)
																												.addComponent(
																														jSpinner3,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE))
																								.addPreferredGap(
																										ComponentPlacement.RELATED)
																								.addGroup(
																										layout.createParallelGroup(
																												Alignment.BASELINE)
																												.addComponent(
																														jLabel5)
																												.addComponent(
																														jSpinner4,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE))
																								.addPreferredGap(
																										ComponentPlacement.RELATED)
																								.addGroup(
																										layout.createParallelGroup(
																												Alignment.BASELINE)
																												.addComponent(
																														jSpinner5,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														jLabel6)))
																				.addGroup(
																						layout.createSequentialGroup()
																								.addGroup(
																										layout.createParallelGroup(
																												Alignment.BASELINE)
																												.addComponent(
																														jLabel1)
																												.addComponent(
																														jTextField1,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE))
																								.addPreferredGap(
																										ComponentPlacement.RELATED)
																								.addGroup(
																										layout.createParallelGroup(
																												Alignment.BASELINE)
																												.addComponent(
																														jLabel2)
																												.addComponent(
																														jSpinner1,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE))
																								.addPreferredGap(
																										ComponentPlacement.RELATED)
																								.addGroup(
																										layout.createParallelGroup(
																												Alignment.BASELINE)
																												.addComponent(
																														jSpinner2,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														jLabel3))))
																.addGap(5, 5, 5)
																.addGroup(
																		layout.createParallelGroup(
																				Alignment.BASELINE)
																				.addComponent(
																						jButton1,
																						GroupLayout.PREFERRED_SIZE,
																						25,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						jLabel9)))
												.addComponent(jSeparator1))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(jSeparator2,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(jLabel7).addGap(43, 43, 43)
								.addComponent(jLabel8)
								.addContainerGap(118, Short.MAX_VALUE)));
	}

	private void jTextField1FocusGained(FocusEvent evt) {
		// Only a non-empty name is kept, so an earlier valid name survives focusing a field that
		// is already empty.
		if (jTextField1.getText() != null
				&& !("".equals(jTextField1.getText()))) {
			this.backupName = jTextField1.getText();
		}
	}

	private void jTextField1FocusLost(FocusEvent evt) {
		// Leaving an empty field restores the backup, or "[No Name]" if none was ever recorded.
		// Example: the name is "Ruby", the user focuses the field, deletes everything and tabs
		// away, and both the field and the material go back to "Ruby", because this setText also
		// passes through the document listener.
		if (jTextField1.getText() == null
				|| "".equals(jTextField1.getText())) {
			if (this.backupName != null && !("".equals(this.backupName))) {
				jTextField1.setText(this.backupName);
			} else {
				jTextField1.setText("[No Name]");
			}
		}
	}

	/**
	 * Opens the shared item chooser with tab 0 hidden and applies its result; any other return
	 * state changes nothing.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		try {
			ItemChooser tc = ItemChooser.getItemChooser();
			tc.setTabVisible(0, false);
			tc.setVisible(this.object.getMod());
			// The chooser is shared, so tab 0 is shown again whatever the return state.
			tc.setTabVisible(0, true);
			// 1: an item was chosen, 2: the selection was cleared
			if (tc.getReturnState() == ItemChooser.RET_CHOSEN) {
				BlockItemHolder bih = tc.getSelectedObject();
				if (bih != null) {
					ToolMaterial tm = (ToolMaterial) this.object;
					// setCraftingMaterial must run before the field is assigned, because it reads
					// the material's current holder to detach the panel. Assigning first would
					// detach and reattach the new holder, and the previous holder would keep
					// calling this panel.
					this.setCraftingMaterial(bih);
					tm.customCraftingMaterial = bih;
				}
			} else if (tc.getReturnState() == ItemChooser.RET_CLEARED) {
				this.setCraftingMaterial(null);
				((ToolMaterial) this.object).customCraftingMaterial = null;
			}
		} catch (Throwable e) {
			// Any failure in the chooser or the update, errors included, is reported to the
			// console instead of escaping the event handler.
			Console.Err(e);
		}
	}

	private void setCraftingMaterial(BlockItemHolder item) {
		BlockItemHolder old = ((ToolMaterial) this.object).customCraftingMaterial;
		if (old != null) {
			old.removeUpdateListener(this);
		}
		if (item != null) {
			jButton1.setText(item.getName());
			// The icon is cleared unless the holder has a texture with a non-null image, so a
			// previous holder's icon never lingers.
			if (item.getTexture() != null) {
				if (item.getTexture().getImage() != null) {
					jButton1.setIcon(new ImageIcon(item.getTexture().getImage()));
				} else {
					jButton1.setIcon(null);
				}
			} else {
				jButton1.setIcon(null);
			}
			// From here on, updates from this holder reach onUpdate.
			item.addUpdateListener(this);
		} else {
			jButton1.setText("<none>");
			jButton1.setIcon(null);
		}
	}

	/**
	 * Writes only the five numeric fields; the name is written by the document listener and the
	 * crafting material by the button handler.
	 */
	@Override
	public void Save() {
		ToolMaterial material = (ToolMaterial) this.object;
		// The hashCode of an Integer is its int value, so for the Integer values these spinners
		// hold this gives the number shown, for example 250 gives 250.
		material.harvestLevel = jSpinner1.getValue().hashCode();
		material.maxUses = jSpinner2.getValue().hashCode();
		material.StrengthVsBlock = jSpinner3.getValue().hashCode();
		material.StrengthVsEntity = jSpinner4.getValue().hashCode();
		material.enchanteability = jSpinner5.getValue().hashCode();
	}

	/**
	 * An unnamed material first gets a name from getToolMaterialName, built from the base
	 * "Tool_Material" and the material's mod, before the widgets are filled.
	 */
	@Override
	public void Load() {
		ToolMaterial material = (ToolMaterial) this.object;
		if (material.getName() == null) {
			material.setName(ToolMaterial.getToolMaterialName("Tool_Material",
					material.getMod()));
		}
		jTextField1.setText(material.getName());
		jSpinner1.setValue(material.harvestLevel);
		jSpinner2.setValue(material.maxUses);
		jSpinner3.setValue(material.StrengthVsBlock);
		jSpinner4.setValue(material.StrengthVsEntity);
		jSpinner5.setValue(material.enchanteability);
		if (material.customCraftingMaterial != null) {
			// The panel itself refreshes the button from whichever holder the material has when the
			// event fires, so the removal in setCraftingMaterial detaches it.
			material.customCraftingMaterial.removeUpdateListener(this);
			material.customCraftingMaterial.addUpdateListener(this);
			// An uninitialized holder leaves the button as it is; the listener registered above
			// can update it later through onUpdate.
			if (material.customCraftingMaterial.isInitialized()) {
				this.setCraftingMaterial(material.customCraftingMaterial);
			}
		}
	}

	// Variables declaration
	private JButton jButton1;
	private JLabel jLabel1;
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
	/**
	 * Spinners 1 to 5 hold harvest level, max uses, strength vs blocks, strength vs entity and
	 * enchantability, in the same order Save and Load use.
	 */
	private JSpinner jSpinner1;
	private JSpinner jSpinner2;
	private JSpinner jSpinner3;
	private JSpinner jSpinner4;
	private JSpinner jSpinner5;
	/**
	 * Name field; its document listener writes every edit straight to the material.
	 */
	private JTextField jTextField1;

	/**
	 * Runs when the panel becomes displayable and reattaches the listener that removeNotify
	 * dropped, using remove-then-add so the panel is registered once.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		BlockItemHolder item = ((ToolMaterial) this.object).customCraftingMaterial;
		if (item != null) {
			item.removeUpdateListener(this);
			item.addUpdateListener(this);
			// Updates made while the panel was closed reached no listener, so the button is
			// refreshed now.
			if (item.isInitialized()) {
				this.onUpdate(new UpdateEvent(item));
			}
		}
	}

	@Override
	public void removeNotify() {
		BlockItemHolder item = ((ToolMaterial) this.object).customCraftingMaterial;
		if (item != null) {
			item.removeUpdateListener(this);
		}
		super.removeNotify();
	}

	@Override
	public void onUpdate(UpdateEvent event) {
		BlockItemHolder item = ((ToolMaterial) this.object).customCraftingMaterial;
		if (item != null) {
			// Same icon rule as setCraftingMaterial: an icon is shown only when a texture image
			// exists.
			if (item.getTexture() != null) {
				if (item.getTexture().getImage() != null) {
					jButton1.setIcon(new ImageIcon(item.getTexture().getImage()));
				} else {
					jButton1.setIcon(null);
				}
			} else {
				jButton1.setIcon(null);
			}
			jButton1.setText(item.getName());
		}
	}
}
