/*
 * Builds a block by passing 150, 0 and agb.e to its superclass and chaining inherited setters; its
 * texture path is terrain.png.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.agb;
import unnamed.amj;
import unnamed.th;

public class Block_Maple_Syrup_Block extends amj
{

    public Block_Maple_Syrup_Block()
    {
        super(150, 0, agb.e);
        c(1.3170299E9F);
        b(1.317033E9F);
        a(amj.d);
        b("Maple_Syrup_Block");
        a(th.b);
        h(0);
        a(0F);
    }
    @Override
	public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/terrain.png";
    }
}
