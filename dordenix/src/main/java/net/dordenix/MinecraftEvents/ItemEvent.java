/*
 * Item-event base that hands its name and optional return statement straight to EventBase.
 */
package net.dordenix.MinecraftEvents;

import net.dordenix.MinecraftEvents.Actions.ReturnStatement;

/**
 * Base class for item events.
 */
public abstract class ItemEvent extends EventBase
{

	public ItemEvent(String name, ReturnStatement returnStatement)
	{
		super(name, returnStatement);
	}

}
