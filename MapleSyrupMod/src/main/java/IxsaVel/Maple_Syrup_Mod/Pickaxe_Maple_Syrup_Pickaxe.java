/*
 * Builds one item from 3006 and Server.tool_Maple_Syrup, and gives items.png as its texture sheet.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.ut;

public class Pickaxe_Maple_Syrup_Pickaxe extends ut
{

    public Pickaxe_Maple_Syrup_Pickaxe()
    {
        super(3006, Server.tool_Maple_Syrup);
        // First argument minus 3000: 3006 gives 6, as in the other items.
        c(6);
        b("Maple_Syrup_Pickaxe");
    }
    @Override
	public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
