/*
 * Carries a switch from one tool to another, keeping both the previous and the new tool so a
 * listener can compare them, plus a cancel flag.
 */
package net.dordenix.events;

import java.util.EventObject;

import net.dordenix.textureeditor.tools.Tool;

public class ToolChangeEvent extends EventObject
{
  public ToolChangeEvent(Object source, Tool oldTool, Tool newTool)
  {
    super(source);
    
    this.oldTool = oldTool;
    this.newTool = newTool;
  }
  
  private boolean canceled = false;
  
  private Tool oldTool;
  private Tool newTool;
  
  public Tool getOldTool()
  {
    return this.oldTool;
  }
  
  public Tool getNewTool()
  {
    return this.newTool;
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
