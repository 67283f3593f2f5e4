package net.dordenix.Utils;

/**
 * The Minecraft potion effects by name, with the id that the exported code passes to
 * setPotionEffect. values() gives the names in id order, e.g. for a choice box.
 */
public enum Potion {
	SPEED(1, "Speed"),
	SLOWNESS(2, "Slowness"),
	HASTE(3, "Haste"),
	MINING_FATIGUE(4, "Mining Fatigue"),
	STRENGTH(5, "Strength"),
	INSTANT_HEALTH(6, "Instant Health"),
	INSTANT_DAMAGE(7, "Instant Damage"),
	JUMP_BOOST(8, "Jump Boost"),
	NAUSEA(9, "Nausea"),
	REGENERATION(10, "Regeneration"),
	RESISTANCE(11, "Resistance"),
	FIRE_RESISTANCE(12, "Fire Resistance"),
	WATER_BREATHING(13, "Water Breathing"),
	INVISIBILITY(14, "Invisibility"),
	BLINDNESS(15, "Blindness"),
	NIGHT_VISION(16, "Night Vision"),
	HUNGER(17, "Hunger"),
	WEAKNESS(18, "Weakness"),
	POISON(19, "Poison"),
	WITHER(20, "Wither"),
	HEALTH_BOOST(21, "Health Boost"),
	ABSORPTION(22, "Absorption"),
	SATURATION(23, "Saturation");

	private final int id;
	private final String name;

	private Potion(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	/**
	 * @return the display name, which getPotion accepts.
	 */
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Finds a potion by its display name, ignoring case.
	 *
	 * @return the potion, or null if no potion has that name.
	 */
	public static Potion getPotion(String name) {
		for (Potion p : values()) {
			if (p.name.equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}
}
