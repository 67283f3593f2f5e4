/*
 * Builds the vp subclass Server holds as Maple_Syrup_Dagger from id 3031 and
 * tool_Maple_Syrup_Special_3 (durability 830), calling c(31), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

public class Sword_Maple_Syrup_Dagger extends vp
{
    public Sword_Maple_Syrup_Dagger()
    {
        super(3031, Server.tool_Maple_Syrup_Special_3);
        this.c(31);
        this.b("Maple_Syrup_Dagger");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
