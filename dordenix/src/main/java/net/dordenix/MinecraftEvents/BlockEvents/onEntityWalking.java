/*
 * Generates an onEntityWalking method for an exported block class, taking the walking Entity.
 * getExportHint collects all actions' imports in order and returns a hint whose onExporting writes
 * the header, then every action's export text in index order, then the closing brace. The method
 * is emitted with an empty body when there are no actions.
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

public class onEntityWalking extends BlockEvent {

    public onEntityWalking() {
        super("onEntityWalking", null);
    }

    @Override
    public String getParameters() {
        // This returns the same signature text that onExporting writes, as a separate literal, so
        // any parameter change must be made in both places.
        return "public void onEntityWalking(World world, int blockX, int blockY, int blockZ, Entity entity) {";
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
                bf.write("    public void onEntityWalking(World world, int blockX, int blockY, int blockZ, Entity entity) {");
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
