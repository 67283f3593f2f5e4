/*
 * Single callback that receives an initialized event, which it may cancel.
 */
package net.dordenix.events.Listeners;

import net.dordenix.events.InitializedEvent;

public interface InitializedListener
{
  void onInitialized(InitializedEvent event);
}
