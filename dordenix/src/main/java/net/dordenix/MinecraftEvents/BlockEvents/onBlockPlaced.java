/*
 * Generates an int-returning onBlockPlaced method for an exported block class. getExportHint
 * collects the actions' imports in order. The hint it returns writes the header, puts every
 * action's output inside an if (true) block and then returns the metadata argument unchanged, so
 * with no actions the generated method just returns metadata.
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

public class onBlockPlaced extends BlockEvent {

    public onBlockPlaced() {
        super("onBlockPlaced", null);
    }

    @Override
    public String getParameters() {
        // This text has HTML markup that splits the parameters over two lines and is not what gets
        // exported; the exported header is the single-line string in onExporting, so a signature
        // change must be made in both places.
        return "<html>public int onBlockPlaced(World world, int blockX, int blockY, int blockZ,<br><pre>int side, float hitX, float hitY, float hitZ, int metadata){</html>";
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
                bf.write("    public int onBlockPlaced(World world, int blockX, int blockY, int blockZ, int side, float hitX, float hitY, float hitZ, int metadata){");
                bf.newLine();
                // If an action writes its own return statement, the trailing return metadata still
                // compiles, because Java does not let an if statement's condition end the
                // reachability of the code after it.
                bf.write("        if (true) {");
                bf.newLine();
                for (int a = 0; a < getActionSize(); a++) {
                    getAction(a).getExportHint().onExporting(bf, mod, root);
                }
                bf.write("        }");
                bf.newLine();
                bf.write("        return metadata;");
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
