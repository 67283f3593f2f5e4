/*
 * Supplies Recipes save objects and RecipesPanel editors for a mod. Its Enable and Disable switch
 * recipe code generation on and off by registering or removing the ExportScript hint.
 */
package net.dordenix.plugin.Recipes;

import net.dordenix.Mod.Mod;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class RecipesPlugin extends Plugin {

    @Override
    public SaveBase getSaveBase(Mod mod) {
        return new Recipes(this, mod);
    }

    @Override
    public PanelBase getPanelBase(SaveBase obj) {
        return new RecipesPanel(obj);
    }

    @Override
    public void Enable() {
        ExportScript.Enable(this);
    }

    @Override
    public void Disable() {
        ExportScript.Disable();
    }
}
