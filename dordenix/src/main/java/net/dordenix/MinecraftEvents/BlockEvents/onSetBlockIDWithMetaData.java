/*
 * Generates an onSetBlockIDWithMetaData method for an exported block class. getExportHint collects
 * every action's imports in action order and returns a hint whose onExporting writes the header,
 * each action's export text and the closing brace. The method is emitted even with no actions,
 * which leaves its body empty.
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

public class onSetBlockIDWithMetaData extends BlockEvent {

    public onSetBlockIDWithMetaData() {
        super("onSetBlockIDWithMetaData", null);
    }

    @Override
    public String getParameters() {
        return "public void onSetBlockIDWithMetaData(World world, int blockX, int blockY, int blockZ, int metaData){";
    }

    @Override
    public Export.ExportHint getExportHint() {
        ArrayList<String> imports = new ArrayList();
        for (int a = 0; a < getActionSize(); a++) {
            for (String str : getAction(a).getExportHint().imports) {
                imports.add(str);
            }
        }
        return new Export.ExportHint(imports, null) {

            @Override
            public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
                bf.write("    public void onSetBlockIDWithMetaData(World world, int blockX, int blockY, int blockZ, int metaData){");
                bf.newLine();
                // Actions are written from index 0 up to getActionSize() - 1; with three actions,
                // action 0's text comes directly under the header and action 2's text sits just
                // above the closing brace.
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
