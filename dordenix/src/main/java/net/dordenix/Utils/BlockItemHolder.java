/*
 * Wraps a reference to a block or item: a built-in EnumBlock, one of the mod's BlockBase or
 * ItemBase objects, or a bare name with metadata that is looked up among the mod's objects once
 * the mod fires its initialized event. Accessors test the item, block, enum and name fields in a
 * fixed order and answer from the first one that is set. getData writes a prefixed string that the
 * String, Mod constructor parses back, and update listeners added before resolution wait in a
 * local list.
 */
package net.dordenix.Utils;

import java.util.ArrayList;

import net.dordenix.Console.Console;
import net.dordenix.Mod.Mod;
import net.dordenix.events.InitializedEvent;
import net.dordenix.events.Listeners.InitializedListener;
import net.dordenix.events.Listeners.UpdateListener;
import net.dordenix.events.UpdateEvent;
import net.dordenix.plugin.BlockBase;
import net.dordenix.plugin.ItemBase;
import net.dordenix.plugin.SaveBase;

public class BlockItemHolder {

	private ItemBase item = null;

	private BlockBase block = null;

	private EnumBlock eb = null;

	private String name;

	private int md;

	private boolean isBlock;

	public BlockItemHolder(String name, boolean isBlock, Mod mod) {
		this(name,0,isBlock,mod);
	}
	
	/**
	 * With a mod, initialized stays false until the mod's initialized event finds a match; without
	 * one, the holder stays a bare name and counts as initialized at once.
	 */
	public BlockItemHolder(String n, int metaData, boolean isBlock, Mod mod) {
		name = n;
		md = metaData;
		this.isBlock = isBlock;
		if (mod != null) {
			setInitialized(false);
			mod.addInitializedListener(new InitializedListener() {
				@Override
				public void onInitialized(InitializedEvent event) {
					if (mod != null) {
						resolveName(mod);
					}
				}
			});
		} else {
			setInitialized(true);
		}
	}

	public BlockItemHolder(EnumBlock eb) {
		this.eb = eb;
		name = null;
		md = 0;
		isBlock = false;
		setInitialized(true);
	}

	public BlockItemHolder(ItemBase item) {
		this.item = item;
		name = null;
		md = 0;
		isBlock = false;
		setInitialized(true);
	}

	public BlockItemHolder(BlockBase block) {
		this.block = block;
		name = null;
		md = 0;
		isBlock = false;
		setInitialized(true);
	}

	/**
	 * Parses getData output. For [BLOCK]Ruby, a BlockBase named Ruby is looked up now and, if none
	 * exists yet, again after the mod initializes; when several objects share the name, the last
	 * in the list wins. An unknown prefix only logs a warning and leaves every reference null.
	 */
	public BlockItemHolder(String type, Mod mod) {
		if (type.startsWith(TYPE_ENUMBLOCK)) {
			eb = EnumBlock.getById(type.substring(TYPE_ENUMBLOCK.length()));
			setInitialized(true);
		} else if (type.startsWith(TYPE_BLOCK)) {
			String blockName = type.substring(TYPE_BLOCK.length());
			for (SaveBase sb : mod.listAllSaveBase()) {
				if (sb.getName().equals(blockName) && sb instanceof BlockBase) {
					block = (BlockBase) sb;
					setInitialized(true);
				}
			}
			if (!initialized) {
				mod.addInitializedListener(new InitializedListener() {
					@Override
					public void onInitialized(InitializedEvent event) {
						for (SaveBase sb : mod.listAllSaveBase()) {
							if (sb.getName().equals(blockName) && sb instanceof BlockBase) {
								block = (BlockBase) sb;
								setInitialized(true);
							}
						}
					}
				});
			}
		} else if (type.startsWith(TYPE_ITEM)) {
			final String itemName = type.substring(TYPE_ITEM.length());
			for (SaveBase sb : mod.listAllSaveBase()) {
				if (sb.getName().equals(itemName) && sb instanceof ItemBase) {
					item = (ItemBase) sb;
					setInitialized(true);
				}
			}
			if (!initialized) {
				mod.addInitializedListener(new InitializedListener() {
					@Override
					public void onInitialized(InitializedEvent event) {
						for (SaveBase sb : mod.listAllSaveBase()) {
							if (sb.getName().equals(itemName) && sb instanceof ItemBase) {
								item = (ItemBase) sb;
								setInitialized(true);
							}
						}
					}
				});
			}
		} else if (type.startsWith(TYPE_OTHER)) {
			// Format: name,metadata,isBlock,texture data (which itself contains commas)
			String a = type.substring(TYPE_OTHER.length());
			// Fields after the fourth are rejoined onto imageText with commas; a string with fewer
			// than four fields throws inside the try, which logs the error and keeps any fields
			// already set.
			String[] split = a.split(",");
			try {
				name = split[0];
				md = Integer.parseInt(split[1]);
				isBlock = Boolean.parseBoolean(split[2]);
				String imageText = split[3];
				for (int i = 4; i < split.length; i++) {
					imageText += "," + split[i];
				}
			} catch (Exception e) {
				Console.Err(e);
			}
			// Looks the name up at once in case the mod's objects already exist, and registers a
			// retry only if that fails.
			if (mod != null) {
				resolveName(mod);
				if (!initialized) {
					mod.addInitializedListener(new InitializedListener() {
						@Override
						public void onInitialized(InitializedEvent event) {
							resolveName(mod);
						}
					});
				}
			} else {
				setInitialized(true);
			}
		} else {
			Console.Warning("Unknown type: "+type);
		}
	}

	private ArrayList<UpdateListener> listeners = new ArrayList<UpdateListener>();

	private boolean initialized;

	/**
	 * Only a true value notifies the queued listeners.
	 */
	private void setInitialized(boolean i) {
		initialized = i;
		if (i) {
			UpdateEvent event = new UpdateEvent(this);
			for (UpdateListener l : listeners) {
				l.onUpdate(event);
			}
		}
	}

	/**
	 * Takes only an object whose kind agrees with isBlock, skipping a same-named object of the
	 * other kind. After a match, name is null, so no later entry can match; each queued listener
	 * receives the UpdateEvent from setInitialized and is then registered on the resolved object.
	 */
	private void resolveName(Mod mod) {
		for (SaveBase sb : mod.listAllSaveBase()) {
			if (name != null && name.equals(sb.getName())) {
				if (sb instanceof BlockBase && isBlock) {
					block = (BlockBase) sb;
				} else if (sb instanceof ItemBase && !isBlock) {
					item = (ItemBase) sb;
				} else {
					continue;
				}
				name = null;
				md = 0;
				setInitialized(true);
				for (UpdateListener l : listeners) {
					if (block != null) {
						block.addUpdateListener(l);
					} else {
						item.addUpdateListener(l);
					}
				}
			}
		}
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Before resolution, listeners wait in the local list; only resolveName hands them on to the
	 * resolved block or item.
	 */
	public void addUpdateListener(UpdateListener l) {
		if (item != null) {
			item.addUpdateListener(l);
		} else if (block != null) {
			block.addUpdateListener(l);
		} else {
			listeners.add(l);
		}
	}
	
	public void removeUpdateListener(UpdateListener l) {
		if (item != null) {
			item.removeUpdateListener(l);
		} else if (block != null) {
			block.removeUpdateListener(l);
		} else {
			listeners.remove(l);
		}
	}

	public BufferedImageSeri getTexture() {
		if (item != null) {
			return item.getTexture();
		} else if (block != null) {
			return block.getTexture();
		} else if (eb != null) {
			return eb.getTexture();
		} else if (name != null) {
			return new BufferedImageSeri(Textures.getNoTexture());
		} else {
			return new BufferedImageSeri(Textures.getNoTexture());
		}
	}

	public String getName() {
		if (item != null) {
			return item.getName();
		} else if (block != null) {
			return block.getName();
		} else if (eb != null) {
			return eb.getName();
		} else if (name != null) {
			return name;
		} else {
			return null;
		}
	}

	/**
	 * A bare name has its spaces replaced, so Ruby Ore gives Server.Ruby_Ore; the enum name gets
	 * no prefix.
	 */
	public String getJavaName() {
		if (item != null) {
			return "Server." + item.getJavaName();
		} else if (block != null) {
			return "Server." + block.getJavaName();
		} else if (eb != null) {
			return eb.getJavaName();
		} else if (name != null) {
			return "Server."+name.replace(" ", "_");
		} else {
			return null;
		}
	}

	/**
	 * Mod objects always report metadata 0, as in 12:0 for ID 12; an unresolved name gives -:3 for
	 * metadata 3, or just - for metadata 0.
	 */
	public String getId() {
		if (eb != null) {
			return eb.getId();
		} else if (item != null) {
			return (item.getId() + ":" + 0);
		} else if (block != null) {
			return (block.getId() + ":" + (0));
		} else if (md != 0) {
			return "-:" + String.valueOf(md);
		} else {
			return "-";
		}
	}

	public String getIDType() {
		if (eb != null) {
			if (eb.isBlock()) {
				return ".blockID";
			} else {
				return ".itemID";
			}
		} else if (block != null) {
			return ".blockID";
		} else if (item != null) {
			return ".itemID";
		} else if (isBlock) {
			return ".blockID";
		} else {
			return ".itemID";
		}
	}

	/**
	 * A bare name is written with its metadata, its flag and the no-texture image data, which is
	 * what the [OTHER] branch of the constructor reads back.
	 */
	public String getData() {
		if (eb != null) {
			return TYPE_ENUMBLOCK + eb.getId();
		} else if (block != null) {
			return TYPE_BLOCK + block.getName();
		} else if (item != null) {
			return TYPE_ITEM + item.getName();
		} else {
			return TYPE_OTHER + name + "," + md + "," + isBlock + "," + getTexture().toString();
		}
	}
	
	public static String TYPE_ENUMBLOCK = "[ENUMBLOCK]";
	
	public static String TYPE_BLOCK = "[BLOCK]";
	
	public static String TYPE_ITEM = "[ITEM]";
	
	public static String TYPE_OTHER = "[OTHER]";
}
