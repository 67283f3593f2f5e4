/*
 * Models the item method called when the item is used on a block, and writes its source during
 * export. Each action's import names are collected into one list for the hint. onExporting writes
 * a single-line header, each action's code in list order, the default return of false and a
 * closing brace. Nothing is written unless at least one action is attached.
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

public class onItemUse extends EventBase{

	public onItemUse() {
		super("onItemuse", new ReturnStatement("false;"));
	}

	@Override
	public String getParameters() {
		// This display text uses HTML markup and an indented second part to split the signature
		// across two lines. It differs from the single-line header written in onExporting, so a
		// parameter change has to be made in both places.
		return "public boolean onItemUse(ItemStack itemStack, EntityPlayer player, World world,<br><pre>"
				+ "        int blockX, int blockY, int blockZ, int blockSide, float x, float y, float z){";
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
				bf.write("    public boolean onItemUse(ItemStack itemStack, EntityPlayer player, World world, int blockX, int blockY, int blockZ, int blockSide, float x, float y, float z){");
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
