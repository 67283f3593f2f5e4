// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the @SidedProxy annotation.
package cpw.mods.fml.common;

public @interface SidedProxy {
    String clientSide();

    String serverSide();
}
