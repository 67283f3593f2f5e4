// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a world.
package net.minecraft.world;

import java.util.Random;
import net.minecraft.entity.Entity;

public class World {
    public boolean isRemote;
    public Random rand = new Random();

    /**
     * Every method below does nothing in this stub, unlike the game's world, which acts on loaded
     * chunks.
     */
    public boolean checkChunksExist(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return false;
    }

    public int getBlockMetadata(int x, int y, int z) {
        return 0;
    }

    public boolean spawnEntityInWorld(Entity entity) {
        return false;
    }

    public boolean setBlockToAir(int x, int y, int z) {
        return false;
    }

    public boolean setBlock(int x, int y, int z, int blockID) {
        return false;
    }

    public void scheduleBlockUpdate(int x, int y, int z, int blockID, int delay) {
    }
}
