// Stand-in for the Minecraft/FML host: does FML's part of loading one mod and no more. It creates the mod,
// fills its @SidedProxy field with the client-side class, calls its @Mod.PreInit and @Mod.Init methods,
// and main then prints what the stand-in registries hold.
package cpw.mods.fml.standin;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import net.minecraftforge.client.MinecraftForgeClient;
import unnamed.amj;
import unnamed.uk;

public class Host
{
    public static void main(String[] args) throws Exception
    {
        Object mod = load(args[0]);
        Mod info = mod.getClass().getAnnotation(Mod.class);
        System.out.println("mod " + info.modid() + " \"" + info.name() + "\" " + info.version());
        for (Map.Entry<String, ?> texture : MinecraftForgeClient.TEXTURES.entrySet())
        {
            System.out.println("texture " + texture.getKey() + (texture.getValue() == null ? " MISSING" : " loaded"));
        }
        for (amj b : GameRegistry.BLOCKS)
        {
            System.out.println("block " + b.id + " " + b.name + " texture " + b.textureIndex + " of " + b.getTextureFile()
                    + ", material " + b.material.name() + ", hardness " + b.hardness + ", resistance " + b.resistance
                    + ", light opacity " + b.lightOpacity + ", light value " + b.lightValue);
        }
        for (uk item : uk.ITEMS)
        {
            System.out.println("item " + item.id + " " + item.name + " texture " + item.textureIndex + " of " + item.getTextureFile()
                    + (item.material == null ? "" : ", material " + item.material.name() + " with " + item.material.maxUses() + " uses"));
        }
        for (GameRegistry.Recipe r : GameRegistry.RECIPES)
        {
            System.out.println("recipe " + r.output() + " <- " + r.pattern() + " " + r.keys());
        }
        for (Map.Entry<Object, String> name : LanguageRegistry.NAMES.entrySet())
        {
            System.out.println("name " + name.getKey() + " = " + name.getValue());
        }
    }

    /** Loads the mod the way FML does, on the client side, and returns its instance. */
    public static Object load(String modClass) throws Exception
    {
        Object mod = Class.forName(modClass).getDeclaredConstructor().newInstance();
        for (Field field : mod.getClass().getDeclaredFields())
        {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null)
            {
                // The clientSide class is always built here, whereas FML builds the class named
                // for the side it is running on.
                field.set(mod, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
            }
        }
        call(mod, Mod.PreInit.class, new FMLPreInitializationEvent());
        call(mod, Mod.Init.class, new FMLInitializationEvent());
        return mod;
    }

    private static void call(Object mod, Class<? extends java.lang.annotation.Annotation> marker, Object event) throws Exception
    {
        for (Method method : mod.getClass().getDeclaredMethods())
        {
            if (method.isAnnotationPresent(marker))
            {
                method.invoke(mod, event);
            }
        }
    }
}
