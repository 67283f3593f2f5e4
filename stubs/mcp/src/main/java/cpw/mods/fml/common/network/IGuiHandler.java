// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the GUI handler that the exported
// Server class implements.
package cpw.mods.fml.common.network;

public interface IGuiHandler {
}
