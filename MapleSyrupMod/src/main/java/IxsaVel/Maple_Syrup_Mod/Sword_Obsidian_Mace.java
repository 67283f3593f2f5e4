package IxsaVel.Maple_Syrup_Mod;

import unnamed.vp;

/**
 * Obsidian mace, built on Obsidian_Special_1, which matches base durability 2400; ID 3026.
 */
public class Sword_Obsidian_Mace extends vp
{
    public Sword_Obsidian_Mace()
    {
        // The texture index 26 set below matches ID 3026 minus 3000.
        super(3026, Server.tool_Obsidian_Special_1);
        this.c(26);
        this.b("Obsidian_Mace");
    }

    public String getTextureFile()
    {
        return "/IxsaVel/Maple_Syrup_Mod/items.png";
    }
}
