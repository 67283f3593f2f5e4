/*
 * Paints a dark grey background, flat when the dordenix.lowgraphics setting parses as true,
 * otherwise with a 21-row band that lightens toward the top.
 */
package net.dordenix.Gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

import net.dordenix.IO.Settings;

public class CustomPaintPanel2 extends JPanel {

    @Override
    public void paintComponent(Graphics g) {
        //Retrieve the setting to see if graphics are set to low or high
        boolean lowGraphics = false;
        if (Settings.get("dordenix.lowgraphics") != null) {
            lowGraphics = Boolean.parseBoolean(Settings.get("dordenix.lowgraphics"));
        }

        if (lowGraphics) {
            g.setColor(new Color(51, 51, 51));
            g.fillRect(0, 0, getWidth(), getHeight());
        } else {
            g.setColor(new Color(51, 51, 51));
            g.fillRect(0, 20, getWidth(), getHeight());
            // Row 20 - i gets grey 51 + 3i, so row 0 is 111 and row 20 is 51, meeting the flat
            // fill that starts at y = 20.
            for (int i = 20; i >= 0; i--) {
                int v = 3 * i;
                g.setColor(new Color(51 + v, 51 + v, 51 + v));
                g.fillRect(0, 20 - i, getWidth(), 1);
            }
        }
    }
}
