/*
 * Shows an image enlarged by a whole-number zoom factor over a grey checkerboard inside a scroll
 * pane, with a strip below holding a file and package label, minus and plus buttons and a slider.
 * The buttons and the mouse wheel only move the slider; the slider's listener copies its value
 * into zoom and calls updateImage, so every re-render runs through that one path. zoom stays
 * within 1 to 11 in every handler, and getFile maps the package and file name to a path under the
 * settings root.
 */
package net.dordenix.customcode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;

import net.dordenix.Console.Console;
import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.Textures;

public class ImageViewer extends javax.swing.JPanel
{

	/**
	 * image is stored before updateImage runs because updateImage reads its width and height; the
	 * first render uses zoom's initial value of 5.
	 */
	public ImageViewer(BufferedImage image, String file, String pack, boolean editable)
	{
		initComponents();
		this.editable = editable;
		jScrollPane1.getViewport().setBackground(new Color(100, 100, 100));
		this.image = image;
		updateImage();
		jLabel2.setText("File: " + file + "    Package: " + pack);
		this.className = file;
		this.pack = pack;
	}
	
	@SuppressWarnings("unchecked")
    private void initComponents()
	{
	        customPaintPanel11 = new CustomPaintPanel1();
	            jSlider1 = new javax.swing.JSlider();
	            jLabel2 = new javax.swing.JLabel();
	            customButton1 = new CustomButton();
	            customButton2 = new CustomButton();
	            jScrollPane1 = new javax.swing.JScrollPane();
	            jLabel1 = new javax.swing.JLabel();

					        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new java.awt.Color(51, 51, 51)));
				
				        // This 1 to 11 range is the same range the button and wheel handlers clamp
				        // zoom to.
				        jSlider1.setMaximum(11);
				        jSlider1.setMinimum(1);
				        jSlider1.setSnapToTicks(true);
				        jSlider1.setValue(5);
				        jSlider1.setOpaque(false);
				        // The listener is attached after setValue(5), so that call triggers no
				        // render; image is still null at this point and updateImage would throw.
				        jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
				            public void stateChanged(javax.swing.event.ChangeEvent evt) {
				                jSlider1StateChanged(evt);
				            }
				        });
				
				        customButton1.setText("-");
				        customButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
				        customButton1.addMouseListener(new java.awt.event.MouseAdapter() {
				            public void mouseClicked(java.awt.event.MouseEvent evt) {
				                customButton1MouseClicked(evt);
				            }
				        });
				
				        customButton2.setText("+");
				        customButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
				        customButton2.addMouseListener(new java.awt.event.MouseAdapter() {
				            public void mouseClicked(java.awt.event.MouseEvent evt) {
				                customButton2MouseClicked(evt);
				            }
				        });
				
				        // Bottom strip: the label on the left, a stretchable gap, then the minus
				        // button, slider and plus button, all 25 pixels high with 2-pixel margins.
				        javax.swing.GroupLayout customPaintPanel11Layout = new javax.swing.GroupLayout(customPaintPanel11);
				        customPaintPanel11.setLayout(customPaintPanel11Layout);
				        customPaintPanel11Layout.setHorizontalGroup(
				            customPaintPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				            .addGroup(customPaintPanel11Layout.createSequentialGroup()
				                .addContainerGap()
				                .addComponent(jLabel2)
				                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 238, Short.MAX_VALUE)
				                .addComponent(customButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				                .addComponent(jSlider1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				                .addComponent(customButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
				                .addGap(2, 2, 2))
				        );
				        customPaintPanel11Layout.setVerticalGroup(
				            customPaintPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
				                .addGap(0, 0, Short.MAX_VALUE)
				                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
				            )
				            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
				                .addGap(2, 2, 2)
				                .addGroup(customPaintPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				                    .addComponent(customButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
				                    .addComponent(customButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jSlider1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
				                .addGap(2, 2, 2)
				            )
				        );
				
				        jScrollPane1.setBorder(null);
				
				        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
				        // With its own wheel listener the label takes wheel events over the image,
				        // so the wheel zooms there instead of scrolling the pane; the centred
				        // label keeps a smaller render in the middle of the viewport.
				        jLabel1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
				            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
				                jLabel1MouseWheelMoved(evt);
				            }
				        });
				        jScrollPane1.setViewportView(jLabel1);
				
				        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
				        this.setLayout(layout);
				        layout.setHorizontalGroup(
				            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				            .addComponent(jScrollPane1)
				            .addComponent(customPaintPanel11, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				        );
				        // The scroll pane takes all spare height, and the strip sits directly
				        // below it at its preferred height with no gap.
				        layout.setVerticalGroup(
				            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
				                .addGap(0, 0, 0)
				                .addComponent(customPaintPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				        );
				    }                  

	private void jSlider1StateChanged(javax.swing.event.ChangeEvent evt)
	{
		// The slider's value is read rather than zoom, making the slider the source of truth; any
		// failure while rendering goes to Console.Err instead of escaping into the event thread.
		try
		{
			zoom = jSlider1.getValue();
			updateImage();
		}
		catch(Throwable e)
		{
			Console.Err(e);
		}
	}

	private void customButton1MouseClicked(java.awt.event.MouseEvent evt)
	{
		// Only lowers zoom and moves the slider; the slider's listener does the re-render, so at
		// zoom 1 the value stays put and nothing is redrawn.
		zoom--;
		if(zoom < 1)
			zoom = 1;
		jSlider1.setValue(zoom);
	}

	private void customButton2MouseClicked(java.awt.event.MouseEvent evt)
	{
		zoom++;
		if(zoom > 11)
			zoom = 11;
		jSlider1.setValue(zoom);
	}

	private void jLabel1MouseWheelMoved(java.awt.event.MouseWheelEvent evt)
	{
		// Wheel rotation is negative when turned away from the user, so that direction zooms in:
		// zoom 5 with rotation -1 becomes 6, and -3 from 10 gives 13, clamped to 11.
		zoom -= evt.getWheelRotation();
		if(zoom > 11)
			zoom = 11;
		if(zoom < 1)
			zoom = 1;
		jSlider1.setValue(zoom);
	}
	/**
	 * Zoom factor, kept in 1..11; updateImage multiplies the image's pixel size by it directly.
	 */
	private int zoom = 5;
	/**
	 * getImage returns this unscaled source, not the zoomed render shown in the label.
	 */
	private BufferedImage image;
	private String className;
	private String pack;
	/**
	 * Stored only to be reported by isEditable; nothing in this panel uses it to block changes.
	 */
	private boolean editable;
	
	public boolean isEditable()
	{
		return editable;
	}

	public File getFile()
	{
		// Dots in the package become backslashes and the file name is appended, so pack "a.b" with
		// file "x.png" gives root + /MCP/src/minecraft/a\b/x.png; a null pack throws
		// NullPointerException.
		return new File(Settings.getRoot() + "/MCP/src/minecraft/" + pack.replace(".", "\\") + "/" + className);
	}
	
	private void updateImage()
	{
		double scale = zoom - 5;
		if(scale >= 0)
			scale = 1.0D + (scale * 0.5D);
		else
			scale = 1.0D + (scale * 0.1D);
		// The target size is the source size times zoom, e.g. 16x16 at zoom 5 gives 80x80.
		BufferedImage bImage = Textures.Resize(image.getWidth() * zoom, image.getHeight() * zoom, image, RenderingHints.VALUE_ANTIALIAS_OFF);
		BufferedImage transparent = new BufferedImage(bImage.getWidth(), bImage.getHeight(), 2);
		Graphics graphics = transparent.createGraphics();
		// xcolor flips per 10-pixel column and seeds ycolor, which flips per row, so neighbouring
		// tiles always differ: column 0 starts dark grey, column 10 starts grey. Edge tiles
		// overrunning the canvas are cut off.
		boolean xcolor = false;
		boolean ycolor = false;
		// checkerboard background so transparent pixels stay visible
		for(int x = 0; x < bImage.getWidth(); x+=10)
		{
			xcolor = !xcolor;
			ycolor = xcolor;
			for(int y = 0; y < bImage.getHeight(); y+=10)
			{
				ycolor = !ycolor;
				if(ycolor)
					graphics.setColor(Color.gray);
				else
					graphics.setColor(Color.DARK_GRAY);
				graphics.fillRect(x, y, 10, 10);
			}
		}
		// The image is painted after the tiles so its pixels blend over them; painted first, the
		// tiles would hide it.
		graphics.drawImage(bImage, 0, 0, jLabel1);
		graphics.dispose();
		jLabel1.setIcon(new ImageIcon(transparent));
	}

	public BufferedImage getImage()
	{
		return image;
	}
	
	private CustomButton customButton1;
    private CustomButton customButton2;
    private CustomPaintPanel1 customPaintPanel11;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JSlider jSlider1;
    
    /**
     * Prints 0, 10, … 990 to the console in the same 10-pixel steps the checkerboard loop walks;
     * it builds no viewer.
     */
    public static void main(String[] args)
    {
    	for(int x = 0; x < 1000; x+= 10)
    	{
    		Console.Out(x);
    	}
    }
}
