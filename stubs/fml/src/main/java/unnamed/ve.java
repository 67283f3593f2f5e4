// Stand-in for the Minecraft/FML host: ve is the obfuscated shovel (ItemSpade) item class. It keeps the ID and
// tool material it was given.
package unnamed;

public class ve extends uk
{
    public ve(int id, ul material)
    {
        super(id, material);
    }
}
