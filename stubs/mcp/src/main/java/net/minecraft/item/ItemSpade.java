// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a tool class (ItemSpade).
package net.minecraft.item;

public class ItemSpade extends Item {
    public ItemSpade(int id, EnumToolMaterial material) {
        super(id);
    }
}
