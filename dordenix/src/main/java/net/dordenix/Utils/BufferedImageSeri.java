package net.dordenix.Utils;

import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.ArrayList;

import net.dordenix.textureeditor.layers.Layer;

/**
 * A BufferedImage kept as width, height, type and a row-major list of ARGB ints, so that it can be
 * serialized or stored as one text line.
 */
public class BufferedImageSeri implements Serializable {
	public BufferedImageSeri(BufferedImage bi) {
		w = bi.getWidth();
		h = bi.getHeight();
		type = bi.getType();
		for (int y = 0; y < bi.getHeight(); y++) {
			for (int x = 0; x < bi.getWidth(); x++) {
				rgb.add(bi.getRGB(x, y));
			}
		}
	}

	/**
	 * Reads the output of toString: "2,1,2,-1,0" gives a 2x1 image of type 2 with pixels -1 and 0.
	 * A string with too few pixel values fails later in getImage or getLayer, not here.
	 */
	public BufferedImageSeri(String line) {
		String[] args = line.split(",");
		w = Integer.parseInt(args[0]);
		h = Integer.parseInt(args[1]);
		type = Integer.parseInt(args[2]);
		for (int a = 3; a < args.length; a++) {
			rgb.add(Integer.parseInt(args[a]));
		}
	}

	private ArrayList<Integer> rgb = new ArrayList<Integer>();

	private int w;

	private int h;

	private int type;

	public BufferedImage getImage() {
		// Type 0 is not accepted by the BufferedImage constructor, and the indexed types would map
		// the pixels onto a default palette (black and white for a binary image), so these fall
		// back to ARGB. The field is changed, so later toString output writes the new type.
		if (type == 0 || type == BufferedImage.TYPE_BYTE_BINARY || type == BufferedImage.TYPE_BYTE_INDEXED) {
			type = BufferedImage.TYPE_INT_ARGB;
		}
		BufferedImage bi = new BufferedImage(w, h, type);
		int pix = 0;
		for (int y = 0; y < bi.getHeight(); y++) {
			for (int x = 0; x < bi.getWidth(); x++) {
				bi.setRGB(x, y, rgb.get(pix));
				pix += 1;
			}
		}
		return bi;
	}

	public Layer getLayer() {
		Layer bi = new Layer(null, w, h);
		int pix = 0;
		for (int y = 0; y < bi.getHeight(); y++) {
			for (int x = 0; x < bi.getWidth(); x++) {
				bi.setRGB(x, y, rgb.get(pix));
				pix += 1;
			}
		}
		return bi;
	}

	@Override
	public String toString() {
		String line = w + "," + h + "," + type;
		for (int pix : rgb) {
			line += "," + pix;
		}
		return line;
	}
}
