/*
 * Swing panel bound to one SaveBase; it registers itself with that object during construction and
 * keeps it in a public field.
 */
package net.dordenix.plugin;

import javax.swing.JPanel;

public abstract class PanelBase extends JPanel
{
  public SaveBase object;
  
  public PanelBase(SaveBase sb)
  {
    sb.setPanel(this);
    
    this.object = sb;
  }
  
  public abstract void Load();
  
  public abstract void Save();
}
