// Stand-in for the Minecraft/FML host: FML's Side enum.
package cpw.mods.fml.common;

public enum Side
{
    CLIENT, SERVER;

    public boolean isClient()
    {
        return this == CLIENT;
    }
}
