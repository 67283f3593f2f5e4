package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Wooden waraxe, built on Wood_Special_2 with ID 3012 and texture index 12.
 */
public class Sword_Wooden_Waraxe extends vp
{
    public Sword_Wooden_Waraxe()
    {
        // Wood_Special_2 gives 59 uses, the same as the base wood material.
        super(3012, Server.tool_Wood_Special_2);
        this.c(12);
        this.b("Wooden_Waraxe");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
