// Stand-in for the Minecraft/FML host: FML's GUI handler interface.
package cpw.mods.fml.common.network;

import unnamed.qx;
import unnamed.xv;

public interface IGuiHandler
{
    Object getServerGuiElement(int ID, qx player, xv world, int x, int y, int z);

    Object getClientGuiElement(int ID, qx player, xv world, int x, int y, int z);
}
