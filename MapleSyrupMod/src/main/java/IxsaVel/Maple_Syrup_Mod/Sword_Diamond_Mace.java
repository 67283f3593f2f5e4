/*
 * Builds the vp subclass Server holds as Diamond_Mace from id 3020 and tool_Diamond_Special_1
 * (durability 1561), calling c(20), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

public class Sword_Diamond_Mace extends vp
{
    public Sword_Diamond_Mace()
    {
        super(3020, Server.tool_Diamond_Special_1);
        this.c(20);
        this.b("Diamond_Mace");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
