// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: an armor material.
package net.minecraft.item;

public class EnumArmorMaterial {
    public Item customCraftingMaterial;
}
