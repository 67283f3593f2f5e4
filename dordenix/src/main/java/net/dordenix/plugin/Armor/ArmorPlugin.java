package net.dordenix.plugin.Armor;

import net.dordenix.Mod.Mod;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

/**
 * Plugin for armor: its top-level objects are ArmorMaterials, edited in an ArmorMaterialPanel; the
 * Armor pieces are their children. It lives in this package because ArmorMaterial is
 * package-private.
 */
public class ArmorPlugin extends Plugin {
	/**
	 * Each call makes a new ArmorMaterial for the given mod, which may be null (the tree asks for
	 * one only to learn its class).
	 */
	public SaveBase getSaveBase(Mod mod) {
		return new ArmorMaterial(mod, this);
	}
	public PanelBase getPanelBase(SaveBase save) {
		return new ArmorMaterialPanel(save);
	}
	public void Enable() {
		ExportScript.Enable(this);
	}
	public void Disable() {
		ExportScript.Disable();
	}
}
