/*
 * Plugs the Block type into the plugin system: it creates Block objects and BlockPanel editors for
 * them, and turns ExportScript on or off along with the plugin.
 */
package net.dordenix.plugin.Block;

import net.dordenix.Mod.Mod;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class BlockPlugin extends Plugin {

	@Override
	public SaveBase getSaveBase(Mod mod) {
		return new Block(this, mod);
	}

	@Override
	public PanelBase getPanelBase(SaveBase obj) {
		return new BlockPanel(obj);
	}

	@Override
	public void Enable() {
		ExportScript.Enable(this);
	}

	@Override
	public void Disable() {
		ExportScript.Disable();
	}

	@Override
	public String getName() {
		return "Block";
	}

}
