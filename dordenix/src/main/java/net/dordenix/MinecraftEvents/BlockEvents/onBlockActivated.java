/*
 * Describes the onBlockActivated event, whose generated method returns a boolean and receives the
 * player and hit coordinates. The export wraps all actions in an 'if (true)' block and then writes
 * 'return false;'. The generated method therefore returns false unless an action's own code
 * returns first, such as a Return action writing 'return true;'. No return statement is given to
 * the base class.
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

public class onBlockActivated extends BlockEvent{
    public onBlockActivated() {
        super("onBlockActivated",null);
    }

    @Override
    public String getParameters() {
        // This signature contains world, blockX, blockY and blockZ, so ScheduleBlock and TryToFall
        // can be attached.
        return "public boolean onBlockActivated(World world, int blockX, int blockY, int blockZ, EntityPlayer player, int par6, float x, float y, float z){";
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
                bf.write("    public boolean onBlockActivated(World world, int blockX, int blockY, int blockZ, EntityPlayer player, int par6, float x, float y, float z){");
                bf.newLine();
                // Java treats the statement after an 'if (true)' block as reachable. A return
                // inside the actions therefore does not make the following 'return false;' a
                // compile error, as it would inside a plain brace block.
                bf.write("        if (true) {");
                bf.newLine();
                for(int a=0;a<getActionSize();a++){
                    getAction(a).getExportHint().onExporting(bf,mod,root);
                }
                bf.write("        }");
                bf.newLine();
                bf.write("        return false;");
                bf.newLine();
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
