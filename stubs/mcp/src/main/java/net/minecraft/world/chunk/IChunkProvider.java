// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a chunk provider.
package net.minecraft.world.chunk;

public interface IChunkProvider {
}
