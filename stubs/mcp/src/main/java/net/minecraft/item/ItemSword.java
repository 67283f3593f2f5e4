// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a tool class (ItemSword).
package net.minecraft.item;

public class ItemSword extends Item {
    public ItemSword(int id, EnumToolMaterial material) {
        super(id);
    }
}
