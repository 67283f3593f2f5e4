// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a stack of a block or an item.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemStack {
    public ItemStack(Block block, int size) {
    }

    public ItemStack(Item item, int size) {
    }

    public ItemStack(Block block, int size, int damage) {
    }

    public ItemStack(Item item, int size, int damage) {
    }
}
