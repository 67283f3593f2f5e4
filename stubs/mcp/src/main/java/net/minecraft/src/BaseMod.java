// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: one class of package net.minecraft.src,
// which the exported classes import whole.
package net.minecraft.src;

public class BaseMod {
}
