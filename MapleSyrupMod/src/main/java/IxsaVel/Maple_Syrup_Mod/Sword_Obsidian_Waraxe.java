package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Obsidian waraxe, built on the longest-lived obsidian variant with ID 3027 and texture index 27.
 */
public class Sword_Obsidian_Waraxe extends vp
{
    public Sword_Obsidian_Waraxe()
    {
        // Obsidian_Special_2 gives 2784 uses, about 1.16 times the base 2400.
        super(3027, Server.tool_Obsidian_Special_2);
        this.c(27);
        this.b("Obsidian_Waraxe");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
