/*
 * Eraser tool: either mouse button sets the clicked pixel to fully transparent black, ignoring the
 * chosen color. It supplies the name "Eraser", a custom cursor with hotspot (0, 31) and the icon
 * image used for its toolbar button.
 */
package net.dordenix.textureeditor.tools;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

import net.dordenix.Utils.Textures;
import net.dordenix.textureeditor.DrawingPanel;
import net.dordenix.textureeditor.layers.Layer;

public class Gum implements Tool {
    private Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(Textures.cursorGum, new Point(0, 31), "cursorGum");
    
    @Override
    public void onRightClick(DrawingPanel panel, Color color, Layer layer, int x, int y) {
        // Alpha 0 makes the pixel transparent, since Layer is an ARGB image.
        layer.setColor(x, y, new Color(0, 0, 0, 0));
    }
    
    @Override
    public void onLeftClick(DrawingPanel panel, Color color, Layer layer, int x, int y) {
        layer.setColor(x, y, new Color(0, 0, 0, 0));
    }

    @Override
    public String getName() {
        return "Eraser";
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public Image getImage() {
        return Textures.cursorGum;
    }
}
