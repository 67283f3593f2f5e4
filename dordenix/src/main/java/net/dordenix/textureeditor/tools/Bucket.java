/*
 * Flood-fill tool: both mouse buttons recolor the 4-connected region whose pixels exactly match
 * the ARGB value under the click. The fill recurses depth-first and records visited points in the
 * shared done list, which each click clears afterward so the next fill starts empty.
 */
package net.dordenix.textureeditor.tools;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;

import net.dordenix.Utils.Textures;
import net.dordenix.textureeditor.DrawingPanel;
import net.dordenix.textureeditor.layers.Layer;

public class Bucket implements Tool {
    public Bucket() {
        cursor = Toolkit.getDefaultToolkit().createCustomCursor(Textures.cursorBucket, new Point(1, 30), "cursorBucket");
    }
    
    private Cursor cursor;
    private ArrayList<Point> done = new ArrayList<Point>();

    @Override
    public void onRightClick(DrawingPanel panel, Color color, Layer layer, int x, int y) {
        fill(layer.getColor(x, y), color, layer, x, y);
        // Clearing after the fill is needed; stale points would block those pixels in the next
        // fill.
        done.clear();
    }
    
    @Override
    public void onLeftClick(DrawingPanel panel, Color color, Layer layer, int x, int y) {
        fill(layer.getColor(x, y), color, layer, x, y);
        done.clear();
    }
    
    /**
     * Paints this pixel, records it, then recurses west, east, north, south into unvisited
     * in-bounds neighbours equal to old; e.g. a click on an all-white 3x3 layer with red paints
     * all nine pixels. The done check also stops recursion when color equals old.
     */
    public void fill(Color old, Color color, Layer layer, int x, int y) {
        layer.setColor(x, y, color);
        Point point = new Point(x, y);
        done.add(point);

        Point w = new Point(x - 1, y);
        // exists is evaluated first, so getColor is never called outside the layer.
        if (!exists(w, layer) && layer.getColor(x - 1, y).getRGB() == old.getRGB())
            fill(old, color, layer, x - 1, y);
        
        Point e = new Point(x + 1, y);
        if (!exists(e, layer) && layer.getColor(x + 1, y).getRGB() == old.getRGB())
            fill(old, color, layer, x + 1, y);
        
        Point n = new Point(x, y - 1);
        if (!exists(n, layer) && layer.getColor(x, y - 1).getRGB() == old.getRGB())
            fill(old, color, layer, x, y - 1);
        
        Point s = new Point(x, y + 1);
        if (!exists(s, layer) && layer.getColor(x, y + 1).getRGB() == old.getRGB())
            fill(old, color, layer, x, y + 1);
    }
    
    // True if the point was already filled or lies outside the layer
    private boolean exists(Point point, Layer layer) {
        // A linear scan, so each check costs the size of the region filled so far.
        for (Point p : done)
            if (point.x == p.x && point.y == p.y)
                return true;
        
        if (point.x > -1 && point.x < layer.getWidth() && point.y > -1 && point.y < layer.getHeight())
            return false;
        else
            return true;
    }

    @Override
    public String getName() {
        return "Bucket";
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public Image getImage() {
        return Textures.cursorBucket;
    }
}
