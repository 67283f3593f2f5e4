package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Wooden dagger, built on the shortest-lived wooden variant with ID 3013 and texture index 13.
 */
public class Sword_Wooden_Dagger extends vp
{
    public Sword_Wooden_Dagger()
    {
        // Wood_Special_3 gives 50 uses, below the base 59.
        super(3013, Server.tool_Wood_Special_3);
        this.c(13);
        this.b("Wooden_Dagger");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
