/*
 * Paints a grey background, flat in low-graphics mode, otherwise a gradient mirrored about the
 * middle row: min at the top and bottom edges, brightening toward max at the centre.
 */
package net.dordenix.Gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

import net.dordenix.IO.Settings;

public class CustomPaintPanel3 extends JPanel {

    @Override
    public void paintComponent(Graphics g) {
        //Retrieve the setting to see if graphics are set to low or high
        boolean lowGraphics = false;
        if (Settings.get("dordenix.lowgraphics") != null) {
            lowGraphics = Boolean.parseBoolean(Settings.get("dordenix.lowgraphics"));
        }


        if (lowGraphics) {
            g.setColor(new Color(100, 100, 100));
            g.fillRect(0, 0, getWidth(), getHeight());
        } else {
            int half = getHeight() / 2;

            for (int i = 0; i < half; i++) {
                // Row i and its mirror row get min + (max - min) / half * i; for height 5 with
                // defaults, half is 2, so rows 0 and 4 get 0 and rows 1 and 3 get 127.
                int value = (int) (min + (((double) max - min) / (half)) * (i));

                Color color = new Color(value, value, value);
                g.setColor(color);
                g.fillRect(0, i, getWidth(), 1);
                g.fillRect(0, getHeight() - i - 1, getWidth(), 1);
            }
            // An odd height leaves one centre row that the loop misses; here i equals half, giving
            // 255 in the height-5 example.
            if (getHeight() % 2 != 0) {
                int value = (int) (min + (((double) max - min) / (half)) * (half));

                Color color = new Color(value, value, value);
                g.setColor(color);
                g.fillRect(0, half, getWidth(), 1);
            }
        }
    }
    
    private int max = 255;
    private int min = 0;
    
    /**
     * Both bounds feed new Color, so they must stay within 0 to 255 or painting throws; neither
     * setter repaints.
     */
    public void setMaxColor(int c){
        max = c;
    }
    
    public void setMinColor(int c){
        min = c;
    }
}
