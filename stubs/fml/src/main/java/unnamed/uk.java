// Stand-in for the Minecraft/FML host: uk is the obfuscated item class (Item). Every item created is kept
// in ITEMS, with the ID, texture index, name and creative tab it was given (and the tool material, for the
// tool subclasses). The vanilla items the mod's recipes read carry their vanilla IDs and names.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class uk
{
    public static final List<uk> ITEMS = new ArrayList<>();

    public static final uk n = vanilla(264, "diamond");
    public static final uk o = vanilla(265, "ingotIron");
    public static final uk p = vanilla(266, "ingotGold");
    public static final uk D = vanilla(280, "stick");
    public static final uk ax = vanilla(326, "bucketWater");
    public static final uk aY = vanilla(353, "sugar");

    public final int id;
    public final ul material;
    public int textureIndex;
    public String name;
    public th tab;

    public uk(int id)
    {
        this(id, null);
    }

    protected uk(int id, ul material)
    {
        this.id = id;
        this.material = material;
        ITEMS.add(this);
    }

    private static uk vanilla(int id, String name)
    {
        uk item = new uk(id);
        item.b(name);
        return item;
    }

    /** Sets the texture index. */
    public void c(int textureIndex)
    {
        this.textureIndex = textureIndex;
    }

    /** Sets the item name. */
    public void b(String name)
    {
        this.name = name;
    }

    /** Sets the creative tab. */
    public void a(th tab)
    {
        this.tab = tab;
    }

    /** Forge's default sheet, which items override. */
    public String getTextureFile()
    {
        return "/gui/items.png";
    }

    @Override
    public String toString()
    {
        return name + "#" + id;
    }
}
