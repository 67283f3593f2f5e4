package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Stone mace, built on Stone_Special_1, which matches base durability 131; ID 3014.
 */
public class Sword_Stone_Mace extends vp
{
    public Sword_Stone_Mace()
    {
        // The texture index 14 set below matches ID 3014 minus 3000.
        super(3014, Server.tool_Stone_Special_1);
        this.c(14);
        this.b("Stone_Mace");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
