// Stand-in for the Minecraft/FML host: vp is the obfuscated sword (ItemSword) item class. It keeps the ID and
// tool material it was given.
package unnamed;

public class vp extends uk
{
    public vp(int id, ul material)
    {
        super(id, material);
    }
}
