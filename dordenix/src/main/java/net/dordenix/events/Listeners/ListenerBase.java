/*
 * Holds a priority fixed at construction, shared by the listener types that extend this class.
 */
package net.dordenix.events.Listeners;

import net.dordenix.events.Priority;

public class ListenerBase
{
  private Priority priority;
  
  public ListenerBase(Priority priority)
  {
    this.priority = priority;
  }
  
  public Priority getPriority()
  {
    return this.priority;
  }
}
