/*
 * Reads and writes one armor item's settings as "Key:value" text lines. Save emits those lines,
 * and Load is called once per line to read a single key back. Custom code entries carry their list
 * index so gaps survive a round trip. Check appends one message per problem to a shared log. Armor
 * has no children of its own, so both child factories return null.
 */
package net.dordenix.plugin.Armor;

import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.IO.SaveManager;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.Unique;
import net.dordenix.plugin.ItemBase;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class Armor extends ItemBase
{
	public Armor(Plugin plugin, Mod mod)
	{
		super(plugin, mod);

		// Without a mod no default name is set; with one, a name is derived from the prefix
		// "Armor" and that mod.
		if(mod != null) setName(Unique.getItemName("Armor", mod));
	}

	public void Load(String line)
	{
		if (line.startsWith("Name:"))
		{
			// The key is matched as "Name:" but cut with "name:". Both are five characters, so the
			// value starts right after the colon; the same holds for the Tab and Texture keys.
			setName(line.substring("name:".length()));
		}
		else if (line.startsWith("Id:"))
		{
			// A non-numeric value makes parseInt throw NumberFormatException, which Load does not
			// catch; the same applies to every numeric key below.
			setId(Integer.parseInt(line.substring("Id:".length())));
		}
		else if (line.startsWith("Tab:"))
		{
			tab = line.substring("tab:".length());
		}
		else if (line.startsWith("Texture:"))
		{
			setTexture(new BufferedImageSeri(line.substring("texture:".length())));
		}
		else if (line.startsWith("Backup:"))
		{
			backup = new BufferedImageSeri(line.substring("Backup:".length()));
		}
		else if (line.startsWith("Transparent:"))
		{
			isTransparrent = Boolean.parseBoolean(line.substring("Transparent:".length()));
		}
		else if (line.startsWith("CustomCode_"))
		{
			// The index is read from after "CustomCode_" up to the first colon.
			int colon = line.indexOf(':');
			int i = Integer.parseInt(line.substring("CustomCode_".length(), colon));

			// The code starts after that colon.
			// For "CustomCode_3:a<br>b" this gives "a", a newline and "b".
			String code = line.substring(colon + 1).replace("<br>", "\n");

			if (getCustomCode() == null)
			{
				ArrayList<String> cc = new ArrayList<String>();

				// Slots that Save skipped are filled with null, so each entry keeps its index.
				// Entries must arrive in ascending index order. Save writes them in that
				// order.
				while (cc.size() < i) cc.add(null);
				cc.add(i, code);

				setCustomCode(cc);
			}
			else
			{
				ArrayList<String> cc = getCustomCode();
				while (cc.size() < i) cc.add(null);
				cc.add(i, code);
				setCustomCode(cc);
			}
		}
		else if(line.startsWith("maxStack:"))
		{
			maxStack = Integer.parseInt(line.substring("maxStack:".length()));
		}
		else if(line.startsWith("lifeSpawn:"))
		{
			lifeSpawn = Integer.parseInt(line.substring("lifeSpawn:".length()));
		}
		else if(line.startsWith("full3D:"))
		{
			full3D = Boolean.parseBoolean(line.substring("full3D:".length()));
		}
		else if(line.startsWith("rotateWhenRendering:"))
		{
			rotateWhenRendering = Boolean.parseBoolean(line.substring("rotateWhenRendering:".length()));
		}
		else if(line.startsWith("action:"))
		{
			action = line.substring("action:".length());
		}
		else if(line.startsWith("type:"))
		{
			type = Integer.parseInt(line.substring("type:".length()));
		}
		else if(line.startsWith("retItem:"))
		{
			// The returned item is resolved against this armor's mod, so the mod should be set
			// before loading.
			retItem = new BlockItemHolder(line.substring("retItem:".length()), getMod());
		}
	}

	/**
	 * Texture, Backup and retItem lines are written only when their field is non-null. When such a
	 * line is absent, Load leaves that field at whatever value it already holds.
	 */
	public void Save(SaveManager.BufWriter bf) throws IOException
	{
		bf.writeLine("Name:" + getName());
		bf.writeLine("Id:" + getId());

		bf.writeLine("Tab:" + tab);

		if (getTexture() != null) bf.writeLine("Texture:" + getTexture().toString());

		if(backup != null) bf.writeLine("Backup:" + backup.toString());
		bf.writeLine("Transparent:" + isTransparrent);

		bf.writeLine("maxStack:" + maxStack);

		bf.writeLine("lifeSpawn:" + lifeSpawn);

		bf.writeLine("full3D:" + full3D);

		bf.writeLine("rotateWhenRendering:" + rotateWhenRendering);

		bf.writeLine("action:" + action);
		bf.writeLine("type:" + type);

		if(retItem != null) bf.writeLine("retItem:" + retItem.getData());

		if (getCustomCode() != null)
		{

			for (int i = 0; i < getCustomCode().size(); ++i)
			{
				if (getCustomCode().get(i) != null || "".equals(getCustomCode().get(i)))
				{
					// Newlines become "<br>" so each code entry fits on one line, and Load turns
					// them back. The index i is written so that Load can pad skipped slots with
					// null.
					bf.writeLine("CustomCode_" + i + ":" + getCustomCode().get(i).replace("\n", "<br>"));
				}
			}
		}
	}

	/**
	 * Each message is prefixed "Armor <name>: ", and several checks can add messages for the same
	 * armor; the log is unchanged when nothing fails.
	 */
	public void Check(ArrayList<String> log)
	{
		String err = Export.ContainsError(getName());
		if (err != null) log.add("Armor " + getName() + ": " + err);

		// A texture is rejected both when it is absent and when it holds no image.
		if (getTexture() == null) log.add("Armor " + getName() + ": Invalid Texture");
		else if (getTexture().getImage() == null) log.add("Armor " + getName() + ": Invalid Texture");
		// Ids below 400 are rejected, and so are ids 2256 through 2265. For example, 2260 fails,
		// while 2255 and 2266 pass.
		if (getId() < 400 || (getId() > 2255 && getId() < 2266))
		{
			log.add("Armor " + getName() + ": Invalid Id:" + getId());
		}
		
		// maxStack must be at least 1. lifeSpawn may be zero but not negative.
		if (maxStack < 1) log.add("Armor " + getName() + ": Invalid max stack: " + maxStack);
		if (lifeSpawn < 0) log.add("Armor " + getName() + ": Invalid lifeSpawn: " + lifeSpawn);
	}

	@Override
	public SaveBase getNewChild()
	{
		return null;
	}

	@Override
	public PanelBase getNewChildPanel(SaveBase child)
	{
		return null;
	}

	public String getJavaName()
	{
		// Only spaces are changed, so "Iron Helm" becomes "Iron_Helm" and other characters are
		// kept.
		return getName().replace(" ", "_");
	}

	public BufferedImageSeri backup = null;
	public boolean isTransparrent = false;
	public String tab = "AllSearch";
	public int maxStack = 1;
	public int lifeSpawn = 6000;
	public boolean full3D = false;
	public boolean rotateWhenRendering = false;
	public String action = "None";
	public String potionEffect = null;
	public String information = "";
	public BlockItemHolder retItem;
	public int type;
}
