package net.dordenix.Mod;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.Gui.Tree;
import net.dordenix.IO.Settings;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.SaveBase;

/**
 * One open mod of the editor. Every open mod is listed in mods.
 */
public class ModManager {

	/** The open mods, in the order they were opened. */
	public static ArrayList<ModManager> mods = new ArrayList<ModManager>();

	private final Mod mod;
	private ModPanel panel;

	/**
	 * Opens the mod: adds it to mods and shows it in the tree, if the tree exists yet.
	 */
	public ModManager(Mod mod) {
		this.mod = mod;
		mods.add(this);
		if (Tree.getTree() != null) {
			Tree.getTree().UpdateTree();
		}
	}

	public Mod getMod() {
		return mod;
	}

	/**
	 * @return the panel that edits the mod's own fields; made on the first call.
	 */
	public ModPanel getModPanel() {
		if (panel == null) {
			panel = new ModPanel(mod);
		}
		return panel;
	}

	/**
	 * Takes the open panels' values into the model, then runs Check over every object of the mod.
	 * Errors are logged and shown to the user.
	 *
	 * @throws Exception if there is any error, so the caller aborts.
	 */
	public void checkForErrors() throws Exception {
		Save();
		final ArrayList<String> errors = new ArrayList<String>();
		for (SaveBase sb : mod.listAllSaveBase()) {
			sb.Check(errors);
		}
		if (errors.isEmpty()) {
			return;
		}
		String text = "";
		for (String error : errors) {
			Console.Warning(error);
			text += error + "\n";
		}
		final String message = text;
		// Shown later on the event thread, so the caller does not wait for the user.
		if (!GraphicsEnvironment.isHeadless()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					OptionPane.showMessageDialog(Settings.getFrame(), message, "The mod " + mod.name + " has errors", JOptionPane.ERROR_MESSAGE);
				}
			});
		}
		throw new Exception("The mod " + mod.name + " has " + errors.size() + " error(s)");
	}

	/**
	 * Copies what the panels show into the model: the mod panel and the panel of every object of
	 * every open mod. A failing panel is logged and the others are still saved.
	 */
	public static void Save() {
		for (ModManager manager : mods) {
			if (manager.panel != null) {
				manager.panel.Save();
			}
			for (SaveBase sb : manager.getMod().listAllSaveBase()) {
				try {
					PanelBase pb = sb.getPanel();
					if (pb != null) {
						pb.Save();
					}
				} catch (Exception e) {
					Console.Err(e);
				}
			}
		}
	}

	/**
	 * The mod's name, as shown in the mod chooser.
	 */
	@Override
	public String toString() {
		return mod.name;
	}
}
