// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the @Mod annotation
// with its @Mod.Init and @Mod.PreInit method markers.
package cpw.mods.fml.common;

public @interface Mod {
    String modid();

    String name();

    String version();

    @interface Init {
    }

    @interface PreInit {
    }
}
