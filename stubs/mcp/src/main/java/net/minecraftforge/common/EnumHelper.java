// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: makes new armor and tool materials.
package net.minecraftforge.common;

import net.minecraft.item.EnumArmorMaterial;
import net.minecraft.item.EnumToolMaterial;

public class EnumHelper {
    public static EnumArmorMaterial addArmorMaterial(String name, int durability, int[] reductionAmounts, int enchantability) {
        return new EnumArmorMaterial();
    }

    public static EnumToolMaterial addToolMaterial(String name, int harvestLevel, int maxUses, float efficiency, int damage, int enchantability) {
        return new EnumToolMaterial();
    }
}
