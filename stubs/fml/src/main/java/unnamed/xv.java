// Stand-in for the Minecraft/FML host: xv is the obfuscated world class (World), which the mod only
// names as a parameter type of IGuiHandler.
package unnamed;

public class xv
{
}
