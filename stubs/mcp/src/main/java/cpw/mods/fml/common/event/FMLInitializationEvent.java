// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the event of a mod's @Mod.Init method.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
