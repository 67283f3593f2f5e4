/*
 * Describes the onBlockDestroyedByExplosion event and writes it as a void method whose body is the
 * attached actions, in order. The import list starts with the explosion class, because the
 * generated signature takes an Explosion parameter, and then adds each action's imports. No return
 * statement is given to the base class, so the body holds only action code.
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

public class onBlockDestroyedByExplosion extends BlockEvent{
    public onBlockDestroyedByExplosion() {
        super("onBlockDestroyedByExplosion",null);
    }

    @Override
    public String getParameters() {
        // This signature contains world and the block coordinates, so location-based actions are
        // accepted here.
        return "public void onBlockDestroyedByExplosion(World world, int blockX, int blockY, int blockZ, Explosion explosion){";
    }

    @Override
    public Export.ExportHint getExportHint() {
        ArrayList<String> imports=new ArrayList<String>();
        // Added even when no action is attached, since the header always names Explosion.
        imports.add("net.minecraft.world.Explosion");
        for(int a=0;a<this.getActionSize();a++){
            for(String str: this.getAction(a).getExportHint().imports){
                imports.add(str);
            }
        }
        return new Export.ExportHint(imports,null) {

            @Override
            public void onExporting(BufferedWriter bf,Mod mod,File root) throws IOException {
                bf.write("    public void onBlockDestroyedByExplosion(World world, int blockX, int blockY, int blockZ, Explosion explosion){");
                bf.newLine();
                // Each action writes its own lines between the header and the closing brace.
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
