package net.dordenix.viewport3d;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * The image on one or more faces of a Block. Texture mode draws one quad per pixel of getImage,
 * colour mode fills the face with getTextureColor.
 */
public class Texture {

	private final BufferedImage image; // The pixels of the texture.
	private Color color; // Average colour, worked out on first use.

	public Texture(BufferedImage image) {
		this.image = image;
	}

	/**
	 * The average of all pixels, alpha included.
	 */
	public Color getTextureColor() {
		if (color == null) {
			long r = 0, g = 0, b = 0, a = 0;
			int n = image.getWidth() * image.getHeight();
			for (int v = 0; v < image.getWidth(); v++) {
				for (int i = 0; i < image.getHeight(); i++) {
					Color c = new Color(image.getRGB(v, i), true);
					r += c.getRed();
					g += c.getGreen();
					b += c.getBlue();
					a += c.getAlpha();
				}
			}
			color = new Color((int) (r / n), (int) (g / n), (int) (b / n), (int) (a / n));
		}
		return color;
	}

	/**
	 * The image for a face of the given size. The whole image is stretched over the face, so every
	 * call returns the same image.
	 */
	public BufferedImage getImage(float faceW, float faceH) {
		return image;
	}
}
