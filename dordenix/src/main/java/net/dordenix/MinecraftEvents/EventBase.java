/*
 * Models an event as a fixed name, an ordered list of actions and an optional return statement,
 * keeping each action's and the statement's event back-reference in step through the add, remove
 * and set methods. The static half offers fixed catalogues of block and item events, plus an empty
 * mob catalogue, each built from new instances on every call. A separate static registry of
 * classes, shared by all callers, is filled by registerEvent and searched by getEventByName. That
 * search creates fresh events instead of returning stored ones.
 */
package net.dordenix.MinecraftEvents;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.MinecraftEvents.Actions.ReturnStatement;
import net.dordenix.MinecraftEvents.BlockEvents.breakBlock;
import net.dordenix.MinecraftEvents.BlockEvents.initializeBlock;
import net.dordenix.MinecraftEvents.BlockEvents.onBlockActivated;
import net.dordenix.MinecraftEvents.BlockEvents.onBlockAdded;
import net.dordenix.MinecraftEvents.BlockEvents.onBlockClicked;
import net.dordenix.MinecraftEvents.BlockEvents.onBlockDestroyedByExplosion;
import net.dordenix.MinecraftEvents.BlockEvents.onBlockDestroyedByPlayer;
import net.dordenix.MinecraftEvents.BlockEvents.onBlockEventReceived;
import net.dordenix.MinecraftEvents.BlockEvents.onBlockHarvested;
import net.dordenix.MinecraftEvents.BlockEvents.onBlockPlaced;
import net.dordenix.MinecraftEvents.BlockEvents.onBlockPlacedBy;
import net.dordenix.MinecraftEvents.BlockEvents.onEntityCollidedWithBlock;
import net.dordenix.MinecraftEvents.BlockEvents.onEntityWalking;
import net.dordenix.MinecraftEvents.BlockEvents.onFallenUpon;
import net.dordenix.MinecraftEvents.BlockEvents.onNeighborBlockChange;
import net.dordenix.MinecraftEvents.BlockEvents.onPostBlockPlaced;
import net.dordenix.MinecraftEvents.BlockEvents.onSetBlockIDWithMetaData;
import net.dordenix.MinecraftEvents.BlockEvents.randomDisplayTick;
import net.dordenix.MinecraftEvents.BlockEvents.updateTick;
import net.dordenix.MinecraftEvents.BlockEvents.velocityToAddToEntity;
import net.dordenix.MinecraftEvents.ItemEvents.doesContainerItemLeaveCraftingGrid;
import net.dordenix.MinecraftEvents.ItemEvents.getIconIndex;
import net.dordenix.MinecraftEvents.ItemEvents.hitEntity;
import net.dordenix.MinecraftEvents.ItemEvents.itemInteractionForEntity;
import net.dordenix.MinecraftEvents.ItemEvents.onBlockDestroyed;
import net.dordenix.MinecraftEvents.ItemEvents.onBlockStartBreak;
import net.dordenix.MinecraftEvents.ItemEvents.onCreated;
import net.dordenix.MinecraftEvents.ItemEvents.onDroppedByPlayer;
import net.dordenix.MinecraftEvents.ItemEvents.onFoodEaten;
import net.dordenix.MinecraftEvents.ItemEvents.onItemRightClick;
import net.dordenix.MinecraftEvents.ItemEvents.onItemUse;
import net.dordenix.MinecraftEvents.ItemEvents.onItemUseFirst;
import net.dordenix.MinecraftEvents.ItemEvents.onLeftClickEntity;
import net.dordenix.MinecraftEvents.ItemEvents.onPlayerStoppedUsing;
import net.dordenix.MinecraftEvents.ItemEvents.onUpdate;
import net.dordenix.MinecraftEvents.ItemEvents.onUsingItemTick;

/**
 * A named event holding an ordered list of actions, with an optional return statement linked back
 * to it.
 */
public abstract class EventBase
{
	/**
	 * Fixed at construction; getEventByName compares against this value to find a registered
	 * class.
	 */
	private final String name;

	/**
	 * The actions list is already initialised when this body runs, because field initialisers run
	 * before the constructor body wherever they are declared.
	 */
	public EventBase(String name, ReturnStatement returnStatement)
	{
		this.name = name;
		this.returnStatement = returnStatement;
		// A null return statement is accepted and simply left unlinked.
		if (returnStatement != null)
			returnStatement.setEvent(this);
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * Insertion order is kept, so adding or removing by index shifts the positions of later
	 * actions.
	 */
	private ArrayList<ActionBase> actions = new ArrayList<ActionBase>();

	/**
	 * Keeps the back-reference in step with the list: adding sets the action's event, removing
	 * clears it.
	 */
	public void addAction(ActionBase action)
	{
		this.actions.add(action);
		action.setEvent(this);
	}

	/**
	 * The index must be from 0 to the current size; anything else throws IndexOutOfBoundsException
	 * before setEvent runs.
	 */
	public void addAction(ActionBase action, int index)
	{
		this.actions.add(index, action);
		action.setEvent(this);
	}

	public void removeAction(int index)
	{
		// The action is fetched and unlinked before removal; a bad index throws here and leaves
		// the list unchanged.
		this.actions.get(index).setEvent(null);
		this.actions.remove(index);
	}

	public void removeAction(ActionBase action)
	{
		// List.remove drops only the first element equal to action.
		action.setEvent(null);
		this.actions.remove(action);
	}

	public ActionBase getAction(int i)
	{
		return this.actions.get(i);
	}

	public ArrayList<ActionBase> getActions()
	{
		// Returns the live list; adding to it directly skips setEvent.
		return this.actions;
	}

	public int getActionSize()
	{
		return this.actions.size();
	}

	/**
	 * Subclasses supply this, along with the export hint and documentation link below.
	 */
	public abstract String getParameters();

	public abstract Export.ExportHint getExportHint();

	/**
	 * The checked URISyntaxException lets an implementation build its URI from text.
	 */
	public abstract URI getDocUrl() throws URISyntaxException;

	/**
	 * May be null, through the constructor or setReturnStatement.
	 */
	private ReturnStatement returnStatement;

	public ReturnStatement getReturnStatement()
	{
		return this.returnStatement;
	}

	// --------------------------------- Static ---------------------------------

	public static ArrayList<EventBase> getBlockEvents()
	{
		// Builds new instances on each call, so callers never share events or action lists; 20
		// events in this fixed order.
		ArrayList<EventBase> blockEvents = new ArrayList<EventBase>();
		blockEvents.add(new breakBlock());
		blockEvents.add(new initializeBlock());
		blockEvents.add(new onBlockActivated());
		blockEvents.add(new onBlockAdded());
		blockEvents.add(new onBlockClicked());
		blockEvents.add(new onBlockDestroyedByExplosion());
		blockEvents.add(new onBlockDestroyedByPlayer());
		blockEvents.add(new onBlockEventReceived());
		blockEvents.add(new onBlockHarvested());
		blockEvents.add(new onBlockPlaced());
		blockEvents.add(new onBlockPlacedBy());
		blockEvents.add(new onEntityCollidedWithBlock());
		blockEvents.add(new onEntityWalking());
		blockEvents.add(new onFallenUpon());
		blockEvents.add(new onNeighborBlockChange());
		blockEvents.add(new onPostBlockPlaced());
		blockEvents.add(new onSetBlockIDWithMetaData());
		blockEvents.add(new randomDisplayTick());
		blockEvents.add(new updateTick());
		blockEvents.add(new velocityToAddToEntity());
		return blockEvents;
	}

	/**
	 * Like the constructor, this links the new statement back to this event.
	 */
	public void setReturnStatement(ReturnStatement ret)
	{
		// Only the new statement is touched here; the previous one keeps whatever event it pointed
		// to.
		this.returnStatement = ret;
		if (ret != null)
			ret.setEvent(this);
	}

	public static ArrayList<EventBase> getItemEvents()
	{
		// Like getBlockEvents, this returns 16 fresh instances in a fixed order on each call.
		ArrayList<EventBase> itemEvents = new ArrayList<EventBase>();
		itemEvents.add(new doesContainerItemLeaveCraftingGrid());
		itemEvents.add(new getIconIndex());
		itemEvents.add(new hitEntity());
		itemEvents.add(new itemInteractionForEntity());
		itemEvents.add(new onBlockDestroyed());
		itemEvents.add(new onBlockStartBreak());
		itemEvents.add(new onCreated());
		itemEvents.add(new onDroppedByPlayer());
		itemEvents.add(new onFoodEaten());
		itemEvents.add(new onItemRightClick());
		itemEvents.add(new onItemUse());
		itemEvents.add(new onItemUseFirst());
		itemEvents.add(new onLeftClickEntity());
		itemEvents.add(new onPlayerStoppedUsing());
		itemEvents.add(new onUpdate());
		itemEvents.add(new onUsingItemTick());
		return itemEvents;
	}
	
    /**
     * Has no mob events yet, so the list is always empty.
     */
    public static ArrayList<EventBase> getMobEvents()
    {
        ArrayList<EventBase> mobEvents = new ArrayList<EventBase>();
        
        return mobEvents;
    }

	/**
	 * Static and shared across the program; add does not check for duplicates, and order decides
	 * which class getEventByName tries first.
	 */
	private static ArrayList<Class> eventBaseClasses = new ArrayList<Class>();

	/**
	 * Instantiates the class first so that one without a usable no-argument constructor, or not an
	 * EventBase, fails here rather than on lookup.
	 */
	public static void registerEvent(Class event) throws InstantiationException, IllegalAccessException
	{
		EventBase base = (EventBase) event.newInstance();
		// Reached only when instantiation and the cast succeed, so a failing class is never added;
		// a class registered twice is stored twice.
		EventBase.eventBaseClasses.add(event);
	}

	public static void removeEvent(Class event)
	{
		// Removes only the first matching entry, so a class registered twice stays listed once.
		EventBase.eventBaseClasses.remove(event);
	}

	/**
	 * Creates a new instance per registered class until one matches; returns null if none does.
	 */
	public static EventBase getEventByName(String name) throws InstantiationException, IllegalAccessException
	{
		// Classes are tried in registration order, so when two share a name the earlier one wins.
		for (Class c : EventBase.eventBaseClasses)
		{
			EventBase event = (EventBase) c.newInstance();
			// Case-sensitive match; a null name equals nothing, so every class is tried and null
			// is returned.
			if (event.getName().equals(name))
			{
				return event;
			}
		}
		return null;
	}
}
