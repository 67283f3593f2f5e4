// Stand-in for the Minecraft/FML host: FML's LanguageRegistry. NAMES keeps each display name given, in
// order, by the block or item it names.
package cpw.mods.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class LanguageRegistry
{
    public static final Map<Object, String> NAMES = new LinkedHashMap<>();

    public static void addName(Object objectToName, String name)
    {
        NAMES.put(objectToName, name);
    }
}
