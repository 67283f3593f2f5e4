/*
 * Abstract console update handler that pairs a priority, held by its base class, with the callback
 * that subclasses must implement.
 */
package net.dordenix.events.Listeners;

import net.dordenix.events.ConsoleUpdateEvent;
import net.dordenix.events.Priority;

public abstract class ConsoleUpdateListener extends ListenerBase
{
  public ConsoleUpdateListener(Priority priority)
  {
    super(priority);
  }
  
  public abstract void onConsoleUpdate(ConsoleUpdateEvent event);
}
