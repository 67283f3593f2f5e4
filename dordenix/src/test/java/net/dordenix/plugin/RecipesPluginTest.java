/*
 * Tests for the Recipes plugin, which needs the Item plugin enabled first so a recipe can output a
 * mod item. A recipe's ten slots, amount and flags must survive its panel and the mod file, with
 * the output slot pointing at the mod's own item again. Check must flag an amount of 0 and a
 * recipe with only an output. New recipes must get distinct names, and vanilla slots must load
 * back as the same blocks or items.
 */
package net.dordenix.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.EnumBlock;
import net.dordenix.plugin.Item.Item;
import net.dordenix.plugin.Recipes.Recipes;

class RecipesPluginTest {

    /**
     * items creates the mod item used as the recipe's output; plugin creates the recipes.
     */
    static Plugin plugin, items;

    @TempDir
    File dir;

    @BeforeAll
    static void enable() throws Exception {
        items = PluginFixture.enable("Item");
        plugin = PluginFixture.enable("Recipes");
    }

    @Test
    void recipeSurvivesPanelAndModFile() throws Exception {
        Mod mod = new Mod();
        mod.name = "RecipesTest";
        Item ruby = (Item) items.getSaveBase(mod);
        ruby.setName("Ruby");
        ruby.setId(4000);
        mod.object.add(ruby);
        Recipes recipe = (Recipes) plugin.getSaveBase(mod);
        mod.object.add(recipe);
        BlockItemHolder stone = new BlockItemHolder(EnumBlock.Stone);
        // Slots 0 to 8 are the inputs and slot 9 the output, as recipeWithOnlyAnOutputHasNoInItems
        // shows; here the output holds the mod's own item.
        recipe.items = new BlockItemHolder[] {stone, stone, null, stone, stone, null, null, null, null, new BlockItemHolder(ruby)};
        recipe.amount = 4;
        recipe.isShapeless = true;
        recipe.is3x3 = false;
        String expected = PluginFixture.lines(recipe);
        plugin.getPanelBase(recipe);

        // The item was added first, so the recipe is found by type rather than by index.
        Recipes loaded = (Recipes) PluginFixture.saveAndLoad(mod, dir).object.stream().filter(sb -> sb instanceof Recipes).findFirst().get();

        // the output is resolved again to the mod's own item
        assertEquals(expected, PluginFixture.lines(loaded));
        ArrayList<String> log = new ArrayList<>();
        loaded.Check(log);
        assertEquals(List.of(), log);
        loaded.amount = 0;
        loaded.Check(log);
        // The earlier Check logged nothing, so this is the only message after the amount is set to
        // 0.
        assertEquals(List.of("Recipe Recipe: Invallid Amount: 0"), log);
    }

    @Test
    void newRecipesGetDistinctNames() throws Exception {
        // Delete removes every top-level object of the same class and name
        Mod mod = new Mod();
        mod.object.add(plugin.getSaveBase(mod));
        mod.object.add(plugin.getSaveBase(mod));
        // The second new recipe gets Recipe_0, so its name differs from the first one's.
        assertEquals("Recipe_0", mod.object.get(1).getName());
    }

    @Test
    void recipeWithOnlyAnOutputHasNoInItems() {
        Recipes recipe = (Recipes) plugin.getSaveBase(new Mod());
        // Only the output slot is filled, leaving all nine input slots null.
        recipe.items[9] = new BlockItemHolder(EnumBlock.Stone);
        ArrayList<String> log = new ArrayList<>();
        recipe.Check(log);
        assertEquals(List.of("Recipe Recipe: No In Items"), log);
    }

    /** Vanilla slots are saved by their ids, so each comes back as the block or item it was. */
    @Test
    void vanillaSlotsComeBackAsSaved() throws Exception {
        Recipes recipe = (Recipes) plugin.getSaveBase(new Mod());
        EnumBlock[] vanilla = {EnumBlock.whiteStone, EnumBlock.hopperBlock, EnumBlock.BlockCarpetPink, EnumBlock.fireWork, EnumBlock.recordWard};
        for (int i = 0; i < vanilla.length; i++) {
            recipe.items[i] = new BlockItemHolder(vanilla[i]);
        }
        Recipes loaded = (Recipes) plugin.getSaveBase(new Mod());
        // The copy is loaded from the first recipe's save lines; only the first five slots are
        // compared, the rest being empty in both.
        PluginFixture.lines(recipe).lines().forEach(loaded::Load);
        assertEquals(Arrays.stream(vanilla).map(EnumBlock::getName).toList(), Arrays.stream(loaded.items, 0, vanilla.length).map(BlockItemHolder::getName).toList());
    }
}
