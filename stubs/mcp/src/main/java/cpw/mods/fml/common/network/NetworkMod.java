// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the @NetworkMod annotation.
package cpw.mods.fml.common.network;

public @interface NetworkMod {
    boolean clientSideRequired();

    boolean serverSideRequired();
}
