/*
 * Describes a block's breakBlock event and writes it as a void method whose body is the attached
 * actions, in list order. The constructor gives the base class a ReturnStatement with empty text.
 * This export writes only the header, the action bodies and the closing brace. Imports from every
 * action's hint are gathered before writing, so the exporter receives them ahead of the method
 * text.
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

public class breakBlock extends BlockEvent{
    public breakBlock() {
        super("breakBlock",new ReturnStatement(""));
    }

    @Override
    public String getParameters() {
        // Signature line that actions' checkEvent searches for parameter names such as world and
        // blockX.
        return "public void breakBlock(World world, int blockX, int blockY, int blockZ, int par5, int par6){";
    }

    @Override
    public Export.ExportHint getExportHint() {
        ArrayList<String> imports=new ArrayList<String>();
        // Imports are concatenated in action order with duplicates kept. getExportHint is called
        // again for each action while writing, so every call builds a fresh hint.
        for(int a=0;a<this.getActionSize();a++){
            for(String str: this.getAction(a).getExportHint().imports){
                imports.add(str);
            }
        }
        return new Export.ExportHint(imports,null) {
            @Override
            public void onExporting(BufferedWriter bf,Mod mod,File root) throws IOException {
                bf.write("    public void breakBlock(World world, int blockX, int blockY, int blockZ, int par5, int par6){");
                bf.newLine();
                // Statements come out in the order of the action list.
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
