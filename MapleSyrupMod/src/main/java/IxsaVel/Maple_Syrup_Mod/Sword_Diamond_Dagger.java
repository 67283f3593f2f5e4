/*
 * Builds the vp subclass Server holds as Diamond_Dagger from id 3022 and tool_Diamond_Special_3
 * (durability 1296), calling c(22), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

public class Sword_Diamond_Dagger extends vp
{
    public Sword_Diamond_Dagger()
    {
        super(3022, Server.tool_Diamond_Special_3);
        this.c(22);
        this.b("Diamond_Dagger");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
