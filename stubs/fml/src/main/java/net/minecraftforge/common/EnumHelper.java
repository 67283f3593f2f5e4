// Stand-in for the Minecraft/FML host: Forge's EnumHelper. addToolMaterial returns a tool material that
// holds exactly the values it was given.
package net.minecraftforge.common;

import unnamed.ul;

public class EnumHelper
{
    public static ul addToolMaterial(String name, int harvestLevel, int maxUses, float efficiency, int damage, int enchantability)
    {
        return new ul(name, harvestLevel, maxUses, efficiency, damage, enchantability);
    }
}
