// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a world generator, as a block
// with world generation implements it.
package cpw.mods.fml.common;

public interface IWorldGenerator {
}
