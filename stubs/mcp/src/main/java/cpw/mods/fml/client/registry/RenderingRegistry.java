// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: the entity renderers.
package cpw.mods.fml.client.registry;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;

public class RenderingRegistry {
    public static RenderingRegistry instance() {
        return new RenderingRegistry();
    }

    public void registerEntityRenderingHandler(Class<? extends Entity> entityClass, Render renderer) {
    }
}
