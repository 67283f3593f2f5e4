/*
 * Generates an onBlockPlacedBy method for an exported block class, taking the placing entity as an
 * EntityLiving. getExportHint builds the import list with EntityLiving first and each action's
 * imports after it. It then returns a hint whose onExporting writes the header, every action's
 * export text in index order and the closing brace.
 */
package net.dordenix.MinecraftEvents.BlockEvents;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.MinecraftEvents.BlockEvent;
import net.dordenix.Mod.Mod;

public class onBlockPlacedBy extends BlockEvent {

    public onBlockPlacedBy() {
        super("onBlockPlacedBy", null);
    }

    @Override
    public String getParameters() {
        return "public void onBlockPlacedBy(World world, int blockX, int blockY, int blockZ, EntityLiving entity) {";
    }

    @Override
    public Export.ExportHint getExportHint() {
        ArrayList<String> imports = new ArrayList();
        // EntityLiving is always imported because the generated signature uses that type.
        imports.add("net.minecraft.entity.EntityLiving");
        for (int a = 0; a < getActionSize(); a++) {
            for (String str : getAction(a).getExportHint().imports) {
                imports.add(str);
            }
        }
        // The import list is fixed at this point, but the anonymous hint reads the actions again
        // when onExporting runs, so an action added between the two calls is written into the body
        // without its imports.
        return new Export.ExportHint(imports, null) {

            @Override
            public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
                bf.write("    public void onBlockPlacedBy(World world, int blockX, int blockY, int blockZ, EntityLiving entity) {");
                bf.newLine();
                for (int a = 0; a < getActionSize(); a++) {
                    getAction(a).getExportHint().onExporting(bf, mod, root);
                }
                bf.write("    }");
                bf.newLine();
            }
        };
    }

    @Override
    public URI getDocUrl() throws URISyntaxException {
        return new URI("https://docs.dordenix.example/DordeNix/docs/net/minecraft/block/Block.html");
    }
}
