package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Stone waraxe, built on the longest-lived stone variant with ID 3015 and texture index 15.
 */
public class Sword_Stone_Waraxe extends vp
{
    public Sword_Stone_Waraxe()
    {
        // Stone_Special_2 gives 152 uses, about 1.16 times the base 131.
        super(3015, Server.tool_Stone_Special_2);
        this.c(15);
        this.b("Stone_Waraxe");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
