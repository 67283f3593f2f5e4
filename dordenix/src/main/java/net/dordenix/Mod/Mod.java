package net.dordenix.Mod;

import java.io.File;
import java.util.ArrayList;

import net.dordenix.Console.Console;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.events.InitializedEvent;
import net.dordenix.events.Listeners.InitializedListener;
import net.dordenix.plugin.SaveBase;

/**
 * The data of one mod, as the SaveManager reads and writes it: its own fields, the custom code
 * parts and the top-level plugin objects.
 */
public class Mod {

	public String name;
	public String version;
	public String credits;
	public String url;
	public String description;
	public BufferedImageSeri logoFile;
	/** The .DME file of the mod, or null until it is first saved. */
	public File saveFile;

	// Custom code that the export pastes into the generated main, client and server classes.
	public String CCimports;
	public String CCload;
	public String CCpreLoad;
	public String CCmethode;
	public String CCclientImports;
	public String CCclientMethodes;
	public String CCclientRI;
	public String CCserverImports;
	public String CCserverMethodes;
	public String CCserverRI;
	public String CCserverVars;

	/** Blocks of unknown plugins, kept as read so that saving writes them back. */
	public ArrayList<String> unknown = new ArrayList<String>();

	/** The top-level objects; their children hang below them. */
	public ArrayList<SaveBase> object = new ArrayList<SaveBase>();

	private ArrayList<InitializedListener> initializedListeners = new ArrayList<InitializedListener>();

	/**
	 * @return every object of the mod, each followed by its children, recursively.
	 */
	public ArrayList<SaveBase> listAllSaveBase() {
		ArrayList<SaveBase> all = new ArrayList<SaveBase>();
		for (SaveBase sb : object) {
			addWithChildren(sb, all);
		}
		return all;
	}

	private static void addWithChildren(SaveBase sb, ArrayList<SaveBase> all) {
		all.add(sb);
		for (SaveBase child : sb.getChildren()) {
			addWithChildren(child, all);
		}
	}

	public void addInitializedListener(InitializedListener listener) {
		initializedListeners.add(listener);
	}

	/**
	 * Tells the listeners that the mod is fully loaded, in the order they were added. A listener
	 * that cancels the event stops it; a failing one is logged and the rest still run.
	 */
	public void triggerInitializedEvent() {
		InitializedEvent event = new InitializedEvent(this);
		// A copy, because a listener may add listeners while the event runs.
		for (InitializedListener listener : new ArrayList<InitializedListener>(initializedListeners)) {
			if (event.isCanceled()) {
				break;
			}
			try {
				listener.onInitialized(event);
			} catch (Exception e) {
				Console.Err(e);
			}
		}
	}
}
