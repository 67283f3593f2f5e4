/*
 * Mob-event base that passes its name and optional return statement directly to EventBase.
 */
package net.dordenix.MinecraftEvents;

import net.dordenix.MinecraftEvents.Actions.ReturnStatement;

/**
 * Base class for mob events.
 */
public abstract class MobEvent extends EventBase
{

    public MobEvent(String name, ReturnStatement returnStatement)
    {
        super(name, returnStatement);
    }

}
