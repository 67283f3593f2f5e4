// Stand-in for the Minecraft/FML host: uj is the obfuscated hoe (ItemHoe) item class. It keeps the ID and
// tool material it was given.
package unnamed;

public class uj extends uk
{
    public uj(int id, ul material)
    {
        super(id, material);
    }
}
