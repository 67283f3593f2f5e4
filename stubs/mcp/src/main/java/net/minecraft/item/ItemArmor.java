// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: an armor piece.
package net.minecraft.item;

public class ItemArmor extends Item {
    public ItemArmor(int id, EnumArmorMaterial material, int renderIndex, int armorType) {
        super(id);
    }
}
