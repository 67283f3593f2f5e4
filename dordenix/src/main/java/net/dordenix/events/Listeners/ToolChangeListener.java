/*
 * Single callback that receives a tool change event holding the old and new tools.
 */
package net.dordenix.events.Listeners;

import net.dordenix.events.ToolChangeEvent;

public interface ToolChangeListener
{
  void onToolChange(ToolChangeEvent event);
}
