/*
 * Holds one crafting recipe of a mod: a name, a shapeless flag, a 3x3 flag, an output amount and
 * ten item slots, where slots 0 to 8 are the grid and slot 9 is the output. Save writes the fields
 * as "Key:value" lines, and Load reads them back one line per call, so a saved recipe reloads
 * field by field. Check appends a message to the log for each problem it finds, and a recipe has
 * no child objects or panels.
 */
package net.dordenix.plugin.Recipes;

import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.IO.SaveManager;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class Recipes extends SaveBase{

	public Recipes(Plugin plugin, Mod mod)
	{
		super(plugin, mod);
		// Unique.getItemName compares only items, so a new recipe is named like a material is:
		// "Recipe", or "Recipe_0", "Recipe_1"... rescanning after each clash with another recipe.
		if (mod != null)
		{
			setName("Recipe");
			for (int i = 0, count = 0; i < mod.object.size(); i++)
				if (mod.object.get(i) instanceof Recipes && getName().equals(mod.object.get(i).getName()))
				{
					setName("Recipe_" + count++);
					// Set to -1 so that the loop's i++ restarts the scan at 0 with the new name.
					i = -1;
				}
		}
	}
	
	/**
	 * Indexed 0 to 9; Load can fill only single-digit slots, which fits this length.
	 */
	public BlockItemHolder[] items = new BlockItemHolder[10];
	public boolean isShapeless = false, is3x3 = true;
	public int amount = 1;
	
	@Override
	public void Load(String line)
	{
		if (line.startsWith("Name:"))
			this.setName(line.substring("Name:".length()));
		else if(line.startsWith("Shapeless:"))
		{
			isShapeless = Boolean.parseBoolean(line.substring("Shapeless:".length()));
		}
		else if(line.startsWith("Size3x3:"))
		{
			is3x3 = Boolean.parseBoolean(line.substring("Size3x3:".length()));
		}
		else if(line.startsWith("Size:"))
		{
			// Number form of the size: only 3 gives a 3x3 grid, so "Size:2" sets is3x3 to false.
			// Save always writes the Size3x3 form instead.
			is3x3 = Integer.parseInt(line.substring("Size:".length())) == 3;
		}
		else if(line.startsWith("Amount:"))
		{
			this.amount = Integer.parseInt(line.substring("Amount:".length()));
		}
		else if (line.startsWith("Item_"))
		{
			// The slot index is the one character after the five-letter prefix, and the value
			// starts after the colon, e.g. "Item_3:abc" gives index 3 and data "abc".
			int index = Integer.parseInt(line.substring("item_".length(), "item_".length()+1));
			this.items[index] = new BlockItemHolder(line.substring("item_a:".length()), getMod());
		}
	}

	@Override
	public void Save(SaveManager.BufWriter bf) throws IOException 
	{
		bf.writeLine("Name:" + this.getName());
		bf.writeLine("Shapeless:" + this.isShapeless);
		bf.writeLine("Size3x3:" + this.is3x3);
		bf.writeLine("Amount:" + this.amount);
		for (int i = 0; i < this.items.length; i++)
		{
			// Empty slots are not written, so after Load they stay null.
			if (this.items[i] != null)
				bf.writeLine("Item_" + i + ":" + this.items[i].getData());
		}
	}

	@Override
	public void Check(ArrayList<String> log) 
	{
		Recipes r = this;
		
		// Any amount of 0 or below is logged, since the output count must be at least 1.
		if (r.amount < 1)
			log.add("Recipe " + r.getName() + ": Invallid Amount: " + r.amount);
		
		if (r.items[9] == null)
			log.add("Recipe " + r.getName() + ": No Out Item");
		else 
		{
			String error;
			
			if ((error = Export.ContainsError(r.items[9].getJavaName())) != null)
				log.add("Recipe " + r.getName() + ": Out " + error);
		}
		
		boolean items = false;
		
		// Slot 9 was checked above as "Out", so only the grid slots 0 to 8 are checked here.
		for (int i = 0; i < r.items.length - 1; i++)
		{
			if (r.items[i] != null)
			{
				String error;
				items = true;
				
				if ((error = Export.ContainsError(r.items[i].getJavaName())) != null)
					log.add("Recipe " + r.getName() + ": Item" + i + " " + error);
			}
		}
		
		// A recipe with only an output in slot 9 has no in items.
		if (!items)
			log.add("Recipe " + r.getName() + ": No In Items");
	}

	@Override
	public SaveBase getNewChild() 
	{
		return null;
	}

	@Override
	public PanelBase getNewChildPanel(SaveBase savebase) 
	{
		return null;
	}

	
}
