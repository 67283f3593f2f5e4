/*
 * Generates an onFallenUpon method for an exported block class, taking the Entity and a float.
 * getExportHint gathers the imports of all actions in order and returns a hint whose onExporting
 * writes the header, each action's export text in index order and the closing brace. The method is
 * written even when it has no actions.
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

public class onFallenUpon extends BlockEvent {

    public onFallenUpon() {
        super("onFallenUpon", null);
    }

    @Override
    public String getParameters() {
        return "public void onFallenUpon(World world, int blockX, int blockY, int blockZ, Entity entity, float par) {";
    }

    @Override
    public Export.ExportHint getExportHint() {
        ArrayList<String> imports = new ArrayList();
        for (int a = 0; a < getActionSize(); a++) {
            // Each action's hint must carry a non-null imports list, even an empty one, because
            // the enhanced for loop throws a NullPointerException on null.
            for (String str : getAction(a).getExportHint().imports) {
                imports.add(str);
            }
        }
        return new Export.ExportHint(imports, null) {

            @Override
            public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
                bf.write("    public void onFallenUpon(World world, int blockX, int blockY, int blockZ, Entity entity, float par) {");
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
