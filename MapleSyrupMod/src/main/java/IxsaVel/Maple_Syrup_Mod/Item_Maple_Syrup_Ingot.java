/*
 * Builds a plain item from 3000 alone, with no material argument, and gives items.png as its
 * texture sheet.
 */
package IxsaVel.Maple_Syrup_Mod;

import unnamed.th;
import unnamed.uk;

public class Item_Maple_Syrup_Ingot extends uk
{

	public Item_Maple_Syrup_Ingot()
	{
		super(3000);
		c(0);
		b("Maple_Syrup_Ingot");
		// The same th.b value the block passes.
		a(th.b);
	}

	@Override
	public String getTextureFile()
	{
		return "/IxsaVel/Maple_Syrup_Mod/items.png";
	}

}
