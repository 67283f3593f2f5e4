/*
 * Callback pair that receives color update events, one for each side: right and left.
 */
package net.dordenix.events.Listeners;

import net.dordenix.events.ColorUpdateEvent;

public interface ColorChangeListener
{
  void onColorRightChange(ColorUpdateEvent event);
  
  void onColorLeftChange(ColorUpdateEvent event);
}
