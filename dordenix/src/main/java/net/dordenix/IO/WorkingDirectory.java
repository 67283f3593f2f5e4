package net.dordenix.IO;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Knows the operating system and the per-user folder that the installer writes installdata.dat to.
 */
public class WorkingDirectory {

	public enum OS {
		WINDOWS, MAC, LINUX;

		/**
		 * Opens the folder in the system's file browser. Failures are only logged.
		 */
		public void openDirInExplorer(File dir) {
			try {
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
					Desktop.getDesktop().open(dir);
				} else if (this == WINDOWS) {
					new ProcessBuilder("explorer", dir.getAbsolutePath()).start();
				} else if (this == MAC) {
					new ProcessBuilder("open", dir.getAbsolutePath()).start();
				} else {
					new ProcessBuilder("xdg-open", dir.getAbsolutePath()).start();
				}
			} catch (IOException e) {
				net.dordenix.Console.Console.Err(e);
			}
		}
	}

	/**
	 * Every system that is neither Windows nor Mac counts as LINUX.
	 */
	public static OS getPlatform() {
		String name = System.getProperty("os.name").toLowerCase();
		if (name.contains("win"))
			return OS.WINDOWS;
		if (name.contains("mac"))
			return OS.MAC;
		return OS.LINUX;
	}

	/**
	 * The per-user application folder: %APPDATA%/.dordenix on Windows,
	 * ~/Library/Application Support/dordenix on Mac, ~/.dordenix elsewhere.
	 */
	public static File getDefaultWorkingDirectory() {
		String home = System.getProperty("user.home", ".");
		switch (getPlatform()) {
		case WINDOWS:
			String appData = System.getenv("APPDATA");
			return new File(appData != null ? appData : home, ".dordenix");
		case MAC:
			return new File(home, "Library/Application Support/dordenix");
		default:
			return new File(home, ".dordenix");
		}
	}
}
