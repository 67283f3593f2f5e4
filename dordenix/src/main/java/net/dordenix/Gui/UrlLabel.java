/*
 * Draws a hand-cursor label with an underline beneath its text, placed according to the label's
 * horizontal alignment.
 */
package net.dordenix.Gui;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class UrlLabel extends JLabel
{

    public UrlLabel()
    {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void paint(Graphics graphs)
    {
        super.paint(graphs);
        int x = 0;
        int y = 0;
        FontMetrics fm = graphs.getFontMetrics();
        int textWidth = fm.stringWidth(this.getText());
        int textHeight = fm.getHeight();
        if(this.getHorizontalAlignment() == SwingConstants.LEFT)
            x = 0;
        else if(this.getHorizontalAlignment() == SwingConstants.CENTER)
            x = (this.getBounds().width / 2) - (textWidth / 2);
        else if(this.getHorizontalAlignment() == SwingConstants.RIGHT)
            x = this.getBounds().width - textWidth;
        // The underline sits half a text height below the vertical middle, minus one. For a height
        // of 20 and a text height of 16, that is 10 + 8 - 1 = 17.
        y = (this.getBounds().height / 2) + (textHeight / 2) - 1;
        // Inset by 2 pixels at each end of the text width.
        graphs.drawLine(x + 2, y, x + textWidth - 2, y);
    }

    @Override
    public void update(Graphics graphics)
    {
        // Calls paint directly, skipping the background clear that JComponent.update normally does
        // first.
        paint(graphics);
    }
}
