/*
 * Shows an ArmorMaterial in a form and writes the user's edits back to it. The constructor builds
 * the widgets and runs Load to fill them from the material. Only then does it attach the name
 * listener, so loading never renames. Load and the crafting material button register the panel as
 * an UpdateListener on the crafting material holder, and onUpdate redraws that button from the
 * holder the material currently refers to. Save, which ModManager's static Save calls through
 * PanelBase, reads the six spinners into the material as ints.
 */
package net.dordenix.plugin.Armor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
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
import net.dordenix.Gui.Dialogs.FileChooser;
import net.dordenix.Gui.Dialogs.ItemChooser;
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
 * Editor panel for an ArmorMaterial. The name field, the two textures and the crafting material
 * write through to the material at once, the spinners only on Save. The armor pieces are its
 * children and are edited in their own ArmorPanel.
 */
public class ArmorMaterialPanel extends PanelBase implements UpdateListener {
	/**
	 * The last non-empty name seen when the name field gained focus. The focus-loss handler uses
	 * it to refill an emptied field.
	 */
	private String backupName;

	public ArmorMaterialPanel(SaveBase save) {
		// Every handler below casts the inherited object to ArmorMaterial.
		super(save);
		// The components must exist before Load fills them.
		this.initComponents();
		this.Load();
		// Attached after Load, so filling the name field does not itself rename the material or
		// rebuild the tree.
		jTextField1.getDocument().addDocumentListener(new DocumentListener() {
			// Each edit sets the material's name and rebuilds the tree. Tree.getTree() is called
			// without a null check, so this relies on a tree existing whenever the name changes. A
			// setText that replaces text fires a remove and then an insert, so the material
			// briefly holds the empty name in between.
			public void insertUpdate(DocumentEvent e) {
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
		jLabel9 = new JLabel();
		jButton1 = new JButton();
		jSeparator1 = new JSeparator();
		jLabel4 = new JLabel();
		jSpinner3 = new JSpinner();
		jLabel5 = new JLabel();
		jSpinner4 = new JSpinner();
		jLabel6 = new JLabel();
		jSpinner5 = new JSpinner();
		jLabel8 = new JLabel();
		jSpinner6 = new JSpinner();
		jSeparator3 = new JSeparator();
		jLabel10 = new JLabel();
		jButton2 = new JButton();
		jLabel11 = new JLabel();
		jButton3 = new JButton();
		jSeparator2 = new JSeparator();
		jLabel7 = new JLabel();

		setBackground(new Color(100, 100, 100));

		jLabel1.setText("Name:");

		// The focus handlers keep the name field from being left empty. See the two handlers
		// below.
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				jTextField1FocusGained(evt);
			}

			public void focusLost(FocusEvent evt) {
				jTextField1FocusLost(evt);
			}
		});

		jLabel2.setText("Max Damage Factor:");

		// Every spinner has a lower bound of 0, no upper limit and steps by 1, as Check reports
		// only negative values.
		jSpinner1.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(0), null, Integer.valueOf(1)));
		jSpinner1.setToolTipText("<html>\nThe durability factor of this material\n<br>\nLeather = 5, Chain = 15, Iron = 15, Gold = 7, Diamond = 33\n</html>");

		jLabel3.setText("Enchantability:");

		jSpinner2.setModel(new SpinnerNumberModel(Integer.valueOf(15), Integer.valueOf(0), null, Integer.valueOf(1)));
		jSpinner2.setToolTipText("<html>\nDefines the natural enchantability factor of the material.\n<br>\nLeather = 15, Chain = 12, Iron = 9, Gold = 25, Diamond = 10\n</html>");

		jLabel9.setText("Crafting Material:");

		jButton1.setText("<none>");
		jButton1.setToolTipText("<html>\nThe item that is needed to craft and repair this material\n<br>\nLeather: leather, Iron: ingotIron, Gold: ingotGold, Diamond: diamond\n</html>");
		jButton1.setOpaque(false);
		// Opens the shared item chooser. See jButton1ActionPerformed.
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jSeparator1.setBackground(new Color(100, 100, 100));
		jSeparator1.setForeground(new Color(51, 51, 51));
		jSeparator1.setOrientation(SwingConstants.VERTICAL);

		jLabel4.setText("Reduction Helmet:");

		jSpinner3.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(0), null, Integer.valueOf(1)));
		jSpinner3.setToolTipText("<html>\nDamage reduction of the helmet\n<br>\nLeather = 1, Chain = 2, Iron = 2, Gold = 2, Diamond = 3\n</html>");

		jLabel5.setText("Reduction Plate:");

		jSpinner4.setModel(new SpinnerNumberModel(Integer.valueOf(3), Integer.valueOf(0), null, Integer.valueOf(1)));
		jSpinner4.setToolTipText("<html>\nDamage reduction of the chestplate\n<br>\nLeather = 3, Chain = 5, Iron = 6, Gold = 5, Diamond = 8\n</html>");

		jLabel6.setText("Reduction Legs:");

		jSpinner5.setModel(new SpinnerNumberModel(Integer.valueOf(2), Integer.valueOf(0), null, Integer.valueOf(1)));
		jSpinner5.setToolTipText("<html>\nDamage reduction of the leggings\n<br>\nLeather = 2, Chain = 4, Iron = 5, Gold = 3, Diamond = 6\n</html>");

		jLabel8.setText("Reduction Boots:");

		jSpinner6.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(0), null, Integer.valueOf(1)));
		jSpinner6.setToolTipText("<html>\nDamage reduction of the boots\n<br>\nLeather = 1, Chain = 1, Iron = 2, Gold = 1, Diamond = 3\n</html>");

		jSeparator3.setBackground(new Color(100, 100, 100));
		jSeparator3.setForeground(new Color(51, 51, 51));
		jSeparator3.setOrientation(SwingConstants.VERTICAL);

		jLabel10.setText("Texture 1:");

		// The button has no text and shows only the texture icon set by Load or chooseTexture.
		jButton2.setToolTipText("<html>\nThe worn texture of helmet, chestplate and boots\n<br>\nLike diamond_1.png (64 x 32)\n</html>");
		jButton2.setOpaque(false);
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jLabel11.setText("Texture 2:");

		jButton3.setToolTipText("<html>\nThe worn texture of the leggings\n<br>\nLike diamond_2.png (64 x 32)\n</html>");
		jButton3.setOpaque(false);
		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		jSeparator2.setBackground(new Color(100, 100, 100));
		jSeparator2.setForeground(new Color(51, 51, 51));

		jLabel7.setText("Hover over the fields for help, add the armor pieces on the tree node");

		// Three columns side by side, divided by two thin vertical separators. The first holds the
		// name, the two factors and the crafting material, the second the four reductions, and the
		// third the two textures. The help text sits under a horizontal separator below them.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addComponent(jSeparator2)
								.addComponent(jLabel7)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
												.addComponent(jLabel1)
												.addComponent(jLabel2)
												.addComponent(jLabel3)
												.addComponent(jLabel9))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING, false)
												.addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
												.addComponent(jSpinner1)
												.addComponent(jSpinner2)
												.addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
												.addComponent(jLabel4)
												.addComponent(jLabel5)
												.addComponent(jLabel6)
												.addComponent(jLabel8))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING, false)
												.addComponent(jSpinner3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
												.addComponent(jSpinner4, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
												.addComponent(jSpinner5, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
												.addComponent(jSpinner6, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
												.addComponent(jLabel10)
												.addComponent(jLabel11))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
												.addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
												.addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
										.addGap(0, 0, Short.MAX_VALUE)))
						.addContainerGap()));
		// The three columns share one band as tall as the tallest column, and the vertical
		// separators stretch to that height. The closing gap of at least 118 leaves empty space
		// under the help text.
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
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
												.addComponent(jSpinner2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.CENTER)
												.addComponent(jLabel9)
												.addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(jLabel4)
												.addComponent(jSpinner3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(jLabel5)
												.addComponent(jSpinner4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(jLabel6)
												.addComponent(jSpinner5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(jLabel8)
												.addComponent(jSpinner6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(Alignment.CENTER)
												.addComponent(jLabel10)
												.addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.CENTER)
												.addComponent(jLabel11)
												.addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
								.addComponent(jSeparator1)
								.addComponent(jSeparator3))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jLabel7)
						.addContainerGap(118, Short.MAX_VALUE)));
	}

	/**
	 * Only a non-empty name is remembered, so focusing an empty field keeps the earlier backup.
	 */
	private void jTextField1FocusGained(FocusEvent evt) {
		if (jTextField1.getText() != null
				&& !("".equals(jTextField1.getText()))) {
			this.backupName = jTextField1.getText();
		}
	}

	/**
	 * An empty field on blur is refilled with the last non-empty name, or with "[No Name]" if
	 * there was none. The setText passes through the document listener, so the material receives
	 * the restored name too.
	 */
	private void jTextField1FocusLost(FocusEvent evt) {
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
	 * Picks the crafting material from the shared chooser. Tab 0 (blocks) is hidden only while the
	 * dialog is open. 1: an item was chosen, 2: the selection was cleared, anything else changes
	 * nothing.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		try {
			// A failed cast here, or any error from the chooser, is caught below and only logged.
			ArmorMaterial am = (ArmorMaterial) this.object;
			ItemChooser tc = ItemChooser.getItemChooser();
			tc.setTabVisible(0, false);
			// Given the material's mod. The return state is read right after this call and before
			// anything else touches the chooser.
			tc.setVisible(am.getMod());
			tc.setTabVisible(0, true);
			if (tc.getReturnState() == ItemChooser.RET_CHOSEN) {
				BlockItemHolder bih = tc.getSelectedObject();
				if (bih != null) {
					// Must run before the field is reassigned, because setCraftingMaterial reads
					// the field to detach the panel from the previous holder.
					this.setCraftingMaterial(bih);
					am.customCraftingMaterial = bih;
				}
			} else if (tc.getReturnState() == ItemChooser.RET_CLEARED) {
				this.setCraftingMaterial(null);
				am.customCraftingMaterial = null;
			}
		} catch (Throwable e) {
			Console.Err(e);
		}
	}

	/**
	 * The texture goes into the material at once. A cancelled or unreadable choice leaves texture1
	 * as it was.
	 */
	private void jButton2ActionPerformed(ActionEvent evt) {
		BufferedImageSeri texture = chooseTexture(jButton2);
		if (texture != null) {
			((ArmorMaterial) this.object).texture1 = texture;
		}
	}

	/**
	 * Same as for texture 1, but the result goes into texture2.
	 */
	private void jButton3ActionPerformed(ActionEvent evt) {
		BufferedImageSeri texture = chooseTexture(jButton3);
		if (texture != null) {
			((ArmorMaterial) this.object).texture2 = texture;
		}
	}

	/**
	 * Loads an image file as a worn armor texture and shows it on the button. The image is kept
	 * at its own size, since armor layers are larger than item icons. Returns null when nothing
	 * was chosen or the file is not an image.
	 */
	private BufferedImageSeri chooseTexture(JButton button) {
		try {
			// Opens in the editor's current directory, limited to image files. 64 and 32 are
			// passed to the chooser, the same numbers used for the icon resize below.
			File file = FileChooser.showDialog(Settings.getCurrentDirectory().getPath(), FileChooser.OPEN_DIALOG, 64, 32, FileChooser.allImagesFilter);
			if (file != null) {
				BufferedImage image = ImageIO.read(file);
				if (image != null) {
					// The button shows the image scaled to 64x32, the same size Load uses.
					button.setIcon(new ImageIcon(Textures.Resize(64, 32, image)));
					return new BufferedImageSeri(image);
				}
			}
		} catch (Exception e) {
			Console.Err(e);
		}
		return null;
	}

	/**
	 * Moves this panel's subscription from the material's current holder to item, then redraws the
	 * button. Example: with old holder A and new holder B, A loses the listener, B gains it, and
	 * the button shows B's name. The caller stores item in the material only after this call.
	 */
	private void setCraftingMaterial(BlockItemHolder item) {
		BlockItemHolder old = ((ArmorMaterial) this.object).customCraftingMaterial;
		if (old != null) {
			old.removeUpdateListener(this);
		}
		if (item != null) {
			item.addUpdateListener(this);
		}
		showCraftingMaterial(item);
	}

	/**
	 * A missing texture or image clears the icon so the previous holder's icon is not left behind.
	 */
	private void showCraftingMaterial(BlockItemHolder item) {
		if (item != null) {
			// The icon is the holder's texture at its own size. It is not scaled like the armor
			// textures.
			jButton1.setText(item.getName());
			if (item.getTexture() != null && item.getTexture().getImage() != null) {
				jButton1.setIcon(new ImageIcon(item.getTexture().getImage()));
			} else {
				jButton1.setIcon(null);
			}
		} else {
			jButton1.setText("<none>");
			jButton1.setIcon(null);
		}
	}

	@Override
	public void Save() {
		ArmorMaterial material = (ArmorMaterial) this.object;
		// For Integer values, hashCode is the int value itself, so this reads the number without a
		// cast.
		material.maxDamagaeFactor = jSpinner1.getValue().hashCode();
		material.enchantability = jSpinner2.getValue().hashCode();
		// Slots 0 to 3 hold helmet, plate, legs and boots, in the same order Load reads them.
		material.damagereduction[0] = jSpinner3.getValue().hashCode();
		material.damagereduction[1] = jSpinner4.getValue().hashCode();
		material.damagereduction[2] = jSpinner5.getValue().hashCode();
		material.damagereduction[3] = jSpinner6.getValue().hashCode();
	}

	@Override
	public void Load() {
		// Runs before the document listener exists. Values below the spinners' minimum of 0 are
		// shown as 0, because setValue rejects them.
		ArmorMaterial material = (ArmorMaterial) this.object;
		jTextField1.setText(material.getName());
		// Example: a stored factor of -3 is shown as 0, and the next Save writes 0 back to the
		// material.
		jSpinner1.setValue(Math.max(0, material.maxDamagaeFactor));
		jSpinner2.setValue(Math.max(0, material.enchantability));
		jSpinner3.setValue(Math.max(0, material.damagereduction[0]));
		jSpinner4.setValue(Math.max(0, material.damagereduction[1]));
		jSpinner5.setValue(Math.max(0, material.damagereduction[2]));
		jSpinner6.setValue(Math.max(0, material.damagereduction[3]));
		// A missing texture or image leaves the button as it was, which on the first load means no
		// icon.
		if (material.texture1 != null && material.texture1.getImage() != null) {
			jButton2.setIcon(new ImageIcon(Textures.Resize(64, 32, material.texture1.getImage())));
		}
		if (material.texture2 != null && material.texture2.getImage() != null) {
			jButton3.setIcon(new ImageIcon(Textures.Resize(64, 32, material.texture2.getImage())));
		}
		// The panel follows the holder's object, so a renamed or retextured crafting material
		// shows up here; a holder not yet resolved shows its bare name until it is.
		if (material.customCraftingMaterial != null) {
			material.customCraftingMaterial.addUpdateListener(this);
		}
		// Draws the button from the holder now. Later changes to the holder arrive through
		// onUpdate.
		showCraftingMaterial(material.customCraftingMaterial);
	}

	@Override
	public void onUpdate(UpdateEvent event) {
		// Reads the holder from the material rather than from the event, so it draws whichever
		// holder is set when the event arrives.
		showCraftingMaterial(((ArmorMaterial) this.object).customCraftingMaterial);
	}

	// Variables declaration
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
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
	private JSpinner jSpinner1;
	private JSpinner jSpinner2;
	private JSpinner jSpinner3;
	private JSpinner jSpinner4;
	private JSpinner jSpinner5;
	private JSpinner jSpinner6;
	private JTextField jTextField1;
}
