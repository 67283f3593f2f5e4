// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: tells whether a
// block can fall.
package net.minecraft.block;

import net.minecraft.world.World;

public class BlockSand {
    public static boolean canFallBelow(World world, int x, int y, int z) {
        return false;
    }
}
