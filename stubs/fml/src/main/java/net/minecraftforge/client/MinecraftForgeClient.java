// Stand-in for the Minecraft/FML host: Forge's MinecraftForgeClient. preloadTexture reads the sheet from
// the classpath, as the game's texture loader does, and keeps it (null when absent) under its path.
package net.minecraftforge.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class MinecraftForgeClient
{
    public static final Map<String, BufferedImage> TEXTURES = new LinkedHashMap<>();

    public static void preloadTexture(String texture)
    {
        try (InputStream in = MinecraftForgeClient.class.getResourceAsStream(texture))
        {
            TEXTURES.put(texture, in == null ? null : ImageIO.read(in));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
