/*
 * Generates a velocityToAddToEntity method for an exported block class, taking an Entity and a
 * Vec3. getExportHint starts the import list with Vec3 and appends each action's imports in order.
 * It then returns a hint whose onExporting writes the header, every action's export text in index
 * order and the closing brace, even when the body is empty.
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

public class velocityToAddToEntity extends BlockEvent {

    public velocityToAddToEntity() {
        super("velocityToAddToEntity", null);
    }

    @Override
    public String getParameters() {
        return "public void velocityToAddToEntity(World world, int blockX, int blockY, int blockZ, Entity entity, Vec3 vec3) {";
    }

    @Override
    public Export.ExportHint getExportHint() {
        ArrayList<String> imports = new ArrayList();
        // Vec3 is always imported because the generated signature uses that type.
        imports.add("net.minecraft.util.Vec3");
        for (int a = 0; a < getActionSize(); a++) {
            for (String str : getAction(a).getExportHint().imports) {
                imports.add(str);
            }
        }
        // Nothing removes duplicates, so if an action also lists the Vec3 import, it appears twice
        // in the list passed to the hint.
        return new Export.ExportHint(imports, null) {

            @Override
            public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
                bf.write("    public void velocityToAddToEntity(World world, int blockX, int blockY, int blockZ, Entity entity, Vec3 vec3) {");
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
