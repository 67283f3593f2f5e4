/*
 * Builds one item from 3004 and Server.tool_Obsidian, and gives items.png as its texture sheet.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.uj;

public class Hoe_Obsidian_Hoe extends uj
{

    public Hoe_Obsidian_Hoe()
    {
        super(3004, Server.tool_Obsidian);
        // First argument minus 3000, here 4.
        c(4);
        b("Obsidian_Hoe");
    }
    @Override
	public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
