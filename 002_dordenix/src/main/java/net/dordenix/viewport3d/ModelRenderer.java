package net.dordenix.viewport3d;

import java.util.ArrayList;

/**
 * A node of a model tree. Rendering draws this node's own blocks first, then recurses into the
 * child renderers.
 */
public class ModelRenderer {

    void addChild(ModelRenderer par1ModelRenderer) {
    }

    void addBox(String par1Str, float par2, float par3, float par4, int par5, int par6, int par7) {
    }

    void addBox(float par1, float par2, float par3, int par4, int par5, int par6) {
    }

    void addBox(float par1, float par2, float par3, int par4, int par5, int par6, float par7) {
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
    }

    void setTextureOffset(int par1, int par2) {
    }

    /**
     * The constructor that ModelIO calls always throws. Every renderer creation during import
     * therefore fails, and the outer catch logs and skips that line.
     */
    ModelRenderer(ModelBase model, String name) {
        throw new UnsupportedOperationException("Not yet implemented");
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
    }
    
    float textureWidth;
    float textureHeight;
    float field_82906_o;
    float field_82908_p;
    float field_82907_q;
}
