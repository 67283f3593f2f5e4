package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Maple syrup waraxe, built on the longest-lived maple variant with ID 3030 and texture index 30.
 */
public class Sword_Maple_Syrup_Waraxe extends vp
{
    public Sword_Maple_Syrup_Waraxe()
    {
        // Maple_Syrup_Special_2 gives 1160 uses, about 1.16 times the base 1000.
        super(3030, Server.tool_Maple_Syrup_Special_2);
        this.c(30);
        this.b("Maple_Syrup_Waraxe");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
