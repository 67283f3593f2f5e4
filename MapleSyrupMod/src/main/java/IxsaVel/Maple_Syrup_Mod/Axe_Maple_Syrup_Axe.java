/*
 * Builds one item from 3008 and Server.tool_Maple_Syrup, and gives items.png as its texture sheet.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.ui;

public class Axe_Maple_Syrup_Axe extends ui
{

    public Axe_Maple_Syrup_Axe()
    {
        super(3008, Server.tool_Maple_Syrup);
        // The first superclass argument minus 3000, so 3008 gives 8.
        c(8);
        b("Maple_Syrup_Axe");
    }
    @Override
	public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
