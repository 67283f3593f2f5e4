package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Maple syrup mace, built on Maple_Syrup_Special_1, which matches base durability 1000; ID 3029.
 */
public class Sword_Maple_Syrup_Mace extends vp
{
    public Sword_Maple_Syrup_Mace()
    {
        // The texture index 29 set below matches ID 3029 minus 3000.
        super(3029, Server.tool_Maple_Syrup_Special_1);
        this.c(29);
        this.b("Maple_Syrup_Mace");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
