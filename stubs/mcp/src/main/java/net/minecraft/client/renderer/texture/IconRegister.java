// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: registers a texture icon by name.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.Icon;

public interface IconRegister {
    Icon registerIcon(String name);
}
