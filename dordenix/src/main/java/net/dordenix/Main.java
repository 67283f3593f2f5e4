/*
 * Runs the editor's start and shutdown. main sets the look and feel, checks for a compiler and for
 * write access to the root, shows a loading dialog timed from the last start, reads Command:Value
 * arguments into Settings and finds the workspace root. It then loads textures, setup, config,
 * libraries, plugins and saved mods, in that order, and builds the window in loadGUI. A separate
 * thread checks the update server and may offer an MCP install. It first waits on the Settings
 * dialog and frame slots, which loadGUI clears and sets. onExit runs on its own thread: it
 * notifies listeners, stops work, saves, and may start the program updater before the JVM exits.
 */
package net.dordenix;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Random;
import java.util.jar.JarFile;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;
import javax.tools.ToolProvider;

import net.dordenix.Console.Console;
import net.dordenix.Console.ConsoleInput;
import net.dordenix.Gui.Dialogs.InstallMCP;
import net.dordenix.Gui.Dialogs.ItemChooser;
import net.dordenix.Gui.Dialogs.LoadDialog;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.Gui.Dialogs.PluginDialog;
import net.dordenix.Gui.Dialogs.QuitDialog;
import net.dordenix.Gui.Dialogs.WelcomeDialog;
import net.dordenix.Gui.Frame;
import net.dordenix.Gui.MainPanel;
import net.dordenix.IO.BackupSystem;
import net.dordenix.IO.DownloadManager;
import net.dordenix.IO.FileManager;
import net.dordenix.IO.SaveManager;
import net.dordenix.IO.Settings;
import net.dordenix.IO.SetupManager;
import net.dordenix.IO.WorkingDirectory;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.Textures;
import net.dordenix.Utils.ThreadManager;
import net.dordenix.Utils.Urls;
import net.dordenix.backup.BackupManager;
import net.dordenix.backup.RepairWorkspace;
import net.dordenix.events.ExitEvent;
import net.dordenix.events.Listeners.ExitListener;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.PluginManager;
import net.dordenix.plugin.SaveBase;

public class Main{

	/**
	 * Called by onExit in the order they were added. A listener that throws is logged and the
	 * remaining listeners still run.
	 */
	private static ArrayList<ExitListener> exitListeners = new ArrayList<ExitListener>();
	
	/**
	 * Taken just before the loading dialog is shown. loadGUI writes the milliseconds elapsed since
	 * then to launchdata.dat, and the next start reads that value as the loading dialog's
	 * duration.
	 */
	private static long startTime;

	/** Handed in by the JVM before main when the editor jar runs with -jar (Launcher-Agent-Class in its manifest). */
	private static Instrumentation instrumentation;

	public static void agentmain(String args, Instrumentation inst)
	{
		// Kept only so loadLibs can add jars through Instrumentation instead of reflection on the
		// system class loader.
		instrumentation = inst;
	}
	
	public static void main(String args[])
	{	
		Console.Info("Deathly's Mod Editor " + Settings.getVersion());
		Console.Info("Copyright © Sample Author. All rights reserved");
		
		try 
		{
			// Only a look and feel named "Windows" is chosen; where none is installed, the default
			// stays. Any exception is shown with its stack trace, and startup goes on.
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) 
			{
				if ("Windows".equals(info.getName()))
				{
					UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} 
		catch (Exception e)
		{
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				JOptionPane.showMessageDialog(null, "Something went wrong with the UI:" + "\n\n" + sw.toString()); 
		}
		if (!WorkingDirectory.getPlatform().equals(WorkingDirectory.OS.WINDOWS))
		{
			// Only a warning: startup continues on every platform.
			JOptionPane.showMessageDialog(null, "Deathly's Mod Editor is not tested on " + WorkingDirectory.getPlatform().toString(), "Warning!", JOptionPane.WARNING_MESSAGE);
		}
		Settings.setOS(WorkingDirectory.getPlatform());
		
		// getSystemJavaCompiler returns null on a runtime that has no compiler. The answer is
		// stored as the string "true" or "false" under dordenix.runtime.jdk.
		if(ToolProvider.getSystemJavaCompiler() == null)
		{
			JOptionPane.showMessageDialog(null, "You need to start this program with:\nJava Developments Kit (jdk)\nIn order to use al features","Warning!", JOptionPane.WARNING_MESSAGE);
			Settings.put("dordenix.runtime.jdk", "false");
		}
		else
		{
			Settings.put("dordenix.runtime.jdk", "true");
		}
		
		try
		{
			// Creating and deleting a probe file tests write access to the root. Only an
			// IOException whose message is exactly "Access is denied" stops the program; other
			// failures are ignored.
			File testFile = new File(Settings.getRoot() + "/testFile");
			testFile.delete();
			testFile.createNewFile();
			testFile.delete();
		}
		catch (IOException e)
		{
			if ("Access is denied".equals(e.getMessage()))
			{
				JOptionPane.showMessageDialog(null, "You should run this program as administrator!", "Fatal Error!", 64);
				System.exit(1);
			}
		}
		
		// Default loading time in milliseconds. It is replaced by the first line of launchdata.dat
		// in the current directory; any read or parse failure keeps 2000.
		int time = 2000;
		
		try
		{
			File ld = new File("launchdata.dat");
			if(ld.exists())
			{
				BufferedReader reader = new BufferedReader (new FileReader(ld));
				time = Integer.parseInt(reader.readLine());
				reader.close();
			}
		}catch(Throwable e){}
		
		startTime = System.currentTimeMillis();
		
		LoadDialog loading = new LoadDialog(null, "Loading Program", time);
		Settings.setDialog(loading);
		loading.setVisible(true);
		
		// Runs the loading dialog's start on another thread, then hides and disposes it. A cancel
		// there exits with status 0. loadGUI checks the same status again, because either side may
		// finish first.
		new Thread()
		{
			@Override
			public void run()
			{
				JDialog dialog = Settings.getDialog();
				
				if (dialog != null)
				{
					if (dialog instanceof LoadDialog)
					{
						((LoadDialog)dialog).start();
						dialog.setVisible(false);
						dialog.dispose();
						
						if(((LoadDialog)dialog).getReturnStatus() == LoadDialog.RET_CANCEL)
						{
							System.exit(0);
						}
					}
				}
			}
		}.start();
		
		// "?" or "help" prints the syntax and exits, skipping the later arguments. Every other
		// argument goes through getValue and checkArg. A malformed or unknown one only logs a
		// warning, and the loop moves on to the next.
		if (args.length > 0)
		{
			for (int i = 0; i < args.length; i++)
			{
				try
				{
					if (args[i].equalsIgnoreCase("?") || args[i].equalsIgnoreCase("help"))
					{
						Console.Info("Syntax: Command:Value -> Example: enableGui:false");
						Console.Info("Command         | Value      | info");
						Console.Info("                |            |");
						Console.Info("Debug           | true/false | set debug mode");
						Console.Info("enableGui       | true/false | determines if it is command-line or GUI");
						Console.Info("enableInput     | true/false | enable/disable inputstream of this program");
						Console.Info("loadConfig      | true/false | if it load the config file or use default settings");
						Console.Info("loadPlugins     | true/false | load all plugins at startup");
						Console.Info("loadWorkBench   | true/false | load all mods that were loaded last time");
						Console.Info("loadLibs        | true/false | load the librarys on startup");
						Console.Info("repairWorkspace | true/false | repair the workspace on startup");
						Console.Info("makeBackup      | true/false | Set if it make backups or not");
						Console.Info("Update          | true/false | Connect to the servers for update information");
						System.exit(0);
					}
					else
					{
						String[] value = getValue(args[i]);
						checkArg(value);
					}
				}
				catch(Exception e)
				{
					Console.Warning("Argument Exception: " + args[i]);
				}
			}
		}
		
		// The current directory is the default root. Outside debug mode, the search below replaces
		// it with the folder where the editor jar is found.
		Settings.put("dordenix.root", new File("").getAbsolutePath());
		
		if (!Settings.getDebug())
		{	
			boolean exists = false;
			File root = new File("").getAbsoluteFile();
			File lib = new File(root.getPath() + "/lib");
			
			File[] rList = root.listFiles();
			File[] lList = lib.listFiles();
			
			if (rList != null)
			{
				if (rList.length > 0)
				{
					// The current directory is searched first; its lib subfolder is searched only
					// when nothing was found there. A jar matches when its lowercase name contains
					// all three words tested.
					for (File file : rList)
					{
						if (file.getName().toLowerCase().endsWith(".jar"))
						{
							String ln = file.getName().toLowerCase();
							if (ln.contains("deathly") && ln.contains("mod") && ln.contains("editor"))
							{
								exists = true;
								// When the current directory is itself named lib, its parent
								// becomes the root, so starting from inside lib still finds the
								// workspace.
								if(root.getName().equals("lib"))
								{
									Settings.put("dordenix.root", root.getParent());
									break;
								}
								else
								{
									Settings.put("dordenix.root", root.getPath());
									break;
								}
							}
						}
					}
				}
			}
			
			if (lList != null && !exists)
			{	
				if (lList.length > 0)
				{
					for (File file : lList)
					{
						if (file.getName().toLowerCase().endsWith(".jar"))
						{
							String ln = file.getName().toLowerCase();
							if (ln.contains("deathly") && ln.contains("mod") && ln.contains("editor"))
							{
								exists = true;
								Settings.put("dordenix.root", root.getPath());
								break;
							}
						}
					}
				}
			}

			// With no editor jar found, the user may accept the current directory as a new
			// workspace; "No" exits with status 0.
			if(!exists)
			{
				int ret = OptionPane.showConfirmDialog(null,
						"Could not find workspace" + "\n" +
						"Do you want to create one in the directory?" + "\n" +
								root.getPath(),
						"Wrong working directory!",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE
				);
				
				if (ret == JOptionPane.YES_OPTION)
				{
					Settings.put("dordenix.root", root.getPath());
				}
				else
				{
					System.exit(0);
				}
			}
		}
		
		try
		{
			// isLaunched is set only by the "Launcher" argument in checkArg. The program then
			// exits with status 1, whatever button is pressed.
			if(Settings.isLaunched())
			{
				OptionPane.showConfirmDialog(null,
						"You don't need to start this program with" + "\n" +
						"Deathly's Mod Editor Launcher anymore",
						"No Launcher required!",
								
						JOptionPane.OK_CANCEL_OPTION
				);
				System.exit(1);
			}
			
			if (Settings.getDebug())
			{
				Console.Info("Running in debug mode");
			}
			
			if (Settings.isEnableInput()){
				// Console input is read on its own thread, so main goes on with startup.
				ConsoleInput ci = new ConsoleInput(System.in);
				new Thread(ci).start();
			}
			
			if (Settings.isEnableGui()){
				loadTextures();
			}else Console.Warning("Disable Gui");
			
			// Repair runs only when the config was loaded. Libraries are added to the class loader
			// before plugins are enabled and saved mods are loaded.
			SetupManager.loadSetup();
			
			if (Settings.isLoadConfig()){
				loadConfig();
					
				if (Settings.isRepairWorkspace()){
					RepairWorkspace.repairWorkspace();
				}else Console.Warning("Disable repair workspace");
			}else Console.Warning("Disable Config");
				
			if (Settings.isLoadLibrarys())
			{
				Main.loadLibs();
			}else Console.Warning("Disable Librarys");
			
			if (Settings.isLoadPlugins()){
				loadPlugins();
			}else Console.Warning("Disable Plugins");
				
			if (Settings.isLoadWorkBench()) 
			{
				SaveManager.loadAllMods();
			}
			else{
				Console.Warning("Disable WorkBench");
			}
			
			Main.isUpdated();
				
			{
				// Runs alongside loadGUI and the backup start. Any throwable in it is only logged,
				// so a failed check never stops the editor.
				Thread t = new Thread(new Runnable()
				{
					@Override
					public void run() 
					{
						try
						{
							if (Settings.isCheckForUpdates())
							{
								boolean connected = Main.checkForUpdates();
						
								if(connected)
								{
									if (!PluginManager.getUpdates().isEmpty())
									{
										PluginDialog pd = new PluginDialog(PluginDialog.UPDATES);
										pd.setVisible(true);
									}
									else if (!PluginManager.getAvailable().isEmpty())
									{
										PluginDialog pd = new PluginDialog(PluginDialog.AVAILABLE);
										pd.setVisible(true);
									}
								}
							}
							else
							{
								Console.Warning("Disable Check for updates");
							}
							
							// The two wait loops below hold the InstallMCP dialog back until
							// loadGUI has cleared the dialog slot and set the frame, polling every
							// 20 ms.
							if (!Settings.isInstalled())
							{
								while (Settings.getDialog() != null)
								{
									Thread.sleep(20);
								}
								while (Settings.getFrame() == null)
								{
									Thread.sleep(20);
								}
								
								InstallMCP id = new InstallMCP();
								id.setVisible(true);
								
								int result = id.getReturnStatus();
								
								if (result == InstallMCP.RET_INSTALL)
								{
									SetupManager.runSetup();
								}
							}
							else if (Settings.isCheckForUpdates())
							{
								try
								{
									// Lines have the form "Key = value"; for example, "MCPVersion
									// = 1.5" gives "1.5". Because startsWith already holds,
									// indexOf returns 0, and the substring starts right after the
									// key.
									File version = new File(Settings.getRoot() + "/MCP/forge/fml/conf/version.cfg");
									BufferedReader bf = new BufferedReader(new FileReader(version));
									String line;
	
									String MCPVersion = null;
									String ClientVersion = null;
									String ServerVersion = null;
									
									while ((line = bf.readLine()) != null)
									{
										try
										{
											if (line.startsWith("MCPVersion = "))
											{
												MCPVersion = line.substring(line.indexOf("MCPVersion = ") + "MCPVersion = ".length());
											}
											else if (line.startsWith("ClientVersion = "))
											{
												ClientVersion = line.substring(line.indexOf("ClientVersion = ") + "ClientVersion = ".length());
											}
											else if (line.startsWith("ServerVersion = "))
											{
												ServerVersion = line.substring(line.indexOf("ServerVersion = ") + "ServerVersion = ".length());
											}
										}
										catch(Throwable e)
										{
											Console.Warning("Error while reading mcp versions");
											Console.Warning(e.getMessage());
										}
									}
									
									bf.close();
									
									// With no MCPVersion line, parseDouble receives null and
									// throws, and the catch below logs it. The comparison is
									// numeric, so "1.50" and "1.5" count as equal.
									double mcpVersion = Double.parseDouble(MCPVersion);
									
									// installed MCP differs from the required one: offer a reinstall
									if(mcpVersion != Double.parseDouble(Settings.getMCPVersion()))
									{
										// Both the settings and the panel are marked not installed
										// before the user is asked, whatever the answer.
										Settings.setInstalled(false);
										MainPanel.setInstalled(false);
										
										while (Settings.getDialog() != null)
										{
											Thread.sleep(20);
										}
										while (Settings.getFrame() == null)
										{
											Thread.sleep(20);
										}
											
										InstallMCP id = new InstallMCP();
										id.setVisible(true);
											
										int result = id.getReturnStatus();
											
										if (result == InstallMCP.RET_INSTALL)
										{
											SetupManager.runSetup();
										}
									}
								}
								catch(Throwable e)
								{
									Console.Err(e);
								}
									
							}
						}
						catch(Throwable e)
						{
							Console.Err(e);
						}
					}
				});
				t.setName("Check for updates");
				t.start();
			}
				
			if (Settings.isEnableGui()){
				loadGUI();
			}
			
			if (Settings.isMakeBackup()) 
			{
				// The backup system starts only after the window exists, so Frame's backup
				// listener is already registered.
				BackupManager.runBackupSystem();
			}
			else
			{
				Console.Warning("Disable Backup");
			}
		}
		catch (Exception e)
		{
			// Any exception in the startup sequence is fatal: its stack trace is printed, shown in
			// a dialog, and the program exits with status 1.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			
			e.printStackTrace();
			
			JOptionPane.showMessageDialog(null, "Fatal Error:" + "\n\n" + sw.toString(), "Fatal Error!", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		
		Console.Info("Finished Main thread");
	}
	
	public static void addExitListener(ExitListener el)
	{
		exitListeners.add(el);
	}
	
	public static void removeExitListener(ExitListener el)
	{
		exitListeners.remove(el);
	}
	
	public static void onExit(final boolean update)
	{
		// The whole shutdown runs on a new thread, so onExit returns at once to its caller, for
		// example a window-closing handler or checkForUpdates.
		new Thread()
		{
			@Override
			public void run()
			{	
				try
				{
					boolean proceed = true;
					
					// QuitDialog is shown only while ThreadManager still has running threads or
					// processes; a cancel there leaves everything as it was.
					if (!ThreadManager.getRunningProcesses().isEmpty() || !ThreadManager.getRunningThreads().isEmpty())
					{
						QuitDialog qd = new QuitDialog(true);
						qd.setVisible(true);

						if (qd.getReturnStatus() == QuitDialog.RET_CANCEL)
						{
							proceed = false;
						}					
					}
					
					if (proceed)
					{
						// The update flag reaches the listeners through the ExitEvent.
						ExitEvent ee = new ExitEvent(new Main(), update);
						Console.Info("onExit");
						
						for(ExitListener el : exitListeners)
						{
							try
							{
								el.onExit(ee);
							}
							catch(Exception e)
							{
								Console.Err(e);
							}
						}

						// The order matters. Listeners run while the mods are still loaded, and
						// work is stopped before saving. saveConfig walks ModManager.mods, so the
						// list is cleared only after it.
						Console.Info("Stop current threads");
						ThreadManager.stopCurrentThreads();
						Console.Info("Stop current processes");
						ThreadManager.killCurrentProcesses();
						
						Console.Info("Clear log");
						Console.log.clear();
						Console.Info("Save config");
						Main.saveConfig();
						Console.Info("Stop backup system");
						BackupManager.stopBackupSystem();
						Console.Info("Disable plugins");
						PluginManager.DisablePlugins();
						Console.Info("Clear mods");
						ModManager.mods.clear();
						Console.Info("Delete temp");
						new File(Settings.getRoot() + "/temp.temp").delete();
						
						if(update)
						{
							// The builder's directory is the root, so the relative path
							// lib/ProgramUpdater.jar resolves inside the workspace.
							ProcessBuilder builder = new ProcessBuilder();
							builder.directory(Settings.getRootFile());
							
							ArrayList<String> cmd = new ArrayList<String>();
							cmd.add("java");
							cmd.add("-jar");
							cmd.add("lib/ProgramUpdater.jar");
							builder.command(cmd);
							// the editor exits at once, and output into its unread pipe can kill the updater or the launcher it starts (SIGPIPE)
							builder.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD);
							
							builder.start();
							Console.Info("Start program updater");
						}
						
						Console.Info("Dispose frame");
						if (Settings.getFrame() != null) // no frame yet when the editor exits during its start
						{
							Settings.getFrame().setVisible(false);
							Settings.getFrame().dispose();
						}
						System.exit(0);
					}
				}
				catch (Throwable e)
				{
					// Also reached when saveConfig rethrows because the user refused to quit after
					// a failed save. The error is shown, then quitting is asked again; "No" keeps
					// the editor running.
					Console.Err(e);
					
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					
					OptionPane.showMessageDialog(
							Settings.getFrame(),
							"Error: "+ '\n'+ '\n' + sw.toString(),
							"Error",
							JOptionPane.ERROR_MESSAGE
					);
					
					int result = OptionPane.showConfirmDialog(
							Settings.getFrame(), 
							"Are you sure you want to quit?",
							"Quit",
							JOptionPane.YES_NO_OPTION
					);

					if (result == JOptionPane.YES_OPTION)
					{
						if (Settings.getFrame() != null)
						{
							Settings.getFrame().setVisible(false);
							Settings.getFrame().dispose();
						}
						System.exit(0);
					}
				}
			}
		}.start();
	}

	private static String[] getValue(String arg) throws Exception 
	{		
		// Splits on ":" and needs exactly two parts. "enableGui:false" gives ["enableGui",
		// "false"]. "a:b:c" gives three parts, and "a:" gives one, because split drops trailing
		// empty strings; both throw.
		if (arg.contains(":"))
		{
			String[] split = arg.split(":");
			
			if (split.length == 2)
			{
				return split;
			}
			else throw new Exception("Unknown Argument: " + arg);
		}
		else throw new Exception("Unknown Argument: " + arg);
	}
	
	private static void checkArg(String[] arg) throws Exception 
	{		
		// Names are matched case-insensitively. Boolean.parseBoolean turns every value other than
		// "true" (in any case) into false.
		if (arg[0].equalsIgnoreCase("enableGui"))
		{
			Settings.setEnableGui(Boolean.parseBoolean(arg[1]));
		}
		else if(arg[0].equalsIgnoreCase("enableInput"))
		{
			Settings.setEnableInput(Boolean.parseBoolean(arg[1]));
		}
		else if(arg[0].equalsIgnoreCase("loadConfig"))
		{
			Settings.setLoadConfig(Boolean.parseBoolean(arg[1]));
		}
		else if(arg[0].equalsIgnoreCase("loadPlugins"))
		{
			Settings.setLoadPlugins(Boolean.parseBoolean(arg[1]));
		}
		else if(arg[0].equalsIgnoreCase("loadWorkBench"))
		{
			Settings.setLoadWorkBench(Boolean.parseBoolean(arg[1]));
		}
		else if(arg[0].equalsIgnoreCase("loadLibs"))
		{
			// Stored as the raw string instead of being parsed.
			Settings.put("dordenix.runtime.loadlibs", arg[1]);
		}
		else if(arg[0].equalsIgnoreCase("repairWorkspace"))
		{
			Settings.setRepairWorkspace(Boolean.parseBoolean(arg[1]));
		}
		else if(arg[0].equalsIgnoreCase("makeBackup"))
		{
			Settings.setMakeBackup(Boolean.parseBoolean(arg[1]));
		}
		else if(arg[0].equalsIgnoreCase("Update"))
		{
			Settings.setCheckForUpdates(Boolean.parseBoolean(arg[1]));
		}
		else if(arg[0].equalsIgnoreCase("debug"))
		{
			Settings.setDebug(Boolean.parseBoolean(arg[1]));
		}
		else if(arg[0].equalsIgnoreCase("Launcher"))
		{
			// The value is ignored; any "Launcher:x" sets the flag.
			Settings.setLaunched(true);
		}
		else
		{
			// An unknown name is kept as a runtime setting under its lowercase name; "Foo:bar"
			// stores "bar" under dordenix.runtime.foo.
			String key = "dordenix.runtime." + arg[0].toLowerCase();
			Settings.put(key, arg[1]);
		}
	}

	public static void loadPlugins() throws Exception
	{
		PluginManager.EnablePlugins();
	}
	
	public static void unloadPlugins() throws Exception
	{
		PluginManager.DisablePlugins();
	}
	
	public static void loadTextures() throws Exception
	{
		Textures.Load();
	}

	/**
	 * The UIManager colours are set before the Frame is built, so its components pick them up.
	 * Frame, launch time, loading dialog, welcome dialog and frame registration then follow in the
	 * order the update thread waits on.
	 */
	public static void loadGUI() throws Exception
	{
		try
		{
			UIManager.put("SplitPane.background", new ColorUIResource(111, 111, 111));
			UIManager.put("Tree.selectionBackground", new ColorUIResource(100, 100, 100));
			UIManager.put("Tree.textBackground", new ColorUIResource(100, 100, 100));
			
			UIManager.put("List.selectionBackground", new Color(0, 0, 0, 0));
			UIManager.put("List.selectionForeground", Color.white);
			
			UIManager.put("TextPane.selectionBackground", new Color(0, 0, 0, 0));
	        UIManager.put("TextPane.selectionForeground", Color.white);
	        
			UIManager.put("PopupMenu.background", new ColorUIResource(51, 51, 51));
			UIManager.put("PopupMenu.foreground", new ColorUIResource(204, 204, 204));
			new CompoundBorder((new LineBorder(new Color(30, 30, 30))),(new LineBorder(new Color(51, 51, 51))));
			UIManager.put("PopupMenu.border", new LineBorder(new Color(51, 51, 51), 2));
			UIManager.put("Menu.background", new ColorUIResource(51, 51, 51));
			UIManager.put("Menu.foreground", new ColorUIResource(204, 204, 204));
			UIManager.put("Menu.opaque" ,false);
			UIManager.put("PopupMenu.background", new ColorUIResource(51, 51, 51));
			UIManager.put("PopupMenu.foreground", new ColorUIResource(204, 204, 204));
			UIManager.put("PopupMenu.opaque", true);
			UIManager.put("MenuItem.background", new ColorUIResource(51, 51, 51));
	        UIManager.put("MenuItem.foreground", new ColorUIResource(204, 204, 204));
	        UIManager.put("MenuItem.opaque" ,false);
		}
		catch(Exception e)
		{
			Console.Err(e);
		}
		
		Frame mf = new Frame();
		
		// nextInt(3) returns 0, 1 or 2, so the welcome dialog is picked on about one start in
		// three, and never in debug mode.
		boolean show = new Random().nextInt(3) == 0;
		WelcomeDialog wd = null;
		
		if(show && !Settings.getDebug())
		{
			wd = new WelcomeDialog();
		}

		try
		{
			BufferedWriter writer = new BufferedWriter(new FileWriter("launchdata.dat"));
			writer.write(String.valueOf(System.currentTimeMillis() - startTime));
			writer.newLine();
			writer.flush();
			writer.close();
		}catch(Throwable e){}

		// A cancel in the loading dialog exits here, after deleting temp.temp, so the next start
		// shows no warning about an improper close.
		if(Settings.getDialog() != null)
		{
			Settings.getDialog().setVisible(false);
			Settings.getDialog().dispose();
			
			if(Settings.getDialog() instanceof LoadDialog)
			{
				if(((LoadDialog)Settings.getDialog()).getReturnStatus() == LoadDialog.RET_CANCEL)
				{
					new File(Settings.getRoot() + "/temp.temp").delete();
					System.exit(0);
				}
			}
		}

		if(show && !Settings.getDebug())
		{
			// The slot holds the welcome dialog while it is shown, and it is cleared only after
			// setVisible returns.
			Settings.setDialog(wd);
			wd.setVisible(true);
		}
		
		// Clearing the slot ends the update thread's first wait loop.
		Settings.setDialog(null);

		mf.setVisible(true);
		mf.addWindowListener(new WindowAdapter()
		{
			@Override
		    public void windowClosing(WindowEvent windowEvent)
		    {		
		    	Main.onExit(false);
		    }
		});
		mf.setExtendedState(java.awt.Frame.MAXIMIZED_BOTH);
        // Once the frame is set, the update thread's second wait loop ends, and dialogs parented
        // to Settings.getFrame() get an owner.
        Settings.setFrame(mf);
		new ItemChooser(mf);
		
		// Rebuilds the editing panels of every loaded save base. A base with no parent asks its
		// plugin, and a child asks its parent. A failure for one base is logged, and the others
		// are still built.
		for(ModManager manager : ModManager.mods)
		{
			for(SaveBase sb : manager.getMod().listAllSaveBase())
			{
				try
				{
					if(sb.getParent() == null)
					{
						sb.getPlugin().getPanelBase(sb);
					}
					else
					{
						sb.getParent().getNewChildPanel(sb);
					}
				}
				catch(Throwable e)
				{
					Console.Err(e);
				}
			}
		}
	}
	
	public static void loadConfig() throws Exception
	{
		try
		{
			// A failure to read the config is only logged; startup goes on with what Settings
			// already holds.
			SaveManager.loadConfig();
		}
		catch(Exception e)
		{
			Console.Err(e);
		}
		
		if (Settings.getAuthor() == null)
		{
			// The prompt is prefilled with the system user name. Cancelling, or confirming an
			// empty name, exits with status 0, so an author is always set after this block.
			String name = "";
			try
			{
				name = System.getProperty("user.name");
			}
			catch(Exception e){}
			
			name = (String)OptionPane.showInputDialog(Settings.getFrame(), "Your Name:", "Author", JOptionPane.PLAIN_MESSAGE, null, name);
			
			if (name == null)
			{
				System.exit(0);
			}
			else if (name.equals(""))
			{
				System.exit(0);
			}
			
			Settings.setAuthor(name);
		}
		
		Console.Info("OS: " + WorkingDirectory.getPlatform().toString());
		Console.Info("Java " + System.getProperty("java.version") + " (" + System.getProperty("sun.arch.data.model") + " bit)");
		
		SaveManager.loadUpdateData();
		
		Console.Info("Root: " + Settings.getRootFile().getPath());
		
		// temp.temp is only removed on a clean exit
		File f = new File(Settings.getRoot() + "/temp.temp");
		if (f.exists())
		{
			OptionPane.showMessageDialog(
					null,
					"The editor wasn't closed properly last time" + '\n' + '\n' +
					"If you lost any data you can replace an backup from going into the menu bar under tools/backup",
					"Warning!",
					JOptionPane.WARNING_MESSAGE
			);
		}
		
		new File(Settings.getRoot() + "/temp").mkdirs();
		
		// Created after the warning check, so only an exit that skips onExit's delete leaves it
		// for the next start.
		f.createNewFile();
	}
	
	public static void saveConfig() throws Exception
	{
		try
		{
			SaveManager.saveConfig();
			
			// Mods are saved one by one. A failure for one is shown, and the rest are still saved.
			for(ModManager mod :ModManager.mods)
			{
				try
				{
					SaveManager.saveMod(mod);
				}
				catch(Throwable e)
				{
					Console.Err(e);
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					JOptionPane.showMessageDialog(null, "Error while saving" + ":" + "\n\n" + sw.toString(), "Error!", JOptionPane.ERROR_MESSAGE); 
				}
			}
		}
		catch(Exception e)
		{
			Console.Err(e);
			// Only a failure of SaveManager.saveConfig itself reaches here. Any answer other than
			// "Yes" throws, and onExit's catch then stops the exit.
			int result = OptionPane.showConfirmDialog(Settings.getFrame(), "Failed to Save" + '\n' + '\n' + "Are you sure you want to quit?", "Failed to Save", JOptionPane.YES_NO_OPTION);

			if (result != JOptionPane.YES_OPTION)
			{
				throw new Exception();
			}
		}
	}

	public static boolean isUpdated() throws IOException 
	{
		// An Update.dat with at least one line starts onExit(true), which launches the program
		// updater. The return value only tells whether an "updated" file exists in the root.
		if (new File(Settings.getRoot() + "/Update.dat").exists())
		{
			BufferedReader bf = new BufferedReader(new FileReader(Settings.getRoot() + "/Update.dat"));
			boolean update = bf.readLine() != null;
			bf.close();
			if (update)
			{
				Main.onExit(true);
			}
		}

		if (new File(Settings.getRoot() + "/updated").exists())
		{
			return true;
		}
		return false;
	}
	
	public static boolean checkForUpdates()
	{	
		try
		{
			// Makes sure the launcher jar is in the root and the updater is in lib, extracting
			// each from the jar's resources when it is missing. Any ProgramUpdater.jar left in the
			// root is deleted.
			File launcher = new File(Settings.getRoot() + "/Deathly's Mod Editor Launcher.jar");
			if (!launcher.exists())
			{
				FileManager.extractFromResources("/net/dordenix/res/DME_Launcher.jar", launcher);
			}
			
			if(new File(Settings.getRoot() + "/ProgramUpdater.jar").exists())
			{
				new File(Settings.getRoot() + "/ProgramUpdater.jar").delete();
			}
			
			try
			{
				new File(Settings.getRoot() + "/lib").mkdirs();
				File updater = new File(Settings.getRoot() + "/lib/ProgramUpdater.jar");
				if(!updater.exists())
				{
					FileManager.extractFromResources("/net/dordenix/res/DordeNix_Updater.jar", updater);
				}
			}catch(Exception e)
			{
				Console.Warning("Unable to create ProgramUpdater.jar");
			}
			
			File uptodate = new File(Settings.getRoot() + "/UpToDate.ini");
			if(uptodate.exists())
			{
				// Deletion is retried every 20 ms until it succeeds, so a fresh download never
				// mixes with the old file.
				while(!uptodate.delete()){Thread.sleep(20);}
			}
			
			boolean googleServers = false;
			
			// The second server is tried only when the first download throws. If both fail, the
			// rethrow reaches the outer catch, and the method returns false.
			try
			{
				Console.Info("Connecting to dropbox servers ....");
				DownloadManager.DownloadtoFile(Urls.UpToDate.getURL(), uptodate);	
			}
			catch(Throwable eee)
			{
				Console.Info("Could not connect to dropbox servers");
				Console.Info("Connecting to google drive servers ....");
				
				try
				{
					DownloadManager.DownloadtoFile(Urls.UpToDateGoogle.getURL(), uptodate);	
					googleServers = true;
				}
				catch(Throwable e)
				{
					Console.Info("Could not connect to google drive servers");
					throw e;
				}
			}
			
			double rversion;
			
			Settings.put("dordenix.uptodate.server", (googleServers ? "google" : "dropbox"));
			// Reads the downloaded file into the dordenix.uptodate.* settings that the rest of
			// this method reads.
			SaveManager.loadUpdateData();
			
			rversion = Double.parseDouble(Settings.get("dordenix.uptodate.version"));
			
			if(rversion > Settings.getVersion())
			{	
				MainPanel.UpdateAvailable(true);
				
				// The update question waits until the workspace repair has finished.
				while(RepairWorkspace.isRepairing())
				{
					Thread.sleep(20);
				}
				
				int resutl =
				OptionPane.showConfirmDialog(
						null,
						"Update available!"+ '\n' + '\n' +
						"Do you want to update?",
						"Update",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE
				);
				
				if (resutl == JOptionPane.YES_OPTION)
				{
					MainPanel.UpdateAvailable(false);
					// The new jar is downloaded into temp under a name that includes rversion. The
					// two script lines then delete the old jar and rename the download over it,
					// with ">" separating the source from the target.
					DownloadManager.DownloadtoFile(
							new URL(Settings.get("dordenix.uptodate.editorurl")),
							new File(Settings.getRoot() + "/temp/Deathly's Mod Editor V" + rversion + ".temp")
					);
					// script executed by the program updater after exit
					BufferedWriter scriptWriter = new BufferedWriter(new FileWriter (Settings.getRoot() + "/Update.dat"));
					
					scriptWriter.write("Delete:" + Settings.getRoot() + "/lib/Deathly's Mod Editor.jar");
					scriptWriter.newLine();
					scriptWriter.write("Rename:" + Settings.getRoot() + "/temp/Deathly's Mod Editor V" +rversion + ".temp>" + Settings.getRoot() + "/lib/Deathly's Mod Editor.jar");
					// the program updater starts the editor again through the launcher
					
					scriptWriter.close();
					// onExit returns at once, so this method goes on setting versions and plugin
					// lists while shutdown runs.
					Main.onExit(true);
				}
			}
			
			// Stored whether or not an update was offered or accepted.
			Settings.setMinecraftVersion(Settings.get("dordenix.uptodate.mcversion"));
			Settings.setMCPVersion(Settings.get("dordenix.uptodate.mcpversion"));
			Settings.setForgeVersion(Settings.get("dordenix.uptodate.forgeversion"));
			Urls.MCFORGE.setUrl(Settings.get("dordenix.uptodate.forgeurl"));

			MainPanel.setSystemInfo();
			
			ArrayList<PluginManager.UpdateData> updates = new ArrayList<PluginManager.UpdateData>();
			ArrayList<PluginManager.UpdateData> available = new ArrayList<PluginManager.UpdateData>();
			
			String data = Settings.get("dordenix.uptodate.plugins.data");
			if(!"".equals(data) && data.contains(";"))
			{
				String[] pluginNames = data.split(";");
				for(int i = 0; i<pluginNames.length; i++)
				{
					try
					{
						String name = pluginNames[i];
						double version = Double.parseDouble(Settings.get("dordenix.uptodate.plugins." + name));
						String url = Settings.get("dordenix.uptodate.url." + name);
						
						boolean exists = false;
						
						// For each name from the server, an installed plugin with a lower version
						// goes to updates, and a name with no installed plugin goes to available.
						// For example, installed 1.0 against server 1.2 is an update. A bad
						// version or URL skips only that plugin.
						for(Plugin plugin : PluginManager.getPlugins())
						{
							if(plugin.getName().equals(name))
							{
								exists = true;
								
								if(plugin.getVersion() < version)
								{
									updates.add(new PluginManager.UpdateData(plugin, name, version, new URL(url), null));
								}
							}
						}
						
						if(!exists)
						{
							available.add(new PluginManager.UpdateData(null, name, version, new URL(url), null));
						}
					}
					catch(Throwable e)
					{
						e.printStackTrace();
						Console.Warning("Update check error: " + e.getLocalizedMessage());
					}
				}
			}
			
			// The lists are published only after any workspace repair has finished; the startup
			// thread reads them right after this returns.
			while(RepairWorkspace.isRepairing())
			{
				Thread.sleep(20);
			}
			
			PluginManager.setUpdates(updates);
			PluginManager.setAvailable(available);
			Console.Info("Connecting complete!");
			return true;
		}
		catch(Throwable e)
		{
			Console.Info("Connecting failed!");
			Console.Err(e);
			return false;
		}
	}

	public static void loadLibs()
	{
		File f = new File(Settings.getRoot() + "/lib");
		f.mkdirs();

		// Every jar in lib except ProgramUpdater.jar is accepted, and its name is logged without
		// the four-character ".jar", so "foo.jar" logs "foo".
		File[] list = f.listFiles(new FileFilter()
		{
			@Override
			public boolean accept(File pathname)
			{
				if (pathname.getName().endsWith(".jar") && !pathname.getName().equals("ProgramUpdater.jar"))
				{
					Console.Info("Load library: " + pathname.getName().substring(0, pathname.getName().length()-4));
					return true;
				}
				
				return false;
			}
			
		});
		
		// listFiles returns null when lib cannot be read as a directory; then nothing is loaded.
		if (list == null)	return;
		
		URL[] urls = new URL[list.length];
		
		for (int i = 0; i < urls.length; i++)
		{
			try
			{
				// A jar whose URL cannot be built leaves a null entry in urls and is only logged.
				urls[i] = list[i].toURI().toURL();
			}
			catch (MalformedURLException ex)
			{
				Console.Warning("Can't get url from: " + list[i].getPath());
			}
		}

		try
		{
			// Native libraries are looked up in lib/native, which is created first so the path
			// exists.
			new File(Settings.getRoot() + "/lib/native").mkdirs();
			
			// clearing sys_paths makes the class loader re-read java.library.path
			System.getProperties().put("java.library.path", new File(Settings.getRoot() + "/lib/native").getPath());
			Field fld = ClassLoader.class.getDeclaredField("sys_paths");
			fld.setAccessible(true);
			fld.set(null, null);
		}
		catch(Throwable e)
		{
			Console.Err(e);
		}

		Class sysClass = URLClassLoader.class;

		// add the library jars to the system class loader
		try
		{
			// from Java 9 on the system class loader is no URLClassLoader
			if (instrumentation != null)
			{
				// Instrumentation adds each jar file directly, and the reflective addURL path
				// below is skipped.
				for (File lib : list)
				{
					instrumentation.appendToSystemClassLoaderSearch(new JarFile(lib));
				}
				return;
			}
			URLClassLoader sysloader = (URLClassLoader) ClassLoader.getSystemClassLoader();
			Method method = sysClass.getDeclaredMethod("addURL", new Class[]
			{
					URL.class
			});

			method.setAccessible(true);

			for (URL url : urls)
			{
				method.invoke(sysloader, new Object[]
				{
						url
				});
			}

		}
		catch (Throwable t)
		{
			Console.Err(t);
		}
	}

}
