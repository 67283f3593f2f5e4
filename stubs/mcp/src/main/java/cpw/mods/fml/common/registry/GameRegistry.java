// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: registers blocks, world generators
// and recipes.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.IWorldGenerator;
import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public class GameRegistry {
    public static void registerBlock(Block block) {
    }

    public static void registerWorldGenerator(IWorldGenerator generator) {
    }

    public static void addRecipe(ItemStack output, Object... params) {
    }

    public static void addShapelessRecipe(ItemStack output, Object... params) {
    }
}
