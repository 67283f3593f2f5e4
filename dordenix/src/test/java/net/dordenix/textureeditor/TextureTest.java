/*
 * Saves a three-layer texture, with one layer hidden through DrawingPanel, once as PNG and once as
 * .dmet. Loading the PNG gives one flattened layer of the visible layers, where an upper layer
 * covers a lower one and the hidden layer is left out. Loading the .dmet gives all three layers
 * back with their names, order and pixels, the hidden one included.
 */
package net.dordenix.textureeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.textureeditor.layers.Layer;

class TextureTest {

    @Test
    void pngFlattensVisibleLayersAndDmetKeepsLayers(@TempDir File dir) throws Exception {
        Texture tex = new Texture(2, 2);
        Layer bottom = new Layer("Bottom", 2, 2);
        bottom.setColor(0, 0, Color.red);
        bottom.setColor(1, 1, Color.green);
        Layer top = new Layer("Top", 2, 2);
        top.setColor(0, 0, Color.blue);
        Layer hidden = new Layer("Hidden", 2, 2);
        hidden.setColor(1, 1, Color.yellow);
        tex.addLayer(bottom);
        tex.addLayer(top);
        tex.addLayer(hidden);
        // Hidden in the drawing panel, which the editor saves through.
        DrawingPanel panel = new DrawingPanel(tex, null);
        // Index 2 is the layer named Hidden, the last one added.
        panel.getLayers().get(2).setVisible(false);
        // The texture is taken back from the panel, where the visibility was changed, before
        // saving.
        tex = panel.getTexture();

        tex.setSaveFile(new File(dir, "t.png"));
        tex.save();
        List<Layer> png = Texture.load(new File(dir, "t.png")).getLayers();
        assertEquals(1, png.size());
        // At (0, 0) blue from Top covers red from Bottom; at (1, 1) green shows because the yellow
        // Hidden layer is not drawn.
        assertEquals(Color.blue, png.get(0).getColor(0, 0));
        assertEquals(Color.green, png.get(0).getColor(1, 1));

        tex.setSaveFile(new File(dir, "t.dmet"));
        tex.save();
        List<Layer> dmet = Texture.load(new File(dir, "t.dmet")).getLayers();
        assertEquals(3, dmet.size());
        assertEquals("Top", dmet.get(1).getName());
        assertEquals(Color.red, dmet.get(0).getColor(0, 0));
        assertEquals(Color.blue, dmet.get(1).getColor(0, 0));
        assertEquals(Color.yellow, dmet.get(2).getColor(1, 1));
    }
}
