/*
 * Tool-material plugin: it pairs each ToolMaterial save object with a ToolMaterialPanel editor and
 * forwards enabling and disabling to ExportScript.
 */
package net.dordenix.plugin.Tool;

import net.dordenix.Mod.Mod;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class ToolPlugin extends Plugin {
	public SaveBase getSaveBase(Mod mod) {
		return new ToolMaterial(this,mod);
	}
	public PanelBase getPanelBase(SaveBase save) {
		return new ToolMaterialPanel(save);
	}
	public void Enable() {
		ExportScript.Enable(this);
	}
	public void Disable() {
		ExportScript.Disable();
	}
}
