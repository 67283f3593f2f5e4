// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a tool class (ItemPickaxe).
package net.minecraft.item;

public class ItemPickaxe extends Item {
    public ItemPickaxe(int id, EnumToolMaterial material) {
        super(id);
    }
}
