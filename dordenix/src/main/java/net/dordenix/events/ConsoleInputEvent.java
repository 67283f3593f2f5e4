/*
 * Carries one piece of console input text with a cancel flag; once Cancel is called, nothing in
 * this class clears it again.
 */
package net.dordenix.events;

import java.util.EventObject;

public class ConsoleInputEvent extends EventObject
{
  public ConsoleInputEvent(Object source, String text)
  {
    super(source);

    this.text = text;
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
  
  private final String text;
  
  public String getText()
  {
    return this.text;
  }
}
