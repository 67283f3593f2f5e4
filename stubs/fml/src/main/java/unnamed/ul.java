// Stand-in for the Minecraft/FML host: ul is the obfuscated tool material enum (EnumToolMaterial). Here a
// plain record holding the values EnumHelper.addToolMaterial was given; maxUses is the durability.
package unnamed;

public record ul(String name, int harvestLevel, int maxUses, float efficiency, int damage, int enchantability)
{
}
