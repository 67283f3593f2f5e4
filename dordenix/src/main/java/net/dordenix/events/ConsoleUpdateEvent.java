/*
 * Carries an array of console line records to listeners, along with a cancel flag they may set.
 */
package net.dordenix.events;

import java.util.EventObject;

import net.dordenix.Console.LineInfo;

public class ConsoleUpdateEvent extends EventObject
{
  /**
   * Kept as passed, not copied, so changes made through getLineInfo reach the same array.
   */
  private final LineInfo[] lis;

  public ConsoleUpdateEvent(Object source, LineInfo[] lis)
  {
    super(source);

    this.lis = lis;
  }
  
  private boolean canceled = false;
  
  public LineInfo[] getLineInfo()
  {
    return this.lis;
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
