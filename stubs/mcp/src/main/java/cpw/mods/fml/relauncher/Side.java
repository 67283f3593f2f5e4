// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the client side.
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT;

    public boolean isClient() {
        return this == CLIENT;
    }
}
