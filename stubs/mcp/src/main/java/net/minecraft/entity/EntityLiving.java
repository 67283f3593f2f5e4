// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a living entity.
package net.minecraft.entity;

public class EntityLiving extends Entity {
}
