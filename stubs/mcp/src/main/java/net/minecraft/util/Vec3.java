// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a vector.
package net.minecraft.util;

public class Vec3 {
}
