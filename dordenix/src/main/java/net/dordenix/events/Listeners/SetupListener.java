/*
 * Single callback with no arguments; it receives no event object or data.
 */
package net.dordenix.events.Listeners;

public interface SetupListener
{
  void onMcpInstalled();
}
