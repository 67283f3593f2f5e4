/*
 * The scroll pane the texture editor shows the drawing panel in. Dragging with the middle mouse
 * button pans the view like a hand: the picture follows the pointer. The drawing panel zooms on
 * the wheel by changing its preferred size and laying out this pane's viewport again; while it is
 * smaller than the viewport it fills it.
 */
package net.dordenix.textureeditor;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class HandScrollListener extends JScrollPane implements MouseListener, MouseMotionListener {

    public HandScrollListener(DrawingPanel panel) {
        super(panel);
        this.panel = panel;
        panel.addMouseListener(this);
        panel.addMouseMotionListener(this);
    }

    private final DrawingPanel panel;
    /**
     * Screen point and view position at the middle-button press; start is null when no pan is
     * going on.
     */
    private Point start;
    private Point startView;

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isMiddleMouseButton(e)) {
            start = e.getLocationOnScreen();
            startView = getViewport().getViewPosition();
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    /**
     * Screen coordinates are used because the panel itself moves while it is dragged. The new
     * position is kept inside the view, so the pan stops at the edges.
     */
    public void mouseDragged(MouseEvent e) {
        if (start != null) {
            JViewport viewport = getViewport();
            Dimension view = viewport.getViewSize();
            Dimension extent = viewport.getExtentSize();
            Point p = e.getLocationOnScreen();
            int x = Math.max(0, Math.min(startView.x + start.x - p.x, view.width - extent.width));
            int y = Math.max(0, Math.min(startView.y + start.y - p.y, view.height - extent.height));
            viewport.setViewPosition(new Point(x, y));
        }
    }

    /**
     * Ends the pan and gives the panel back its tool's cursor.
     */
    public void mouseReleased(MouseEvent e) {
        if (start != null && e.getButton() == MouseEvent.BUTTON2) {
            start = null;
            panel.updateCursor();
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }
}
