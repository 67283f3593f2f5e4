/*
 * Declares the mod's tool materials, its block and its items as static constants. When
 * registerRenderInformation is called, it registers the block and adds one shaped recipe for each
 * of the 32 item fields. The material fields come first because item constructors such as
 * Spade_Obsidian_Shovel's read a Server.tool_* field while Server is still being initialized.
 * Iron, Gold and Diamond maces, waraxes and daggers take their material's Special_1, Special_2 and
 * Special_3 variants, which differ only in durability. Both GUI handler methods return null, so
 * the class supplies no GUI element.
 */
package IxsaVel.Maple_Syrup_Mod;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraftforge.common.EnumHelper;

import unnamed.amj;
import unnamed.qx;
import unnamed.uk;
import unnamed.ul;
import unnamed.um;
import unnamed.xv;

/**
 * Acts as the IGuiHandler and also as the holder of every static material, block and item
 * constant. Other classes reach these constants through Server.* fields, as the shovel and sword
 * constructors do with Server.tool_*. It keeps no instance state; only the two GUI callbacks work
 * on an instance.
 */
public class Server implements IGuiHandler
{

    /** Adding the new Tool Materials **/
    public static final ul tool_Wood = EnumHelper.addToolMaterial("Wood", 0, 59, 2.0F, 0, 0);
    /**
     * EnumHelper.addToolMaterial takes a name, harvest level, durability, efficiency, damage and
     * enchantability. Every material here passes efficiency 2.0F and zero damage and
     * enchantability, so the entries differ only in harvest level and durability. Harvest level is
     * 0 for Wood and Gold, 1 for Stone, 2 for Iron and 3 for Diamond, Obsidian and Maple_Syrup.
     */
    public static final ul tool_Stone = EnumHelper.addToolMaterial("Stone", 1, 131, 2.0F, 0, 0);
    public static final ul tool_Iron = EnumHelper.addToolMaterial("Iron", 2, 250, 2.0F, 0, 0);
    public static final ul tool_Diamond = EnumHelper.addToolMaterial("Diamond", 3, 1561, 2.0F, 0, 0);
    public static final ul tool_Gold = EnumHelper.addToolMaterial("Gold", 0, 32, 2.0F, 0, 0);
    public static final ul tool_Obsidian = EnumHelper.addToolMaterial("Obsidian", 3, 2400, 2.0F, 0, 0);
    public static final ul tool_Maple_Syrup = EnumHelper.addToolMaterial("Maple_Syrup", 3, 1000, 2.0F, 0, 0);
    /**
     * The three Wood variants keep harvest level 0 and use durabilities 70, 59 and 50, so
     * Wood_Special_2 matches plain Wood at 59.
     */
    public static final ul tool_Wood_Special_1 = EnumHelper.addToolMaterial("Wood_Special_1", 0, 70, 2.0F, 0, 0);
    public static final ul tool_Wood_Special_2 = EnumHelper.addToolMaterial("Wood_Special_2", 0, 59, 2.0F, 0, 0);
    public static final ul tool_Wood_Special_3 = EnumHelper.addToolMaterial("Wood_Special_3", 0, 50, 2.0F, 0, 0);
    /**
     * From Stone on, each Special_1 repeats its base durability, Special_2 is the base times 1.16
     * and Special_3 the base times 0.83, rounded to the nearest whole number. For Stone, 131 ×
     * 1.16 = 151.96 → 152 and 131 × 0.83 = 108.73 → 109.
     */
    public static final ul tool_Stone_Special_1 = EnumHelper.addToolMaterial("Stone_Special_1", 1, 131, 2.0F, 0, 0);
    public static final ul tool_Stone_Special_2 = EnumHelper.addToolMaterial("Stone_Special_2", 1, 152, 2.0F, 0, 0);
    public static final ul tool_Stone_Special_3 = EnumHelper.addToolMaterial("Stone_Special_3", 1, 109, 2.0F, 0, 0);
    /**
     * Iron: 250 × 1.16 = 290 exactly, and 250 × 0.83 = 207.5 rounds up to 208. Iron_Mace,
     * Iron_Waraxe and Iron_Dagger pass Special_1, Special_2 and Special_3 in that order.
     */
    public static final ul tool_Iron_Special_1 = EnumHelper.addToolMaterial("Iron_Special_1", 2, 250, 2.0F, 0, 0);
    public static final ul tool_Iron_Special_2 = EnumHelper.addToolMaterial("Iron_Special_2", 2, 290, 2.0F, 0, 0);
    public static final ul tool_Iron_Special_3 = EnumHelper.addToolMaterial("Iron_Special_3", 2, 208, 2.0F, 0, 0);
    /**
     * Diamond: 1561 × 1.16 = 1810.76 → 1811 and 1561 × 0.83 = 1295.63 → 1296. The Diamond mace,
     * waraxe and dagger constructors pass these three variants in that order.
     */
    public static final ul tool_Diamond_Special_1 = EnumHelper.addToolMaterial("Diamond_Special_1", 3, 1561, 2.0F, 0, 0);
    public static final ul tool_Diamond_Special_2 = EnumHelper.addToolMaterial("Diamond_Special_2", 3, 1811, 2.0F, 0, 0);
    public static final ul tool_Diamond_Special_3 = EnumHelper.addToolMaterial("Diamond_Special_3", 3, 1296, 2.0F, 0, 0);
    /**
     * Gold keeps harvest level 0 like Wood. Its 32 × 1.16 = 37.12 → 37 and 32 × 0.83 = 26.56 → 27
     * make Gold_Special_3 the lowest durability declared here.
     */
    public static final ul tool_Gold_Special_1 = EnumHelper.addToolMaterial("Gold_Special_1", 0, 32, 2.0F, 0, 0);
    public static final ul tool_Gold_Special_2 = EnumHelper.addToolMaterial("Gold_Special_2", 0, 37, 2.0F, 0, 0);
    public static final ul tool_Gold_Special_3 = EnumHelper.addToolMaterial("Gold_Special_3", 0, 27, 2.0F, 0, 0);
    /**
     * Obsidian's 2400 scales without rounding: 2400 × 1.16 = 2784 and 2400 × 0.83 = 1992.
     */
    public static final ul tool_Obsidian_Special_1 = EnumHelper.addToolMaterial("Obsidian_Special_1", 3, 2400, 2.0F, 0, 0);
    public static final ul tool_Obsidian_Special_2 = EnumHelper.addToolMaterial("Obsidian_Special_2", 3, 2784, 2.0F, 0, 0);
    public static final ul tool_Obsidian_Special_3 = EnumHelper.addToolMaterial("Obsidian_Special_3", 3, 1992, 2.0F, 0, 0);
    /**
     * Maple_Syrup: 1000, 1160 and 830. Maple_Syrup_Dagger takes Special_3, so it gets 830, while
     * the Maple_Syrup shovel uses the plain material at 1000.
     */
    public static final ul tool_Maple_Syrup_Special_1 = EnumHelper.addToolMaterial("Maple_Syrup_Special_1", 3, 1000, 2.0F, 0, 0);
    public static final ul tool_Maple_Syrup_Special_2 = EnumHelper.addToolMaterial("Maple_Syrup_Special_2", 3, 1160, 2.0F, 0, 0);
    public static final ul tool_Maple_Syrup_Special_3 = EnumHelper.addToolMaterial("Maple_Syrup_Special_3", 3, 830, 2.0F, 0, 0);
    /** Blocks **/
    public static final Block_Maple_Syrup_Block Maple_Syrup_Block = new Block_Maple_Syrup_Block();
    /** Items **/
    public static final uk Maple_Syrup_Ingot = new Item_Maple_Syrup_Ingot();
    /**
     * Static initializers run top to bottom, and these constructors read Server.tool_* during that
     * run. An item field moved above the material it uses would pass null to its super
     * constructor. Maple_Syrup_Ingot is also built before registerRenderInformation can use it in
     * recipes.
     */
    public static final uk Obsidian_Pickaxe = new Pickaxe_Obsidian_Pickaxe();
    /**
     * Spade_Obsidian_Shovel passes id 3002 with tool_Obsidian and calls c(2), the id minus 3000.
     * Spade_Maple_Syrup_Shovel does the same with 3007 and c(7).
     */
    public static final uk Obsidian_Shovel = new Spade_Obsidian_Shovel();
    public static final uk Obsidian_Axe = new Axe_Obsidian_Axe();
    public static final uk Obsidian_Hoe = new Hoe_Obsidian_Hoe();
    public static final uk Obsidian_Sword = new Sword_Obsidian_Sword();
    public static final uk Maple_Syrup_Pickaxe = new Pickaxe_Maple_Syrup_Pickaxe();
    public static final uk Maple_Syrup_Shovel = new Spade_Maple_Syrup_Shovel();
    public static final uk Maple_Syrup_Axe = new Axe_Maple_Syrup_Axe();
    public static final uk Maple_Syrup_Hoe = new Hoe_Maple_Syrup_Hoe();
    public static final uk Maple_Syrup_Sword = new Sword_Maple_Syrup_Sword();
    public static final uk Wooden_Waraxe = new Sword_Wooden_Waraxe();
    public static final uk Wooden_Mace = new Sword_Wooden_Mace();
    public static final uk Wooden_Dagger = new Sword_Wooden_Dagger();
    public static final uk Stone_Mace = new Sword_Stone_Mace();
    public static final uk Stone_Waraxe = new Sword_Stone_Waraxe();
    public static final uk Stone_Dagger = new Sword_Stone_Dagger();
    /**
     * Iron_Mace, Iron_Waraxe and Iron_Dagger use consecutive ids 3017, 3018 and 3019. Diamond
     * continues at 3020 to 3022 and Gold at 3023 to 3025, each trio in mace, waraxe, dagger order,
     * with c receiving the id minus 3000.
     */
    public static final uk Iron_Mace = new Sword_Iron_Mace();
    public static final uk Iron_Waraxe = new Sword_Iron_Waraxe();
    public static final uk Iron_Dagger = new Sword_Iron_Dagger();
    public static final uk Diamond_Mace = new Sword_Diamond_Mace();
    public static final uk Diamond_Waraxe = new Sword_Diamond_Waraxe();
    public static final uk Diamond_Dagger = new Sword_Diamond_Dagger();
    public static final uk Gold_Mace = new Sword_Gold_Mace();
    public static final uk Gold_Waraxe = new Sword_Gold_Waraxe();
    public static final uk Gold_Dagger = new Sword_Gold_Dagger();
    public static final uk Obsidian_Mace = new Sword_Obsidian_Mace();
    public static final uk Obsidian_Waraxe = new Sword_Obsidian_Waraxe();
    public static final uk Obsidian_Dagger = new Sword_Obsidian_Dagger();
    /**
     * Maple_Syrup_Dagger uses id 3031, c(31) and tool_Maple_Syrup_Special_3.
     */
    public static final uk Maple_Syrup_Mace = new Sword_Maple_Syrup_Mace();
    public static final uk Maple_Syrup_Waraxe = new Sword_Maple_Syrup_Waraxe();
    public static final uk Maple_Syrup_Dagger = new Sword_Maple_Syrup_Dagger();

    /**
     * Registers Maple_Syrup_Block first, then adds a shaped recipe for every item field, 32 in
     * all. Because the body reads Server's static fields, the class's static initializer has
     * already run, so each item and material exists before any recipe refers to it. Obsidian and
     * Maple_Syrup swords place the material at B and E above a single uk.D at H. The
     * Maple_Syrup_Ingot recipe leaves two blank rows and needs uk.aY, uk.ax and uk.aY across the
     * bottom row.
     */
    public static void registerRenderInformation()
    {
        // Each addRecipe call passes three row strings followed by character and ingredient pairs.
        // A character stands for the ingredient paired with it, and a space is an empty cell.
        // Traced for a mace, rows "ABC", "DEF" and " H " put the material at A, C, D and F, four
        // pieces, and uk.D at B, E and H, a column of three down the middle. Waraxes use "ABC" and
        // "DE ", with four material cells and two uk.D. Daggers place one material at E over one
        // uk.D at H below a blank top row.
        GameRegistry.registerBlock(Maple_Syrup_Block);

        /** Wooden Maceing Recipe Start **/
        GameRegistry.addRecipe(new um(Wooden_Mace, 1), new Object[] {
            "ABC", "DEF", " H ", 'A', new um(amj.A, 1), 'B', new um(uk.D, 1), 'C', new um(amj.A, 1), 'D', new um(amj.A, 1), 'E', new um(uk.D, 1), 'F', new um(amj.A, 1), 'H', new um(uk.D, 1)
        });
        /** Wooden Maceing Recipe End **/
        /** Stone Maceing Recipe Start **/
        GameRegistry.addRecipe(new um(Stone_Mace, 1), new Object[] {
            "ABC", "DEF", " H ", 'A', new um(amj.z, 1), 'B', new um(uk.D, 1), 'C', new um(amj.z, 1), 'D', new um(amj.z, 1), 'E', new um(uk.D, 1), 'F', new um(amj.z, 1), 'H', new um(uk.D, 1)
        });
        /** Stone Maceing Recipe End **/
        /** Iron Maceing Recipe Start **/
        GameRegistry.addRecipe(new um(Iron_Mace, 1), new Object[] {
            "ABC", "DEF", " H ", 'A', new um(uk.o, 1), 'B', new um(uk.D, 1), 'C', new um(uk.o, 1), 'D', new um(uk.o, 1), 'E', new um(uk.D, 1), 'F', new um(uk.o, 1), 'H', new um(uk.D, 1)
        });
        /** Iron Maceing Recipe End **/
        /** Diamond Maceing Recipe Start **/
        GameRegistry.addRecipe(new um(Diamond_Mace, 1), new Object[] {
            "ABC", "DEF", " H ", 'A', new um(uk.n, 1), 'B', new um(uk.D, 1), 'C', new um(uk.n, 1), 'D', new um(uk.n, 1), 'E', new um(uk.D, 1), 'F', new um(uk.n, 1), 'H', new um(uk.D, 1)
        });
        /** Diamond Maceing Recipe End **/
        /** Gold Maceing Recipe Start **/
        GameRegistry.addRecipe(new um(Gold_Mace, 1), new Object[] {
            "ABC", "DEF", " H ", 'A', new um(uk.p, 1), 'B', new um(uk.D, 1), 'C', new um(uk.p, 1), 'D', new um(uk.p, 1), 'E', new um(uk.D, 1), 'F', new um(uk.p, 1), 'H', new um(uk.D, 1)
        });
        /** Gold Maceing Recipe End **/
        /** Obsidian Maceing Recipe Start **/
        GameRegistry.addRecipe(new um(Obsidian_Mace, 1), new Object[] {
            "ABC", "DEF", " H ", 'A', new um(amj.as, 1), 'B', new um(uk.D, 1), 'C', new um(amj.as, 1), 'D', new um(amj.as, 1), 'E', new um(uk.D, 1), 'F', new um(amj.as, 1), 'H', new um(uk.D, 1)
        });
        /** Obsidian Maceing Recipe End **/
        /** Wooden Daggers Recipe Start **/
        GameRegistry.addRecipe(new um(Wooden_Dagger, 1), new Object[] {
            "   ", " E ", " H ", 'E', new um(amj.A, 1), 'H', new um(uk.D, 1)
        });
        /** Wooden Daggers Recipe End **/
        /** Stone Daggers Recipe Start **/
        GameRegistry.addRecipe(new um(Stone_Dagger, 1), new Object[] {
            "   ", " E ", " H ", 'E', new um(amj.z, 1), 'H', new um(uk.D, 1)
        });
        /** Stone Daggers Recipe End **/
        /** Iron Daggers Recipe Start **/
        GameRegistry.addRecipe(new um(Iron_Dagger, 1), new Object[] {
            "   ", " E ", " H ", 'E', new um(uk.o, 1), 'H', new um(uk.D, 1)
        });
        /** Iron Daggers Recipe End **/
        /** Diamond Daggers Recipe Start **/
        GameRegistry.addRecipe(new um(Diamond_Dagger, 1), new Object[] {
            "   ", " E ", " H ", 'E', new um(uk.n, 1), 'H', new um(uk.D, 1)
        });
        /** Diamond Daggers Recipe End **/
        /** Gold Daggers Recipe Start **/
        GameRegistry.addRecipe(new um(Gold_Dagger, 1), new Object[] {
            "   ", " E ", " H ", 'E', new um(uk.p, 1), 'H', new um(uk.D, 1)
        });
        /** Gold Daggers Recipe End **/
        /** Wooden Waraxeing Recipe Start **/
        GameRegistry.addRecipe(new um(Wooden_Waraxe, 1), new Object[] {
            "ABC", "DE ", " H ", 'A', new um(amj.A, 1), 'B', new um(amj.A, 1), 'C', new um(amj.A, 1), 'D', new um(amj.A, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Wooden Waraxeing Recipe End **/
        /** Stone Waraxeing Recipe Start **/
        GameRegistry.addRecipe(new um(Stone_Waraxe, 1), new Object[] {
            "ABC", "DE ", " H ", 'A', new um(amj.z, 1), 'B', new um(amj.z, 1), 'C', new um(amj.z, 1), 'D', new um(amj.z, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Stone Waraxeing Recipe End **/
        /** Iron Waraxeing Recipe Start **/
        GameRegistry.addRecipe(new um(Iron_Waraxe, 1), new Object[] {
            "ABC", "DE ", " H ", 'A', new um(uk.o, 1), 'B', new um(uk.o, 1), 'C', new um(uk.o, 1), 'D', new um(uk.o, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Iron Waraxeing Recipe End **/
        /** Diamond Waraxeing Recipe Start **/
        GameRegistry.addRecipe(new um(Diamond_Waraxe, 1), new Object[] {
            "ABC", "DE ", " H ", 'A', new um(uk.n, 1), 'B', new um(uk.n, 1), 'C', new um(uk.n, 1), 'D', new um(uk.n, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Diamond Waraxeing Recipe End **/
        /** Gold Waraxeing Recipe Start **/
        GameRegistry.addRecipe(new um(Gold_Waraxe, 1), new Object[] {
            "ABC", "DE ", " H ", 'A', new um(uk.p, 1), 'B', new um(uk.p, 1), 'C', new um(uk.p, 1), 'D', new um(uk.p, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Gold Waraxeing Recipe End **/
        /** Obsidian Daggers Recipe Start **/
        GameRegistry.addRecipe(new um(Obsidian_Dagger, 1), new Object[] {
            "   ", " E ", " H ", 'E', new um(amj.as, 1), 'H', new um(uk.D, 1)
        });
        /** Obsidian Daggers Recipe End **/
        /** Obsidian Waraxeing Recipe Start **/
        GameRegistry.addRecipe(new um(Obsidian_Waraxe, 1), new Object[] {
            "ABC", "DE ", " H ", 'A', new um(amj.as, 1), 'B', new um(amj.as, 1), 'C', new um(amj.as, 1), 'D', new um(amj.as, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Obsidian Waraxeing Recipe End **/
        /** Obsidian Pickaxe Recipe Start **/
        GameRegistry.addRecipe(new um(Obsidian_Pickaxe, 1), new Object[] {
            "ABC", " E ", " H ", 'A', new um(amj.as, 1), 'B', new um(amj.as, 1), 'C', new um(amj.as, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Obsidian Pickaxe Recipe End **/
        /** Obsidian Shovel Recipe Start **/
        GameRegistry.addRecipe(new um(Obsidian_Shovel, 1), new Object[] {
            " B ", " E ", " H ", 'B', new um(amj.as, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Obsidian Shovel Recipe End **/
        /** Obsidian Axe Recipe Start **/
        GameRegistry.addRecipe(new um(Obsidian_Axe, 1), new Object[] {
            "AB ", "DE ", " H ", 'A', new um(amj.as, 1), 'B', new um(amj.as, 1), 'D', new um(amj.as, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Obsidian Axe Recipe End **/
        /** Obsidian Hoe Recipe Start **/
        GameRegistry.addRecipe(new um(Obsidian_Hoe, 1), new Object[] {
            "AB ", " E ", " H ", 'A', new um(amj.as, 1), 'B', new um(amj.as, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Obsidian Hoe Recipe End **/
        /** Obsidian Sword Recipe Start **/
        GameRegistry.addRecipe(new um(Obsidian_Sword, 1), new Object[] {
            " B ", " E ", " H ", 'B', new um(amj.as, 1), 'E', new um(amj.as, 1), 'H', new um(uk.D, 1)
        });
        /** Obsidian Sword Recipe End **/
        /** Maple Syrup Pickaxe Recipe Start **/
        GameRegistry.addRecipe(new um(Maple_Syrup_Pickaxe, 1), new Object[] {
            "ABC", " E ", " H ", 'A', new um(Maple_Syrup_Ingot, 1), 'B', new um(Maple_Syrup_Ingot, 1), 'C', new um(Maple_Syrup_Ingot, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Maple Syrup Pickaxe Recipe End **/
        /** Maple Syrup Shovel Recipe Start **/
        GameRegistry.addRecipe(new um(Maple_Syrup_Shovel, 1), new Object[] {
            " B ", " E ", " H ", 'B', new um(Maple_Syrup_Ingot, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Maple Syrup Shovel Recipe End **/
        /** Maple Syrup Axe Recipe Start **/
        GameRegistry.addRecipe(new um(Maple_Syrup_Axe, 1), new Object[] {
            "AB ", "DE ", " H ", 'A', new um(Maple_Syrup_Ingot, 1), 'B', new um(Maple_Syrup_Ingot, 1), 'D', new um(Maple_Syrup_Ingot, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Maple Syrup Axe Recipe End **/
        /** Maple Syrup Hoe Recipe Start **/
        GameRegistry.addRecipe(new um(Maple_Syrup_Hoe, 1), new Object[] {
            "AB ", " E ", " H ", 'A', new um(Maple_Syrup_Ingot, 1), 'B', new um(Maple_Syrup_Ingot, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Maple Syrup Hoe Recipe End **/
        /** Maple Syrup Sword Recipe Start **/
        GameRegistry.addRecipe(new um(Maple_Syrup_Sword, 1), new Object[] {
            " B ", " E ", " H ", 'B', new um(Maple_Syrup_Ingot, 1), 'E', new um(Maple_Syrup_Ingot, 1), 'H', new um(uk.D, 1)
        });
        /** Maple Syrup Sword Recipe End **/
        /** Maple Syrup Maceing Recipe Start **/
        GameRegistry.addRecipe(new um(Maple_Syrup_Mace, 1), new Object[] {
            "ABC", "DEF", " H ", 'A', new um(Maple_Syrup_Ingot, 1), 'B', new um(uk.D, 1), 'C', new um(Maple_Syrup_Ingot, 1), 'D', new um(Maple_Syrup_Ingot, 1), 'E', new um(uk.D, 1), 'F', new um(Maple_Syrup_Ingot, 1), 'H', new um(uk.D, 1)
        });
        /** Maple Syrup Maceing Recipe End **/
        /** Maple Syrup Waraxe Recipe Start **/
        GameRegistry.addRecipe(new um(Maple_Syrup_Waraxe, 1), new Object[] {
            "ABC", "DE ", " H ", 'A', new um(Maple_Syrup_Ingot, 1), 'B', new um(Maple_Syrup_Ingot, 1), 'C', new um(Maple_Syrup_Ingot, 1), 'D', new um(Maple_Syrup_Ingot, 1), 'E', new um(uk.D, 1), 'H', new um(uk.D, 1)
        });
        /** Maple Syrup Waraxe Recipe End **/
        /** Maple Syrup Daggers Recipe Start **/
        GameRegistry.addRecipe(new um(Maple_Syrup_Dagger, 1), new Object[] {
            "   ", " E ", " H ", 'E', new um(Maple_Syrup_Ingot, 1), 'H', new um(uk.D, 1)
        });
        /** Maple Syrup Daggers Recipe End **/
        /** Maple Syrup Ingot Recipe **/
        GameRegistry.addRecipe(new um(Maple_Syrup_Ingot, 1), new Object[] {
            "   ", "   ", "GHI", 'G', new um(uk.aY, 1), 'H', new um(uk.ax, 1), 'I', new um(uk.aY, 1)
        });
    }

    /**
     * Returns null whatever the ID, player, world or position, so this handler provides no
     * server-side GUI element for any ID.
     */
    @Override
    public Object getServerGuiElement(int ID, qx player, xv world, int x, int y, int z)
    {
        return null;
    }

    /**
     * Client counterpart, which also returns null unconditionally, so no client GUI element is
     * built for any ID.
     */
    @Override
    public Object getClientGuiElement(int ID, qx player, xv world, int x, int y, int z)
    {
        return null;
    }
}
