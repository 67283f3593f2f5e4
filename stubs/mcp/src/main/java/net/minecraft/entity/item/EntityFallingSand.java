// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a falling block entity.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityFallingSand extends Entity {
    public EntityFallingSand(World world, double x, double y, double z, int blockID, int metadata) {
    }
}
