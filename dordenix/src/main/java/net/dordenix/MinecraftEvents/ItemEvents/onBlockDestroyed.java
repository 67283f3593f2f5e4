/*
 * Models the item method run after a block is destroyed with the item, and emits its source on
 * export. getExportHint puts a fixed entry first in the import list, then appends each action's
 * imports. The returned hint writes a one-line header, the code of every action in order, the
 * default return of false and a closing brace. It returns early without writing anything when the
 * action list is empty.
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

public class onBlockDestroyed extends EventBase{

	public onBlockDestroyed() {
		super("onBlockDestroyed", new ReturnStatement("false;"));
	}

	@Override
	public String getParameters() {
		// This text carries HTML markup that splits the signature for display, so it is not
		// identical to the one-line header written in onExporting. Changing a parameter means
		// editing both strings.
		return "public boolean onBlockDestroyed(ItemStack itemStack, World world, int blockX, int blockY,<br><pre> int blockZ, int blockSide, EntityLiving entity){";
	}

	@Override
	public Export.ExportHint getExportHint() {
		ArrayList<String> imports = new ArrayList<>();
		// EntityLiving is always imported because the generated signature uses that type.
		imports.add("net.minecraft.entity.EntityLiving");
		for (int i = 0; i < getActionSize(); i++) {
			for (String s : getAction(i).getExportHint().imports) {
				imports.add(s);
			}
		}
		return new Export.ExportHint(imports, null) {

			@Override
			public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
				// This returns before the header is written, so the output holds no empty method.
				if (getActions().isEmpty()) {
					return;
				}
				bf.write("    public boolean onBlockDestroyed(ItemStack itemStack, World world, int blockX, int blockY, int blockZ, int blockSide, EntityLiving entity){");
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
