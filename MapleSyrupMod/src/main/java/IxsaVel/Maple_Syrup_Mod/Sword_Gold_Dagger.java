/*
 * Builds the vp subclass Server holds as Gold_Dagger from id 3025 and tool_Gold_Special_3
 * (durability 27), calling c(25), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

public class Sword_Gold_Dagger extends vp
{
    public Sword_Gold_Dagger()
    {
        super(3025, Server.tool_Gold_Special_3);
        this.c(25);
        this.b("Gold_Dagger");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
