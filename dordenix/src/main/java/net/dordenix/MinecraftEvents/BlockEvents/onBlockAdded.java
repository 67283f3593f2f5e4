/*
 * Describes the onBlockAdded event, with world and block coordinates, and writes it as a void
 * method containing the attached actions in order. Imports are the concatenation of every action's
 * import list, gathered in action order with duplicates kept. No return statement is given to the
 * base class.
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

public class onBlockAdded extends BlockEvent{
    public onBlockAdded() {
        super("onBlockAdded",null);
    }

    @Override
    public String getParameters() {
        // This signature names world and all three block coordinates, so location-based actions
        // pass checkEvent.
        return "public void onBlockAdded(World world, int blockX, int blockY, int blockZ){";
    }

    @Override
    public Export.ExportHint getExportHint() {
        ArrayList<String> imports=new ArrayList<String>();
        for(int a=0;a<this.getActionSize();a++){
            for(String str: this.getAction(a).getExportHint().imports){
                imports.add(str);
            }
        }
        return new Export.ExportHint(imports,null) {

            @Override
            public void onExporting(BufferedWriter bf,Mod mod,File root) throws IOException {
                bf.write("    public void onBlockAdded(World world, int blockX, int blockY, int blockZ){");
                bf.newLine();
                // Each action writes its own indented lines into the shared writer, between the
                // header and the closing brace.
                for(int a=0;a<getActionSize();a++){
                    getAction(a).getExportHint().onExporting(bf,mod,root);
                }
                bf.write("    }");
                bf.newLine();
            }
        };
    }

    @Override
    public URI getDocUrl() throws URISyntaxException {
        return new URI("https://docs.example/DordeNix/docs/net/minecraft/block/Block.html");
    }
}
