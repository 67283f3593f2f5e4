/*
 * Builds the vp subclass Server holds as Iron_Mace from id 3017 and tool_Iron_Special_1
 * (durability 250), calling c(17), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

public class Sword_Iron_Mace extends vp
{
    public Sword_Iron_Mace()
    {
        super(3017, Server.tool_Iron_Special_1);
        this.c(17);
        this.b("Iron_Mace");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
