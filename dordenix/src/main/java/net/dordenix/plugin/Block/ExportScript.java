/*
 * Turns each Block object of a mod into generated Minecraft mod source and texture files. Enable
 * builds five export hint objects, keeps them in static fields and registers them with the Server,
 * Client and Export collectors. Disable unregisters whichever of those fields are set. When the
 * hints are invoked, they walk mod.object, skip anything that is not a Block, and write
 * declarations, registry calls and names into the writer they are handed. exportBlockClass writes
 * a separate Block_<javaName>.java per block, and exportTextures writes its PNG files. A bundled
 * RenderFallingBlock source is copied alongside them for the client renderer registration.
 */
package net.dordenix.plugin.Block;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import net.dordenix.Console.Console;
import net.dordenix.Export.Client;
import net.dordenix.Export.Export;
import net.dordenix.Export.Server;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.DropData;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

/**
 * Holds only static state and static methods. Enable must run before any export can see the block
 * hints, and Disable withdraws them again.
 */
public class ExportScript {
    
    /**
     * Hint that writes the per-block static field declarations. As a side effect it also writes
     * each block's own class file.
     */
    private static Export.ExportHint exportBlock;
    /**
     * Hint for client registration: one falling-block renderer line, then one display name per
     * block.
     */
    private static Export.ExportHint exportClientBlock;
    /**
     * Hint for server registration: one registerBlock call per block, plus registerWorldGenerator
     * for blocks with world generation.
     */
    private static Export.ExportHint exportServerBlock;
    /**
     * Hint that copies the bundled renderer source into root. It writes nothing to the writer it
     * is given.
     */
    private static Export.ExportHint exportDmeApi;
    /**
     * Hint that writes each block's texture images as PNG files.
     */
    private static Export.ExportTextureHint exportTexture;
    
    /**
     * Each call creates fresh hint objects and overwrites the static fields, so Disable acts on
     * the hints from the latest call.
     */
    public static void Enable(Plugin plugin){
        ArrayList<String> imports = new ArrayList<String>();
        // This import travels with the client hint so the generated client code can name
        // RenderFallingBlock, whose source exportDmeApi supplies.
        imports.add("mods.DmeUtils.RenderFallingBlock");
        
        exportDmeApi = new Export.ExportHint(new ArrayList<String>(), plugin){

            @Override
            public void onExporting(BufferedWriter writer, Mod mod, File root) throws IOException {
                // Bytes are copied in 1024-byte chunks. read returns the count it filled, or -1 at
                // end of stream, which ends the loop; a final read of 300 bytes writes just those
                // 300.
                byte[] buffer = new byte[1024];
                int i = 0;
                
                // The target is root/RenderFallingBlock.java, and mkdirs creates root first if it
                // does not yet exist.
                File f = new File(root + "/RenderFallingBlock.java");
                f.getParentFile().mkdirs();
                
                String url = "/net/dordenix/DmeApi/RenderFallingBlock.java.res";
                InputStream in = ExportScript.class.getResourceAsStream(url);
                // getResourceAsStream returns null when the resource is not on the classpath.
                // Turning that into an IOException reports it instead of failing later on a null
                // stream.
                if (in == null) {
                    throw new IOException("Could extract from resources: " + url);
                }
                FileOutputStream out = new FileOutputStream(f);
                while ((i = in.read(buffer)) > -1) {
                    out.write(buffer, 0, i);
                }
                in.close();
                out.close();
            }
            
        };
        
        exportBlock = new Export.ExportHint(new ArrayList<String>(), plugin){

            public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
                // Each object gets its own try, so an exception from one block is logged through
                // Console.Err and the remaining blocks are still exported. The other hints follow
                // the same pattern.
                for (SaveBase sb : mod.object) {
                    try {
                        if (!(sb instanceof Block)) {
                            continue;
                        }
                        Block block = (Block) sb;
                        // For a block whose Java name is Ore, this emits public static final
                        // Block_Ore Ore = new Block_Ore(); which must match the class that
                        // exportBlockClass writes just after.
                        bf.write("    public static final Block_" + block.getJavaName() + " " + block.getJavaName() + " = new Block_" + block.getJavaName() + "();");
                        bf.newLine();
                        exportBlockClass(block, root);
                    } catch (Exception e) {
                        Console.Err(e);
                    }
                }
            }
        };
        
        exportServerBlock = new Export.ExportHint(new ArrayList<String>(), plugin){

            public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
                for (SaveBase sb : mod.object) {
                    try {
                        if (!(sb instanceof Block)) {
                            continue;
                        }
                        Block block = (Block) sb;
                        // Refers to the static field declared by the exportBlock hint, so both
                        // depend on getJavaName giving the same name.
                        bf.write("        GameRegistry.registerBlock(" + block.getJavaName() + ");");
                        bf.newLine();
                        // The block instance itself is passed as the generator. This works because
                        // exportBlockClass makes the class implement IWorldGenerator under the
                        // same worldGen flag.
                        if (block.worldGen){
                            bf.write("        GameRegistry.registerWorldGenerator(" + block.getJavaName() + ");");
                            bf.newLine();
                        }
                    } catch (Exception e) {
                        Console.Err(e);
                    }
                }
            }

        };

        exportClientBlock = new Export.ExportHint(imports, plugin){

            public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
                // Written once, before the loop, however many blocks the mod has.
                bf.write("        RenderingRegistry.instance().registerEntityRenderingHandler(EntityFallingSand.class, new RenderFallingBlock());");
                bf.newLine();
                for (SaveBase sb : mod.object) {
                    try {
                        if (!(sb instanceof Block)) {
                            continue;
                        }
                        Block block = (Block) sb;
                        // getName is placed as is between quotes, so the display name becomes a
                        // string literal in the generated code.
                        bf.write("        LanguageRegistry.addName(" + block.getJavaName() + ", \"" + block.getName() + "\");");
                        bf.newLine();
                    } catch (Exception e) {
                        Console.Err(e);
                    }
                }
            }
        };
        
        exportTexture = new Export.ExportTextureHint(){

            public void onExportTextureHint(Mod mod, File parent) throws IOException {
                for (SaveBase sb : mod.object) {
                    try {
                        if (!(sb instanceof Block)) {
                            continue;
                        }
                        Block block = (Block) sb;
                        // Textures go under parent/blocks; see exportTextures.
                        exportTextures(block, parent);
                    } catch (Exception e) {
                        Console.Err(e);
                    }
                }
            }
        };
        
        // Each hint is handed to its collector here. Until then, none of them takes part in an
        // export.
        Server.addVariables(exportBlock);
        Server.addRenderInfo(exportServerBlock);
        Client.addRenderInfo(exportClientBlock);
        Export.addExportDmeApiHint(exportDmeApi);
        Export.addExportTextureHint(exportTexture);
    }
    
    /**
     * The null checks let Disable run before Enable without throwing. The fields are not cleared,
     * so a second call passes the same hints to the remove methods again.
     */
    public static void Disable() {
        if (exportBlock != null) {
            Server.removeVariables(exportBlock);
        }
        if (exportClientBlock != null) {
            Client.removeRenderInfo(exportClientBlock);
        }
        if (exportServerBlock != null) {
            Server.removeRenderInfo(exportServerBlock);
        }
        if (exportDmeApi != null){
            Export.removeExportDmeApiHint(exportDmeApi);
        }
        if (exportTexture != null){
            Export.removeExportTextureHint(exportTexture);
        }
    }

    /**
     * File names are <javaName>_<side>.png, matching the icon names that the generated
     * registerIcons asks for. The front image is always written. The other five are written only
     * when multiTextures is set, and only then are those texture fields read.
     */
    private static void exportTextures(Block block, File root) throws IOException {
        File tRoot = new File(root.getPath() + "/blocks");
        tRoot.mkdirs();
        
        ImageIO.write(block.getTexture().getImage(), "PNG", new File(tRoot + "/" + block.getJavaName() + "_front" + ".png"));
        if (block.multiTextures){
            ImageIO.write(block.textureBack.getImage(), "PNG", new File(tRoot + "/" + block.getJavaName() + "_back" + ".png"));
            ImageIO.write(block.textureBottom.getImage(), "PNG", new File(tRoot + "/" + block.getJavaName() + "_bottom" + ".png"));
            ImageIO.write(block.textureLeft.getImage(), "PNG", new File(tRoot + "/" + block.getJavaName() + "_left" + ".png"));
            ImageIO.write(block.textureRight.getImage(), "PNG", new File(tRoot + "/" + block.getJavaName() + "_right" + ".png"));
            ImageIO.write(block.textureTop.getImage(), "PNG", new File(tRoot + "/" + block.getJavaName() + "_top" + ".png"));
        }
    }

    /**
     * Builds the whole Block_<javaName>.java source in this order: package and imports, custom
     * imports, credits, the class header with icon fields, the constructor, registerIcons,
     * optional getIcon and generate, fixed getters, the drop method, event code and custom
     * methods. Three custom code slots are read by position: 0 for imports, 1 for the constructor
     * and 2 for methods.
     */
    private static void exportBlockClass(Block block, File root) throws IOException {
        BufferedWriter bf = new BufferedWriter(new FileWriter(root.getPath() + "/Block_" + block.getJavaName() + ".java"));
        try {
        // Spaces in the mod name become underscores, so a mod named My Mod yields package
        // mods.My_Mod. Case is kept here but lowered for icon names.
        bf.write("package mods." + block.getMod().name.replace(" ", "_") + ";");
        bf.newLine();
        bf.newLine();
        bf.write("import net.minecraft.util.Icon;");
        bf.newLine();
        bf.write("import net.minecraft.client.renderer.texture.IconRegister;");
        bf.newLine();
        bf.write("import cpw.mods.fml.relauncher.Side;");
        bf.newLine();
        bf.write("import cpw.mods.fml.relauncher.SideOnly;");
        bf.newLine();
        bf.write("import net.minecraft.src.*;");
        bf.newLine();
        bf.write("import net.minecraft.world.World;");
        bf.newLine();
        bf.write("import net.minecraft.world.chunk.IChunkProvider;");
        bf.newLine();
        bf.write("import net.minecraft.world.gen.feature.WorldGenMinable;");
        bf.newLine();
        bf.write("import net.minecraft.block.*;");
        bf.newLine();
        bf.write("import net.minecraft.block.material.Material;");
        bf.newLine();
        bf.write("import net.minecraft.item.*;");
        bf.newLine();
        bf.write("import net.minecraft.creativetab.CreativeTabs;");
        bf.newLine();
        bf.write("import cpw.mods.fml.common.IWorldGenerator;");
        bf.newLine();
        bf.write("import java.util.Random;");
        bf.newLine();
        bf.write("import net.minecraft.entity.Entity;");
        bf.newLine();

        // Every event of the block adds the imports of its export hint, even events with no
        // actions, whose method code is skipped further down.
        for (EventBase event : block.getEvents()) {
            for (String importLine : event.getExportHint().imports) {
                String str = importLine;
                // Imports are normalized, so both import a.b.C; and a.b.C end up written as import
                // a.b.C;.
                if (importLine.startsWith("import ")) {
                    str = importLine.substring("import ".length());
                }
                if (str.endsWith(";")) {
                    str = str.substring(0, str.length() - 1);
                }
                bf.write("import " + str + ";");
                bf.newLine();
            }
        }
        
        bf.write("//Start Custom imports");
        bf.newLine();
        // A null list, or one too short, writes a blank line. A null entry at index 0 also writes
        // a blank line, and any other entry, empty included, is written as it stands.
        if (block.getCustomCode() != null) {
            if (block.getCustomCode().size() >= 1) {
                if (block.getCustomCode().get(0) == null && !"".equals(block.getCustomCode().get(0))){
                    bf.newLine();
                } else {
                    bf.write(block.getCustomCode().get(0));
                }
            } else {
                bf.newLine();
            }
        } else {
            bf.newLine();
        }
        bf.newLine();
        bf.write("//End Custom imports");
        bf.newLine();
        
        bf.newLine();
        Export.writeCredits(bf, block.getMod());
        bf.newLine();
        // With worldGen set, the class implements IWorldGenerator, and the generate method emitted
        // further down provides its method.
        bf.write("public class Block_" + block.getJavaName() + " extends Block" + (block.worldGen ? " implements IWorldGenerator{" : "{"));
        bf.newLine();
        bf.newLine();
        // The five side icons are client-only fields. blockIcon, inherited from Block, serves as
        // the front.
        bf.write("    @SideOnly(Side.CLIENT)");
        bf.newLine();
        bf.write("    private Icon iconTop;");
        bf.newLine();
        bf.write("    @SideOnly(Side.CLIENT)");
        bf.newLine();
        bf.write("    private Icon iconBottom;");
        bf.newLine();
        bf.write("    @SideOnly(Side.CLIENT)");
        bf.newLine();
        bf.write("    private Icon iconRight;");
        bf.newLine();
        bf.write("    @SideOnly(Side.CLIENT)");
        bf.newLine();
        bf.write("    private Icon iconBack;");
        bf.newLine();
        bf.write("    @SideOnly(Side.CLIENT)");
        bf.newLine();
        bf.write("    private Icon iconLeft;");
        bf.newLine();
        
        bf.newLine();
        bf.write("    public Block_" + block.getJavaName() + "(){");
        bf.newLine();
        // The block id goes into the super constructor, the canBlockGrass index and
        // setBurnProperties, so all three refer to one id. The material name is lowercased, so a
        // material of STONE emits Material.stone.
        bf.write("        super(" + block.getId() + ", Material." + block.material.toLowerCase() + ");");
        bf.newLine();
        // Numeric fields are appended as text with an F suffix, so a hardness of 1.5 becomes
        // setHardness(1.5F);.
        bf.write("        setHardness(" + block.hardness + "F);");
        bf.newLine();
        bf.write("        setResistance(" + block.resistance + "F);");
        bf.newLine();
        bf.write("        setStepSound(Block.sound" + block.stepSound + "Footstep);");
        bf.newLine();
        bf.write("        setCreativeTab(CreativeTabs.tabBlock);");
        bf.newLine();
        bf.write("        setLightOpacity(" + block.lightOpacity + ");");
        bf.newLine();
        bf.write("        setLightValue(" + block.lightValue + ");");
        bf.newLine();
        bf.write("        canBlockGrass[" + block.getId() + "] = " + block.canBlockGrass + ";");
        bf.newLine();
        bf.write("        setTickRandomly(" + block.tickRandomly + ");");
        bf.newLine();
        bf.write("        blockParticleGravity = " + block.particleGravity + "f;");
        bf.newLine();
        bf.write("        slipperiness = " + block.slipperiness + "f;");
        bf.newLine();
        bf.write("        setUnlocalizedName(\"" + block.getName() + "\");");
        bf.newLine();
        bf.write("        setBurnProperties(" + block.getId() + ", " + block.fireSpread + ", " + block.flammability + ");");
        bf.newLine();
        // No newline follows this write. The newLine below ends it, or leaves an empty line when
        // the block can be broken.
        if (block.unbreakable){
            bf.write("        setBlockUnbreakable();");
        }
        bf.newLine();
        bf.write("        //Start Custom constructor");
        bf.newLine();
        // Slot 1 of the custom code goes inside the constructor, under the same null and size
        // rules as the imports slot.
        if (block.getCustomCode() != null) {
            if (block.getCustomCode().size() >= 2) {
                if (block.getCustomCode().get(1) == null && !"".equals(block.getCustomCode().get(1))){
                    bf.newLine();
                } else {
                    bf.write(block.getCustomCode().get(1));
                }
            } else {
                bf.newLine();
            }
        } else {
            bf.newLine();
        }
        bf.newLine();
        bf.write("        //End Custom constructor");
        bf.newLine();
        bf.write("    }");
        bf.newLine();
        bf.newLine();
        bf.write("    public void registerIcons(IconRegister reg){");
        bf.newLine();
        // Icon names are the mod name, lowercased with spaces turned to underscores, then a colon
        // and the texture file stem. Mod My Mod and block Ore give my_mod:Ore_front.
        bf.write("        blockIcon = reg.registerIcon(\"" + block.getMod().name.replace(" ", "_").toLowerCase() + ":" + block.getJavaName() + "_front" + "\");");
        bf.newLine();
        if (block.multiTextures){
            bf.write("        iconTop = reg.registerIcon(\"" + block.getMod().name.replace(" ", "_").toLowerCase() + ":" + block.getJavaName() + "_top" + "\");");
            bf.newLine();
            bf.write("        iconBottom = reg.registerIcon(\"" + block.getMod().name.replace(" ", "_").toLowerCase() + ":" + block.getJavaName() + "_bottom" + "\");");
            bf.newLine();
            bf.write("        iconRight = reg.registerIcon(\"" + block.getMod().name.replace(" ", "_").toLowerCase() + ":" + block.getJavaName() + "_right" + "\");");
            bf.newLine();
            bf.write("        iconBack = reg.registerIcon(\"" + block.getMod().name.replace(" ", "_").toLowerCase() + ":" + block.getJavaName() + "_back" + "\");");
            bf.newLine();
            bf.write("        iconLeft = reg.registerIcon(\"" + block.getMod().name.replace(" ", "_").toLowerCase() + ":" + block.getJavaName() + "_left" + "\");");
            bf.newLine();
        }
        bf.write("    }");
        bf.newLine();
        
        // The emitted getIcon maps side 0 to bottom, 1 to top, 2 to the front blockIcon, 3 to
        // back, 4 to right and 5 to left, and returns null otherwise. Without multiTextures, no
        // override is written.
        if (block.multiTextures){
            bf.newLine();
            bf.write("    public Icon getIcon(int i, int j){");
            bf.newLine();
            bf.write("        if(i == 0){");
            bf.newLine();
            bf.write("            return iconBottom;");
            bf.newLine();
            bf.write("        }");
            bf.newLine();
            bf.write("        if(i == 1){");
            bf.newLine();
            bf.write("            return iconTop;");
            bf.newLine();
            bf.write("        }");
            bf.newLine();
            bf.write("        if(i == 2){");
            bf.newLine();
            bf.write("            return blockIcon;");
            bf.newLine();
            bf.write("        }");
            bf.newLine();
            bf.write("        if(i == 3){");
            bf.newLine();
            bf.write("            return iconBack;");
            bf.newLine();
            bf.write("        }");
            bf.newLine();
            bf.write("        if(i == 4){");
            bf.newLine();
            bf.write("            return iconRight;");
            bf.newLine();
            bf.write("        }");
            bf.newLine();
            bf.write("        if(i == 5){");
            bf.newLine();
            bf.write("            return iconLeft;");
            bf.newLine();
            bf.write("        }");
            bf.newLine();
            bf.write("        return null;");
            bf.newLine();
            bf.write("    }");
            bf.newLine();
        }
        
        if (block.worldGen){
            bf.newLine();
            bf.write("    public void generate(Random random, int chunkX, int chunkZ, World world,IChunkProvider chunkGenerator, IChunkProvider chunkProvider) {");
            bf.newLine();
            // nextInt(100) yields 0 to 99, and the test is "<". So a percentChunks of 10 passes
            // on 10 of every 100 chunks.
            bf.write("        if(random.nextInt(100) < " + block.percentChunks + "){");
            bf.newLine();
            // amountChunk sets how many ore placements run in each chunk that passes the
            // percentage test.
            bf.write("            for(int a = 0; a < " + block.amountChunk + "; a++){");
            bf.newLine();
            // x and z pick a random column inside the 16-wide chunk being generated.
            bf.write("                int x = chunkX*16 + random.nextInt(16);");
            bf.newLine();
            bf.write("                int z = chunkZ*16 + random.nextInt(16);");
            bf.newLine();
            // The height span is computed now, at export time. A minHeight of 5 and a maxHeight of
            // 40 emit nextInt(35) + 5, which gives 5 to 39.
            bf.write("                int y = random.nextInt(" + (block.maxHeight - block.minHeight) + ") + " + block.minHeight + ";");
            bf.newLine();
            bf.write("                new WorldGenMinable(this.blockID, 10).generate(world, random, x, y, z);");
            bf.newLine();
            bf.write("            }");
            bf.newLine();
            bf.write("        }");
            bf.newLine();
            bf.write("    }");
            bf.newLine();
        }
        
        bf.newLine();
        bf.write("    public int tickRate(){");
        bf.newLine();
        bf.write("        return " + block.tickRate + ";");
        bf.newLine();
        bf.write("    }");
        bf.newLine();
        bf.newLine();
        bf.write("    public boolean isOpaqueCube(){");
        bf.newLine();
        bf.write("        return " + block.isOpaqueCube + ";");
        bf.newLine();
        bf.write("    }");
        bf.newLine();
        bf.newLine();
        bf.write("    public int getRenderBlockPass(){");
        bf.newLine();
        // alpha chooses render pass 1; otherwise pass 0 is used.
        bf.write("        return " + (block.alpha ? "1" : "0") + ";");
        bf.newLine();
        bf.write("    }");
        bf.newLine();
        bf.newLine();
        bf.write("    public void dropBlockAsItemWithChance(World world, int blockX, int blockY, int blockZ, int metaData, float par6, int fortune){");
        bf.newLine();
        // All drop code sits inside this test, so drops are rolled only where world.isRemote is
        // false.
        bf.write("        if(!world.isRemote){");
        bf.newLine();
        // When dropItself is true, the block's default drop comes first, and the rare and normal
        // drops below are added to it.
        if (block.dropItself()){
            bf.write("            super.dropBlockAsItemWithChance(world, blockX, blockY, blockZ, metaData, par6, fortune);");
        }
        bf.newLine();
        // The emitted test passes for rolls 0 to 20, which is 21 of the 100 values nextInt(100)
        // can return.
        if (!block.getRareDrops().isEmpty()) {
            // rare drops are only rolled in a fraction of breaks, then picked by their weighted chances
            bf.write("            if(world.rand.nextInt(100) <= 20){");
            bf.newLine();
            // The rare-drop int chance is declared inside the braces of that test, so the normal
            // drops' own int chance further down does not clash with it.
            int chance = 0;
            int count = 0;
            for (DropData dd : block.getRareDrops()) {
                chance += dd.getChance();
            }
            // nextInt needs a positive bound, so a total of 0 is raised to 1. The roll is then
            // always 0, and no branch matches, since every bound stays at 0.
            if (chance == 0){
                chance = 1;
            }
            bf.write("                int chance = world.rand.nextInt(" + chance + ");");
            bf.newLine();
            // branches counts only entries that have an item, so the first valid entry opens with
            // "if" and later ones chain with "else if".
            int branches = 0;
            for (int a = 0; a < block.getRareDrops().size(); a++) {
                DropData dd = block.getRareDrops().get(a);
                // Entries without an item are left out of the branches, but their weight stays in
                // the total. Rolls in their share therefore match no branch and drop nothing.
                if (dd == null || dd.getBlockItemHolder() == null) {
                    continue;
                }
                branches++;
                count += dd.getChance();
                if (branches == 1) {
                    bf.write("                if(");
                }
                if (branches != 1) {
                    bf.write("                else if(");
                }
                // count is a running sum, so each branch covers a slice of the roll. For example,
                // weights 3 and 5 give a total of 8 and a roll of 0 to 7. The first branch takes 0
                // to 2 and the second takes 3 to 7.
                bf.write("chance < " + (count) + "){");
                bf.newLine();
                // The item is named by its Java name, and getAmount becomes the stack size of the
                // ItemStack.
                bf.write("                    dropBlockAsItem_do(world, blockX, blockY, blockZ, new ItemStack(" + dd.getBlockItemHolder().getJavaName() + ", " + dd.getAmount() + "));");
                bf.newLine();
                bf.write("                }");
                bf.newLine();
            }
            bf.write("            }");
            bf.newLine();
            bf.newLine();
        } 
        // Normal drops use the same weighted scheme as rare drops, but they are rolled on every
        // break, without the 21-in-100 test.
        if (!block.getDrops().isEmpty()){
            int chance = 0;
            int count = 0;
            for (DropData dd : block.getDrops()) {
                chance += dd.getChance();
            }
            if (chance == 0){
                chance = 1;
            }
            // With weights 2, 2 and 6, this emits nextInt(10) and branches at chance < 2, < 4 and
            // < 10.
            bf.write("            int chance = world.rand.nextInt(" + chance + ");");
            bf.newLine();
            int branches = 0;
            for (int a = 0; a < block.getDrops().size(); a++) {
                DropData dd = block.getDrops().get(a);
                if (dd == null || dd.getBlockItemHolder() == null) {
                    continue;
                }
                branches++;
                count += dd.getChance();
                if (branches == 1) {
                    bf.write("            if(");
                }
                if (branches != 1) {
                    bf.write("            else if(");
                }
                bf.write("chance < " + (count) + "){");
                bf.newLine();
                bf.write("                dropBlockAsItem_do(world, blockX, blockY, blockZ, new ItemStack(" + dd.getBlockItemHolder().getJavaName() + ", " + dd.getAmount() + "));");
                bf.newLine();
                bf.write("            }");
                bf.newLine();
            }
            bf.newLine();
        }
        bf.write("        }");
        bf.newLine();
        bf.write("    }");
        bf.newLine();
        bf.newLine();
        // Only events that have actions write their code, through their hint's onExporting, into
        // this same class file writer with the same root.
        for (EventBase event : block.getEvents()){
            if (!event.getActions().isEmpty()){
                event.getExportHint().onExporting(bf, block.getMod(), root);
            }
        }
        bf.newLine();
        bf.write("    //Start Custom Methodes");
        bf.newLine();
        // Slot 2 holds the custom methods, under the same null and size rules as slots 0 and 1.
        if (block.getCustomCode() != null) {
            if (block.getCustomCode().size() >= 3) {
                if (block.getCustomCode().get(2) == null && !"".equals(block.getCustomCode().get(2))){
                    bf.newLine();
                } else {
                    bf.write(block.getCustomCode().get(2));
                }
            } else {
                bf.newLine();
            }
        } else {
            bf.newLine();
        }
        bf.newLine();
        bf.write("    //End Custom Methods");
        bf.newLine();
        // Closes the generated class. No newline follows it.
        bf.write("}");
        } finally {
            // Closing the writer flushes it. The writer is closed even if an earlier write throws.
            bf.close();
        }
    }

    
}
