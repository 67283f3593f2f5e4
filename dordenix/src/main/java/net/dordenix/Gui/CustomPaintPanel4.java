package net.dordenix.Gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel that lays its background colour over itself at the given alpha, like CustomButton.
 */
public class CustomPaintPanel4 extends JPanel {

	private int alpha = 0;

	/**
	 * @param alpha 0 to 255; takes effect on the next repaint.
	 */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void paintComponent(Graphics gr) {
		super.paintComponent(gr);

		Color c = getBackground();
		gr.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha));
		gr.fillRect(0, 0, getWidth(), getHeight());
	}
}
