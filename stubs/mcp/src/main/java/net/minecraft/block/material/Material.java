// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the block materials.
package net.minecraft.block.material;

public class Material {
    public static Material air, grass, ground, wood, rock, iron, anvil, water, lava, leaves, plants, vine, sponge, cloth, fire,
            sand, circuits, glass, tnt, coral, ice, snow, cactus, clay, pumpkin, portal, cake, web, piston;
}
