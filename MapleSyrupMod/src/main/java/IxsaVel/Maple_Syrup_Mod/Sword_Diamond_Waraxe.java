/*
 * Builds the vp subclass Server holds as Diamond_Waraxe from id 3021 and tool_Diamond_Special_2
 * (durability 1811), calling c(21), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

public class Sword_Diamond_Waraxe extends vp
{
    public Sword_Diamond_Waraxe()
    {
        super(3021, Server.tool_Diamond_Special_2);
        this.c(21);
        this.b("Diamond_Waraxe");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
