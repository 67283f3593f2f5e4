// Stand-in for the Minecraft/FML host: th is the obfuscated creative tab class (CreativeTabs). Only the
// tab the mod reads exists; it holds its own field name.
package unnamed;

public record th(String name)
{
    public static final th b = new th("th.b");
}
