package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Stone dagger, built on the shortest-lived stone variant with ID 3016 and texture index 16.
 */
public class Sword_Stone_Dagger extends vp
{
    public Sword_Stone_Dagger()
    {
        // Stone_Special_3 gives 109 uses, about 0.83 times the base 131.
        super(3016, Server.tool_Stone_Special_3);
        this.c(16);
        this.b("Stone_Dagger");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
