/*
 * Single callback with no arguments for render passes; no event object is passed.
 */
package net.dordenix.events.Listeners;

public interface RenderListener
{
  void render();
}
