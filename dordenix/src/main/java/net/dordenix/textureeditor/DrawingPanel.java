/*
 * Draws a texture's layers scaled into the middle of the panel and turns mouse presses and drags
 * into tool calls on the top visible layer. setTexture copies the texture's layers into the
 * panel's own list and builds a checkerboard bottom layer; getTexture copies them back into the
 * same Texture object. Mouse positions are mapped to pixel coordinates using the same centred
 * rectangle that paintComponent draws into. The left and right colours and the selected tool are
 * held here, and changing them notifies the registered listeners. Zooming with the wheel resizes
 * preferredSize and moves the panel so the point under the cursor stays roughly in place.
 */
package net.dordenix.textureeditor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.JPanel;

import net.dordenix.events.ColorUpdateEvent;
import net.dordenix.events.Listeners.ColorChangeListener;
import net.dordenix.events.Listeners.ToolChangeListener;
import net.dordenix.events.ToolChangeEvent;
import net.dordenix.textureeditor.layers.Layer;
import net.dordenix.textureeditor.tools.Tool;

public class DrawingPanel extends JPanel implements MouseWheelListener, MouseMotionListener, MouseListener {

    /** The texture editor */
    private final TextureEditor te;

    /**
     * The panel registers itself for all three kinds of mouse events; setTexture runs last so the
     * layers and the pixel size exist before the first paint.
     */
    public DrawingPanel(Texture tex, TextureEditor te) {
        this.te = te;
        addMouseWheelListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
        setTexture(tex);
    }

    @Override
    public void paintComponent(Graphics gr) {
        // The image fills a box one third of the panel's height tall, scaled by the texture's
        // aspect ratio, centred horizontally and starting one third of the way down. For example,
        // a 900×600 panel with a 16×16 texture gives a 200×200 box at (350, 200).
        Graphics2D g = (Graphics2D) gr;

        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, getWidth(), getHeight());

        // With no texture w and h are both 0, so the ratio is NaN and the int cast gives a box
        // width of 0.
        double ratio = (double) w / (double) h;
        Rectangle paintDim = new Rectangle();
        paintDim.setSize((int) ((getHeight() / 3) * ratio), getHeight() / 3);
        paintDim.setLocation((int) ((getWidth() / 2) - (paintDim.getWidth() / 2)), getHeight() / 3);

        // The checkerboard is drawn first so it shows through transparent pixels of the layers.
        if (bottomLayer != null) {
            g.drawImage(bottomLayer, (int) paintDim.getX(), (int) paintDim.getY(), (int) paintDim.getWidth(), (int) paintDim.getHeight(), this);
        }
        // Layers are drawn in list order, so index 0 is at the bottom and the last visible layer
        // ends up on top.
        for (Layer layer : layers) {
            if (layer.isVisible()) {
                g.drawImage(layer, (int) paintDim.getX(), (int) paintDim.getY(), (int) paintDim.getWidth(), (int) paintDim.getHeight(), this);
            }
        }
    }
    /**
     * getTopLayer chooses the last visible entry, which is the layer every tool draws on.
     */
    private ArrayList<Layer> layers = new ArrayList<Layer>();
    private Layer bottomLayer;
    private ArrayList<ColorChangeListener> colorListeners = new ArrayList<ColorChangeListener>();
    private ArrayList<ToolChangeListener> toolListeners = new ArrayList<ToolChangeListener>();
    /**
     * w and h are the texture's size in pixels; painting and the mouse mapping both scale by them.
     */
    private int w;
    private int h;
    /**
     * getPreferredSize returns this object, and mouseWheelMoved resizes it in place.
     */
    private Dimension preferredSize = new Dimension();
    private Tool selectedTool;
    private Tool lastTool;
    private Color selectedColorL = Color.black;
    private Color selectedColorR = Color.white;
    /**
     * These flags stay true from press to release; drags only paint while one of them is set.
     */
    private boolean isDownR = false;
    private boolean isDownL = false;
    private Texture texture;

    /**
     * @return the te
     */
    public TextureEditor getTextureEditor() {
        return te;
    }

    /**
     * Adds the tool change listener to alert when tool changes take place
     * within the drawing panel.
     *
     * @param l The tool change listener
     */
    public void addToolChangeListener(ToolChangeListener l) {
        toolListeners.add(l);
    }

    /**
     * Removes the tool change listener.
     *
     * @param l The tool change listener
     */
    public void removeToolChangeListener(ToolChangeListener l) {
        toolListeners.remove(l);
    }

    /**
     * Adds the color change listener to alert when color changes take place
     * within the drawing panel.
     *
     * @param l The color change listener
     */
    public void addColorChangeListener(ColorChangeListener l) {
        colorListeners.add(l);
    }

    /**
     * Removes the color change listener.
     *
     * @param l The color change listener
     */
    public void removeColorChangeListener(ColorChangeListener l) {
        colorListeners.remove(l);
    }

    /**
     * @return the selectedTool
     */
    public Tool getSelectedTool() {
        return selectedTool;
    }

    /**
     * @param selectedTool the selectedTool to set
     */
    public void setSelectedTool(Tool selectedTool) {
        // The previous tool is saved before the new one replaces it, so listeners and getLastTool
        // can see both.
        lastTool = this.selectedTool;
        this.selectedTool = selectedTool;
        // The tool must not be null here because its cursor is read straight away; updateCursor
        // handles the null case.
        setCursor(selectedTool.getCursor());

        // Listeners are called in the order they were added, and delivery stops once one of them
        // cancels the event; the new tool is already set by then, so cancelling does not undo it.
        ToolChangeEvent evt = new ToolChangeEvent(this, lastTool, this.selectedTool);
        for (ToolChangeListener l : toolListeners) {
            if (!evt.isCanceled()) {
                l.onToolChange(evt);
            }
        }
    }

    /**
     * @return the lastTool
     */
    public Tool getLastTool() {
        return lastTool;
    }

    /**
     * @param color the selectedColor to set
     */
    public void setSelectedColorLeft(Color color) {
        // The colour is stored before listeners are called, so a cancelled event does not undo the
        // change; only the remaining listeners are skipped.
        Color last = selectedColorL;
        selectedColorL = color;

        ColorUpdateEvent evt = new ColorUpdateEvent(this, last, selectedColorL);
        for (ColorChangeListener l : colorListeners) {
            if (!evt.isCanceled()) {
                l.onColorLeftChange(evt);
            }
        }
    }

    public Color getSelectedColorLeft() {
        return selectedColorL;
    }

    /**
     * @param color the selectedColor to set
     */
    public void setSelectedColorRight(Color color) {
        Color last = selectedColorR;
        selectedColorR = color;

        ColorUpdateEvent evt = new ColorUpdateEvent(this, last, selectedColorR);
        for (ColorChangeListener l : colorListeners) {
            if (!evt.isCanceled()) {
                l.onColorRightChange(evt);
            }
        }
    }

    public Color getSelectedColorRight() {
        return selectedColorR;
    }

    /**
     * @param color the selectedColor to set
     */
    public void setSelectedColor(Color color) {
        // Goes through the colour panel so the swatch icon and the stored colour stay matched for
        // whichever side is toggled on.
        te.colorPanel.setSelectedColor(color);
    }

    @Override
    public void setPreferredSize(Dimension d) {
        super.setPreferredSize(d);
        // The given Dimension object is kept, not a copy, so later wheel zooms resize the caller's
        // object too.
        preferredSize = d;
    }

    @Override
    public Dimension getPreferredSize() {
        return preferredSize;
    }

    /**
     * If the tool is not null, updates the cursor to match the selected tool,
     * otherwise the cursor is set to the default cursor.
     */
    public void updateCursor() {
        if (selectedTool == null) {
            setCursor(Cursor.getDefaultCursor());
        } else {
            setCursor(selectedTool.getCursor());
        }
    }

    /**
     * gets the top visible layer or null if there is no visible layer or there
     * is no layer.
     */
    public Layer getTopLayer() {
        // Searches from the end of the list, which is the layer painted last, and skips hidden
        // layers.
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).isVisible()) {
                return layers.get(i);
            }
        }
        return null;
    }

    /**
     * Gets the pixel point this mouse location is referring to. Note that this
     * method will return null if the location is outside of the image.
     *
     * @param mX The mouse x coordinate to convert
     * @param mY The mouse y coordinate to convert
     * @return A {@link Point} that roughly matches the converted mouse location
     * or <tt>null</tt> if the location is outside of the image being drawn
     * on.
     */
    private Point getPixelPoint(int mX, int mY) {
        // Rebuilds the same box as paintComponent, so panel size, w and h must match the last
        // paint for the mapping to line up.
        Point point = new Point();

        double ratio = (double) w / (double) h;
        Rectangle paintDim = new Rectangle();
        paintDim.setSize((int) ((getHeight() / 3) * ratio), getHeight() / 3);
        paintDim.setLocation((int) ((getWidth() / 2) - (paintDim.getWidth() / 2)), getHeight() / 3);

        // The edges of the box count as inside; only points beyond them return null.
        if (mX > paintDim.getX() + paintDim.getWidth() || mX < paintDim.getX()) {
            return null;
        }
        if (mY > paintDim.getY() + paintDim.getHeight() || mY < paintDim.getY()) {
            return null;
        }

        // Moves the point back by half a pixel's width so the rounding below behaves roughly like
        // taking the floor.
        mX = (int) (mX - paintDim.getX() - (paintDim.getWidth() / w) * .5);
        mY = (int) (mY - paintDim.getY() - (paintDim.getHeight() / h) * .5);

        double x = mX / paintDim.getWidth();
        double y = mY / paintDim.getHeight();

        // Point.setLocation with doubles rounds to the nearest int. With a 300-wide box and w 16,
        // a click 150 px in becomes 140, then 140/300*16 ≈ 7.47, giving 7; a click on the left
        // edge becomes -9, giving -0.48, which rounds to 0.
        point.setLocation(x * w, y * h);
        // A click on the far edge rounds to w or h, which is capped at the last pixel; other
        // values are already in range.
        if (point.getX() == w) {
            point.setLocation(w - 1, point.getY());
        }
        if (point.getY() == h) {
            point.setLocation(point.getX(), h - 1);
        }
        return point;
    }

    /**
     * @return the layers
     */
    public ArrayList<Layer> getLayers() {
        // Returns the live list, so changes made through it affect painting and getTopLayer
        // directly.
        return layers;
    }

    /**
     * Adds the layer.
     *
     * @param layer The layer to add
     */
    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    /**
     * Adds the layer at the index.
     *
     * @param layer The layer to add
     * @param i The index to add it
     */
    public void addLayer(Layer layer, int i) {
        // Index 0 puts the layer at the bottom of the paint order.
        layers.add(i, layer);
    }

    /**
     * Removes the layer.
     *
     * @param layer The layer to remove
     */
    public void removeLayer(Layer layer) {
        layers.remove(layer);
    }

    /**
     * Removes the layer at that index.
     *
     * @param i The index to remove at
     */
    public void removeLayer(int i) {
        layers.remove(i);
    }

    /**
     * Gets the layer at that index.
     *
     * @param i The index to get at
     * @return The layer at the index.
     */
    public Layer getLayer(int i) {
        return layers.get(i);
    }

    /**
     * @return the w
     */
    public int getPixWidth() {
        return w;
    }

    /**
     * @param w the w to set
     */
    public void setPixWidth(int w) {
        // Changes only the stored size; layers and the checkerboard are not rebuilt, so the
        // mapping and painting use the new size at once.
        this.w = w;
    }

    /**
     * @return the h
     */
    public int getPixHeight() {
        return h;
    }

    /**
     * @param h the h to set
     */
    public void setPixHeight(int h) {
        this.h = h;
    }

    /**
     * Gets the texture.
     */
    public Texture getTexture() {
        // Replaces the texture's layers with fresh copies of the panel's layers and returns the
        // same Texture object that setTexture received.
        if (texture == null) {
            return null;
        }
        texture.clearLayers();
        for (Layer layer : layers) {
            Layer l = new Layer(layer.getName(), layer.getWidth(), layer.getHeight());
            Graphics2D g = l.createGraphics();
            // Each copy is drawn at the panel's w by h size into a layer that has the source
            // layer's own dimensions.
            g.drawImage(layer, 0, 0, w, h, null);
            g.dispose();
            l.setVisible(layer.isVisible());
            texture.addLayer(l);
        }
        return texture;
    }

    /**
     * Sets the texture.
     */
    public void setTexture(Texture tex) {
        // The old layers are always cleared, even when tex is null.
        layers.clear();
        if (tex == null) {
            // A null texture leaves the panel empty; bottomLayer is not cleared, so the previous
            // checkerboard is still painted.
            w = 0;
            h = 0;
            texture = null;
        } else {
            w = tex.getWidth();
            h = tex.getHeight();
            texture = tex;
            for (Layer layer : tex.getLayers()) {
                Layer l = new Layer(layer.getName(), layer.getWidth(), layer.getHeight());
                Graphics2D g = l.createGraphics();
                g.drawImage(layer, 0, 0, w, h, null);
                g.dispose();
                addLayer(l);
            }
            // Guarantees at least one layer so getTopLayer has something to return for a texture
            // that has none.
            if (layers.isEmpty()) {
                layers.add(new Layer("Layer 1", w, h));
            }
            // Checkerboard background shown behind transparent pixels
            bottomLayer = new Layer("Bottom Layer", w, h);
            Graphics2D g = bottomLayer.createGraphics();
            // draw flips after every pixel and is reset after every column, so even columns start
            // dark (80) and odd columns start light, and neighbouring pixels alternate in both
            // directions for any texture height.
            boolean draw = false;
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    if (draw) {
                        g.setColor(new Color(150, 150, 150));
                    } else {
                        g.setColor(new Color(80, 80, 80));
                    }
                    draw = !draw;
                    g.fillRect(x, y, 1, 1);
                }
                draw = (x % 2 == 0);
            }
            g.dispose();
        }
        repaint();
    }

    /**
     * Implemented to meet {@link MouseWheelListener} requirements. Used for
     * scrolling with the mouse wheel. Zooms in/out depending on wheel position.
     * Allows for the user to see the image in greater detail.
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Each wheel notch away from the user (positive rotation) shrinks the panel and each notch
        // towards the user grows it.
        int n = e.getWheelRotation();
        if (n == 0) {
            return;
        }
        Point p = e.getPoint();
        double d = n * 1.08;
        // For rotation 1, d is 1/1.08 ≈ 0.926; for -1, d is 1.08; for -2, d is 2.16, so faster
        // turns zoom more.
        d = n > 0 ? 1 / d : -d;
        int w = (int) (getWidth() * d);
        int h = (int) (getHeight() * d);
        preferredSize.setSize(w, h);
        // Moves the panel so the point under the cursor stays roughly in place. For example, at
        // p.x 100 with d 1.08 the offset is 108 - 100 = 8, so the panel moves 8 px left.
        int offX = (int) (p.x * d) - p.x;
        int offY = (int) (p.y * d) - p.y;
        setLocation(getLocation().x - offX, getLocation().y - offY);
        // The parent has to lay out again for the changed preferredSize to take effect.
        getParent().doLayout();
    }

    /**
     * Implemented to meet {@link MouseMotionListener} requirements. Applies
     * the current selected {@link Tool} with the left or right color at the
     * pixel under the mouse while a button is held down.
     */
    public void mouseDragged(MouseEvent e) {
        // Repeats the press action for every drag event, so a stroke applies the tool once per
        // reported mouse position; the left button wins if both are held.
        if (selectedTool != null) {
            if (isDownL) {
                Point point = getPixelPoint(e.getX(), e.getY());
                // Drags outside the image box or with no visible layer do nothing, and the flags
                // stay set so painting resumes when the pointer comes back.
                if (point == null || getTopLayer() == null) {
                    return;
                }

                selectedTool.onLeftClick(this, selectedColorL, getTopLayer(), (int) point.getX(), (int) point.getY());

                repaint();
                // The layer panel is refreshed after every change so it shows the new pixels.
                te.layerPanel.update();

            } else if (isDownR) {
                Point point = getPixelPoint(e.getX(), e.getY());
                if (point == null || getTopLayer() == null) {
                    return;
                }

                selectedTool.onRightClick(this, selectedColorR, getTopLayer(), (int) point.getX(), (int) point.getY());

                repaint();
                te.layerPanel.update();
            }
        }
    }

    /**
     * Implemented to meet {@link MouseMotionListener} requirements. Unused.
     */
    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Implemented to meet {@link MouseListener} requirements. Unused.
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Implemented to meet {@link MouseListener} requirements. Marks the pressed
     * button as held and applies the current selected {@link Tool} with the
     * matching color at the pixel under the mouse.
     */
    public void mousePressed(MouseEvent e) {
        // Only buttons 1 and 3 set a flag; a middle-button press sets neither, so it paints only
        // if another button is still held.
        if (e.getButton() == MouseEvent.BUTTON1) {
            isDownL = true;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            isDownR = true;
        }

        // Applies the tool once at the press point so a single click paints without any drag.
        if (selectedTool != null) {
            if (isDownL) {
                Point point = getPixelPoint(e.getX(), e.getY());
                if (point == null || getTopLayer() == null) {
                    return;
                }
                selectedTool.onLeftClick(this, selectedColorL, getTopLayer(), (int) point.getX(), (int) point.getY());

                repaint();
                te.layerPanel.update();
            } else if (isDownR) {
                Point point = getPixelPoint(e.getX(), e.getY());
                if (point == null || getTopLayer() == null) {
                    return;
                }
                selectedTool.onRightClick(this, selectedColorR, getTopLayer(), (int) point.getX(), (int) point.getY());

                repaint();
                te.layerPanel.update();
            }
        }
    }

    /**
     * Implemented to meet {@link MouseListener} requirements. Marks the
     * released button as no longer held.
     */
    public void mouseReleased(MouseEvent e) {
        // Clears only the flag for the released button, so releasing one button while the other is
        // held keeps painting with the other.
        if (e.getButton() == MouseEvent.BUTTON1) {
            isDownL = false;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            isDownR = false;
        }
    }

    /**
     * Implemented to meet {@link MouseListener} requirements. Unused.
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Implemented to meet {@link MouseListener} requirements. Unused.
     */
    public void mouseExited(MouseEvent e) {
    }
}
