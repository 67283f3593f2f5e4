package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Obsidian sword, built on the base obsidian material with ID 3005 and texture index 5.
 */
public class Sword_Obsidian_Sword extends vp
{
    public Sword_Obsidian_Sword()
    {
        // Uses the plain tool_Obsidian material (2400 uses) rather than a special variant.
        super(3005, Server.tool_Obsidian);
        this.c(5);
        this.b("Obsidian_Sword");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
