/*
 * Defines the item event that exports a void onUsingItemTick method, which receives the item
 * stack, the player and a count. getExportHint gathers every action's imports. Its writer emits
 * the signature, the code of each action in list order, and a closing brace. It writes nothing
 * when there are no actions.
 */
package net.dordenix.MinecraftEvents.ItemEvents;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;

public class onUsingItemTick extends EventBase{

	public onUsingItemTick() {
		// Passing null as the return statement makes the writer skip that step.
		super("onUsingItemTick", null);
	}

	@Override
	public String getParameters() {
		return "public void onUsingItemTick(ItemStack itemStack, EntityPlayer player, int count){";
	}

	@Override
	public Export.ExportHint getExportHint() {
		ArrayList<String> imports = new ArrayList<>();
		for (int i = 0; i < getActionSize(); i++) {
			for (String s : getAction(i).getExportHint().imports) {
				imports.add(s);
			}
		}
		return new Export.ExportHint(imports, null) {

			@Override
			public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
				// No actions means no method is written, while the gathered imports still go into
				// the hint.
				if (getActions().isEmpty()) {
					return;
				}
				bf.write("    public void onUsingItemTick(ItemStack itemStack, EntityPlayer player, int count){");
				bf.newLine();
				for (int i = 0; i < getActionSize(); i++) {
					getAction(i).getExportHint().onExporting(bf, mod, root);
				}
				// void method: no return statement is set
				if (getReturnStatement() != null) {
					getReturnStatement().getExportHint().onExporting(bf, mod, root);
				}
				bf.write("    }");
				bf.newLine();
			}
		};
	}

	@Override
	public URI getDocUrl() throws URISyntaxException {
		return new URI("https://docs.example/DordeNix/docs/net/minecraft/item/Item.html");
	}
}
