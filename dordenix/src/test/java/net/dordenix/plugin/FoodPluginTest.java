/*
 * Tests for the Food plugin. A food with every field set, including the potion fields and three
 * custom code slots, must come back from its editor panel and the mod save file with identical
 * save lines. Check must report id 100 as invalid, and custom code slots must keep their positions
 * across a save and load.
 */
package net.dordenix.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.EnumBlock;
import net.dordenix.Utils.Potion;
import net.dordenix.plugin.Food.Food;

class FoodPluginTest {

    /**
     * Enabled once in enable and shared by both tests.
     */
    static Plugin plugin;

    @TempDir
    File dir;

    @BeforeAll
    static void enable() throws Exception {
        plugin = PluginFixture.enable("Food");
    }

    @Test
    void everyFieldSurvivesPanelAndModFile() throws Exception {
        Mod mod = new Mod();
        mod.name = "FoodTest";
        Food food = (Food) plugin.getSaveBase(mod);
        mod.object.add(food);
        food.setName("Maple Pie");
        food.setId(3100);
        food.setTexture(PluginFixture.image(16, 16, 1));
        food.tab = "Misc";
        food.maxStack = 16;
        food.maxDamage = 3;
        food.lifeSpawn = 120;
        food.full3D = true;
        food.rotateWhenRendering = true;
        food.action = "Drink";
        food.retItem = new BlockItemHolder(EnumBlock.bowlEmpty);
        food.healAmount = 6;
        food.saturationModifier = 0.8f;
        food.isWolfsFavoriteMeat = true;
        food.itemUseDuration = 16;
        // The potion is kept as the string form of the Potion constant.
        food.potionEffect = Potion.POISON.toString();
        food.potionDuration = 30;
        food.potionAmplifier = 1;
        food.potionProbability = 0.5f;
        // Three slots: two import lines in one, an empty one, and a two-line method; the empty
        // middle slot must come back as "" in its place.
        food.setCustomCode(new ArrayList<>(List.of("import a.B;\nimport c.D;", "", "void x() {\n}")));
        // Taken before the panel opens, so saving through the panel must not change any field.
        String expected = PluginFixture.lines(food);
        // the editor, as the tree opens it; saving the mod copies it back into the food
        plugin.getPanelBase(food);

        Food loaded = (Food) PluginFixture.saveAndLoad(mod, dir).object.get(0);

        assertEquals(expected, PluginFixture.lines(loaded));
        assertEquals(List.of("import a.B;\nimport c.D;", "", "void x() {\n}"), loaded.getCustomCode());
    }

    @Test
    void checkReportsABadValue() throws Exception {
        Food food = (Food) plugin.getSaveBase(new Mod());
        food.setTexture(PluginFixture.image(16, 16, 1));
        // The texture is set so that the id is the only problem; 100 is rejected while 3100 in the
        // test above passes.
        food.setId(100);
        ArrayList<String> log = new ArrayList<>();
        food.Check(log);
        assertEquals(List.of("Food Food: Invalid Id:100"), log);
    }

    /** Save leaves out the empty slots; the slots after them, also from ten up, keep their place and lines. */
    @Test
    void customCodeKeepsItsSlots() throws Exception {
        PluginFixture.assertCustomCodeKeepsItsSlots((Food) plugin.getSaveBase(new Mod()), (Food) plugin.getSaveBase(new Mod()));
    }
}
