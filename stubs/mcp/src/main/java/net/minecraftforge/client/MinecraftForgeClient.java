// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: imported by the exported Client class.
package net.minecraftforge.client;

public class MinecraftForgeClient {
}
