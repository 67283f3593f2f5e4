/*
 * Builds the vp subclass Server holds as Gold_Waraxe from id 3024 and tool_Gold_Special_2
 * (durability 37), calling c(24), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

public class Sword_Gold_Waraxe extends vp
{
    public Sword_Gold_Waraxe()
    {
        super(3024, Server.tool_Gold_Special_2);
        this.c(24);
        this.b("Gold_Waraxe");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
