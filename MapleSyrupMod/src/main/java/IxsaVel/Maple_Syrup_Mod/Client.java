/*
 * Preloads the mod's two texture sheets and gives display names to the block, the ingot, and the
 * tool and weapon items, all held in static fields inherited from Server. Maple_Syrup_Mod.Load
 * calls it directly, right after Server.registerRenderInformation.
 */
package IxsaVel.Maple_Syrup_Mod;

import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.asm.SideOnly;
import cpw.mods.fml.common.registry.LanguageRegistry;

import net.minecraftforge.client.MinecraftForgeClient;

public class Client extends Server
{

    // thread side = client
    @SideOnly(Side.CLIENT)
    public static void registerRenderInformation()
    {
        // These two paths match the strings that getTextureFile returns in the item and block
        // classes, so preloading them covers every sheet those classes point at.
        MinecraftForgeClient.preloadTexture("/IxsaVel/Maple_Syrup_Mod/terrain.png");
        MinecraftForgeClient.preloadTexture("/IxsaVel/Maple_Syrup_Mod/items.png");

        // Each label copies its field name verbatim, underscores included; to change the text
        // players see, edit the string, not the field.
        LanguageRegistry.addName(Maple_Syrup_Block,"Maple_Syrup_Block");
        LanguageRegistry.addName(Maple_Syrup_Ingot,"Maple_Syrup_Ingot");
        LanguageRegistry.addName(Obsidian_Pickaxe,"Obsidian_Pickaxe");
        LanguageRegistry.addName(Obsidian_Shovel,"Obsidian_Shovel");
        LanguageRegistry.addName(Obsidian_Axe,"Obsidian_Axe");
        LanguageRegistry.addName(Obsidian_Hoe,"Obsidian_Hoe");
        LanguageRegistry.addName(Obsidian_Sword,"Obsidian_Sword");
        LanguageRegistry.addName(Maple_Syrup_Pickaxe,"Maple_Syrup_Pickaxe");
        LanguageRegistry.addName(Maple_Syrup_Shovel,"Maple_Syrup_Shovel");
        LanguageRegistry.addName(Maple_Syrup_Axe,"Maple_Syrup_Axe");
        LanguageRegistry.addName(Maple_Syrup_Hoe,"Maple_Syrup_Hoe");
        LanguageRegistry.addName(Maple_Syrup_Sword,"Maple_Syrup_Sword");
		// The weapon entries cover seven materials, Wooden through Maple_Syrup, each with a Mace,
		// Waraxe and Dagger; each new weapon needs its own line here to get a name.
		LanguageRegistry.addName(Wooden_Waraxe, "Wooden_Waraxe");
		LanguageRegistry.addName(Wooden_Mace, "Wooden_Mace");
		LanguageRegistry.addName(Wooden_Dagger, "Wooden_Dagger");
		LanguageRegistry.addName(Stone_Mace, "Stone_Mace");
		LanguageRegistry.addName(Stone_Waraxe, "Stone_Waraxe");
		LanguageRegistry.addName(Stone_Dagger, "Stone_Dagger");
		LanguageRegistry.addName(Iron_Mace, "Iron_Mace");
		LanguageRegistry.addName(Iron_Waraxe, "Iron_Waraxe");
		LanguageRegistry.addName(Iron_Dagger, "Iron_Dagger");
		LanguageRegistry.addName(Diamond_Mace, "Diamond_Mace");
		LanguageRegistry.addName(Diamond_Waraxe, "Diamond_Waraxe");
		LanguageRegistry.addName(Diamond_Dagger, "Diamond_Dagger");
		LanguageRegistry.addName(Gold_Mace, "Gold_Mace");
		LanguageRegistry.addName(Gold_Waraxe, "Gold_Waraxe");
		LanguageRegistry.addName(Gold_Dagger, "Gold_Dagger");
		LanguageRegistry.addName(Obsidian_Mace, "Obsidian_Mace");
		LanguageRegistry.addName(Obsidian_Waraxe, "Obsidian_Waraxe");
		LanguageRegistry.addName(Obsidian_Dagger, "Obsidian_Dagger");
		LanguageRegistry.addName(Maple_Syrup_Mace, "Maple_Syrup_Mace");
		LanguageRegistry.addName(Maple_Syrup_Waraxe, "Maple_Syrup_Waraxe");
		LanguageRegistry.addName(Maple_Syrup_Dagger, "Maple_Syrup_Dagger");
    }

}
