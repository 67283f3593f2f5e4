/*
 * Tests for the Item plugin. An item's fields must survive its editor panel and the mod file, and
 * Check must accept id 4000 but reject 300. For items 3000 and 3002 a new id must be 3003, and
 * custom code slots must keep their place.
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
import net.dordenix.Utils.Unique;
import net.dordenix.plugin.Item.Item;

class ItemPluginTest {

    static Plugin plugin;

    @TempDir
    File dir;

    @BeforeAll
    static void enable() throws Exception {
        plugin = PluginFixture.enable("Item");
    }

    @Test
    void everyFieldSurvivesPanelAndModFile() throws Exception {
        Mod mod = new Mod();
        mod.name = "ItemTest";
        Item item = (Item) plugin.getSaveBase(mod);
        mod.object.add(item);
        item.setName("Ruby");
        item.setId(4000);
        item.tab = "Materials";
        item.setTexture(PluginFixture.image(16, 16, 1));
        item.maxStack = 16;
        item.maxDamage = 7;
        item.lifeSpawn = 120;
        item.full3D = true;
        item.rotateWhenRendering = true;
        item.action = "Bow";
        item.retItem = new BlockItemHolder(EnumBlock.bucketEmpty);
        String expected = PluginFixture.lines(item);
        // Only opening the panel matters: saveAndLoad's save runs its Save, which copies the
        // panel's values back into the item.
        plugin.getPanelBase(item);

        Item loaded = (Item) PluginFixture.saveAndLoad(mod, dir).object.get(0);

        assertEquals(expected, PluginFixture.lines(loaded));
        ArrayList<String> log = new ArrayList<>();
        loaded.Check(log);
        assertEquals(List.of(), log);
        // The log is not cleared, but the earlier Check added nothing, so the list must hold just
        // the one new message.
        loaded.setId(300);
        loaded.Check(log);
        assertEquals(List.of("Item Ruby: Invalid Id:300"), log);
    }

    @Test
    void newItemIdIsOneNoItemOfTheModUses() throws Exception {
        Mod mod = new Mod();
        // 3001 is left free to show that getItemId gives 3003, above the highest id, and not the
        // gap below it.
        for (int id : new int[] {3000, 3002}) { // 3001 was deleted
            Item item = (Item) plugin.getSaveBase(mod);
            item.setId(id);
            mod.object.add(item);
        }
        assertEquals(3003, Unique.getItemId(mod));
    }

    /** Save leaves out the empty slots; the slots after them, also from ten up, keep their place and lines. */
    @Test
    void customCodeKeepsItsSlots() throws Exception {
        PluginFixture.assertCustomCodeKeepsItsSlots((Item) plugin.getSaveBase(new Mod()), (Item) plugin.getSaveBase(new Mod()));
    }
}
