// Stand-in for the Minecraft/FML host: agb is the obfuscated block material class (Material). Only the
// field the mod reads exists; it holds its own field name.
package unnamed;

public record agb(String name)
{
    public static final agb e = new agb("agb.e");
}
