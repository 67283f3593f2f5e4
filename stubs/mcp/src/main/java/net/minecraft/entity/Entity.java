// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: an entity.
package net.minecraft.entity;

public class Entity {
}
