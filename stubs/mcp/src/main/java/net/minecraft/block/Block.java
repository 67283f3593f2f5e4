// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a block. The
// vanilla blocks are those the editor names (its EnumBlock), the step sounds those it pastes in.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Icon;
import net.minecraft.world.World;

public class Block {
    /**
     * Every vanilla block field stays null in this stub, whereas the game builds each of them when
     * Block is loaded.
     */
    public static Block stone, grass, dirt, cobblestone, planks, sapling, bedrock, waterMoving, waterStill,
            lavaMoving, lavaStill, sand, gravel, oreGold, oreIron, oreCoal, wood, leaves, sponge, glass, oreLapis,
            blockLapis, dispenser, sandStone, music, bed, railPowered, railDetector, pistonStickyBase, web,
            tallGrass, deadBush, pistonBase, pistonExtension, cloth, plantYellow, plantRed, mushroomBrown,
            mushroomRed, blockGold, blockIron, stoneDoubleSlab, stoneSingleSlab, brick, tnt, bookShelf,
            cobblestoneMossy, obsidian, torchWood, fire, mobSpawner, stairCompactPlanks, chest, redstoneWire,
            oreDiamond, blockDiamond, workbench, crops, tilledField, stoneOvenIdle, stoneOvenActive, signPost,
            doorWood, ladder, rail, stairCompactCobblestone, signWall, lever, pressurePlateStone, doorSteel,
            pressurePlatePlanks, oreRedstone, oreRedstoneGlowing, torchRedstoneIdle, torchRedstoneActive, button,
            snow, ice, blockSnow, cactus, blockClay, reed, jukebox, fence, pumpkin, netherrack, slowSand, glowStone,
            portal, pumpkinLantern, cake, redstoneRepeaterIdle, redstoneRepeaterActive, lockedChest, trapdoor,
            silverfish, stoneBrick, mushroomCapBrown, mushroomCapRed, fenceIron, thinGlass, melon, pumpkinStem,
            melonStem, vine, fenceGate, stairsBrick, stairsStoneBrickSmooth, mycelium, waterlily, netherBrick,
            netherFence, stairsNetherBrick, netherStalk, enchantmentTable, brewingStand, cauldron, endPortal,
            endPortalFrame, whiteStone, dragonEgg, redstoneLampIdle, redstoneLampActive, woodDoubleSlab,
            woodSingleSlab, cocoa, stairsSandStone, oreEmerald, enderChest, tripWireSource, tripWire, blockEmerald,
            stairsWoodSpruce, stairsWoodBirch, stairsWoodJungle, commandBlock, beacon, cobblestoneWall, flowerPot,
            carrot, potato, woodenButton, skull, anvil, chestTrapped, pressurePlateGold, pressurePlateIron,
            redstoneComparatorIdle, redstoneComparatorActive, daylightSensor, blockRedstone, oreNetherQuartz,
            hopperBlock, blockNetherQuartz, stairCompactNetherQuartz, railActivator, dropper, field_111039_cA,
            field_111038_cB, field_111031_cC, field_111032_cD, field_111034_cE;

    public static StepSound soundPowderFootstep, soundWoodFootstep, soundGravelFootstep, soundGrassFootstep,
            soundStoneFootstep, soundMetalFootstep, soundGlassFootstep, soundClothFootstep, soundSandFootstep,
            soundSnowFootstep, soundLadderFootstep, soundAnvilFootstep;

    public static boolean[] canBlockGrass = new boolean[4096];

    public final int blockID;
    public float blockParticleGravity;
    public float slipperiness;
    protected Icon blockIcon;

    /**
     * The material is ignored and the block is not entered in any block list, unlike the game,
     * whose constructor keeps the material and registers the block under its ID.
     */
    public Block(int id, Material material) {
        blockID = id;
    }

    public static void setBurnProperties(int id, int encouragement, int flammability) {
    }

    /**
     * These setters store nothing and return void, unlike the game, where each one returns the
     * block itself so that calls can be chained.
     */
    public void setHardness(float hardness) {
    }

    public void setResistance(float resistance) {
    }

    public void setStepSound(StepSound sound) {
    }

    public void setCreativeTab(CreativeTabs tab) {
    }

    public void setLightOpacity(int opacity) {
    }

    public void setLightValue(float value) {
    }

    public void setTickRandomly(boolean tickRandomly) {
    }

    public void setUnlocalizedName(String name) {
    }

    public void setBlockUnbreakable() {
    }

    public void dropBlockAsItemWithChance(World world, int x, int y, int z, int metadata, float chance, int fortune) {
    }

    protected void dropBlockAsItem_do(World world, int x, int y, int z, ItemStack stack) {
    }
}
