/*
 * An event with no data beyond its source and a cancel flag that listeners can set once.
 */
package net.dordenix.events;

import java.util.EventObject;

public class InitializedEvent extends EventObject
{
  public InitializedEvent(Object source)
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
