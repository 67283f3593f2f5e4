/*
 * Generates a randomDisplayTick method for an exported block class, taking the block position and
 * a Random. getExportHint gathers every action's imports in order and returns a hint whose
 * onExporting writes the method only when actions exist. In that case it writes the header, each
 * action's export text in index order, then the closing brace.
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

public class randomDisplayTick extends BlockEvent {

    public randomDisplayTick() {
        super("randomDisplayTick", null);
    }

    @Override
    public String getParameters() {
        return "public void randomDisplayTick(World world, int blockX, int blockY, int blockZ, Random random) {";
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
                // With no actions nothing at all is written, so the exported class has no
                // randomDisplayTick method, and the import list built above is empty too.
                if (!getActions().isEmpty()) {
                    bf.write("    public void randomDisplayTick(World world, int blockX, int blockY, int blockZ, Random random) {");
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
