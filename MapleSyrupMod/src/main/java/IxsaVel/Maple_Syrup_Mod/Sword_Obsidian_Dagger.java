package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Obsidian dagger, built on the shortest-lived obsidian variant with ID 3028 and texture index 28.
 */
public class Sword_Obsidian_Dagger extends vp
{
    public Sword_Obsidian_Dagger()
    {
        // Obsidian_Special_3 gives 1992 uses, about 0.83 times the base 2400.
        super(3028, Server.tool_Obsidian_Special_3);
        this.c(28);
        this.b("Obsidian_Dagger");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
