// Stand-in for the Minecraft/FML host: FML's common handler, which tells the side the host runs on.
package cpw.mods.fml.common;

public class FMLCommonHandler
{
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    public static FMLCommonHandler instance()
    {
        return INSTANCE;
    }

    /** The stand-in host loads mods as a client does. */
    public Side getSide()
    {
        return Side.CLIENT;
    }
}
