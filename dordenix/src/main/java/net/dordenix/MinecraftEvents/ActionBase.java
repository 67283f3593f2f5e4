/*
 * Base for actions that are attached to an EventBase and that can be edited, exported, described
 * and rebuilt from a data string. A static registry stores the class of each registered action,
 * and both lookups create fresh instances through each class's no-argument constructor on every
 * call.
 */
package net.dordenix.MinecraftEvents;

import java.awt.Window;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.MinecraftEvents.Actions.ActionScript;
import net.dordenix.MinecraftEvents.Actions.ScheduleBlock;
import net.dordenix.MinecraftEvents.Actions.TryToFall;

public abstract class ActionBase
{
	private final String name;

	public ActionBase(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	private EventBase event;

	public void setEvent(EventBase event)
	{
		this.event = event;
	}

	public EventBase getEvent()
	{
		return this.event;
	}

	public abstract void onEdit(Window parent);

	public abstract Export.ExportHint getExportHint();

	public abstract String getDescription();

	@Override
	public abstract String toString();

	public abstract void setData(String data);
	
	public abstract boolean checkEvent(EventBase eb);

	// ----------------------------------- Static -----------------------------------

	private static ArrayList<Class> actionClasses = new ArrayList<Class>();

	/**
	 * Runs at class load and registers the three built-in actions; only their classes are kept and
	 * the sample instances are discarded.
	 */
	static
	{
		registerAction(new ActionScript());
		registerAction(new ScheduleBlock());
		registerAction(new TryToFall());
	}

	/**
	 * Each call builds new instances, so every registered class needs an accessible no-argument
	 * constructor or newInstance throws.
	 */
	public static ArrayList<ActionBase> getActions() throws InstantiationException, IllegalAccessException
	{
		ArrayList<ActionBase> actions = new ArrayList<ActionBase>();
		for (Class c : actionClasses)
		{
			ActionBase ab = (ActionBase) c.newInstance();
			actions.add(ab);
		}
		return actions;
	}

	/**
	 * Registering the same class twice adds it twice, and getActions then returns two instances of
	 * it.
	 */
	public static void registerAction(ActionBase action)
	{
		ActionBase.actionClasses.add(action.getClass());
	}

	/**
	 * The name is the text before the first "<next>", and the whole string goes to setData; e.g.
	 * "X<next>a" matches the action named "X". The first registered match wins, and null is
	 * returned if no name matches.
	 */
	public static ActionBase getActionBase(String data) throws InstantiationException, IllegalAccessException
	{
		String name = data.split("<next>")[0];
		for (Class c : actionClasses)
		{
			ActionBase ab = (ActionBase) c.newInstance();
			if (ab.getName().equals(name))
			{
				ab.setData(data);
				return ab;
			}
		}
		return null;
	}
}
