/*
 * Creates an Item save object for each mod, wraps a given save object in an ItemPanel, and
 * switches ExportScript on and off with the plugin.
 */
package net.dordenix.plugin.Item;

import net.dordenix.Mod.Mod;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class ItemPlugin extends Plugin {
    @Override
    public SaveBase getSaveBase(Mod mod) {
        return new Item(this, mod);
    }

    @Override
    public PanelBase getPanelBase(SaveBase obj) {
        return new ItemPanel(obj);
    }

    @Override
    public void Enable() {
        // ExportScript receives this plugin instance on enable, while the matching Disable call
        // passes nothing.
        ExportScript.Enable(this);
    }

    @Override
    public void Disable() {
        ExportScript.Disable();
    }
}
