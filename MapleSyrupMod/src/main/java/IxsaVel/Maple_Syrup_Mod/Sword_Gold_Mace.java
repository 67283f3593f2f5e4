/*
 * Builds the vp subclass Server holds as Gold_Mace from id 3023 and tool_Gold_Special_1
 * (durability 32), calling c(23), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

public class Sword_Gold_Mace extends vp
{
    public Sword_Gold_Mace()
    {
        super(3023, Server.tool_Gold_Special_1);
        this.c(23);
        this.b("Gold_Mace");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
