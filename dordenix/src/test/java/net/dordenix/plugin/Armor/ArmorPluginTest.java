/*
 * Tests the Armor plugin after PluginFixture enables it. One test builds a material with a helmet,
 * opens their editor panels, saves and reloads the mod, and compares the lines of each object.
 * Another checks the message Check logs for a negative enchantability. A third checks that custom
 * code keeps its slots through a save.
 */
package net.dordenix.plugin.Armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.EnumBlock;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.PluginFixture;

class ArmorPluginTest {

    static Plugin plugin;

    @TempDir
    File dir;

    @BeforeAll
    static void enable() throws Exception {
        // The plugin is enabled once and shared by every test in the class.
        plugin = PluginFixture.enable("Armor");
    }

    @Test
    void materialAndPieceSurvivePanelsAndModFile() throws Exception {
        Mod mod = new Mod();
        mod.name = "ArmorTest";
        ArmorMaterial material = (ArmorMaterial) plugin.getSaveBase(mod);
        mod.object.add(material);
        material.setName("Ruby");
        material.maxDamagaeFactor = 33;
        material.enchantability = 10;
        // The test sets four reduction values.
        material.damagereduction = new int[] {3, 8, 6, 3};
        material.texture1 = PluginFixture.image(64, 32, 1);
        material.texture2 = PluginFixture.image(64, 32, 2);
        material.customCraftingMaterial = new BlockItemHolder(EnumBlock.diamond);
        Armor helmet = (Armor) material.getNewChild();
        material.addChild(helmet);
        helmet.setName("Ruby Helmet");
        helmet.setId(3000);
        helmet.type = 0;
        helmet.setTexture(PluginFixture.image(16, 16, 3));
        helmet.setCustomCode(new ArrayList<>(List.of("import a.B;\nimport c.D;", "", "void x() {\n}")));
        // The expected lines are taken before the panels open, so a match after loading also shows
        // that opening the editors changed no value.
        String expectedMaterial = PluginFixture.lines(material), expectedHelmet = PluginFixture.lines(helmet);
        // the editors, as the tree opens them ("Add Armor" gives the piece its ArmorPanel)
        plugin.getPanelBase(material);
        material.getNewChildPanel(helmet);

        // The material is the first object of the reloaded mod, and its first child is the helmet.
        ArmorMaterial loaded = (ArmorMaterial) PluginFixture.saveAndLoad(mod, dir).object.get(0);

        assertEquals(expectedMaterial, PluginFixture.lines(loaded));
        Armor piece = (Armor) loaded.getChildren().get(0);
        assertEquals(expectedHelmet, PluginFixture.lines(piece));
        // The custom code list is compared whole, including its empty middle slot.
        assertEquals(List.of("import a.B;\nimport c.D;", "", "void x() {\n}"), piece.getCustomCode());
    }

    @Test
    void checkReportsABadValue() throws Exception {
        // the tree asks for an object without a mod to learn the plugin's class
        assertNotNull(plugin.getSaveBase(null));
        ArmorMaterial material = (ArmorMaterial) plugin.getSaveBase(new Mod());
        material.texture1 = PluginFixture.image(64, 32, 1);
        material.texture2 = PluginFixture.image(64, 32, 2);
        material.enchantability = -1;
        ArrayList<String> log = new ArrayList<>();
        // Check appends to the list it is given. Exactly one message is expected, naming the
        // class, the object and the failed rule.
        material.Check(log);
        assertEquals(List.of("ArmorMaterial Armor Material: Enchantability < 0"), log);
    }

    /** Save leaves out the empty slots; the slots after them, also from ten up, keep their place and lines. */
    @Test
    void customCodeKeepsItsSlots() throws Exception {
        // Two fresh Armor objects with empty mods are handed to the shared slot check.
        PluginFixture.assertCustomCodeKeepsItsSlots(new Armor(plugin, new Mod()), new Armor(plugin, new Mod()));
    }
}
