/*
 * Single callback that receives a console input event when one is raised.
 */
package net.dordenix.events.Listeners;

import net.dordenix.events.ConsoleInputEvent;

public interface ConsoleInputListener
{
  void onConsoleInput(ConsoleInputEvent event);
}
