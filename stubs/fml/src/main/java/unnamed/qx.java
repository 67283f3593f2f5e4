// Stand-in for the Minecraft/FML host: qx is the obfuscated player class (EntityPlayer), which the mod
// only names as a parameter type of IGuiHandler.
package unnamed;

public class qx
{
}
