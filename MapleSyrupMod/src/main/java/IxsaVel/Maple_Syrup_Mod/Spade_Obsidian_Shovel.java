/*
 * Builds the ve subclass Server holds as Obsidian_Shovel from id 3002 and tool_Obsidian, calling
 * c(2), textured from items.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.ve;

public class Spade_Obsidian_Shovel extends ve
{
    public Spade_Obsidian_Shovel()
    {
        super(3002, Server.tool_Obsidian);
        this.c(2);
        this.b("Obsidian_Shovel");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
