package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Maple syrup sword, built on the base tier's material with ID 3010 and texture index 10.
 */
public class Sword_Maple_Syrup_Sword extends vp
{
    public Sword_Maple_Syrup_Sword()
    {
        // Uses the plain tool_Maple_Syrup material (1000 uses) rather than a special variant.
        super(3010, Server.tool_Maple_Syrup);
        this.c(10);
        this.b("Maple_Syrup_Sword");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
