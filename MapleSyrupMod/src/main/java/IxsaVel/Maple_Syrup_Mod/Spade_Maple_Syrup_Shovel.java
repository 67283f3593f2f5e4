/*
 * Builds the ve subclass Server holds as Maple_Syrup_Shovel from id 3007 and tool_Maple_Syrup,
 * calling c(7), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.ve;

public class Spade_Maple_Syrup_Shovel extends ve
{
    public Spade_Maple_Syrup_Shovel()
    {
        super(3007, Server.tool_Maple_Syrup);
        this.c(7);
        this.b("Maple_Syrup_Shovel");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
