// Stand-in for the Minecraft/FML host: ut is the obfuscated pickaxe (ItemPickaxe) item class. It keeps the ID and
// tool material it was given.
package unnamed;

public class ut extends uk
{
    public ut(int id, ul material)
    {
        super(id, material);
    }
}
