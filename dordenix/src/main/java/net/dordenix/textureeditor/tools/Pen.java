/*
 * Pen tool: either mouse button sets the single clicked pixel to the chosen color, alpha included,
 * because Layer stores ARGB. It also supplies its name, a custom cursor with hotspot (0, 31) and
 * the image shown on its tool button.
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

public class Pen implements Tool {        
    private final Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(Textures.cursorPen, new Point(0, 31), "cursorPen");
    
    @Override
    public void onRightClick(DrawingPanel panel, Color color, Layer layer, int x, int y) {
        layer.setColor(x, y, color);
    }
    
    @Override
    public void onLeftClick(DrawingPanel panel, Color color, Layer layer, int x, int y) {
        layer.setColor(x, y, color);
    }

    @Override
    public String getName() {
        return "Pen";
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public Image getImage() {
        return Textures.cursorPen;
    }
}
