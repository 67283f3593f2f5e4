package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Wooden mace, built on Wood_Special_1, the longest-lived wooden variant at 70 uses; ID 3011.
 */
public class Sword_Wooden_Mace extends vp
{
    public Sword_Wooden_Mace()
    {
        // The texture index 11 set below matches ID 3011 minus 3000.
        super(3011, Server.tool_Wood_Special_1);
        this.c(11);
        this.b("Wooden_Mace");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
