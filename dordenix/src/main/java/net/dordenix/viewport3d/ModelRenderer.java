package net.dordenix.viewport3d;

import java.util.ArrayList;

/**
 * A node of a model tree. Rendering draws this node's own blocks first, then recurses into the
 * child renderers.
 */
public class ModelRenderer {

    void addChild(ModelRenderer child) {
        models.add(child);
    }

    /**
     * A box like the unnamed form, with its block named name.
     */
    void addBox(String name, float x, float y, float z, int width, int height, int depth) {
        addBox(x, y, z, width, height, depth, 0.0F);
        blocks.get(blocks.size() - 1).setName(name);
    }

    void addBox(float x, float y, float z, int width, int height, int depth) {
        addBox(x, y, z, width, height, depth, 0.0F);
    }

    /**
     * grow enlarges the box by that much on every side. The block takes the current texture offset
     * and mirror flag.
     */
    void addBox(float x, float y, float z, int width, int height, int depth, float grow) {
        Block blk = new Block(boxName);
        blk.setX(x - grow);
        blk.setY(y - grow);
        blk.setZ(z - grow);
        blk.setW(width + grow * 2);
        blk.setH(height + grow * 2);
        blk.setD(depth + grow * 2);
        blk.setTextureOffsetx(textureOffsetX);
        blk.setTextureOffsety(textureOffsetY);
        blk.setMirrorTexture(mirror);
        blocks.add(blk);
    }

    private ArrayList<ModelRenderer> models = new ArrayList<ModelRenderer>();
    private ArrayList<Block>         blocks = new ArrayList<Block>();
    
    private boolean compiled;
    private int     displayList;
    public boolean  mirror;
    public boolean  showModel;
    public boolean  isHidden;
    public final String boxName;
    private int     textureOffsetX;
    private int     textureOffsetY;
    public float    rotationPointX;
    public float    rotationPointY;
    public float    rotationPointZ;
    public float    rotateAngleX;
    public float    rotateAngleY;
    public float    rotateAngleZ;
    
    void setRotationPoint(float x, float y, float z) {
        rotationPointX = x;
        rotationPointY = y;
        rotationPointZ = z;
    }

    /**
     * Used by the boxes added after this call.
     */
    void setTextureOffset(int x, int y) {
        textureOffsetX = x;
        textureOffsetY = y;
    }

    /**
     * A shown renderer that takes the model's texture size as it is at this moment.
     */
    ModelRenderer(ModelBase model, String name) {
        this(name);
        showModel = true;
        setTextureSize(model.textureWidth, model.textureHeight);
    }
    
    /**
     * Only boxName is set; every other field keeps its Java default, for example showModel is
     * false.
     */
    public ModelRenderer(String name) {
        boxName = name;
    }

    /**
     * The tex flag is passed unchanged to every block and every nested renderer.
     */
    public void render(boolean tex) {
        for(Block blk : blocks) {
            blk.draw(tex);
        }
        for(ModelRenderer rend : models) {
            rend.render(tex);
        }
    }

    void setTextureSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }
    
    float textureWidth;
    float textureHeight;
    float field_82906_o;
    float field_82908_p;
    float field_82907_q;
}
