/*
 * Holds one drop entry: a BlockItemHolder, an amount and a percent chance, read from and written
 * back to a name:amount:chance string. Parsing looks the name up among the built-in EnumBlock
 * blocks, then the items, then the mod's own blocks and items once the mod is initialized.
 */
package net.dordenix.Utils;

import net.dordenix.Console.Console;
import net.dordenix.Mod.Mod;
import net.dordenix.events.InitializedEvent;
import net.dordenix.events.Listeners.InitializedListener;
import net.dordenix.plugin.BlockBase;
import net.dordenix.plugin.ItemBase;
import net.dordenix.plugin.SaveBase;

public class DropData {
	public DropData(BlockItemHolder bih, int amount, int chance) {
		this.bih = bih;
		this.amount = amount;
		this.chance = chance;
	}

	public DropData(BlockItemHolder bih) {
		this.bih = bih;
	}

	public DropData(int amount, int chance) {
		this.amount = amount;
		this.chance = chance;
	}

	/**
	 * For Ruby:2:30 this gives amount 2 and chance 30. A string without exactly three
	 * colon-separated parts, or a field that fails to parse, keeps the defaults of 1 and 50, and
	 * [Nothing] leaves no holder, mirroring toString.
	 */
	public DropData(String str, Mod mod) {
		if (str.contains(":")) {
			String[] split = str.split(":");
			if (split.length == 3) {
				String blockName = split[0];
				String amountText = split[1];
				String chanceText = split[2];
				try {
					amount = Integer.parseInt(amountText);
				} catch (Exception e) {
					Console.Warning("DropData line 60: " + e.getMessage());
				}
				try {
					chance = Integer.parseInt(chanceText);
				} catch (Exception e) {
					Console.Warning("DropData line 65: " + e.getMessage());
				}
				if (!blockName.equals("[Nothing]")) {
					// All entries are checked without stopping, so the last one with the name
					// wins, and items are searched only if no block matched.
					for (EnumBlock block : EnumBlock.blocks) {
						if (block.getName().equals(blockName)) {
							bih = new BlockItemHolder(block);
						}
					}
					if (bih == null) {
						for (EnumBlock item : EnumBlock.items) {
							if (item.getName().equals(blockName)) {
								bih = new BlockItemHolder(item);
							}
						}
					}
					if (bih == null) {
						// The mod's objects may be read after this block, so they are searched once the mod is loaded.
						mod.addInitializedListener(new InitializedListener() {
							@Override
							public void onInitialized(InitializedEvent event) {
								for (SaveBase sb : mod.listAllSaveBase()) {
									if (sb instanceof BlockBase && sb.getName().equals(blockName)) {
										bih = new BlockItemHolder((BlockBase) sb);
									} else if (sb instanceof ItemBase && sb.getName().equals(blockName)) {
										bih = new BlockItemHolder((ItemBase) sb);
									}
								}
							}
						});
					}
				}
			}
		}
	}

	public DropData() {

	}

	private BlockItemHolder bih = null;

	private int amount = 1;

	private int chance = 50;

	public int getAmount() {
		return amount;
	}

	public BlockItemHolder getBlockItemHolder() {
		return bih;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setBlockItemHolder(BlockItemHolder bih) {
		this.bih = bih;
	}

	public void setChance(int percent) {
		chance = percent;
	}

	public int getChance() {
		return chance;
	}

	/**
	 * Writes the holder's display name, which the string constructor looks up again.
	 */
	@Override
	public String toString() {
		if (bih != null) {
			return bih.getName() + ":" + amount + ":" + chance;
		} else {
			return "[Nothing]:" + amount + ":" + chance;
		}
	}
}
