// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a tool class (ItemHoe).
package net.minecraft.item;

public class ItemHoe extends Item {
    public ItemHoe(int id, EnumToolMaterial material) {
        super(id);
    }
}
