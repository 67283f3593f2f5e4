// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a block's step sound.
package net.minecraft.block;

public class StepSound {
}
