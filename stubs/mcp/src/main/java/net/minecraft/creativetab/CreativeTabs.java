// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the creative tabs (named as the
// editor writes them).
package net.minecraft.creativetab;

public class CreativeTabs {
    public static CreativeTabs tabBlock, tabDecorations, tabRedstone, tabTransport, tabMisc, tabAllSearch, tabFood, tabTools,
            tabCombat, tabBrewing, tabMaterials, tabInvertory;
}
