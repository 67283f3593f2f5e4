// Stand-in for the Minecraft/FML host: um is the obfuscated item stack class (ItemStack). It holds the
// item or block and the count it was given.
package unnamed;

public class um
{
    public final uk item;
    public final amj block;
    public final int count;

    public um(uk item, int count)
    {
        this.item = item;
        this.block = null;
        this.count = count;
    }

    public um(amj block, int count)
    {
        this.item = null;
        this.block = block;
        this.count = count;
    }

    @Override
    public String toString()
    {
        return count + "x " + (item != null ? item : block);
    }
}
