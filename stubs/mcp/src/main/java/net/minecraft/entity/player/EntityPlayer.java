// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a player.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLiving;

public class EntityPlayer extends EntityLiving {
}
