/*
 * Describes the onBlockClicked event, which receives the clicking player, and writes it as a void
 * method holding the attached actions in order. The export hint's import list starts with the
 * player class, followed by every action's imports in action order. No return statement is given
 * to the base class.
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

public class onBlockClicked extends BlockEvent{
    public onBlockClicked() {
        super("onBlockClicked",null);
    }

    @Override
    public String getParameters() {
        // This signature contains world and the three block coordinates, so ScheduleBlock and
        // TryToFall can be attached here.
        return "public void onBlockClicked(World world, int blockX, int blockY, int blockZ, EntityPlayer player) {";
    }

    @Override
    public Export.ExportHint getExportHint() {
        ArrayList<String> imports=new ArrayList<String>();
        // Listed first because the generated signature uses EntityPlayer, whatever actions are
        // attached.
        imports.add("net.minecraft.entity.player.EntityPlayer");
        for(int a=0;a<this.getActionSize();a++){
            for(String str: this.getAction(a).getExportHint().imports){
                imports.add(str);
            }
        }
        return new Export.ExportHint(imports,null) {

            @Override
            public void onExporting(BufferedWriter bf,Mod mod,File root) throws IOException {
                // Same text as getParameters, written as the method header at a four-space indent.
                bf.write("    public void onBlockClicked(World world, int blockX, int blockY, int blockZ, EntityPlayer player) {");
                bf.newLine();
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
