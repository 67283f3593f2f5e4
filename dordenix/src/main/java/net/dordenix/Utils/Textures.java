/*
 * Loads every image the program draws from classpath resources into shared static fields, and
 * offers helpers that build new ARGB images by recolouring, scaling or filling. Load must run once
 * before the fields are read, because getTexture cuts 16-pixel tiles out of the terrain and item
 * sheets that Load fills in. The helpers leave their input image unchanged and return a new image
 * on each call, while getNoTexture reads its resource again every time it is called.
 */
package net.dordenix.Utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import net.dordenix.Console.Console;

public class Textures 
{
	/**
	 * Each field stays null until Load assigns it; the small and med variants are separate image
	 * resources, not scaled copies of the full-size ones.
	 */
	public static BufferedImage NewMod, OpenMod, SaveMod, RunMod, Ok, Cancel, Update, Import, Export, Report, addFile, Install, 
								Clear/*X button*/, MyselfFocus, MyselfNoFocus, smallNewMod, smallOpenMod, smallSaveMod, smallRunMod,
								smallOk, smallCancel, smallImport, smallExport, smallReport, smallAddFile, smallInstall, smallClear,
								medCancel, medInstall, Logo16, Logo32, LogoScalled, Logo, TopImage, MCForum, planetMC, DefaultTerrain, DefaultItems,
								Arrow, Fire, Switch, Plus, cursorPen, cursorGum, cursorPipet, cursorBucket;
	public static int bcount, icount;
	
	/**
	 * A missing resource gives ImageIO.read a null stream, which throws and stops loading part
	 * way, so the fields after it stay null.
	 */
	public static void Load() throws Exception
	{
		Logo = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Block.png"));
		Logo16 = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Block16.png"));
		Logo32 = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Block32.png"));
		// Must come after Logo is read, since it scales that image to 64 by 64 with antialiasing
		// requested.
		LogoScalled = Resize(64, 64, Logo, (RenderingHints.VALUE_ANTIALIAS_ON));
		
		TopImage = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/TopImage.png"));
		MCForum = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/MCForum.png"));
		planetMC = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/planetMC.png"));
		
		// Sheets that getTexture slices into 16 by 16 tiles: terrain for ids up to 255 and items
		// above that.
		DefaultTerrain = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/terrain.png"));
		DefaultItems = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/items.png"));
		Arrow = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Arrow.png"));
		Fire = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/fire.png"));
		Switch = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/switch.png"));
		Plus = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/plus.png"));
		
		NewMod = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/NewMod.png"));
		OpenMod = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Open.png"));
		SaveMod = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Save.png"));
		RunMod = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Play.png"));
		Ok = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/okButton.png"));
		Cancel = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/cancelButton.png"));
		Update = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Update.png"));
		Import = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Import.png"));
		Export = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Export.png"));
		Report = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Report.png"));
		addFile = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/addFile.png"));
		Install = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Install.png"));
		Clear = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/clear-icon50.png"));
		MyselfFocus = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Myself Focus.png"));
		MyselfNoFocus = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Myself noFocus.png"));
		
		// Small 
		smallNewMod = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/NewMod smal.png"));
		smallOpenMod = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Open smal.png"));
		smallSaveMod = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Save smal.png"));
		smallRunMod = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Play smal.png"));
		smallOk = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/okButton smal.png"));
		smallCancel = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/cancelButton smal.png"));
		smallImport = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Import smal.png"));
		smallExport = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Export smal.png"));
		smallReport = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Report smal.png"));
		smallAddFile = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/addFile smal.png"));
		smallInstall = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Install smal.png"));
		smallClear = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/clear-icon.png"));
		
		// Med
		medInstall = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/Install med.png"));
		medCancel = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/cancelButton med.png"));
		
		cursorPen = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/cursorPen.png"));
		cursorGum = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/cursorGum.png"));
		cursorPipet = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/cursorPipet.png"));
		cursorBucket = ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/cursorBukket.png"));
	}

	/**
	 * Copies the image pixel by pixel into a new ARGB image and makes only those pixels fully
	 * transparent whose packed ARGB value equals c exactly. The alpha byte is part of the match,
	 * so with c = Color.WHITE (0xFFFFFFFF) an opaque white pixel is cleared but a half-transparent
	 * white one is kept.
	 */
	public static BufferedImage Transparent(Color c, BufferedImage i)
	{
		BufferedImage out = new BufferedImage(i.getWidth(), i.getHeight(), BufferedImage.TYPE_INT_ARGB);
		
		for(int x = 0; x < i.getWidth(); x++)
		{
			for(int y = 0; y < i.getHeight(); y++)
			{
				int rgb = i.getRGB(x, y);
				if(rgb == c.getRGB())
				{
					out.setRGB(x, y, new Color(0, 0, 0, 0).getRGB());
				}
				else
				{
					out.setRGB(x, y, rgb);
				}
			}
		}
		
		return out;
	}
	
    /**
     * Same as the four-argument form with antialiasing turned off.
     */
    public static BufferedImage Resize(int x, int y, BufferedImage before)
    {
    	return Resize(x, y, before, RenderingHints.VALUE_ANTIALIAS_OFF);
    }
    
    /**
     * Draws the whole source rectangle into a new x by y ARGB image, stretching or shrinking it to
     * fit, so a 16 by 16 image resized to 64 by 64 is scaled by four on each axis. key is passed
     * as the antialiasing rendering hint.
     */
    public static BufferedImage Resize(int x, int y, BufferedImage before, Object key)
    {
        BufferedImage resized = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = resized.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, key);
        g.drawImage(before, 0, 0, x, y, 0, 0, before.getWidth(),  
        before.getHeight(), null);  
        // Releases the graphics context once drawing is done; the image keeps what was drawn.
        g.dispose();  
        
        return resized;
    }  
    
    /**
     * Returns a w by h ARGB image filled entirely with c, alpha included, so a colour with alpha 0
     * gives a fully transparent image.
     */
    public static BufferedImage getBlankImage(Color c, int w, int h)
    {
    	BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    	Graphics2D g = out.createGraphics();
    	g.setColor(c);
    	g.fillRect(0, 0, w, h);
    	g.dispose();
    	return out;
    }
    
    /**
     * The 16 by 16 form, matching the tile size used by getTexture.
     */
    public static BufferedImage getBlankImage(Color c)
    {
    	BufferedImage out = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    	Graphics2D g = out.createGraphics();
    	g.setColor(c);
    	g.fillRect(0, 0, 16, 16);
    	g.dispose();
    	return out;
    }
    
    /**
     * Reads the resource anew on each call; on failure it logs the exception through Console.Err
     * and returns null, so callers must handle null.
     */
    public static BufferedImage getNoTexture()
    {
    	try 
    	{
			return ImageIO.read(Textures.class.getResourceAsStream("/net/dordenix/res/NoTexture.png"));
		}
    	catch (Exception e) 
    	{
			Console.Err(e);
			return null;
		}
    }
    
    /**
     * Maps an id to a 16 by 16 tile wrapped in BufferedImageSeri. An id of -1 gives an empty
     * transparent tile, ids up to 255 index the terrain sheet counting from 1, and larger ids
     * index the items sheet counting from 256. Both sheets are laid out 16 tiles per row.
     */
    public static BufferedImageSeri getTexture(int id)
    {
    	try
    	{
    		if(id == -1)
    		{
    			// A new ARGB image starts with every pixel at zero, so this tile is fully
    			// transparent.
    			BufferedImage texture = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    			Graphics2D g = texture.createGraphics();
    			g.setColor(new Color(0, 0, 0, 0));
    			g.drawRect(0, 0, 16, 16);
    			g.dispose();
    			return new BufferedImageSeri(texture);
    		}

    		
    		else if(id <= 255)
    		{
    			// Terrain ids start at 1, so id 1 maps to tile 0 at pixel (0,0); id 18 becomes 17,
    			// giving row 1, index 1 and the tile at (16,16).
    			id --;
    			int row = id / 16;
	    		// index is id modulo 16, the column within the row.
	    		int index = id - 16 * row;
	    		BufferedImage texture = DefaultTerrain.getSubimage(index * 16, row * 16, 16, 16);
    			return new BufferedImageSeri(texture);
    		}
    		else
    		{
    			// Item ids start at 256: id 300 becomes 44, giving row 2 and column 12, so the
    			// tile at pixel (192,32).
    			id = id - 256;
    			
    			int row = id / 16;
    			int index = id - 16 * row;
    			
                BufferedImage texture = DefaultItems.getSubimage(index * 16, row * 16, 16, 16);
                return new BufferedImageSeri(texture);
    		}
    	}
    	catch (Exception e) 
    	{
    		// Any failure above falls back to the first terrain tile, for example an id whose tile
    		// lies outside the sheet. Id 0 becomes -1, which gives row 0 and column -1, and
    		// getSubimage rejects the negative x. This path also reads DefaultTerrain, so if Load
    		// has not run the exception raised here escapes.
    		id = 0;
			int row = id / 16;
    		int index = id - 16 * row;
    		BufferedImage texture = DefaultTerrain.getSubimage(index * 16, row * 16, 16, 16);
    		return new BufferedImageSeri(texture);
		}
    }
}
