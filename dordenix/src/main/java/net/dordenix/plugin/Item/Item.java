package net.dordenix.plugin.Item;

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

public class Item extends ItemBase{
	/**
	 * Item-specific fields.
	 */
	public BufferedImageSeri backup = null;
	public boolean isTransparrent = false;

	public String tab = "AllSearch";

	public int maxStack = 64;
	public int maxDamage = 0;
	public int lifeSpawn = 6000;

	public boolean full3D = false;
	/** Make the exported item rotate when rendering. */
	public boolean rotateWhenRendering = false;
	public String action = "None";
	public String potionEffect = null;
	public String  information = "";
	public BlockItemHolder retItem = null;
	/**
	 * Instantiates a new item.
	 *
	 * @param plugin the plugin
	 * @param mod the parent mod
	 */
	public Item(Plugin plugin, Mod mod){
		super(plugin, mod);
		// With a null mod no name is assigned here, so the caller must set one before the item is
		// saved or exported.
		if(mod != null)
			setName(Unique.getItemName("Item", mod));
	}

	/**
	 * Loading method.
	 */
	@Override
	public void Load(String line){
		// The "name:" and "texture:" lengths equal those of the matched prefixes, so the substring
		// offsets are still right.
		if(line.startsWith("Name:"))
			setName(line.substring("name:".length()));
		else if(line.startsWith("Id:"))
			setId(Integer.parseInt(line.substring("Id:".length())));
		else if(line.startsWith("Tab:"))
			tab = line.substring("Tab:".length());
		else if(line.startsWith("Texture:"))
			setTexture(new BufferedImageSeri(line.substring("texture:".length())));
		else if(line.startsWith("Backup:"))
			backup = new BufferedImageSeri(line.substring("Backup:".length()));
		else if(line.startsWith("Transparent:"))
			isTransparrent = Boolean.parseBoolean(line.substring("Transparent:".length()));
		else if(line.startsWith("CustomCode_")){
			// The slot index is read from after "CustomCode_" up to the first colon, and the code
			// text starts after that colon. For example, "CustomCode_12:foo" gives slot 12 and
			// code "foo"; "<br>" is turned back into newlines.
			int colon = line.indexOf(':');
			int i = Integer.parseInt(line.substring("CustomCode_".length(), colon));
			String code = line.substring(colon + 1).replace("<br>", "\n");
			if(getCustomCode() == null){
				ArrayList<String> cc = new ArrayList<String>();
				// add(i, ...) needs i to be no greater than the list size, so skipped slots are
				// filled with null. Slots must be loaded in ascending order, which matches the
				// order Save writes them in.
				while(cc.size() < i)
					cc.add(null);
				cc.add(i, code);
				setCustomCode(cc);
			}else{
				ArrayList<String> cc = getCustomCode();
				while(cc.size() < i)
					cc.add(null);
				cc.add(i, code);
				setCustomCode(cc);
			}
		}
		else if(line.startsWith("maxStack:"))
			maxStack = Integer.parseInt(line.substring("maxStack:".length()));
		else if(line.startsWith("maxDamage:"))
			maxDamage = Integer.parseInt(line.substring("maxDamage:".length()));
		else if(line.startsWith("lifeSpawn:"))
			lifeSpawn = Integer.parseInt(line.substring("lifeSpawn:".length()));
		else if(line.startsWith("full3D:"))
			full3D = Boolean.parseBoolean(line.substring("full3D:".length()));
		else if(line.startsWith("rotateWhenRendering:"))
			rotateWhenRendering = Boolean.parseBoolean(line.substring("rotateWhenRendering:".length()));
		else if(line.startsWith("action:"))
			action = line.substring("action:".length());
		else if(line.startsWith("retItem:"))
			retItem = new BlockItemHolder(line.substring("retItem:".length()), getMod());
	}

	/**
	 * Normal saving method.
	 * Chargeable of saving all information about the item.
	 */
	@Override
	public void Save(SaveManager.BufWriter bf)throws IOException{
		bf.writeLine("Name:"+getName());
		bf.writeLine("Id:"+getId());
		bf.writeLine("Tab:"+tab);

		if(getTexture() != null)
			bf.writeLine("Texture:"+getTexture().toString());
		if(backup != null)
		   bf.writeLine("Backup:"+backup.toString());

		bf.writeLine("Transparent:"+isTransparrent);

		bf.writeLine("maxStack:"+maxStack);
		bf.writeLine("maxDamage:"+maxDamage);
		bf.writeLine("lifeSpawn:"+lifeSpawn);
		bf.writeLine("full3D:"+full3D);
		bf.writeLine("rotateWhenRendering:"+rotateWhenRendering);
		bf.writeLine("action:"+action);
		if(retItem != null)
			bf.writeLine("retItem:"+retItem.getData());

		if(getCustomCode() != null){
			for(int i = 0; i < getCustomCode().size(); i++)
				if(getCustomCode().get(i) != null || "".equals(getCustomCode().get(i)))
					bf.writeLine("CustomCode_"+i+":"+getCustomCode().get(i).replace("\n", "<br>"));
		}
	}

	/**
	 * Appends one message per problem to log and leaves the item unchanged. An empty log
	 * afterwards means every check passed.
	 */
	public void Check(ArrayList<String> log){
		String err = Export.ContainsError(getName());
		if(err != null){
			log.add("Item "+getName()+": "+err);
		}

		if(getTexture() == null)
			log.add("Item "+getName()+": Invalid Texture");
		else if(getTexture().getImage() == null)
			log.add("Item "+getName()+": Invalid Texture");

		// Ids below 400 and ids 2256 to 2265 are reported as invalid. Check only logs the problem
		// and never changes the id.
		if(getId() < 400 || (getId() > 2255 && getId() < 2266))
			log.add("Item "+getName()+": Invalid Id:"+getId());

		if(maxStack < 1)
			log.add("Item "+getName()+": Invalid max stack: "+maxStack);

		if(maxDamage < 0)
			log.add("Item "+getName()+": Invalid max Damage"+maxDamage);

		if(lifeSpawn < 0)
			log.add("Item "+getName()+": Invalid lifeSpawn: "+lifeSpawn);
	}

	public SaveBase getNewChild(){
		return null;
	}
	public PanelBase getNewChildPanel(SaveBase child){
		return null;
	}

	@Override
	public String getJavaName(){
		// Spaces become underscores so the name can be used in generated class, field and file
		// names. Other characters pass through unchanged.
		return getName().replace(" ", "_");
	}
}
