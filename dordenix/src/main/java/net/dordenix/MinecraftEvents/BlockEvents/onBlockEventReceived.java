/*
 * Describes onBlockEventReceived, whose generated method returns a boolean, and builds it from the
 * attached actions followed by a return statement. The constructor gives the base class a
 * ReturnStatement with text "false". The export writes whatever getReturnStatement supplies after
 * the actions. Imports come only from the actions, not from the return statement.
 */
package net.dordenix.MinecraftEvents.BlockEvents;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.MinecraftEvents.Actions.ReturnStatement;
import net.dordenix.MinecraftEvents.BlockEvent;
import net.dordenix.Mod.Mod;

public class onBlockEventReceived extends BlockEvent{
    public onBlockEventReceived() {
        // ReturnStatement adds the semicolon on export, so the text "false" becomes the line
        // 'return false;'.
        super("onBlockEventReceived",new ReturnStatement("false"));
    }

    @Override
    public String getParameters() {
        // This signature names world and the three block coordinates, so ScheduleBlock and
        // TryToFall can be attached.
        return "public boolean onBlockEventReceived(World world, int blockX, int blockY, int blockZ, int blockId, int par) {";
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
                bf.write("    public boolean onBlockEventReceived(World world, int blockX, int blockY, int blockZ, int blockId, int par) {");
                bf.newLine();
                // The return statement comes after the actions, as the last line of the method.
                for(int a=0;a<getActionSize();a++){
                    getAction(a).getExportHint().onExporting(bf,mod,root);
                }
                // The return statement's own hint trims trailing spaces and adds a missing
                // semicolon before writing, so edited text such as "true " still yields 'return
                // true;'.
                getReturnStatement().getExportHint().onExporting(bf,mod,root);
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
