/*
 * Describes the item method called when a block starts breaking, and writes its source during
 * export. The import names of every action are collected into one list for the hint. The hint's
 * onExporting writes the header, each action's code in order, the default return of false and a
 * closing brace. An empty action list leaves the output untouched.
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

public class onBlockStartBreak extends EventBase{

	public onBlockStartBreak() {
		super("onBlockStartBreak", new ReturnStatement("false;"));
	}

	@Override
	public String getParameters() {
		return "public boolean onBlockStartBreak(ItemStack itemStack, int X, int Y, int Z, EntityPlayer player){";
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
				// The four leading spaces place the header as a member of the generated class.
				// Action code written below lands inside this method, so it can refer to
				// itemStack, X, Y, Z and player by these exact names.
				bf.write("    public boolean onBlockStartBreak(ItemStack itemStack, int X, int Y, int Z, EntityPlayer player){");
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
