package net.dordenix.viewport3d;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Information for setting up models.
 *
 */
public class ModelBase {

    /**
     * Package-private with default zero. Nothing shown sets these fields.
     */
    int textureWidth;
    int textureHeight;

    /**
     * The renderers ModelIO read, in the order they were declared: a parent model class's before the child's.
     */
    public List<ModelRenderer> boxList = new ArrayList<ModelRenderer>();

}
