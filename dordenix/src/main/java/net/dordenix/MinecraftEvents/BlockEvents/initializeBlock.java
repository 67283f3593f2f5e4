/*
 * Describes a no-argument initializeBlock method for a block and writes it from the attached
 * actions. No return statement is given to the base class. The export writes nothing when the
 * event has no actions, so an unused event adds no empty method to the output. Imports from every
 * action are gathered before writing.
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

public class initializeBlock extends BlockEvent{
    public initializeBlock() {
        super("initializeBlock",null);
    }

    @Override
    public String getParameters() {
        // This signature has no world or block coordinates, so ScheduleBlock and TryToFall reject
        // this event, while Script and Return accept it.
        return "public void initializeBlock(){";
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
                // The empty check comes first, so neither the header nor the closing brace is
                // written for an event with no actions.
                if(getActions().isEmpty()) return;
                bf.write("    public void initializeBlock(){");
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
