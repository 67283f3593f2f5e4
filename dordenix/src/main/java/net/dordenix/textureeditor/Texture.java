/*
 * A texture of the texture editor: its size, its layers in paint order (index 0 at the bottom) and
 * the file it saves to. save writes by the file's extension: a ".dmet" file keeps every layer, any
 * other extension is written through ImageIO as one image of the visible layers drawn in order.
 * load reads both forms back. A ".dmet" file is text: a "width,height" line, then two lines per
 * layer, its name and its pixels in the one-line form that BufferedImageSeri reads.
 */
package net.dordenix.textureeditor;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.textureeditor.layers.Layer;

public class Texture {

    /**
     * Creates an empty texture with no layers and no save file.
     */
    public Texture(int w, int h) {
        this.w = w;
        this.h = h;
    }

    private int w;
    private int h;
    private File saveFile;
    private ArrayList<Layer> layers = new ArrayList<Layer>();

    /**
     * Reads a ".dmet" file with all its layers, or any image ImageIO can read as one layer named
     * "Layer 1". The file becomes the texture's save file.
     *
     * @return The texture, or null if the file is not an image ImageIO can read
     */
    public static Texture load(File file) throws IOException {
        Texture tex;
        if (file.getName().toLowerCase().endsWith(".dmet")) {
            BufferedReader in = new BufferedReader(new FileReader(file));
            try {
                String[] size = in.readLine().split(",");
                tex = new Texture(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
                String name;
                while ((name = in.readLine()) != null) {
                    Layer layer = new BufferedImageSeri(in.readLine()).getLayer();
                    layer.setName(name);
                    tex.addLayer(layer);
                }
            } finally {
                in.close();
            }
        } else {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                return null;
            }
            tex = new Texture(image.getWidth(), image.getHeight());
            Layer layer = new Layer("Layer 1", tex.w, tex.h);
            Graphics2D g = layer.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
            tex.addLayer(layer);
        }
        tex.setSaveFile(file);
        return tex;
    }

    /**
     * Writes the texture to its save file, which must be set.
     *
     * @throws IOException if writing fails or ImageIO has no writer for the file's extension
     */
    public void save() throws IOException {
        String name = saveFile.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("dmet")) {
            PrintWriter out = new PrintWriter(new FileWriter(saveFile));
            try {
                out.println(w + "," + h);
                for (Layer layer : layers) {
                    out.println(layer.getName());
                    // The line BufferedImageSeri.toString would give, written pixel by pixel, as
                    // building it in one string takes quadratic time on large layers.
                    out.print(layer.getWidth() + "," + layer.getHeight() + "," + layer.getType());
                    for (int y = 0; y < layer.getHeight(); y++) {
                        for (int x = 0; x < layer.getWidth(); x++) {
                            out.print("," + layer.getRGB(x, y));
                        }
                    }
                    out.println();
                }
                // PrintWriter keeps write errors to itself until asked.
                if (out.checkError()) {
                    throw new IOException("Could not write " + saveFile);
                }
            } finally {
                out.close();
            }
        } else {
            // Only PNG and GIF keep transparency; the other formats get an opaque image, as their
            // writers take no alpha channel.
            boolean alpha = ext.equals("png") || ext.equals("gif");
            BufferedImage image = new BufferedImage(w, h, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            for (Layer layer : layers) {
                if (layer.isVisible()) {
                    g.drawImage(layer, 0, 0, null);
                }
            }
            g.dispose();
            if (!ImageIO.write(image, ext, saveFile)) {
                throw new IOException("No image writer for \"" + ext + "\": " + saveFile);
            }
        }
    }

    public File getSaveFile() {
        return saveFile;
    }

    public void setSaveFile(File saveFile) {
        this.saveFile = saveFile;
    }

    public int getWidth() {
        return w;
    }

    public int getHeight() {
        return h;
    }

    /**
     * @return the live list of layers, bottom layer first
     */
    public ArrayList<Layer> getLayers() {
        return layers;
    }

    public void clearLayers() {
        layers.clear();
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }
}
