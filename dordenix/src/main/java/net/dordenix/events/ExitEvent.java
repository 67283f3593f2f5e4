/*
 * Signals an exit, carrying whether an update is required and a cancel flag that listeners can set
 * for the sender to read.
 */
package net.dordenix.events;

import java.util.EventObject;

public class ExitEvent extends EventObject
{
  public ExitEvent(Object source, boolean update)
  {
    super(source);
    
    this.update = update;
  }
  
  private boolean update;
  private boolean canceled = false;
  
  public boolean updateRequire()
  {
    return this.update;
  }
  
  public boolean isCanceled()
  {
    return this.canceled;
  }
  
  public void Cancel()
  {
    this.canceled = true;
  }
}
