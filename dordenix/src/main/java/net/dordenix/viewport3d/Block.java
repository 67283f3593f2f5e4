package net.dordenix.viewport3d;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

/**
 * Axis-aligned box drawn from immediate-mode vertices. Faces are indexed 0 back, 1 left, 2 front,
 * 3 right, 4 top, 5 bottom in the textures array.
 */
public class Block {

	// Position and Sizes
	private float x = 0.0f, y = 0.0f, z = 0.0f; // Position of the block.
	private float w = 1.0f, h = 1.0f, d = 1.0f; // Size of the block.
	private float ox = 0.0f, oy = 0.0f, oz = 0.0f; // Offset of the block.
	private float rx = 0.0f, ry = 0.0f, rz = 0.0f; // Rotation of the block.
	private float tx = 0.0f, ty = 0.0f; // Texture offset for the block.
	private float sx = 1.0f, sy = 1.0f, sz = 1.0f; // Scale of the block.

	// This is the flag for whether the texture of the block is mirrored or not.
	private boolean mirrorTexture = false;

	// Texture and Rendering
	private String name; // Name of the block.
	/**
	 * Each slot may hold its own texture or be null. A null slot is drawn as one quad in the
	 * background colour.
	 */
	private Texture[] textures = new Texture[6]; // Texture of the block. A null object means the block has a colour instead!

	// Background colors.
	private float bgr = 1.0f, bgg = 1.0f, bgb = 1.0f, bga = 1.0f;

	/**
	 * Creates a new block with the given name.
	 *
	 * @param name      The name of the block.
	 */
	public Block(String name) {
		this.name = name;
	}

	/**
	 * Renders this block at its coordinates.
	 *
	 * @param tex True if we want to render the block's texture, false if we want to render the block's actual colour.
	 */
	public void draw(boolean tex) {

		// Each face is drawn as quads from (x, y, z) to (x + w, y + h, z + d), so a negative size
		// flips the face onto the other side of the origin.
		float xn, yn, xn1, yn1, zn, zn1, wn, hn, dn;
		// Setup properties.
		xn = x;
		xn1 = x + w;
		yn = y;
		yn1 = y + h;
		zn = z;
		zn1 = z + d;
		wn = w;
		hn = h;
		dn = d;

		// Back
		GL11.glColor4f(bgr, bgg, bgb, bga);

		// Null texture: one quad in the background colour set just above.
		if (textures[0] == null) {
			GL11.glVertex3f(xn, yn, zn);
			GL11.glVertex3f(xn1, yn, zn);
			GL11.glVertex3f(xn1, yn1, zn);
			GL11.glVertex3f(xn, yn1, zn);
		} else if (!tex) {
			// Colour mode scales the 0-255 component ints down to 0-1 for glColor4f.
			Color c = textures[0].getTextureColor();
			GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);
			GL11.glVertex3f(xn, yn, zn);
			GL11.glVertex3f(xn1, yn, zn);
			GL11.glVertex3f(xn1, yn1, zn);
			GL11.glVertex3f(xn, yn1, zn);
		} else {
			// Quad size per texel, e.g. w = 2 over a 16 px wide image gives 0.125 per column. A
			// zero-width image would divide by zero.
			float width  = w / (float) textures[0].getImage(w, h).getWidth();  // Gets the texture's x-axis width so as to being able to scale it properly.
			float height = h / (float) textures[0].getImage(w, h).getHeight(); // Gets the texture's y-axis height so as to being able to scale it properly.

			// getImage is called again on every loop test and pixel read, so its result must stay
			// the same for the whole face.
			for (int v = 0; v < textures[0].getImage(w, h).getWidth(); v++) {
				for (int i = 0; i < textures[0].getImage(w, h).getHeight(); i++) {
					Color c = new Color(textures[0].getImage(w, h).getRGB(v, i)); // Gets the pixel colour.
					GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);

					GL11.glVertex3f(xn + (v * width), yn + (i * height), zn); // Up left.
					GL11.glVertex3f(xn + (v * width) + width, yn + (i * height), zn); // Up right.
					GL11.glVertex3f(xn + (v * width) + width, yn + (i * height) + height, zn); // Down right.
					GL11.glVertex3f(xn + (v * width), yn + (i * height) + height, zn); // Down left.
				}
			}
		}

		// Left
		GL11.glColor4f(bgr, bgg, bgb, bga);

		if (textures[1] == null) {
			GL11.glVertex3f(xn, yn, zn);
			GL11.glVertex3f(xn, yn, zn1);
			GL11.glVertex3f(xn, yn1, zn1);
			GL11.glVertex3f(xn, yn1, zn);
		} else if (!tex) {
			Color c = textures[1].getTextureColor();
			GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);
			GL11.glVertex3f(xn, yn, zn);
			GL11.glVertex3f(xn, yn, zn1);
			GL11.glVertex3f(xn, yn1, zn1);
			GL11.glVertex3f(xn, yn1, zn);
		} else {
			// The left face spans depth along z, so the column step divides d. Columns
			// therefore cover d along z.
			float width  = d / (float) textures[1].getImage(d, h).getWidth();  // Gets the texture's x-axis width so as to being able to scale it properly.
			float height = h / (float) textures[1].getImage(d, h).getHeight(); // Gets the texture's y-axis height so as to being able to scale it properly.

			for (int v = 0; v < textures[1].getImage(d, h).getWidth(); v++) {
				for (int i = 0; i < textures[1].getImage(d, h).getHeight(); i++) {
					Color c = new Color(textures[1].getImage(d, h).getRGB(v, i)); // Gets the pixel colour.
					GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);

					GL11.glVertex3f(xn, yn + (i * height), zn + (v * width)); // Up left.
					GL11.glVertex3f(xn, yn + (i * height), zn + (v * width) + width); // Up right.
					GL11.glVertex3f(xn, yn + (i * height) + height, zn + (v * width) + width); // Down right.
					GL11.glVertex3f(xn, yn + (i * height) + height, zn + (v * width)); // Down left.
				}
			}
		}

		// Front
		GL11.glColor4f(bgr, bgg, bgb, bga);

		if (textures[2] == null) {
			GL11.glVertex3f(xn, yn, zn1);
			GL11.glVertex3f(xn1, yn, zn1);
			GL11.glVertex3f(xn1, yn1, zn1);
			GL11.glVertex3f(xn, yn1, zn1);
		} else if (!tex) {
			Color c = textures[2].getTextureColor();
			GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);
			GL11.glVertex3f(xn, yn, zn1);
			GL11.glVertex3f(xn1, yn, zn1);
			GL11.glVertex3f(xn1, yn1, zn1);
			GL11.glVertex3f(xn, yn1, zn1);
		} else {
			float width  = w / (float) textures[2].getImage(w, h).getWidth();  // Gets the texture's x-axis width so as to being able to scale it properly.
			float height = h / (float) textures[2].getImage(w, h).getHeight(); // Gets the texture's y-axis height so as to being able to scale it properly.

			for (int v = 0; v < textures[2].getImage(w, h).getWidth(); v++) {
				for (int i = 0; i < textures[2].getImage(w, h).getHeight(); i++) {
					// Columns are read right to left, so the front face shows the image mirrored
					// against the back.
					Color c = new Color(textures[2].getImage(w, h).getRGB(textures[2].getImage(w, h).getWidth() - v - 1, i)); // Gets the pixel colour. With the image width part being the mirror.
					GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);

					GL11.glVertex3f(xn + (v * width), yn + (i * height), zn1); // Up left.
					GL11.glVertex3f(xn + (v * width) + width, yn + (i * height), zn1); // Up right.
					GL11.glVertex3f(xn + (v * width) + width, yn + (i * height) + height, zn1); // Down right.
					GL11.glVertex3f(xn + (v * width), yn + (i * height) + height, zn1); // Down left.
				}
			}
		}

		// Right
		GL11.glColor4f(bgr, bgg, bgb, bga);

		if (textures[3] == null) {
			GL11.glVertex3f(xn1, yn, zn);
			GL11.glVertex3f(xn1, yn, zn1);
			GL11.glVertex3f(xn1, yn1, zn1);
			GL11.glVertex3f(xn1, yn1, zn);
		} else if (!tex) {
			Color c = textures[3].getTextureColor();
			GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);
			GL11.glVertex3f(xn1, yn, zn);
			GL11.glVertex3f(xn1, yn, zn1);
			GL11.glVertex3f(xn1, yn1, zn1);
			GL11.glVertex3f(xn1, yn1, zn);
		} else {
			float width  = d / (float) textures[3].getImage(d, h).getWidth();  // Gets the texture's x-axis width so as to being able to scale it properly.
			float height = h / (float) textures[3].getImage(d, h).getHeight(); // Gets the texture's y-axis height so as to being able to scale it properly.

			for (int v = 0; v < textures[3].getImage(d, h).getWidth(); v++) {
				for (int i = 0; i < textures[3].getImage(d, h).getHeight(); i++) {
					// The right face reads columns right to left, like the front.
					Color c = new Color(textures[3].getImage(d, h).getRGB(textures[3].getImage(d, h).getWidth() - v - 1, i)); // Gets the pixel colour. With the image width part being the mirror.
					GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);

					GL11.glVertex3f(xn1, yn + (i * height), zn + (v * width)); // Up left.
					GL11.glVertex3f(xn1, yn + (i * height), zn + (v * width) + width); // Up right.
					GL11.glVertex3f(xn1, yn + (i * height) + height, zn + (v * width) + width); // Down right.
					GL11.glVertex3f(xn1, yn + (i * height) + height, zn + (v * width)); // Down left.
				}
			}
		}

		// Top
		GL11.glColor4f(bgr, bgg, bgb, bga);

		if (textures[4] == null) {
			GL11.glVertex3f(xn, yn1, zn);
			GL11.glVertex3f(xn, yn1, zn1);
			GL11.glVertex3f(xn1, yn1, zn1);
			GL11.glVertex3f(xn1, yn1, zn);
		} else if (!tex) {
			Color c = textures[4].getTextureColor();
			GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);
			GL11.glVertex3f(xn, yn1, zn);
			GL11.glVertex3f(xn, yn1, zn1);
			GL11.glVertex3f(xn1, yn1, zn1);
			GL11.glVertex3f(xn1, yn1, zn);
		} else {
			// The top face lays rows along z, so the step divides d.
			float width  = w / (float) textures[4].getImage(w, d).getWidth();  // Gets the texture's x-axis width so as to being able to scale it properly.
			float height = d / (float) textures[4].getImage(w, d).getHeight(); // Gets the texture's y-axis height so as to being able to scale it properly.

			for (int v = 0; v < textures[4].getImage(w, d).getWidth(); v++) {
				for (int i = 0; i < textures[4].getImage(w, d).getHeight(); i++) {
					// Rows are read bottom-up so row 0 of the image lands at the far z edge.
					Color c = new Color(textures[4].getImage(w, d).getRGB(v, textures[4].getImage(w, d).getHeight() - i - 1)); // Gets the pixel colour.
					GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);

					GL11.glVertex3f(xn + (v * width), yn1, zn + (i * height)); // Up left.
					GL11.glVertex3f(xn + (v * width), yn1, zn + (i * height) + height); // Up right.
					GL11.glVertex3f(xn + (v * width) + width, yn1, zn + (i * height) + height); // Down right.
					GL11.glVertex3f(xn + (v * width) + width, yn1, zn + (i * height)); // Down left.
				}
			}
		}

		// Bottom
		GL11.glColor4f(bgr, bgg, bgb, bga);

		if (textures[5] == null) {
			GL11.glVertex3f(xn, yn, zn);
			GL11.glVertex3f(xn, yn, zn1);
			GL11.glVertex3f(xn1, yn, zn1);
			GL11.glVertex3f(xn1, yn, zn);
		} else if (!tex) {
			Color c = textures[5].getTextureColor();
			GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);
			GL11.glVertex3f(xn, yn, zn);
			GL11.glVertex3f(xn, yn, zn1);
			GL11.glVertex3f(xn1, yn, zn1);
			GL11.glVertex3f(xn1, yn, zn);
		} else {
			float width  = w / (float) textures[5].getImage(w, d).getWidth();  // Gets the texture's x-axis width so as to being able to scale it properly.
			float height = d / (float) textures[5].getImage(w, d).getHeight(); // Gets the texture's y-axis height so as to being able to scale it properly.

			for (int v = 0; v < textures[5].getImage(w, d).getWidth(); v++) {
				for (int i = 0; i < textures[5].getImage(w, d).getHeight(); i++) {
					// The bottom face flips both axes of the image.
					Color c = new Color(textures[5].getImage(w, d).getRGB(textures[5].getImage(w, d).getWidth() - v - 1, textures[5].getImage(w, d).getHeight() - i - 1)); // Gets the pixel colour.
					GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);

					GL11.glVertex3f(xn + (v * width), yn, zn + (i * height)); // Up left.
					GL11.glVertex3f(xn + (v * width), yn, zn + (i * height) + height); // Up right.
					GL11.glVertex3f(xn + (v * width) + width, yn, zn + (i * height) + height); // Down right.
					GL11.glVertex3f(xn + (v * width) + width, yn, zn + (i * height)); // Down left.
				}
			}
		}
	}

	/**
	 * Colour used for untextured faces and as the reset before each face.
	 */
	public void setBackground(float r, float g, float b, float a) {
		bgr = r;
		bgg = g;
		bgb = b;
		bga = a;
	}

	public String getName() { // Common get command.
		return name;
	}

	public void setName(String name) { // Common set command.
		this.name = name;
	}

	public Texture getTexture() { // Common get command.
		return textures[0];
	}

	public Texture getTexture(int index) { // Common get command.
		return textures[index];
	}

	/**
	 * Returns the live array, so changes made through it show up in later draws.
	 */
	public Texture[] getTextures() { // Common get command.
		return textures;
	}

	/**
	 * Puts one texture on all six faces in a fresh array, so arrays handed out earlier stay
	 * unchanged.
	 */
	public void setTexture(Texture tex) { // Common set command.
		textures = new Texture[6];
		for(int i = 0; i < 6; i++) {
			textures[i] = tex;
		}
	}
	
	/**
	 * Keeps the caller's array as is. draw reads indices 0 to 5, so it needs at least six entries.
	 */
	public void setTexture(Texture[] tex) { // Common set command.
		textures = tex;
	}
	
	/**
	 * An index of -1 sets all faces; any other index outside 0 to 5 throws.
	 */
	public void setTexture(Texture tex, int index) { // Common set command.
		if(index == -1) {
			setTexture(tex);
		} else {
			textures[index] = tex;			
		}
	}

	public float getX() { // Common get command.
		return x;
	}

	public void setX(float x) { // Common set command.
		this.x = x;
	}

	public float getY() { // Common get command.
		return y;
	}

	public void setY(float y) { // Common set command.
		this.y = y;
	}

	public float getZ() { // Common get command.
		return z;
	}

	public void setZ(float z) { // Common set command.
		this.z = z;
	}

	public float getW() { // Common get command.
		return w;
	}

	public void setW(float w) { // Common set command.
		this.w = w;
	}

	public float getH() { // Common get command.
		return h;
	}

	public void setH(float h) { // Common set command.
		this.h = h;
	}

	public float getD() { // Common get command.
		return d;
	}

	public void setD(float d) { // Common set command.
		this.d = d;
	}

	public float getOffsetX() {
		return ox;
	}

	public void setOffsetx(float ox) {
		this.ox = ox;
	}

	public float getOffsety() {
		return oy;
	}

	public void setOffsety(float oy) {
		this.oy = oy;
	}

	public float getOffsetz() {
		return oz;
	}

	public void setOffsetz(float oz) {
		this.oz = oz;
	}

	public float getRotationx() {
		return rx;
	}

	public void setRotationx(float rx) {
		this.rx = rx;
	}

	public float getRotationy() {
		return ry;
	}

	public void setRotationy(float ry) {
		this.ry = ry;
	}

	public float getRotationz() {
		return rz;
	}

	public void setRotationz(float rz) {
		this.rz = rz;
	}

	public float getTextureOffsetx() {
		return tx;
	}

	public void setTextureOffsetx(float tx) {
		this.tx = tx;
	}
	
	public float getTextureOffsety() {
		return ty;
	}

	public void setTextureOffsety(float ty) {
		this.ty = ty;
	}
	
	public float getScalex() {
		return sx;
	}
	
	public void setScalex(float sx) {
		this.sx = sx;
	}
	
	public float getScaley() {
		return sy;
	}

	public void setScaley(float sy) {
		this.sy = sy;
	}
	
	public float getScalez() {
		return sz;
	}

	public void setScalez(float sz) {
		this.sz = sz;
	}
	
	public boolean isMirrorTexture() {
		return mirrorTexture;
	}

	public void setMirrorTexture(boolean mirrorTexture) {
		this.mirrorTexture = mirrorTexture;
	}
	
}
