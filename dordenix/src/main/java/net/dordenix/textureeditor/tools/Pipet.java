/*
 * Implements a one-shot colour-picker Tool that takes the colour under the click, hands it to the
 * DrawingPanel and gives up control, while its cursor and icon come from one shared image.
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

/**
 * Copies the layer's colour at the clicked pixel into the panel's selection, then switches back to
 * the panel's last tool.
 */
public class Pipet implements Tool {
    public Pipet() {
        // Hotspot (0, 31) makes a click register at column 0, row 31 of the cursor image, not at
        // its top-left pixel.
        cursor = Toolkit.getDefaultToolkit().createCustomCursor(Textures.cursorPipet, new Point(0, 31), "cursorPipet");
    }
    
    private Cursor cursor;
    
    @Override
    public void onRightClick(DrawingPanel panel, Color color, Layer layer, int x, int y) {
        // The colour is stored before the tool switches, so it is already selected when the last
        // tool takes over.
        panel.setSelectedColor(layer.getColor(x, y));
        panel.setSelectedTool(panel.getLastTool());
    }
    
    @Override
    public void onLeftClick(DrawingPanel panel, Color color, Layer layer, int x, int y) {
        // Same as the right-click handler; the button makes no difference to this tool.
        panel.setSelectedColor(layer.getColor(x, y));
        panel.setSelectedTool(panel.getLastTool());
    }

    @Override
    public String getName() {
        return "Pipet";
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public Image getImage() {
        return Textures.cursorPipet;
    }
}
