/*
 * Keeps process-wide configuration in static members, mostly as string pairs in one shared map
 * that starts with runtime defaults. The boolean getters read a key and fall back to a fixed
 * default when it is absent, using equalsIgnoreCase so any casing of true counts. The boolean
 * setters write String.valueOf of the value. The frame, dialog, OS, update link and newest version
 * sit in plain static fields outside the map. The JDK location is either read from the map or
 * detected from the running Java installation.
 */
package net.dordenix.IO;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.dordenix.events.Listeners.SetupListener;

public class Settings {
	/**
	 * The jframe of this application
	 */
	private static JFrame frame;
	/**
	 * Set through setDialog and returned by getDialog; nothing else in this class reads it.
	 */
	private static JDialog dialog;

	/**
	 * The current OS
	 */
	private static WorkingDirectory.OS os;

	/**
	 * The link to the newest version
	 */
	private static String updateUrl;

	/**
	 * The newest release version
	 */
	private static double newVersion;

	/**
	 * Shared store behind most accessors. Keys not filled in the static block, such as the root,
	 * author, versions, current directory and JDK root, stay absent until something sets them.
	 */
	private static HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * Holds the same number that getVersion returns as a literal.
	 */
	private static final double version = 2.08;

	static {

		map.put("dordenix.runtime.enablegui", "true");
		map.put("dordenix.runtime.loadworkbench", "true");
		map.put("dordenix.runtime.loadconfig", "true");
		map.put("dordenix.runtime.enableinput", "false");
		map.put("dordenix.runtime.loadplugins", "true");
		map.put("dordenix.runtime.checkforupdates", "true");
		map.put("dordenix.runtime.makebackup", "true");
		map.put("dordenix.runtime.islaunched", "false");
		map.put("dordenix.runtime.launcherV", "0");
		map.put("dordenix.runtime.repairworkspace", "true");
		map.put("dordenix.runtime.loadlibs", "true");

	}

	public static HashMap getMap() {
		return map;
	}

	/**
	 * Replaces the whole store, so the defaults from the static block are lost unless the new map
	 * contains them, and the boolean getters then fall back to their own defaults.
	 */
	public static void setMap(HashMap map) {
		Settings.map = map;

	}

	public static void put(String key, String value) {

		map.put(key, value);

	}

	public static void remove(String key) {

		map.remove(key);

	}

	/**
	 * Returns null for a key that was never stored.
	 */
	public static String get(String key) {

		return map.get(key);

	}

	/**
	 * An absent key counts as true here, while a value such as "yes" counts as false, because only
	 * a case-insensitive "true" matches.
	 */
	public static boolean isMakeBackup() {
		if (map.get("dordenix.runtime.makebackup") == null)
			return true;
		return map.get("dordenix.runtime.makebackup").equalsIgnoreCase("true");
	}

	public static void setMakeBackup(boolean makeBackup) {
		map.put("dordenix.runtime.makebackup", String.valueOf(makeBackup));
	}

	public static boolean isEnableGui() {
		if (map.get("dordenix.runtime.enablegui") == null)
			return true;

		return map.get("dordenix.runtime.enablegui").equalsIgnoreCase("true");
	}

	public static void setEnableGui(boolean enableGui) {
		map.put("dordenix.runtime.enablegui", String.valueOf(enableGui));
	}

	public static boolean isLoadWorkBench() {
		if (map.get("dordenix.runtime.loadworkbench") == null)
			return true;

		return map.get("dordenix.runtime.loadworkbench").equalsIgnoreCase("true");
	}

	public static void setLoadWorkBench(boolean loadWorkBench) {
		map.put("dordenix.runtime.loadworkbench", String.valueOf(loadWorkBench));
	}

	public static boolean isLoadConfig() {
		if (map.get("dordenix.runtime.loadconfig") == null)
			return true;

		return map.get("dordenix.runtime.loadconfig").equalsIgnoreCase("true");
	}

	public static void setLoadConfig(boolean loadConfig) {
		map.put("dordenix.runtime.loadconfig", String.valueOf(loadConfig));
	}

	/**
	 * Unlike most flags here, an absent key means false.
	 */
	public static boolean isEnableInput() {
		if (map.get("dordenix.runtime.enableinput") == null)
			return false;

		return map.get("dordenix.runtime.enableinput").equalsIgnoreCase("true");
	}

	public static void setEnableInput(boolean enableInput) {
		map.put("dordenix.runtime.enableinput", String.valueOf(enableInput));
	}

	public static boolean isLoadPlugins() {
		if (map.get("dordenix.runtime.loadplugins") == null)
			return true;

		return map.get("dordenix.runtime.loadplugins").equalsIgnoreCase("true");
	}

	public static void setLoadPlugins(boolean loadPlugins) {
		map.put("dordenix.runtime.loadplugins", String.valueOf(loadPlugins));
	}

	public static boolean isCheckForUpdates() {
		if (map.get("dordenix.runtime.checkforupdates") == null)
			return true;

		return map.get("dordenix.runtime.checkforupdates").equalsIgnoreCase("true");
	}

	public static void setCheckForUpdates(boolean checkForUpdates) {
		map.put("dordenix.runtime.checkforupdates", String.valueOf(checkForUpdates));
	}

	public static boolean isLaunched() {
		if (map.get("dordenix.runtime.islaunched") == null)
			return false;

		return map.get("dordenix.runtime.islaunched").equalsIgnoreCase("true");
	}

	public static void setLaunched(boolean isLaunched) {
		map.put("dordenix.runtime.islaunched", String.valueOf(isLaunched));
	}

	public static boolean isRepairWorkspace() {
		if (map.get("dordenix.runtime.repairworkspace") == null)
			return true;

		return map.get("dordenix.runtime.repairworkspace").equalsIgnoreCase("true");
	}

	public static void setRepairWorkspace(boolean b) {
		map.put("dordenix.runtime.repairworkspace", String.valueOf(b));
	}

	public static boolean isLoadLibrarys() {
		if (map.get("dordenix.runtime.loadlibs") == null)
			return true;

		return map.get("dordenix.runtime.loadlibs").equalsIgnoreCase("true");
	}

	public static void setLoadLibrarys(boolean b) {
		map.put("dordenix.runtime.loadlibs", String.valueOf(b));
	}

	/**
	 * On the first call with no root stored, saves the absolute path of the process working
	 * directory, so later calls and getRootFile see that value.
	 */
	public static String getRoot() {

		if (map.get("dordenix.root") == null) {
			map.put("dordenix.root", new File("").getAbsolutePath());
		}

		return map.get("dordenix.root").toString();
	}

	/**
	 * Reads the key without that default, so it needs getRoot or setRoot to have stored a path
	 * first.
	 */
	public static File getRootFile() {
		return new File(map.get("dordenix.root"));
	}

	public static void setRoot(File file) {
		map.put("dordenix.root", file.getPath());
	}

	public static void setAuthor(String name) {
		map.put("dordenix.author", name);
	}

	public static String getAuthor() {
		return map.get("dordenix.author");
	}


	public static void setDebug(boolean debug) {
		map.put("dordenix.runtime.debug", String.valueOf(debug));
	}

	/**
	 * An absent key, or any value other than a case-insensitive true, means debugging is off.
	 */
	public static boolean getDebug() {
		if (map.get("dordenix.runtime.debug") == null) {
			return false;
		} else {
			return map.get("dordenix.runtime.debug").equalsIgnoreCase("true");
		}

	}

	public static double getVersion() {
		return 2.08;

	}

	/**
	 * Sets the current JFrame.
	 * 
	 * @param frame
	 *            The JFrame
	 */
	public static void setFrame(JFrame frame) {
		Settings.frame = frame;
	}

	/**
	 * Returns the current JFrame, if the Workbench is not showing the frame
	 * could be null.
	 * 
	 * @return The JFrame
	 */
	public static JFrame getFrame() {
		return frame;
	}

	/**
	 * Sets the MCP as installed and notifies the setup listeners
	 * 
	 * @param installed
	 */
	public static void setInstalled(boolean installed) {
		// Stores the flag before notifying, so listeners that call isInstalled see the new value;
		// listeners are notified even when the flag is false.
		map.put("dordenix.mcp.installed", String.valueOf(installed));

		ArrayList<SetupListener> ls = SetupManager.getSetupListeners();
		for (SetupListener l : ls) {
			l.onMcpInstalled();
		}

	}

	/**
	 * Returns true, if the MCP is setup
	 */
	public static boolean isInstalled() {
		if (map.get("dordenix.mcp.installed") == null)
			return false;
		else
			return map.get("dordenix.mcp.installed").equalsIgnoreCase("true");
	}

	public static void setCurrentDirectory(File file) {
		map.put("dordenix.currentdir", file.getPath());
	}

	/**
	 * With no directory stored, falls back to the user's home directory without storing it.
	 */
	public static File getCurrentDirectory() {
		if (map.get("dordenix.currentdir") == null)
			return new File(System.getProperty("user.home"));

		return new File(map.get("dordenix.currentdir"));
	}

	public static void setOS(WorkingDirectory.OS os) {
		Settings.os = os;
	}

	/**
	 * Null until setOS is called.
	 */
	public static WorkingDirectory.OS getOS() {
		return os;
	}

	/**
	 * The three version keys have no defaults, so these getters return null until a value is set.
	 */
	public static String getMinecraftVersion() {
		return map.get("dordenix.mcp.mcversion");
	}

	public static void setMinecraftVersion(String version) {
		map.put("dordenix.mcp.mcversion", version);
	}

	public static String getForgeVersion() {
		return map.get("dordenix.mcp.mcforgeversion");
	}

	public static void setForgeVersion(String version) {
		map.put("dordenix.mcp.mcforgeversion", version);
	}

	public static String getMCPVersion() {
		return map.get("dordenix.mcp.mcpversion");
	}

	public static void setMCPVersion(String version) {
		map.put("dordenix.mcp.mcpversion", version);
	}

	public static void setUpdateUrl(String url) {
		Settings.updateUrl = url;
	}

	public static String getUpdateUrl() {
		return updateUrl;
	}

	/**
	 * Returns 0.0 until setNewVersion is called.
	 */
	public static double getNewVersion() {
		return newVersion;
	}

	public static void setNewVersion(double version) {
		Settings.newVersion = version;
	}

	/**
	 * A stored path wins; otherwise the JDK is found through javac. For example, java.home
	 * /opt/jdk/jre has no bin/javac, so /opt/jdk/bin/javac is used and /opt/jdk is returned. A
	 * detected result is not stored in the map.
	 */
	public static File getJdkRoot() {
		if (map.get("dordenix.runtime.jdkRoot") != null)
			return new File(map.get("dordenix.runtime.jdkRoot"));
		// javac lies in java.home's bin directory (a JDK), or in its parent's (a jre inside a JDK).
		File jre = new File(System.getProperty("java.home"));
		String javac = File.separatorChar == '\\' ? "javac.exe" : "javac";
		File jdk = new File(jre + "/bin/" + javac);
		if (!jdk.exists())
			jdk = new File(jre.getParentFile() + "/bin/" + javac);
		if (jdk.exists()) {
			return jdk.getParentFile().getParentFile();
		} else {
			// Warns the user, then falls through to the exception below, so the caller gets no
			// path.
			JOptionPane.showMessageDialog(Settings.getFrame(), "Program isn't running with jdk!", "No JDK!", JOptionPane.WARNING_MESSAGE);
		}

		throw new RuntimeException("Isn't running with jdk");
	}

	/**
	 * Overrides detection for every later getJdkRoot call.
	 */
	public static void setJdkRoot(File root) {
		Settings.map.put("dordenix.runtime.jdkRoot", root.getPath());
	}

	public static void setDialog(JDialog loading) {
		Settings.dialog = loading;
	}

	public static JDialog getDialog() {
		return dialog;
	}

	/**
	 * Unlike the rest of this class, these are instance methods; they return fixed greys, RGB
	 * 100,100,100 here and 51,51,51 for the frame.
	 */
	public Color getPanelColor() {
		return new Color(100, 100, 100);
	}

	public Color getFrameColor() {
		return new Color(51, 51, 51);
	}

}
