/*
 * Builds the vp subclass Server holds as Iron_Dagger from id 3019 and tool_Iron_Special_3
 * (durability 208), calling c(19), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

public class Sword_Iron_Dagger extends vp
{
    public Sword_Iron_Dagger()
    {
        super(3019, Server.tool_Iron_Special_3);
        this.c(19);
        this.b("Iron_Dagger");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
