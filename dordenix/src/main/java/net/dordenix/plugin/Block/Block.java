/*
 * Represents one editable block of a mod as public property fields with defaults. Load is fed one
 * saved line at a time and sets the field whose key prefix the line starts with. Save writes the
 * same keys back as "Key:value" lines, so its output can be passed through Load line by line to
 * rebuild the block. Check reads the fields and adds one message per broken rule to a shared log
 * list rather than throwing.
 */
package net.dordenix.plugin.Block;

import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.IO.SaveManager;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.Unique;
import net.dordenix.plugin.BlockBase;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class Block extends BlockBase {

	/**
	 * With a mod, the name is built by Unique from the base "Block" and that mod; with a null mod
	 * no name is set here.
	 */
	public Block(Plugin plugin, Mod mod) {
		super(plugin, mod);
		if (mod != null) {
			setName(Unique.getBlockName("Block", mod));
		}
	}

	@Override
	public void Load(String line) {
		if (line.startsWith("Name:")) {
			setName(line.substring("name:".length()));

		} else if (line.startsWith("Id:")) {
			setId(Integer.parseInt(line.substring("Id:".length())));

		} else if (line.startsWith("Material:")) {
			material = line.substring("Material:".length());

		} else if (line.startsWith("StepSound:")) {
			stepSound = line.substring("StepSound:".length());

		} else if (line.startsWith("Hardness:")) {
			hardness = Float.parseFloat(line.substring("Hardness:".length()));

		} else if (line.startsWith("Resistance:")) {
			resistance = Float.parseFloat(line.substring("Resistance:".length()));

		} else if (line.startsWith("Light:")) {
			lightOpacity = Integer.parseInt(line.substring("Light:".length()));

		} else if (line.startsWith("Luminance:")) {
			lightValue = Integer.parseInt(line.substring("Luminance:".length()));

		} else if (line.startsWith("Unbreakable:")) {
			unbreakable = Boolean.parseBoolean(line.substring("Unbreakable:".length()));

		} else if (line.startsWith("alpha:")) {
			alpha = Boolean.parseBoolean(line.substring("alpha:".length()));

		} else if (line.startsWith("canBlockGrass:")) {
			canBlockGrass = Boolean.parseBoolean(line.substring("canBlockGrass:".length()));

		} else if (line.startsWith("isOpaqueCube:")) {
			isOpaqueCube = Boolean.parseBoolean(line.substring("isOpaqueCube:".length()));

		} else if (line.startsWith("particleGravity:")) {
			particleGravity = Float.parseFloat(line.substring("particleGravity:".length()));

		} else if (line.startsWith("tickRandomly:")) {
			tickRandomly = Boolean.parseBoolean(line.substring("tickRandomly:".length()));

		} else if (line.startsWith("tickRate:")) {
			tickRate = Integer.parseInt(line.substring("tickRate:".length()));

		} else if (line.startsWith("slipperiness:")) {
			slipperiness = Float.parseFloat(line.substring("slipperiness:".length()));

		} else if (line.startsWith("flammability:")) {
			flammability = Integer.parseInt(line.substring("flammability:".length()));

		} else if (line.startsWith("fireSpread:")) {
			fireSpread = Integer.parseInt(line.substring("fireSpread:".length()));

		} else if (line.startsWith("MultiTextures:")) {
			multiTextures = Boolean.parseBoolean(line.substring("MultiTextures:".length()));

		} else if (line.startsWith("Texture:")) {
			// The main texture goes through setTexture, while the five side textures are stored
			// straight into their fields, each rebuilt from the string Save wrote with toString.
			this.setTexture(new BufferedImageSeri(line.substring("Texture:".length())));
		} else if (line.startsWith("Top:")) {
			textureTop = new BufferedImageSeri(line.substring("Top:".length()));
		} else if (line.startsWith("Back:")) {
			textureBack = new BufferedImageSeri(line.substring("Back:".length()));
		} else if (line.startsWith("Bottom:")) {
			textureBottom = new BufferedImageSeri(line.substring("Bottom:".length()));
		} else if (line.startsWith("Left:")) {
			textureLeft = new BufferedImageSeri(line.substring("Left:".length()));
		} else if (line.startsWith("Right:")) {
			textureRight = new BufferedImageSeri(line.substring("Right:".length()));

		} else if (line.startsWith("WorldGen:")) {
			worldGen = Boolean.parseBoolean(line.substring("WorldGen:".length()));

		} else if (line.startsWith("AmountChunk:")) {
			amountChunk = Integer.parseInt(line.substring("AmountChunk:".length()));

		} else if (line.startsWith("PercentChunk:")) {
			percentChunks = Integer.parseInt(line.substring("PercentChunk:".length()));

		} else if (line.startsWith("MinHeight:")) {
			minHeight = Integer.parseInt(line.substring("MinHeight:".length()));

		} else if (line.startsWith("MaxHeight:")) {
			maxHeight = Integer.parseInt(line.substring("MaxHeight:".length()));

		} else if (line.startsWith("CustomCode_")) {
			// the index is read from between the prefix and the first colon
			int colon = line.indexOf(':');
			int index = Integer.parseInt(line.substring("CustomCode_".length(), colon));
			// Skips the prefix, the index and the colon, so "CustomCode_2:x<br>y" gives "x<br>y";
			// "<br>" is then turned back into newlines.
			String code = line.substring(colon + 1);
			// The list is created on the first custom code line and reused afterwards; both
			// branches pad and insert the same way.
			if (getCustomCode() == null) {
				ArrayList<String> cc = new ArrayList<String>();
				// Padding with nulls makes index a legal insert position: index 2 on an empty list
				// gives [null, null], and the code then lands at position 2. ArrayList.add inserts
				// rather than replaces, so an index below the current size shifts later entries up
				// by one.
				while (cc.size() < index) { cc.add(null); }
				cc.add(index, code.replace("<br>", "\n"));
				setCustomCode(cc);
			} else {
				ArrayList<String> cc = getCustomCode();
				while (cc.size() < index) { cc.add(null); }
				cc.add(index, code.replace("<br>", "\n"));
				setCustomCode(cc);
			}
		}
	}

	@Override
	public void Save(SaveManager.BufWriter bf) throws IOException {
		bf.writeLine("Name:" + getName());
		bf.writeLine("Id:" + getId());

		bf.writeLine("Material:" + material);
		bf.writeLine("StepSound:" + stepSound);
		bf.writeLine("Hardness:" + hardness);
		bf.writeLine("Resistance:" + resistance);
		bf.writeLine("Light:" + lightOpacity);
		bf.writeLine("Luminance:" + lightValue);

		bf.writeLine("Unbreakable:" + unbreakable);
		bf.writeLine("alpha:" + alpha);
		bf.writeLine("canBlockGrass:" + canBlockGrass);
		bf.writeLine("isOpaqueCube:" + isOpaqueCube);
		bf.writeLine("particleGravity:" + particleGravity);
		bf.writeLine("slipperiness:" + slipperiness);
		bf.writeLine("tickRandomly:" + tickRandomly);
		bf.writeLine("tickRate:" + tickRate);
		bf.writeLine("flammability:" + flammability);
		bf.writeLine("fireSpread:" + fireSpread);

		bf.writeLine("MultiTextures:" + multiTextures);
		// Textures are written only when set, so an unset texture has no line and its field stays
		// null after Load.
		if (getTexture() != null) {
			bf.writeLine("Texture:" + this.getTexture().toString());
		}
		if (textureTop != null) {
			bf.writeLine("Top:" + textureTop.toString());
		}
		if (textureBack != null) {
			bf.writeLine("Back:" + textureBack.toString());
		}
		if (textureBottom != null) {
			bf.writeLine("Bottom:" + textureBottom.toString());
		}
		if (textureLeft != null) {
			bf.writeLine("Left:" + textureLeft.toString());
		}
		if (textureRight != null) {
			bf.writeLine("Right:" + textureRight.toString());
		}

		bf.writeLine("WorldGen:" + worldGen);
		bf.writeLine("AmountChunk:" + amountChunk);
		bf.writeLine("PercentChunk:" + percentChunks);
		bf.writeLine("MinHeight:" + minHeight);
		bf.writeLine("MaxHeight:" + maxHeight);

		// Null gaps are skipped, but each entry keeps its list index in its key. When the lines
		// arrive in increasing index order, Load puts each entry back at the same position, for
		// example entries 0 and 2 with a null at 1.
		if (getCustomCode() != null) {
			for (int index = 0; index < getCustomCode().size(); index++) {
				if (getCustomCode().get(index) == null) {
					continue;
				}
				// Newlines become "<br>" so multi-line code fits on one saved line.
				bf.writeLine("CustomCode_" + index + ":" + getCustomCode().get(index).replace("\n", "<br>"));
			}
		}
	}

	@Override
	public void Check(ArrayList<String> log) {
		// A non-null result from Export.ContainsError is logged as the reason the name is
		// rejected.
		String error = Export.ContainsError(this.getName());
		if (error != null) {
			log.add("Block " + getName() + ": " + error);
		}
		// The main texture is required even with multiTextures off, and a texture whose image is
		// null counts as missing.
		if (getTexture() == null) {
			log.add("Block " + getName() + ": Invalid Texture");
		} else if (getTexture().getImage() == null) {
			log.add("Block " + getName() + ": Invalid Texture");
		}
		// With multiTextures on, each of the five sides also needs a loaded image, and each
		// missing side logs its own message.
		if (multiTextures) {
			if (textureBack == null) {
				log.add("Block " + getName() + ": Invalid Back Texture");
			} else if (textureBack.getImage() == null) {
				log.add("Block " + getName() + ": Invalid Back Texture");
			}
			if (textureTop == null) {
				log.add("Block " + getName() + ": Invalid Top Texture");
			} else if (textureTop.getImage() == null) {
				log.add("Block " + getName() + ": Invalid Top Texture");
			}
			if (textureRight == null) {
				log.add("Block " + getName() + ": Invalid Right Texture");
			} else if (textureRight.getImage() == null) {
				log.add("Block " + getName() + ": Invalid Right Texture");
			}
			if (textureLeft == null) {
				log.add("Block " + getName() + ": Invalid Left Texture");
			} else if (textureLeft.getImage() == null) {
				log.add("Block " + getName() + ": Invalid Left Texture");
			}
			if (textureBottom == null) {
				log.add("Block " + getName() + ": Invalid Bottom Texture");
			} else if (textureBottom.getImage() == null) {
				log.add("Block " + getName() + ": Invalid Bottom Texture");
			}
		}
		// Ids from 158 to 4096 inclusive pass; 157 gets the lower-bound message and 4097 the upper
		// one.
		if (getId() < 158) {
			log.add("Block " + getName() + ": Id must be higher than 158");
		} else if (getId() > 4096) {
			log.add("Block " + getName() + ": Id must be lower than 4096");
		}
		// Material and step sound only need to be non-null and non-empty; their content is not
		// checked here.
		if (material == null || material.equals("")) {
			log.add("Block " + getName() + ": Invalid Materials");
		}
		if (hardness < 0) {
			log.add("Block " + getName() + ": Hardness < 0");
		}
		if (resistance < 0) {
			log.add("Block " + getName() + ": Resistance < 0");
		}
		if (stepSound == null || stepSound.equals("")) {
			log.add("Block " + getName() + ": No StepSound");
		}
		if (lightOpacity < 0) {
			log.add("Block " + getName() + ": Light Opacity < 0");
		}
		if (lightValue < 0) {
			log.add("Block " + getName() + ": LightValue < 0");
		}
		// Generation values are checked only while worldGen is on. percentChunks must be 0–100,
		// and both heights 0–256, with min allowed to equal max. For example, minHeight 70 with
		// the default maxHeight 64 fails the ordering rule.
		if (worldGen) {
			if (amountChunk < 0) {
				log.add("Block " + getName() + ": Amount per Chunk < 0");
			}
			if (percentChunks < 0) {
				log.add("Block " + getName() + ": Percent Chunks < 0");
			}
			if (percentChunks > 100) {
				log.add("Block " + getName() + ": Percent Chunks > 100");
			}
			if (minHeight > maxHeight) {
				log.add("Block " + getName() + ": Min Height > Max Height");
			}
			if (minHeight > 256 || minHeight < 0) {
				log.add("Block " + getName() + ": Min Height must be between 0 - 256");
			}
			if (maxHeight > 256 || maxHeight < 0) {
				log.add("Block " + getName() + ": Max Height must be between 0 - 256");
			}
		}
	}

	/**
	 * Blocks have no child objects, so both child factories return null.
	 */
	@Override
	public SaveBase getNewChild() {
		return null;
	}

	@Override
	public PanelBase getNewChildPanel(SaveBase child) {
		return null;
	}

	/**
	 * Only spaces are replaced: "Ruby Ore" becomes "Ruby_Ore".
	 */
	public String getJavaName() {
		return getName().replace(" ", "_");
	}

	/**
	 * Load overwrites only fields whose lines are present, so a missing line keeps the default
	 * shown here.
	 */
	public int lightOpacity = 0;
	public int lightValue = 0;
	public int tickRate = 10;
	public boolean canBlockGrass = true;
	public boolean unbreakable = false;
	public boolean tickRandomly = false;
	public boolean isOpaqueCube = true;
	public boolean alpha = false;
	public String stepSound = "Grass";
	public String material = "<none>";
	public float particleGravity = 1;
	public float slipperiness = 0.6f;
	public float hardness = 0.6f;
	public float resistance = 0;

	/**
	 * Because this defaults to true, Check demands all five side textures on a new block until it
	 * is switched off.
	 */
	public boolean multiTextures = true;
	public BufferedImageSeri textureTop = null;
	public BufferedImageSeri textureLeft = null;
	public BufferedImageSeri textureRight = null;
	public BufferedImageSeri textureBack = null;
	public BufferedImageSeri textureBottom = null;

	public int flammability = 0;
	public int fireSpread = 0;

	public boolean worldGen = false;

	public int amountChunk = 0;
	public int percentChunks = 0;
	public int minHeight = 0;
	public int maxHeight = 64;

}
