/*
 * Generates an updateTick method for an exported block class, taking the block position and a
 * Random. getExportHint collects all actions' imports in action order. The returned hint's
 * onExporting writes nothing when there are no actions; otherwise it writes the header, every
 * action's export text and the closing brace.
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

public class updateTick extends BlockEvent {

    public updateTick() {
        super("updateTick", null);
    }

    @Override
    public String getParameters() {
        return "public void updateTick(World world, int blockX, int blockY, int blockZ, Random random) {";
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
                // For example, with two actions the output is the header, action 0's text, action
                // 1's text and the brace; with zero actions the whole method is left out.
                if (!getActions().isEmpty()) {
                    bf.write("    public void updateTick(World world, int blockX, int blockY, int blockZ, Random random) {");
                    bf.newLine();
                    for (int a = 0; a < getActionSize(); a++) {
                        getAction(a).getExportHint().onExporting(bf, mod, root);
                    }
                    bf.write("    }");
                    bf.newLine();
                }

            }
        };
    }

    @Override
    public URI getDocUrl() throws URISyntaxException {
        return new URI("https://docs.dordenix.example/DordeNix/docs/net/minecraft/block/Block.html");
    }
}
