// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: an item. The
// vanilla items are those the editor names (its EnumBlock).
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Icon;
import net.minecraft.world.World;

public class Item {
    /**
     * Every one of these stays null in this stub, whereas the game fills them with item instances
     * when Item loads.
     */
    public static Item shovelSteel, pickaxeSteel, axeSteel, flintAndSteel, appleRed, bow, arrow, coal, diamond,
            ingotIron, ingotGold, swordSteel, swordWood, shovelWood, pickaxeWood, axeWood, swordStone, shovelStone,
            pickaxeStone, axeStone, swordDiamond, shovelDiamond, pickaxeDiamond, axeDiamond, stick, bowlEmpty,
            bowlSoup, swordGold, shovelGold, pickaxeGold, axeGold, silk, feather, gunpowder, hoeWood, hoeStone,
            hoeSteel, hoeDiamond, hoeGold, seeds, wheat, bread, helmetLeather, plateLeather, legsLeather,
            bootsLeather, helmetChain, plateChain, legsChain, bootsChain, helmetSteel, plateSteel, legsSteel,
            bootsSteel, helmetDiamond, plateDiamond, legsDiamond, bootsDiamond, helmetGold, plateGold, legsGold,
            bootsGold, flint, porkRaw, porkCooked, painting, appleGold, sign, doorWood, bucketEmpty, bucketWater,
            bucketLava, minecartEmpty, saddle, doorSteel, redstone, snowball, boat, leather, bucketMilk, brick,
            clay, reed, paper, book, slimeBall, minecartCrate, minecartPowered, egg, compass, fishingRod,
            pocketSundial, lightStoneDust, fishRaw, fishCooked, dyePowder, bone, sugar, cake, bed, redstoneRepeater,
            cookie, map, shears, melon, pumpkinSeeds, melonSeeds, beefRaw, beefCooked, chickenRaw, chickenCooked,
            rottenFlesh, enderPearl, blazeRod, ghastTear, goldNugget, netherStalkSeeds, potion, glassBottle,
            spiderEye, fermentedSpiderEye, blazePowder, magmaCream, brewingStand, cauldron, eyeOfEnder,
            speckledMelon, monsterPlacer, expBottle, fireballCharge, writableBook, writtenBook, emerald, itemFrame,
            flowerPot, carrot, potatoe, bakedPotato, poisonousPotato, emptyMap, goldenCarrot, skull, carrotOnAStick,
            netherStar, pumpkinPie, enchantedBook, field_111215_ce, field_111216_cf, field_111213_cg,
            field_111213_ch, field_111212_ci, record13, recordCat, recordBlocks, recordChirp, recordFar, recordMall,
            recordMellohi, recordStal, recordStrad, recordWard, record11, fireworks, fireworksCharge;

    protected Icon itemIcon;

    /**
     * The id is ignored in this stub; the game's constructor stores it offset by 256 and registers
     * the item.
     */
    public Item(int id) {
    }

    /**
     * These setters store nothing and return void in this stub; the game's versions keep the value
     * and return the item.
     */
    public void setCreativeTab(CreativeTabs tab) {
    }

    public void setMaxStackSize(int size) {
    }

    public void setMaxDamage(int damage) {
    }

    public void setUnlocalizedName(String name) {
    }

    public void setContainerItem(Item item) {
    }

    public void setFull3D() {
    }

    public int getIconIndex(ItemStack stack) {
        return 0;
    }

    // The tools' events return these.
    public boolean hitEntity(ItemStack stack, EntityLiving hitted, EntityLiving attacking) {
        return false;
    }

    public boolean onBlockDestroyed(ItemStack stack, World world, int x, int y, int z, int side, EntityLiving entity) {
        return false;
    }

    public ItemStack onItemRightClick(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    public boolean onItemUse(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }
}
