// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: an entity renderer.
package net.minecraft.client.renderer.entity;

public class Render {
}
