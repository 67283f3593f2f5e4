// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a tool class (ItemAxe).
package net.minecraft.item;

public class ItemAxe extends Item {
    public ItemAxe(int id, EnumToolMaterial material) {
        super(id);
    }
}
