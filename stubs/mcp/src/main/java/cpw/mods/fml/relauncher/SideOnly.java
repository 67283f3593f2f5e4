// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the @SideOnly annotation.
package cpw.mods.fml.relauncher;

public @interface SideOnly {
    Side value();
}
