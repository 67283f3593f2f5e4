/*
 * Loads the mod once through Host and then checks the state that registration leaves in the static
 * GameRegistry, LanguageRegistry, MinecraftForgeClient and uk.ITEMS collections. One test samples
 * the registered block, a durability, the ingot recipe, the names and both texture sheets. The
 * other walks every item and requires distinct IDs, plus a texture index of ID minus 3000 for IDs
 * of 3000 and up.
 */
package IxsaVel.Maple_Syrup_Mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;
import cpw.mods.fml.standin.Host;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraftforge.client.MinecraftForgeClient;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import unnamed.uk;

class MapleSyrupModTest
{
    /**
     * Runs once before all tests, so both tests read the state of a single load.
     */
    @BeforeAll
    static void load() throws Exception
    {
        Host.load("IxsaVel.Maple_Syrup_Mod.Maple_Syrup_Mod");
    }

    @Test
    void registersBlockItemsRecipesAndNames()
    {
        assertEquals(List.of(Server.Maple_Syrup_Block), GameRegistry.BLOCKS);
        assertEquals(1296, Server.Diamond_Dagger.material.maxUses());
        GameRegistry.Recipe ingot = GameRegistry.RECIPES.stream()
                .filter(r -> r.output().item == Server.Maple_Syrup_Ingot).findFirst().orElseThrow();
        // The ingot recipe has its ingredients only in the bottom row; the first two rows are
        // blank.
        assertEquals(List.of("   ", "   ", "GHI"), ingot.pattern());
        assertEquals(uk.ax, ingot.keys().get('H').item);
        assertEquals("Maple_Syrup_Ingot", LanguageRegistry.NAMES.get(Server.Maple_Syrup_Ingot));
        assertEquals(33, LanguageRegistry.NAMES.size());
        assertNotNull(MinecraftForgeClient.TEXTURES.get("/IxsaVel/Maple_Syrup_Mod/items.png"));
        assertNotNull(MinecraftForgeClient.TEXTURES.get("/IxsaVel/Maple_Syrup_Mod/terrain.png"));
    }

    @Test
    void everyModItemHasItsOwnIdAndTheMatchingTextureIndex()
    {
        Set<Integer> ids = new HashSet<>();
        for (uk item : uk.ITEMS)
        {
            // Set.add returns false for an ID already seen, so the first repeat fails with that
            // item named.
            assertTrue(ids.add(item.id), "ID shared: " + item);
            if (item.id >= 3000)
            {
                assertEquals(item.id - 3000, item.textureIndex, item.toString());
            }
        }
        // ids holds each ID once, so this counts the distinct IDs of 3000 and up.
        assertEquals(32, ids.stream().filter(id -> id >= 3000).count());
    }
}
