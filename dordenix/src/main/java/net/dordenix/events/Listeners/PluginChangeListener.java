/*
 * Abstract plugin change handler that pairs a fixed priority from its base class with the callback
 * subclasses implement.
 */
package net.dordenix.events.Listeners;

import net.dordenix.events.PluginChangeEvent;
import net.dordenix.events.Priority;

public abstract class PluginChangeListener extends ListenerBase
{
  public PluginChangeListener(Priority priority)
  {
    super(priority);
  }
  
  public abstract void onPluginChange(PluginChangeEvent event);
}
