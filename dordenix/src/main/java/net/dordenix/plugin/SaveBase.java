package net.dordenix.plugin;

import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.IO.SaveManager;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.DropData;

/**
 * SaveBase.java 
 * This class is used by the SaveManager for loading and saving plugins.
 * To create a own SaveBase, create a class which extends SaveBase and implement its abstract methods.
 */
public abstract class SaveBase {
	/**
	 * The SaveBase constructor.
	 * This is used for adding the ability to save plugins via the SaveManager;
	 * 
	 * @param plugin The owner plugin of the SaveBase Class.
	 * @param mod The mod this SaveBase belongs to.
	 */
	public SaveBase(Plugin plugin, Mod mod){
		this.plugin = plugin;
		this.mod = mod;
	}
	/**
	 * this method is called while this dordenix plugin will be reloaded.
	 * It will load the whole plugin information from a single line of the save file,
	 * and has to recreate all information. It has to call at the end
	 * all Load methods of the children SaveBase classes.
	 * 
	 * @param line One whole line of the save file.
	 */
	public abstract void Load(String line);
	/**
	 * This method is called while the dordenix plugin will be saved.
	 * It should write the internal plugin data to the save file.
	 * @param wr The writer you have to write to.
	 * 
	 * @throws IOException 
	 */
	public abstract void Save(SaveManager.BufWriter wr) throws IOException;
	/**
	 * You have to parse the ArrayList for loading the custom lines,
	 * and delete them from the ArrayList.
	 * Say your plugin has a child like for example FuelMakingFurnace, your should keep the save line of these objects, 
	 * the SaveManager is going take care of the rest.
	 * 
	 * Please don't delete the tag <i>Save:</i>, <i>Custom:</i> and <i>CustomEnd:</i>.
	 */
	public abstract void Check(ArrayList<String> lines);
	/**
	 * You have to return a instance of a child SaveBase class.
	 * This is only needed if there are children and these should not be added by
	 * code or automatically (for example because the mod needs 64 slots 
	 * or the plugin it self should add them at runtime).
	 * Otherwise please return null.
	 * 
	 * @return The new children SaveBase or <code>null</code>.
	 */
	public abstract SaveBase getNewChild();
	/**
	 * In this method you have to return the PanelBase for the given child SaveBase.
	 * To return the main PanelBase class call this code:
	 * <code>getPlugin().getPanelBase(this);</code>
	 * @param child  The child SaveBase instance.
	 * 
	 * @return The PanelBase of the child.
	 */
	public abstract PanelBase getNewChildPanel(SaveBase child);
	/**
	 * Gets the name of this save object.
	 * 
	 * @return the name of this save object.
	 */
	public String getName(){
		return name;
	}
	/**
	 * Sets the name of this save object.
	 * @param name The name to set.
	 */
	public void setName(String name){
		this.name = name;
	}
	/**
	 * The ArrayList of all childrens.
	 */
	private ArrayList<SaveBase> children = new ArrayList<SaveBase>();
	/**
	 * The parent SaveBase.
	 */
	private SaveBase parent;
	/**
	 * The Panel of this SaveBase instance.
	 */
	private PanelBase panel;
	/**
	 * The plugin which owns this SaveBase.
	 */
	public final Plugin plugin;
	/**
	 * The name of this SaveBase.
	 */
	private String name;
	private ArrayList<EventBase> events;
	private ArrayList<String> customCode;
	private ArrayList<DropData> drops = new ArrayList<DropData>();
	private ArrayList<DropData> rareDrops = new ArrayList<DropData>();
	private boolean dropItself = true;
	
	private final Mod mod;
	/**
	 * Gets the parent SaveBase of this SaveBase.
	 * 
	 * @return the parent SaveBase.
	 */
	public SaveBase getParent(){
		return this.parent;
	}
	/**
	 * Sets the parent SaveBase of this SaveBase.
	 * @param parent the parent.
	 */
	private void setParent(SaveBase parent){
		this.parent = parent;
	}
	/**
	 * Adds a child to the children ArrayList of this SaveBase.
	 * 
	 * @param item The new children SaveBase.
	 */
	public void addChild(SaveBase item){
		children.add(item);
		item.setParent(this);
	}
	/**
	 * Removes a child from the children ArrayList of this SaveBase.
	 * 
	 * @param item The SaveBase of the child which will be removed.
	 */
	public void removeChild(SaveBase item){
		children.remove(item);
	}
	/**
	 * Removes a child from the children ArrayList of this SaveBase.
	 * 
	 * @param index The index of the child which will be removed.
	 */
	public void removeChild(int index){
		children.remove(index);
	}
	/**
	 * @return the children of this plugin.
	 */
	public ArrayList<SaveBase> getChildren(){
		return children;
	}
	/**
	 * Sets the Panel of this SaveBase instance.
	 * @param panel The Panel. 
	 */
	public void setPanel(PanelBase panel){
		this.panel = panel;
	}
	/**
	 * Gets the PanelBase of this SaveBase instnace.
	 * @return the PanelBase. 
	 */
	public PanelBase getPanel(){
		if(panel == null){
			if(getParent() != null){
				panel = getParent().getNewChildPanel(this);
			}else{
				panel = getPlugin().getPanelBase(this);
			}
		}else{
			return panel;
		}
		return panel;
	}
	/**
	 * Gets the plugin which owns this SaveBase.
	 */
	public Plugin getPlugin(){
		return plugin;
	}
	/**
	 * Sets the the ArrayList of all events which are owned by this class.
	 * 
	 * @param events
	 */
	public void setEvents(ArrayList<EventBase> events){
		this.events = events;
	}
	/**
	 * Gets the ArrayList of all events which are owned by this class.
	 * 
	 * @return The ArrayList of all events which are ownd by this clas.
	 */
	public ArrayList<EventBase>getEvents(){
		return events;
	}
	/**
	 * Sets the custom code that the exporter writes into the generated class.
	 * 
	 * @param customCode The custom code, one entry per slot.
	 */
	public void setCustomCode(ArrayList<String> customCode){
		this.customCode = customCode;
	}
	/**
	 * Gets the custom code that the exporter writes into the generated class.
	 * @return The custom code, one entry per slot.
	 */
	public ArrayList<String> getCustomCode(){
		return customCode;
	}
	public void setDrops(ArrayList<DropData> drops){
		this.drops = drops;
	}
	public void setRareDrops(ArrayList<DropData> drops){
		this.rareDrops = drops;
	}
	public void setDropItself(boolean b){
		dropItself = b;
	}
	public ArrayList<DropData> getDrops(){
		return drops;
	}
	public ArrayList<DropData> getRareDrops(){
		return rareDrops;
	}
	public boolean dropItself(){
		return dropItself;
	}
	public Mod getMod(){
		return mod;
	}
}
