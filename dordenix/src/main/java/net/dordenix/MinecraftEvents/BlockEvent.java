/*
 * Block-event base that passes the event name and optional return statement straight to EventBase.
 */
package net.dordenix.MinecraftEvents;

import net.dordenix.MinecraftEvents.Actions.ReturnStatement;

/**
 * Base class for block events.
 */
public abstract class BlockEvent extends EventBase
{

	public BlockEvent(String name, ReturnStatement returnStatement)
	{
		super(name, returnStatement);
	}

}
