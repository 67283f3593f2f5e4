// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: one class of package net.minecraft.potion,
// which the exported food classes import whole.
package net.minecraft.potion;

public class Potion {
}
