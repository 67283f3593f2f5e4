// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a texture icon.
package net.minecraft.util;

public interface Icon {
}
