// Stand-in for the Minecraft/FML host: FML's @SideOnly marker. The stand-in host strips nothing.
package cpw.mods.fml.common.asm;

import cpw.mods.fml.common.Side;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SideOnly
{
    Side value();
}
