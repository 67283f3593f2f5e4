/*
 * Paints the panel background according to the dordenix.lowgraphics setting: a flat mid-grey fill
 * when it parses as true, otherwise a dark vertical fade drawn one pixel row at a time.
 */
package net.dordenix.Gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

import net.dordenix.IO.Settings;

public class CustomPaintPanel1 extends JPanel {

    @Override
    public void paintComponent(Graphics g) {
        boolean lowGraphics = false;
        if (Settings.get("dordenix.lowgraphics") != null) {
            lowGraphics = Boolean.parseBoolean(Settings.get("dordenix.lowgraphics"));
        }
        if (lowGraphics) {
            g.setColor(new Color(70, 70, 70));
            g.fillRect(0, 0, getWidth(), getHeight());
        } else {
            // Only rows 0 to 100 are drawn, row i getting grey 100 - i (row 0 is 100, row 100
            // black); rows past 100 are not painted here.
            for (int i = 0; i < getHeight(); i++) {
                if (i <= 100) {
                    g.setColor(new Color(100 - i, 100 - i, 100 - i));
                    g.fillRect(0, i, getWidth(), 1);
                }
            }
        }
    }
}
