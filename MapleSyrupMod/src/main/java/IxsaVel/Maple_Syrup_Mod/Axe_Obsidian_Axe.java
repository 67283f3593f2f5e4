/*
 * Builds one item from 3003 and Server.tool_Obsidian, and gives items.png as its texture sheet.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.ui;

public class Axe_Obsidian_Axe extends ui
{

    public Axe_Obsidian_Axe()
    {
        super(3003, Server.tool_Obsidian);
        // Again the first argument minus 3000: 3003 gives 3.
        c(3);
        b("Obsidian_Axe");
    }
    @Override
	public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
