/*
 * Builds the vp subclass Server holds as Iron_Waraxe from id 3018 and tool_Iron_Special_2
 * (durability 290), calling c(18), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

public class Sword_Iron_Waraxe extends vp
{
    public Sword_Iron_Waraxe()
    {
        super(3018, Server.tool_Iron_Special_2);
        this.c(18);
        this.b("Iron_Waraxe");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
