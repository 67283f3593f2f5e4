// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: generates a vein of a block.
package net.minecraft.world.gen.feature;

import java.util.Random;
import net.minecraft.world.World;

public class WorldGenMinable {
    public WorldGenMinable(int blockID, int numberOfBlocks) {
    }

    public boolean generate(World world, Random random, int x, int y, int z) {
        return false;
    }
}
