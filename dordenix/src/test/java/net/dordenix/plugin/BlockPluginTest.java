/*
 * Tests for the Block plugin. The first test builds a block through the plugin with every field
 * set, opens its editor panel and saves and loads the mod file. It then compares save lines, drops
 * and the Check log with what was set. Other tests resolve a drop that names a block read later in
 * the file, and export a block's Java source to inspect its odds and render pass. Still others
 * check that Save on a new panel replaces the placeholder material, that Check reports a reversed
 * height range, and that custom code slots survive.
 */
package net.dordenix.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.Export.Server;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.DropData;
import net.dordenix.Utils.EnumBlock;
import net.dordenix.plugin.Block.Block;

class BlockPluginTest {

    /**
     * Set once in enable and shared by every test in the class, since PluginFixture.enable
     * registers the plugin only when it is not enabled yet.
     */
    static Plugin plugin;

    /**
     * JUnit gives each test a fresh directory; saveAndLoad writes the mod's .DME file into it, and
     * the export test writes its Java files here.
     */
    @TempDir
    File dir;

    @BeforeAll
    static void enable() throws Exception {
        plugin = PluginFixture.enable("Block");
    }

    @Test
    void everyFieldSurvivesPanelAndModFile() throws Exception {
        Mod mod = new Mod();
        mod.name = "BlockTest";
        // getSaveBase builds a new Block tied to mod; adding it to mod.object is what makes
        // saveAndLoad write it.
        Block block = (Block) plugin.getSaveBase(mod);
        mod.object.add(block);
        block.setName("Copper Ore");
        block.setId(300);
        // Each of the six textures gets a different pixel value (1 to 6) at (0, 0), so no two of
        // them are alike.
        block.setTexture(PluginFixture.image(16, 16, 1));
        block.textureTop = PluginFixture.image(16, 16, 2);
        block.textureBottom = PluginFixture.image(16, 16, 3);
        block.textureLeft = PluginFixture.image(16, 16, 4);
        block.textureRight = PluginFixture.image(16, 16, 5);
        block.textureBack = PluginFixture.image(16, 16, 6);
        block.material = "Iron";
        block.stepSound = "Metal";
        block.hardness = 2.5f;
        block.resistance = 10f;
        block.lightOpacity = 3;
        block.lightValue = 1;
        block.tickRate = 20;
        block.particleGravity = 0.5f;
        block.slipperiness = 0.98f;
        block.flammability = 5;
        block.fireSpread = 7;
        block.unbreakable = true;
        block.alpha = true;
        block.canBlockGrass = false;
        block.isOpaqueCube = false;
        block.tickRandomly = true;
        block.worldGen = true;
        block.amountChunk = 4;
        block.percentChunks = 30;
        block.minHeight = 5;
        block.maxHeight = 40;
        block.setDropItself(false);
        block.setDrops(new ArrayList<>(List.of(new DropData(new BlockItemHolder(EnumBlock.Stone), 2, 30))));
        block.setRareDrops(new ArrayList<>(List.of(new DropData(new BlockItemHolder(EnumBlock.CobbleStone), 1, 5))));
        // The expected text is taken before the panel opens, so any field the panel's Save or the
        // file round trip changes shows up as a mismatch below.
        String expected = PluginFixture.lines(block);
        // the editor, as the tree opens it; saving the mod copies it back into the block
        plugin.getPanelBase(block);

        // The mod holds only this block, so it is the first object read back.
        Block loaded = (Block) PluginFixture.saveAndLoad(mod, dir).object.get(0);

        assertEquals(expected, PluginFixture.lines(loaded));
        // Each DropData prints its holder's name followed by its two numbers in the order they
        // were given, here 2 and 30.
        assertEquals("[Stone:2:30]", loaded.getDrops().toString());
        assertEquals("[CobbleStone:1:5]", loaded.getRareDrops().toString());
        assertFalse(loaded.dropItself());
        ArrayList<String> log = new ArrayList<>();
        // Check appends each problem it finds to the list; an empty list means the loaded block
        // passes with every value set above.
        loaded.Check(log);
        assertEquals(List.of(), log);
    }

    /** The block's drop is read before the block it names, so it must be resolved once the mod is loaded. */
    @Test
    void dropOfABlockOfTheSameModSurvivesTheModFile() throws Exception {
        Mod mod = new Mod();
        mod.name = "DropTest";
        Block ore = (Block) plugin.getSaveBase(mod);
        ore.setName("Ruby Ore");
        Block ruby = (Block) plugin.getSaveBase(mod);
        ruby.setName("Ruby Block");
        // Order matters: the ore is written before the ruby block it drops, so on load its drop
        // names a block not yet read.
        mod.object.addAll(List.of(ore, ruby));
        ore.setDropItself(false);
        ore.setDrops(new ArrayList<>(List.of(new DropData(new BlockItemHolder(ruby), 1, 50))));

        // object.get(0) is the ore, and its drop must print under the ruby block's name after
        // loading.
        assertEquals("[Ruby Block:1:50]", PluginFixture.saveAndLoad(mod, dir).object.get(0).getDrops().toString());
    }

    /** Ore spawns in as many of 100 chunks as its percent, each drop gets as many rolls as its weight, and an alpha block renders in the transparent pass. */
    @Test
    void worldGenAndDropsFollowPercentAndWeights() throws Exception {
        Mod mod = new Mod();
        mod.name = "OddsTest";
        Block block = (Block) plugin.getSaveBase(mod);
        mod.object.add(block);
        block.worldGen = true;
        // With percentChunks 0 the generated test is random.nextInt(100) < 0, which never passes
        // because nextInt(100) returns 0 to 99.
        block.percentChunks = 0;
        block.alpha = true;
        // Weights 3 and 5 add up: Stone is chosen for chance below 3 and Dirt for chance 3 to 7,
        // so the else-if bound is 8 = 3 + 5.
        block.setDrops(new ArrayList<>(List.of(new DropData(new BlockItemHolder(EnumBlock.Stone), 1, 3), new DropData(new BlockItemHolder(EnumBlock.Dirt), 1, 5))));
        // the block's ExportScript writes its class beside the server file
        Server.ExportMod(mod, new File(dir, "Server.java"));

        // The block's class file is named "Block_" plus its Java name and sits in the same
        // directory as Server.java.
        String java = Files.readString(new File(dir, "Block_" + block.getJavaName() + ".java").toPath());
        assertTrue(java.contains("if(random.nextInt(100) < 0){"), java);
        assertTrue(java.contains("if(chance < 3){") && java.contains("else if(chance < 8){"), java);
        // (?s) lets .* cross line breaks, so the method body may span lines; an alpha block must
        // return 1 as its render pass.
        assertTrue(java.matches("(?s).*getRenderBlockPass\\(\\)\\{\\s*return 1;.*"), java);
    }

    @Test
    void newBlockGetsARealMaterial() throws Exception {
        Mod mod = new Mod();
        Block block = (Block) plugin.getSaveBase(mod);
        // Save on the newly opened panel is what must replace the default material.
        plugin.getPanelBase(block).Save();
        // the export writes Material.<material>, so "<none>" must not stay
        assertFalse(block.material.startsWith("<"));
    }

    @Test
    void checkReportsABadValue() throws Exception {
        Mod mod = new Mod();
        Block block = (Block) plugin.getSaveBase(mod);
        // Texture, id and material are set to valid values, so the only problem left is minHeight
        // 50 above maxHeight 10.
        block.multiTextures = false;
        block.setTexture(PluginFixture.image(16, 16, 1));
        block.setId(200);
        block.material = "Rock";
        block.worldGen = true;
        block.minHeight = 50;
        block.maxHeight = 10;
        ArrayList<String> log = new ArrayList<>();
        block.Check(log);
        // The message starts with the type and the name the new block got, since no name is set
        // here.
        assertEquals(List.of("Block Block: Min Height > Max Height"), log);
    }

    /** Save leaves out the empty slots; the slots after them, also from ten up, keep their place and lines. */
    @Test
    void customCodeKeepsItsSlots() throws Exception {
        // Two separate blocks, so Load fills one from the other's save lines instead of reading
        // back its own state.
        PluginFixture.assertCustomCodeKeepsItsSlots((Block) plugin.getSaveBase(new Mod()), (Block) plugin.getSaveBase(new Mod()));
    }
}
