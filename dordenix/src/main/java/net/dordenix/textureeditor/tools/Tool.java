/*
 * Contract every editor tool implements: click handlers receive the drawing panel, current color,
 * target layer and pixel coordinates, and ToolPanel uses the name and image for its buttons.
 */
package net.dordenix.textureeditor.tools;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;

import net.dordenix.textureeditor.DrawingPanel;
import net.dordenix.textureeditor.layers.Layer;

public interface Tool {
    public void onRightClick(DrawingPanel panel, Color color, Layer layer, int x, int y);
    public void onLeftClick(DrawingPanel panel, Color color, Layer layer, int x, int y);
    public String getName();
    public Cursor getCursor();
    public Image getImage();
}
