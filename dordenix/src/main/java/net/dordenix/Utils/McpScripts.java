package net.dordenix.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.LogDialog;
import net.dordenix.Gui.Dialogs.Working;
import net.dordenix.Gui.MainPanel;
import net.dordenix.IO.Settings;
import net.dordenix.Mod.ModManager;
import net.dordenix.customcode.CustomCodeDialog;

public class McpScripts {
	/**
	 * The script is run from the MCP folder under the settings root. On Windows the bundled Python
	 * is used; on any other system "python" from the PATH is run in the runtime folder.
	 */
	private static Process Start(String file) throws IOException {
		Console.Info("Run Mcp Script: " + file);
		// Every script run resets the dordenix.reobf setting to false.
		Settings.put("dordenix.reobf", "false");
		// Windows is detected by a case-insensitive substring test on os.name.
		if (System.getProperty("os.name").toLowerCase().contains("windows")) {
			ProcessBuilder pb = new ProcessBuilder();
			File dir = new File(Settings.getRoot() + "/MCP");
			// Creates the parent of the working directory: the settings root on Windows, the MCP
			// folder elsewhere.
			dir.getParentFile().mkdirs();
			pb.directory(dir);
			ArrayList<String> args = new ArrayList<String>();
			// The interpreter is given as an absolute path, while the script path is relative to
			// the MCP working directory.
			args.add(dir.getCanonicalPath() + "\\runtime\\bin\\python\\python_mcp.exe");
			args.add("runtime\\" + file);
			pb.command(args);
			return pb.start();
		} else {
			ProcessBuilder pb = new ProcessBuilder();
			File dir = new File(Settings.getRoot() + "/MCP/runtime");
			dir.getParentFile().mkdirs();
			pb.directory(dir);
			ArrayList<String> args = new ArrayList<String>();
			args.add("python");
			args.add(file);
			pb.command(args);
			return pb.start();
		}
	}

	/**
	 * Reads and discards a stream on its own thread until end of stream or an I/O error. Reading
	 * stdout keeps the script from stalling on a full pipe while the caller reads only stderr.
	 */
	private static void drain(final InputStream in) {
		new Thread() {
			@Override
			public void run() {
				try {
					byte[] buf = new byte[4096];
					while (in.read(buf) != -1) {
					}
				} catch (IOException e) {
				}
			}
		}.start();
	}

	public static Process Cleanup() throws IOException {
		return Start("cleanup.py");
	}

	public static Process Decompile() throws IOException {
		return Start("decompile.py");
	}

	public static Process getChangedSrc() throws IOException {
		return Start("getchangedsrc.py");
	}

	/**
	 * Blocks the calling thread until recompile.py closes stderr, and the Working dialog is shown
	 * from another thread so that reading can go on. On failure the whole log is shown in a
	 * LogDialog and an IOException is thrown. The catch below then resets the progress indicators,
	 * disposes the dialog again and rethrows, so callers must treat any exception as a failed
	 * recompile.
	 */
	public static void Recompile(final ModManager mm) throws Exception {
		final Working w = new Working("Recompiling");
		try {
			new Thread() {
				@Override
				public void run() {
					w.setVisible(true);
				}
			}.start();
			MainPanel.setIndeterminate(true);
			if (CustomCodeDialog.getCustomCode() != null) {
				CustomCodeDialog.getCustomCode().setIndeterminate(true);
			}
			Process p = Start("recompile.py");
			ThreadManager.addProcess(p, "Recompiling");
			// Only stderr is read, and failure is detected from a marker line in it. The exit code
			// is never checked. stdout is drained and discarded on a separate thread.
			drain(p.getInputStream());
			BufferedReader bf = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			String line;
			ArrayList<String> log = new ArrayList<String>();
			boolean error = false;
			while ((line = bf.readLine()) != null) {
				Console.Script(line);
				log.add(line);
				MainPanel.setProgress(line, 0);
				if (CustomCodeDialog.getCustomCode() != null) {
					CustomCodeDialog.getCustomCode().setProgress(line, 0);
				}
				if (line.equalsIgnoreCase("== ERRORS FOUND in JAVA CODE ==")) {
					error = true;
				}
			}
			// Deregistered only after stderr reaches its end, which in both outcomes happens
			// before the result is reported.
			ThreadManager.removeProcess("Recompiling");
			if (error) {
				MainPanel.setProgress("Recompiling Failed!", 0);
				if (CustomCodeDialog.getCustomCode() != null) {
					CustomCodeDialog.getCustomCode().setProgress("Recompiling Failed!", 0);
				}
				// Joins the lines with newlines and no trailing newline, so a log of lines a and b
				// becomes a, newline, b.
				String text = "";
				for (String str : log) {
					if (text.equals("")) {
						text = str;
					} else {
						text += "\n" + str;
					}
				}
				w.setVisible(false);
				w.dispose();
				LogDialog ld = new LogDialog(text, true, mm);
				ld.setVisible(true);
				throw new IOException("Recompile Error");
			} else {
				MainPanel.setProgress("Recompiling Done!", 100);
				if (CustomCodeDialog.getCustomCode() != null) {
					CustomCodeDialog.getCustomCode().setProgress("Recompiling Done!", 100);
				}
				MainPanel.setIndeterminate(false);
				if (CustomCodeDialog.getCustomCode() != null) {
					CustomCodeDialog.getCustomCode().setIndeterminate(false);
				}
				w.setVisible(false);
				w.dispose();
			}
		} catch (Exception e) {
			MainPanel.setIndeterminate(false);
			if (CustomCodeDialog.getCustomCode() != null) {
				CustomCodeDialog.getCustomCode().setIndeterminate(false);
			}
			w.setVisible(false);
			w.dispose();
			throw e;
		}
	}

	public static Process Reformat() throws IOException {
		return Start("reformat.py");
	}

	public static void ReObfuscate(final ModManager mm) throws IOException, Exception {
		final Working w = new Working("ReObfuscating");
		try {
			new Thread() {
				@Override
				public void run() {
					w.setVisible(true);
				}
			}.start();
			MainPanel.setIndeterminate(true);
			if (CustomCodeDialog.getCustomCode() != null) {
				CustomCodeDialog.getCustomCode().setIndeterminate(true);
			}
			Process p = Start("reobfuscate.py");
			ThreadManager.addProcess(p, "ReObjfuscating");
			drain(p.getInputStream());
			BufferedReader bf = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			String line;
			ArrayList<String> log = new ArrayList<String>();
			boolean error = false;
			while ((line = bf.readLine()) != null) {
				Console.Script(line);
				MainPanel.setProgress(line, 0);
				if (CustomCodeDialog.getCustomCode() != null) {
					CustomCodeDialog.getCustomCode().setProgress(line, 0);
				}
				log.add(line);
				if (line.equalsIgnoreCase("== ERRORS FOUND ==")) {
					error = true;
				}
			}
			if (error) {
				MainPanel.setProgress("ReObjfuscating Failed!", 0);
				if (CustomCodeDialog.getCustomCode() != null) {
					CustomCodeDialog.getCustomCode().setProgress("ReObjfuscating Failed!", 0);
				}
				String text = "";
				for (String str : log) {
					if (text.equals("")) {
						text = str;
					} else {
						text += "\n" + str;
					}
				}
				w.setVisible(false);
				w.dispose();
				LogDialog ld = new LogDialog(text, true, mm);
				ld.setVisible(true);
				throw new IOException("ReObjuscate Error");
			} else {
				MainPanel.setProgress("ReObjfuscating Done!", 100);
				if (CustomCodeDialog.getCustomCode() != null) {
					CustomCodeDialog.getCustomCode().setProgress("ReObjfuscating Done!", 100);
				}
				MainPanel.setIndeterminate(false);
				if (CustomCodeDialog.getCustomCode() != null) {
					CustomCodeDialog.getCustomCode().setIndeterminate(false);
				}
				w.setVisible(false);
				w.dispose();
			}
		} catch (Exception ex) {
			MainPanel.setIndeterminate(false);
			if (CustomCodeDialog.getCustomCode() != null) {
				CustomCodeDialog.getCustomCode().setIndeterminate(false);
			}
			w.setVisible(false);
			w.dispose();
			throw ex;
		}
	}

	public static Process StartClient() throws IOException {
		return Start("startclient.py");
	}

	public static Process StartServer() throws IOException {
		return Start("startserver.py");
	}

	public static Process updateMCP() throws IOException {
		return Start("updatemcp.py");
	}

	public static Process updateMd5() throws IOException {
		return Start("updatemd5.py");
	}

	public static Process updateNames() throws IOException {
		return Start("updatenames.py");
	}

	public static Process updateIds() throws IOException {
		return Start("updateids.py");
	}
	
	/**
	 * Streams a script's stderr to the console and the progress bar, and throws if an error marker
	 * line appears. The process is removed from ThreadManager when its output ends.
	 */
	public static void PToOut(Process p, String name) throws Exception {
		// Tracks whether the process reached ThreadManager. An exception thrown before that point
		// is replaced by one saying the editor is already running name, while later ones,
		// including the error IOException, pass through unchanged.
		boolean added = false;
		try {
			MainPanel.setIndeterminate(true);
			ThreadManager.addProcess(p, name);
			added = true;
			drain(p.getInputStream());
			BufferedReader bf = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			String line;
			ArrayList<String> log = new ArrayList<String>();
			boolean error = false;
			while ((line = bf.readLine()) != null) {
				Console.Script(line);
				MainPanel.setProgress(line, 0);
				log.add(line);
				// Either the exact marker, in any case, or any line starting with FATAL ERROR
				// marks the run as failed, but reading continues to the end so that the full log
				// is shown.
				if (line.equalsIgnoreCase("== ERRORS FOUND ==")) {
					error = true;
				}
				if (line.startsWith("FATAL ERROR")) {
					error = true;
				}
			}
			if (error) {
				MainPanel.setProgress(name + " Failed!", 0);
				String text = "";
				for (String str : log) {
					if (text.equals("")) {
						text = str;
					} else {
						text += "\n" + str;
					}
				}
				LogDialog ld = new LogDialog(text, true, null);
				ld.setVisible(true);
				MainPanel.setIndeterminate(false);
				ThreadManager.removeProcess(name);
				throw new IOException(name + " Error");
			} else {
				MainPanel.setProgress(name + " Done!", 100);
				MainPanel.setIndeterminate(false);
				ThreadManager.removeProcess(name);
			}
		} catch (Exception ex) {
			if (added) {
				throw ex;
			}
			throw new Exception("The Editor is already " + name);
		}
	}
}
