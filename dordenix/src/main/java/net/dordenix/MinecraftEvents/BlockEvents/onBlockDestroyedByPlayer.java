/*
 * Describes the onBlockDestroyedByPlayer event, which receives world, block coordinates and a
 * metaData value, and writes it as a void method. Imports are gathered from every action's hint in
 * list order, and the body is each action's exported code in the same order. No return statement
 * is given to the base class.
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

public class onBlockDestroyedByPlayer extends BlockEvent{
    public onBlockDestroyedByPlayer() {
        super("onBlockDestroyedByPlayer",null);
    }

    @Override
    public String getParameters() {
        // This signature contains world, blockX, blockY and blockZ, so ScheduleBlock and TryToFall
        // pass checkEvent; the parameter metaData is available to Script code by that name.
        return "public void onBlockDestroyedByPlayer(World world, int blockX, int blockY, int blockZ, int metaData){";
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
                bf.write("    public void onBlockDestroyedByPlayer(World world, int blockX, int blockY, int blockZ, int metaData){");
                bf.newLine();
                // The actions are written one after another into the same writer, so their order
                // in the list is their order in the generated method.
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
