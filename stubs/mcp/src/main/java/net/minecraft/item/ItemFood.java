// Stand-in for the Forge/Minecraft API that the editor's exported mod source compiles against: a food item.
package net.minecraft.item;

public class ItemFood extends Item {
    public ItemFood(int id, int healAmount, float saturationModifier, boolean isWolfsFavoriteMeat) {
        super(id);
    }

    public void setPotionEffect(int potionId, int duration, int amplifier, float probability) {
    }
}
