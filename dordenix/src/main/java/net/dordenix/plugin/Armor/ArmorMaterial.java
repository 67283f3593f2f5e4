/*
 * Holds one armor material: a damage factor, an enchantability, four damage-reduction values, two
 * textures and a crafting material. Save writes these as "Key:value" lines, and Load reads one
 * line per call. Check logs values that are missing or negative. As a parent object, it creates
 * Armor children sharing its plugin and mod and wraps them in ArmorPanel editors. A new material
 * receives a name not used by any other material in the same mod.
 */
package net.dordenix.plugin.Armor;

import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.IO.SaveManager;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.EnumBlock;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

class ArmorMaterial extends SaveBase
{
	/**
	 * Check accepts zero and any positive value; only negatives are logged.
	 */
	public int maxDamagaeFactor = 1;
	public int enchantability = 15;
	/**
	 * Check's messages map slots 0 to 3 to helmet, plate, legs and boots. Load and Save address
	 * exactly these four indices.
	 */
	public int[] damagereduction = new int[] {1 , 3 , 2 , 1};
	public BufferedImageSeri texture1;
	public BufferedImageSeri texture2;
	/**
	 * This field defaults to leather, so Save writes a CraftingMaterial line unless the field has
	 * been set to null.
	 */
	public BlockItemHolder customCraftingMaterial = new BlockItemHolder(EnumBlock.leather);
	/**
	 * The parameter order is (mod, plugin), while super takes (plugin, mod); callers must pass
	 * them in this class's order.
	 */
	public ArmorMaterial(Mod mod, Plugin plugin)
	{
		super(plugin, mod);
		if(mod != null) setName(getArmorMaterialName("Armor Material", mod));
	}

	/**
	 * Lines with unknown keys are ignored. A malformed number throws NumberFormatException out of
	 * Load.
	 */
	public void Load(String line)
	{
		if (line.startsWith("Name:"))
		{
			setName(line.substring("Name:".length()));
		}
		else if (line.startsWith("MaxDamage:"))
		{
			maxDamagaeFactor = Integer.parseInt(line.substring("MaxDamage:".length()));
		}
		else if (line.startsWith("Texture1:"))
		{
			texture1 = new BufferedImageSeri(line.substring("Texture1:".length()));
		}
		else if (line.startsWith("Texture2:"))
		{
			texture2 = new BufferedImageSeri(line.substring("Texture2:".length()));
		}
		else if (line.startsWith("CraftingMaterial:"))
		{
			// The material is resolved against this object's mod.
			customCraftingMaterial = new BlockItemHolder(line.substring("CraftingMaterial:".length()), getMod());
		}
		else if (line.startsWith("Enchantability:"))
		{
			enchantability = Integer.parseInt(line.substring("Enchantability:".length()));
		}
		else if (line.startsWith("damagereduction0:"))
		{
			//TODO Simplificate in loop
			damagereduction[0] = Integer.parseInt(line.substring("damagereduction0:".length()));
		}
		else if (line.startsWith("damagereduction1:"))
		{
			damagereduction[1] = Integer.parseInt(line.substring("damagereduction1:".length()));
		}
		else if (line.startsWith("damagereduction2:"))
		{
			damagereduction[2] = Integer.parseInt(line.substring("damagereduction2:".length()));
		}
		else if (line.startsWith("damagereduction3:"))
		{
			damagereduction[3] = Integer.parseInt(line.substring("damagereduction3:".length()));
		}
	}

	public void Save(SaveManager.BufWriter bf) throws IOException
	{
		bf.writeLine("Name:" + getName());

		bf.writeLine("MaxDamage:" + maxDamagaeFactor);

		bf.writeLine("Enchantability:" + enchantability);

		if (texture1 != null)
		{
			bf.writeLine("Texture1:" + texture1.toString());
		}

		if (texture2 != null)
		{
			bf.writeLine("Texture2:" + texture2.toString());
		}

		if (customCraftingMaterial != null)
		{
			bf.writeLine("CraftingMaterial:"+ customCraftingMaterial.getData());
		}
		
		// All four reduction slots are written on every save, so a later load overwrites each one.
		for(int i = 0; i<4;i++)
			bf.writeLine("damagereduction"+i + ":" + damagereduction[i]);
	}

	public void Check(ArrayList<String> log)
	{
		String err = Export.ContainsError(getName());
		if (err != null) log.add("ArmorMaterial " + getName() + ": " + err);

		// Each texture is reported when it is absent or when it has no image.
		if (texture1 == null) log.add("ArmorMaterial " + getName() + ": Invalid Texture 1");
		else if (texture1.getImage() == null) log.add("ArmorMaterial " + getName() + ": Invalid Texture 1");
		if (texture2 == null) log.add("ArmorMaterial " + getName() + ": Invalid Texture 2");
		else if (texture2.getImage() == null) log.add("ArmorMaterial " + getName() + ": Invalid Texture 2");

		if (maxDamagaeFactor < 0) log.add("ArmorMaterial " + getName() + ": Duration < 0");
		if (enchantability < 0) log.add("ArmorMaterial " + getName() + ": Enchantability < 0");
		if (damagereduction[0] < 0) log.add("ArmorMaterial " + getName() + ": Damage reduction Helmet < 0");
		if (damagereduction[1] < 0) log.add("ArmorMaterial " + getName() + ": Damage reduction Plate < 0");
		if (damagereduction[2] < 0) log.add("ArmorMaterial " + getName() + ": Damage reduction Legs < 0");
		if (damagereduction[3] < 0) log.add("ArmorMaterial " + getName() + ": Damage reduction Boots < 0");
	}

	@Override
	public SaveBase getNewChild()
	{
		return new Armor(getPlugin(), getMod());
	}

	@Override
	public PanelBase getNewChildPanel(SaveBase child)
	{
		return new ArmorPanel(child);
	}

	private String getArmorMaterialName(String prefix, Mod mod)
	{
		boolean isUnique = false;

		String name = prefix;

		int count = 0;

		while (!isUnique)
		{
			isUnique = true;

			// The pass restarts after any rename, because the new name might clash with an entry
			// already checked; it ends when a full pass finds no match. For example, with the list
			// order "Armor Material", "Armor Material_0", the first pass renames to "_0" and then
			// "_1", and the second pass confirms "Armor Material_1".
			for (SaveBase sb : mod.object)
			{
				// Only other materials are compared, so an item with the same name does not force
				// a suffix.
				if (sb instanceof ArmorMaterial)
				{
					if (name.equals(sb.getName()))
					{
						name = prefix + "_" + count;

						count++;

						isUnique = false;
					}
				}
			}
		}

		return name;
	}
}
