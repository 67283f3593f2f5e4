/*
 * Generates an int-returning onPostBlockPlaced method for an exported block class. getExportHint
 * gathers the actions' imports in order. The returned hint writes the header, wraps all action
 * output in an if (true) block and ends with return par5, so with no actions the generated method
 * returns its last argument unchanged.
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

public class onPostBlockPlaced extends BlockEvent {

    public onPostBlockPlaced() {
        super("onPostBlockPlaced", null);
    }

    @Override
    public String getParameters() {
        return "public int onPostBlockPlaced(World world, int blockX, int blockY, int blockZ, int par5){";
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
                bf.write("    public int onPostBlockPlaced(World world, int blockX, int blockY, int blockZ, int par5){");
                bf.newLine();
                // The if (true) wrapper keeps the final return par5 reachable for Java even when
                // an action's text ends in a return of its own.
                bf.write("        if (true) {");
                bf.newLine();
                for (int a = 0; a < getActionSize(); a++) {
                    getAction(a).getExportHint().onExporting(bf, mod, root);
                }
                bf.write("        }");
                bf.newLine();
                // The last argument is always returned as it came in; this class never changes it.
                bf.write("        return par5;");
                bf.newLine();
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
