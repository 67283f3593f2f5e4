/*
 * Describes the icon-lookup item method for the mod generator and writes its source when the mod
 * is exported. Each attached action's hint supplies import names, which are copied into one list.
 * The returned hint writes a fixed header line, each action's code in list order and the default
 * return, and then closes the method. Nothing at all is written while the action list is empty.
 */
package net.dordenix.MinecraftEvents.ItemEvents;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.MinecraftEvents.Actions.ReturnStatement;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;

public class getIconIndex extends EventBase{

	public getIconIndex() {
		// The default return calls a one-argument getIconIndex with only itemStack, so renderPass,
		// player, usingItem and useRemaining go unused unless an action reads them. It also
		// depends on the header below naming its first parameter itemStack.
		super("getIconIndex", new ReturnStatement("getIconIndex(itemStack);"));
	}

	@Override
	public String getParameters() {
		return "public int getIconIndex(ItemStack itemStack, int renderPass, EntityPlayer player, ItemStack usingItem, int useRemaining){";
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
				if (getActions().isEmpty()) {
					return;
				}
				bf.write("    public int getIconIndex(ItemStack itemStack, int renderPass, EntityPlayer player, ItemStack usingItem, int useRemaining){");
				bf.newLine();
				for (int i = 0; i < getActionSize(); i++) {
					getAction(i).getExportHint().onExporting(bf, mod, root);
				}
				getReturnStatement().getExportHint().onExporting(bf, mod, root);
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
