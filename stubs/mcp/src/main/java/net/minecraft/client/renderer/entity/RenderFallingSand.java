// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the falling sand renderer.
package net.minecraft.client.renderer.entity;

public class RenderFallingSand extends Render {
}
