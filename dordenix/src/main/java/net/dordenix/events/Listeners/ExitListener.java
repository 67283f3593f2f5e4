/*
 * Single callback that receives an exit event, whose cancel flag it may set.
 */
package net.dordenix.events.Listeners;

import net.dordenix.events.ExitEvent;

public interface ExitListener
{
  void onExit(ExitEvent event);
}
