/*
 * Builds one item from 3001 and Server.tool_Obsidian, and gives items.png as its texture sheet.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.ut;

public class Pickaxe_Obsidian_Pickaxe extends ut
{

    public Pickaxe_Obsidian_Pickaxe()
    {
        super(3001, Server.tool_Obsidian);
        // 3001 minus 3000 gives 1; the ingot uses 0.
        c(1);
        b("Obsidian_Pickaxe");
    }
    @Override
	public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
