/*
 * Carries a color change from an old to a new value, plus a cancel flag that a listener can set
 * and the code that raised the event can check afterwards.
 */
package net.dordenix.events;

import java.awt.Color;
import java.util.EventObject;

public class ColorUpdateEvent extends EventObject
{
  public ColorUpdateEvent(Object source, Color old, Color newColor)
  {
    super(source);
    
    this.newColor = newColor;
    this.oldColor = old;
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
  
  private Color newColor;
  private Color oldColor;
  
  public Color getOldColor()
  {
    return this.oldColor;
  }
  
  public Color getNewColor()
  {
    return this.newColor;
  }
}
