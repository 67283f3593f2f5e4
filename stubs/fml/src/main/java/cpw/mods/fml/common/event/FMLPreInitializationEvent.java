// Stand-in for the Minecraft/FML host: the event FML passes to a mod's @Mod.PreInit method.
package cpw.mods.fml.common.event;

public class FMLPreInitializationEvent
{
}
