/*
 * An event with nothing beyond its source and a cancel flag that listeners may set for the sender
 * to read.
 */
package net.dordenix.events;

import java.util.EventObject;

public class PluginChangeEvent extends EventObject
{
  public PluginChangeEvent(Object source)
  {
    super(source);
  }
  
  private boolean canceled = false;
  
  public boolean isCanceled()
  {
    return this.canceled;
  }
  
  public void Cancel()
  {
    this.canceled = true;
  }
}
