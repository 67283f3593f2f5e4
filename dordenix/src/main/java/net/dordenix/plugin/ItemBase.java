/*
 * Abstract base for a saved item entry that installs the item events when it is built and stores a
 * texture and an integer id. Whenever the texture or name is set, every registered update listener
 * is notified in registration order, and all of them share one UpdateEvent whose source is this
 * item. Subclasses provide loading, saving, error checks, child and child-panel factories, and the
 * Java name.
 */
package net.dordenix.plugin;

import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.IO.SaveManager;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.events.Listeners.UpdateListener;
import net.dordenix.events.UpdateEvent;

public abstract class ItemBase extends SaveBase
{
  public ItemBase(Plugin plugin, Mod mod)
  {
    super(plugin, mod);
    
    // Because this runs in the superclass constructor, item events are in place before any
    // subclass constructor body executes.
    setEvents(EventBase.getItemEvents());
  }
  
  public abstract void Load(String data);
  
  public abstract void Save(SaveManager.BufWriter writer)
    throws IOException;
  
  public abstract void Check(ArrayList<String> errors);
  
  public abstract SaveBase getNewChild();
  
  public abstract PanelBase getNewChildPanel(SaveBase child);
  
  public abstract String getJavaName();
  
  private BufferedImageSeri texture;
  private ArrayList<UpdateListener> listeners = new ArrayList();
  
  public void setTexture(BufferedImageSeri texture)
  {
    this.texture = texture;
    
    UpdateEvent event = new UpdateEvent(this);
    for (UpdateListener l : this.listeners) {
      l.onUpdate(event);
    }
  }
  
  public void setName(String name)
  {
    super.setName(name);
    
    // The name is stored by SaveBase first, so listeners reading it back get the new value; no
    // check skips unchanged names.
    UpdateEvent event = new UpdateEvent(this);
    for (UpdateListener l : this.listeners) {
      l.onUpdate(event);
    }
  }
  
  public BufferedImageSeri getTexture()
  {
    return this.texture;
  }
  
  private int id;
  
  public void setId(int id)
  {
    this.id = id;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public void addUpdateListener(UpdateListener listener)
  {
    this.listeners.add(listener);
  }
  
  public void removeUpdateListener(UpdateListener listener)
  {
    this.listeners.remove(listener);
  }
}
