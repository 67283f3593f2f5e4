// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the display names of blocks and items.
package cpw.mods.fml.common.registry;

public class LanguageRegistry {
    public static void addName(Object objectToName, String name) {
    }
}
