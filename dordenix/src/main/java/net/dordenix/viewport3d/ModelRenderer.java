package net.dordenix.viewport3d;

import java.util.ArrayList;

/**
 * A node of a model tree. Rendering draws this node's own blocks first, then recurses into the
 * child renderers.
 */
public class ModelRenderer {

    void addChild(ModelRenderer par1ModelRenderer) {
        models.add(par1ModelRenderer);
    }

    /**
     * A box like the unnamed form, with its block named par1Str.
     */
    void addBox(String par1Str, float par2, float par3, float par4, int par5, int par6, int par7) {
        addBox(par2, par3, par4, par5, par6, par7, 0.0F);
        blocks.get(blocks.size() - 1).setName(par1Str);
    }

    void addBox(float par1, float par2, float par3, int par4, int par5, int par6) {
        addBox(par1, par2, par3, par4, par5, par6, 0.0F);
    }

    /**
     * par7 grows the box by that much on every side. The block takes the current texture offset
     * and mirror flag.
     */
    void addBox(float par1, float par2, float par3, int par4, int par5, int par6, float par7) {
        Block blk = new Block(boxName);
        blk.setX(par1 - par7);
        blk.setY(par2 - par7);
        blk.setZ(par3 - par7);
        blk.setW(par4 + par7 * 2);
        blk.setH(par5 + par7 * 2);
        blk.setD(par6 + par7 * 2);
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
    
    void setRotationPoint(float par1, float par2, float par3) {
        rotationPointX = par1;
        rotationPointY = par2;
        rotationPointZ = par3;
    }

    /**
     * Used by the boxes added after this call.
     */
    void setTextureOffset(int par1, int par2) {
        textureOffsetX = par1;
        textureOffsetY = par2;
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
