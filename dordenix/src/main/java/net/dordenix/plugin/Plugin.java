/*
 * Abstract plugin whose metadata is filled in by setData; it also provides factories for save
 * objects and their panels.
 */
package net.dordenix.plugin;

import java.io.File;

import net.dordenix.Mod.Mod;

public abstract class Plugin
{
  private String name;
  private String author;
  private double version;
  private File file;
  
  /**
   * Needs entries in the order String name, String author, a value whose text parses as a double,
   * File; wrong types throw ClassCastException or NumberFormatException.
   */
  public void setData(Object[] obj)
  {
    this.name = ((String)obj[0]);
    this.author = ((String)obj[1]);
    this.version = Double.parseDouble(obj[2].toString());
    this.file = ((File)obj[3]);
  }
  
  public abstract SaveBase getSaveBase(Mod mod);
  
  public abstract PanelBase getPanelBase(SaveBase saveBase);
  
  public abstract void Enable();
  
  public abstract void Disable();
  
  public String getName()
  {
    return this.name;
  }
  
  public String getAuthor()
  {
    return this.author;
  }
  
  public double getVersion()
  {
    return this.version;
  }
  
  public File getFile()
  {
    return this.file;
  }
}
