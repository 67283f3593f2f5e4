package net.dordenix.viewport3d;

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

}
