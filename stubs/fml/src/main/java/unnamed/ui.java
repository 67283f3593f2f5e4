// Stand-in for the Minecraft/FML host: ui is the obfuscated axe (ItemAxe) item class. It keeps the ID and
// tool material it was given.
package unnamed;

public class ui extends uk
{
    public ui(int id, ul material)
    {
        super(id, material);
    }
}
