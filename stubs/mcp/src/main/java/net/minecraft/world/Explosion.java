// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: an explosion.
package net.minecraft.world;

public class Explosion {
}
