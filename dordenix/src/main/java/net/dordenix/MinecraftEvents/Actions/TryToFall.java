/*
 * Generates code that makes the event's block fall like sand when the space below it is open. The
 * action has no settings, so editing and loading do nothing and the saved form is just the name.
 * It is offered only on block events whose signature names world and the three block coordinates.
 * The export hint requests the falling-entity import and writes a fixed block of Java.
 */
package net.dordenix.MinecraftEvents.Actions;

import java.awt.Window;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.MinecraftEvents.ActionBase;
import net.dordenix.MinecraftEvents.BlockEvent;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;

public class TryToFall extends ActionBase{
    public TryToFall(){
        super("TryToFall");
    }
    @Override
    public void onEdit(Window parent) {
        //No editing needed.
    }

    @Override
    public Export.ExportHint getExportHint() {
        ArrayList<String> imports=new ArrayList<String>();
        // The generated code creates an EntityFallingSand, so that class must be imported in the
        // output file.
        imports.add("import net.minecraft.entity.item.EntityFallingSand;");
        return new Export.ExportHint(imports,null) {

            @Override
            public void onExporting(BufferedWriter bf,Mod mod,File root) throws IOException {
                bf.write("        //Try to Fall");
                bf.newLine();
                // The generated code acts only when world.isRemote is false, the block below can
                // be fallen into and blockY is not negative.
                bf.write("        if(!world.isRemote){");
                bf.newLine();
                bf.write("            if(BlockSand.canFallBelow(world, blockX, blockY-1, blockZ) && blockY >=0){");
                bf.newLine();
                // In the generated code, if all chunks within 32 blocks in each direction exist, a
                // falling entity is spawned at the block's centre (each coordinate plus 0.5) with
                // the block's id and metadata.
                bf.write("                byte var8 = 32;");
                bf.newLine();
                bf.write("                if (world.checkChunksExist(blockX - var8, blockY - var8, blockZ - var8, blockX + var8, blockY + var8, blockZ + var8)){");
                bf.newLine();
                bf.write("                    EntityFallingSand var9 = new EntityFallingSand(world, (double)((float)blockX + 0.5F), (double)((float)blockY + 0.5F), (double)((float)blockZ + 0.5F), this.blockID, world.getBlockMetadata(blockX, blockY, blockZ));");
                bf.newLine();
                bf.write("                    world.spawnEntityInWorld(var9);");
                bf.newLine();
                // Otherwise the block is removed and moved straight down. blockY is lowered while
                // the space below is open and blockY is above 0, and the block is placed only if
                // blockY stays above 0. Starting at 10 with open space down to 3 and a solid block
                // at 2, blockY ends at 3.
                bf.write("                }else{");
                bf.newLine();
                bf.write("                    world.setBlockToAir(blockX, blockY, blockZ);");
                bf.newLine();
                bf.write("                    while (BlockSand.canFallBelow(world, blockX, blockY-1, blockZ) && blockY > 0){");
                bf.newLine();
                bf.write("                        --blockY;");
                bf.newLine();
                bf.write("                    }");
                bf.newLine();
                bf.write("                    if(blockY > 0){");
                bf.newLine();
                bf.write("                        world.setBlock(blockX, blockY, blockZ, blockID);");
                bf.newLine();
                bf.write("                    }");
                bf.newLine();
                bf.write("                }");
                bf.newLine();
                bf.write("            }");
                bf.newLine();
                bf.write("        }");
                bf.newLine();
            }
        };
    }

    @Override
    public String getDescription() {
        // No settings exist, so there is no detail to show.
        return "";
    }

    @Override
    public String toString() {
        // The saved form is the name alone, which is why setData has nothing to read.
        return getName();
    }

    @Override
    public void setData(String data) {
        
    }

    @Override
    public boolean checkEvent(EventBase event) {
        // Same rule as ScheduleBlock: the generated code uses world, blockX, blockY and blockZ by
        // name.
        if(event instanceof BlockEvent){
            if(event.getParameters().contains("world")&&event.getParameters().contains("blockX")
                    &&event.getParameters().contains("blockY")&&event.getParameters().contains("blockZ")) return true;
        }
        return false;
    }
}
