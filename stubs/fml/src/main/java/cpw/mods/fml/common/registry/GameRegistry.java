// Stand-in for the Minecraft/FML host: FML's GameRegistry. BLOCKS keeps the registered blocks; RECIPES
// keeps each shaped recipe, its pattern rows and keys split out as the crafting manager reads them.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import unnamed.amj;
import unnamed.um;

public class GameRegistry
{
    public record Recipe(um output, List<String> pattern, Map<Character, um> keys) {}

    public static final List<amj> BLOCKS = new ArrayList<>();
    public static final List<Recipe> RECIPES = new ArrayList<>();

    public static void registerBlock(amj block)
    {
        BLOCKS.add(block);
    }

    public static void addRecipe(um output, Object... params)
    {
        List<String> pattern = new ArrayList<>();
        Map<Character, um> keys = new LinkedHashMap<>();
        int i = 0;
        while (params[i] instanceof String row)
        {
            pattern.add(row);
            i++;
        }
        for (; i < params.length; i += 2)
        {
            keys.put((Character) params[i], (um) params[i + 1]);
        }
        RECIPES.add(new Recipe(output, pattern, keys));
    }
}
