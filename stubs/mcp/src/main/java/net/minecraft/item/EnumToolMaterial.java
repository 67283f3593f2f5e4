// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a tool material.
package net.minecraft.item;

public class EnumToolMaterial {
    public Item customCraftingMaterial;
}
