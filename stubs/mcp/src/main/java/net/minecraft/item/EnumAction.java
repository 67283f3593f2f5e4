// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: an item's use action.
package net.minecraft.item;

public enum EnumAction {
    none, eat, drink, block, bow
}
