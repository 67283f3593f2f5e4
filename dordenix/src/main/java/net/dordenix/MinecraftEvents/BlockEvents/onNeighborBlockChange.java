/*
 * Generates an onNeighborBlockChange method for an exported block class. getExportHint collects
 * every action's imports in action order and returns a hint whose onExporting writes the header,
 * then each action's export text, then the closing brace. The method is always emitted, with an
 * empty body when there are no actions.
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

public class onNeighborBlockChange extends BlockEvent {

    public onNeighborBlockChange() {
        super("onNeighborBlockChange", null);
    }

    @Override
    public String getParameters() {
        return "public void onNeighborBlockChange(World world, int blockX, int blockY, int blockZ, int metadata){";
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
                bf.write("    public void onNeighborBlockChange(World world, int blockX, int blockY, int blockZ, int metadata){");
                bf.newLine();
                // An IOException from any action stops the loop and propagates, leaving the
                // written method without its body's remaining lines or its closing brace.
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
