/*
 * Callback that BlockBase and ItemBase invoke after a texture or name is set.
 */
package net.dordenix.events.Listeners;

import net.dordenix.events.UpdateEvent;

public interface UpdateListener
{
  void onUpdate(UpdateEvent event);
}
