package net.dordenix.events;

/**
 * Order in which listeners and export hints are served: HIGH first, LOW last.
 */
public enum Priority {
	HIGH(2), NORMAL(1), LOW(0);

	private final int value;

	private Priority(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
