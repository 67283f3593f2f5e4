package net.dordenix.Utils;

import java.awt.Color;

import net.dordenix.Console.Console;

/**
 * Fades from the old colour to the new one over 50 steps, calling onColorChange at each step.
 * Subclasses only receive the colours.
 */
public abstract class SmootColorChanger extends Thread {
	private Color cc;

	private Color n;

	private Color o;

	private double dr;

	private double dg;

	private double db;

	/**
	 * Each step adds a fiftieth of the difference. For a red channel going from 0 to 100, dr is
	 * 2.0, so step 25 gives 50. A null old colour leaves these at zero, and run applies the new colour directly.
	 */
	public SmootColorChanger(Color old, Color n) {
		cc = old;
		this.n = n;
		o = old;
		if (o != null) {
			dr = -(o.getRed() - n.getRed()) / 50.0;
			dg = -(o.getGreen() - n.getGreen()) / 50.0;
			db = -(o.getBlue() - n.getBlue()) / 50.0;
		}
	}

	@Override
	public void run() {
		try {
			if (o == null) {
				onColorChange(n);
				return;
			}
			// 50 steps, 20 ms apart
			for (int a = 1; a < 51; a++) {
				int r = (int) (o.getRed() + dr * a);
				int g = (int) (o.getGreen() + dg * a);
				int b = (int) (o.getBlue() + db * a);
				try {
					// Red and green are clamped to the range 1..255. Blue has no lower clamp, but
					// its value lies between the two endpoints, so it stays in range.
					if (r < 1) {
						r = 1;
					}
					if (r > 255) {
						r = 255;
					}
					if (g < 1) {
						g = 1;
					}
					if (g > 255) {
						g = 255;
					}
					if (b > 255) {
						b = 255;
					}
					cc = new Color(r, g, b);
					onColorChange(cc);
				} catch (Exception e) {
					Console.Warning("Error during changing color: r " + r + ",g " + g + ",b " + b);
					e.printStackTrace();
				}
				Thread.sleep(20L);
			}
			// The exact target colour is sent last, so an error at any single step does not leave
			// the wrong final colour.
			onColorChange(n);
		} catch (Exception e) {
			Console.Err(e);
		}
	}

	public abstract void onColorChange(Color c);

	public Color getCurrentColor() {
		return cc;
	}
}
