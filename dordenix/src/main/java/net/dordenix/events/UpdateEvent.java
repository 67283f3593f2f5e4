/*
 * Event whose source is the changed object when BlockBase or ItemBase sends it; it also has a
 * cancel flag.
 */
package net.dordenix.events;

import java.util.EventObject;

public class UpdateEvent extends EventObject
{
  public UpdateEvent(Object source)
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
