package net.dordenix.viewport3d;

import java.util.ArrayList;

/**
 *
 * The base model for modding to work off of.
 *
 */
public class Model {
    /**
     * Parts are rendered in insertion order; a model working off this one adds its parts here.
     */
    protected ArrayList<ModelRenderer> models = new ArrayList<>();
    public float onGround;
    public boolean isRiding = false;
    public boolean isChild = true;

    public int textureWidth = 64;
    public int textureHeight = 32;

    public void render(boolean tex) {
        for (ModelRenderer rend : models) {
            // tex is passed to every part and chooses texture or flat colour.
            rend.render(tex);
        }
    }
}
