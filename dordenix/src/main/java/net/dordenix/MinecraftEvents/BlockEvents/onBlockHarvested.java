/*
 * Generates the onBlockHarvested method of an exported block class from this event's list of
 * actions. getExportHint gathers every action's imports up front and returns a hint whose
 * onExporting writes the method header, then each action's own export text in index order, then
 * the closing brace. The method is written even when there are no actions, which gives it an empty
 * body.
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

public class onBlockHarvested extends BlockEvent {

    public onBlockHarvested() {
        super("onBlockHarvested", null);
    }

    @Override
    public String getParameters() {
        return "public void onBlockHarvested(World world, int blockX, int blockY, int blockZ, int par, EntityPlayer player) {";
    }

    @Override
    public Export.ExportHint getExportHint() {
        // Imports are copied in action order and duplicates are kept, so two actions that need the
        // same class both add it.
        ArrayList<String> imports = new ArrayList();
        for (int a = 0; a < getActionSize(); a++) {
            for (String str : getAction(a).getExportHint().imports) {
                imports.add(str);
            }
        }
        return new Export.ExportHint(imports, null) {

            @Override
            public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
                bf.write("    public void onBlockHarvested(World world, int blockX, int blockY, int blockZ, int par, EntityPlayer player) {");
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
