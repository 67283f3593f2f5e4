/*
 * Plugin entry for food items: it creates Food objects and their FoodPanel editors, and turns the
 * food export hooks on and off through ExportScript.
 */
package net.dordenix.plugin.Food;

import net.dordenix.Mod.Mod;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class FoodPlugin extends Plugin
{
    public SaveBase getSaveBase(Mod mod)
    {
        return new Food(this,mod);
    }
    public PanelBase getPanelBase(SaveBase obj)
    {
        return new FoodPanel(obj);
    }

    public void Enable()
    {
        ExportScript.Enable(this);
    }
    public void Disable()
    {
        ExportScript.Disable();
    }
}
