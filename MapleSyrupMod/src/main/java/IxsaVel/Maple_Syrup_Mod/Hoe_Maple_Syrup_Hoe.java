/*
 * Builds one item from 3009 and Server.tool_Maple_Syrup, and gives items.png as its texture sheet.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.uj;

public class Hoe_Maple_Syrup_Hoe extends uj
{

    public Hoe_Maple_Syrup_Hoe()
    {
        super(3009, Server.tool_Maple_Syrup);
        // First argument minus 3000: 3009 gives 9.
        c(9);
        b("Maple_Syrup_Hoe");
    }
    @Override
	public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
