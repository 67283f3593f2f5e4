// Stand-in for the Minecraft/FML host: amj is the obfuscated block class (Block). A block keeps the ID,
// texture index, material, hardness, resistance, step sound, name, creative tab, light opacity and light
// value it was given. The vanilla blocks the mod's recipes read carry their vanilla IDs and names.
package unnamed;

public class amj
{
    public record StepSound(String name) {}

    public static final StepSound d = new StepSound("amj.d");
    public static final amj z = vanilla(4, "stonebrick");
    public static final amj A = vanilla(5, "wood");
    public static final amj as = vanilla(49, "obsidian");

    public final int id;
    public final int textureIndex;
    public final agb material;
    public float hardness;
    public float resistance;
    public StepSound sound;
    public String name;
    public th tab;
    public int lightOpacity;
    public float lightValue;

    public amj(int id, int textureIndex, agb material)
    {
        this.id = id;
        this.textureIndex = textureIndex;
        this.material = material;
    }

    private static amj vanilla(int id, String name)
    {
        amj block = new amj(id, 0, null);
        block.b(name);
        return block;
    }

    /** Sets the hardness. */
    public void c(float hardness)
    {
        this.hardness = hardness;
    }

    /** Sets the explosion resistance. */
    public void b(float resistance)
    {
        this.resistance = resistance;
    }

    /** Sets the step sound. */
    public void a(StepSound sound)
    {
        this.sound = sound;
    }

    /** Sets the block name. */
    public void b(String name)
    {
        this.name = name;
    }

    /** Sets the creative tab. */
    public void a(th tab)
    {
        this.tab = tab;
    }

    /** Sets the light opacity. */
    public void h(int lightOpacity)
    {
        this.lightOpacity = lightOpacity;
    }

    /** Sets the light value. */
    public void a(float lightValue)
    {
        this.lightValue = lightValue;
    }

    /** Forge's default sheet, which blocks override. */
    public String getTextureFile()
    {
        return "/terrain.png";
    }

    @Override
    public String toString()
    {
        return name + "#" + id;
    }
}
