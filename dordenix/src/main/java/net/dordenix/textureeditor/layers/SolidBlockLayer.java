/*
 * A Layer always built without a properties panel, so getPropPanel returns null.
 */
package net.dordenix.textureeditor.layers;

public class SolidBlockLayer extends Layer {
    public SolidBlockLayer(String name, int w, int h) {
        super(name, w, h, false);
    }
    
    public SolidBlockLayer(int w, int h) {
        super(w, h, false);
    }
}
