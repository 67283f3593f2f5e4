/*
 * Holds a static, ordered list of named setup tasks and a list of listeners, and runs the tasks
 * one after another on a background thread. loadSetup appends six tasks whose order matters,
 * because each step uses files left under Settings.getRoot() by the step before it: the temp zip,
 * the MCP folder and its forge subfolder. runSetup first checks the update setting and
 * Urls.MCFORGE, then runs the list in order and stops at the first failure. Only when every task
 * succeeds does it set the installed flag and notify each SetupListener. loadSetup must have
 * filled the list before runSetup is called.
 */
package net.dordenix.IO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.Gui.MainPanel;
import net.dordenix.Utils.ThreadManager;
import net.dordenix.Utils.Urls;
import net.dordenix.events.Listeners.SetupListener;

public class SetupManager
{
	/**
	 * runSetup runs these in list order, and the list is shared by every static method here.
	 */
	private static ArrayList<Task> tasks = new ArrayList<Task>();
	private static ArrayList<SetupListener> listeners = new ArrayList<SetupListener>();

	/**
	 * Inserts at index i and shifts later tasks back; i outside 0..size makes ArrayList throw
	 * IndexOutOfBoundsException.
	 */
	public static void addTask(Task task, int i)
	{
		SetupManager.tasks.add(i, task);
	}

	public static void addTask(Task task)
	{
		SetupManager.tasks.add(task);
	}

	/**
	 * Matches by name, not identity, so every task whose name equals the given one is removed,
	 * e.g. both copies after loadSetup was called twice.
	 */
	public static void removeTask(Task task)
	{
		for (int i = 0; i < SetupManager.tasks.size(); i++)
		{
			if (SetupManager.tasks.get(i).getName().equals(task.getName()))
			{
				// Removing shifts later entries down, so i is decremented to check the entry that
				// moved into its place.
				SetupManager.tasks.remove(i);
				i--;
			}
		}
	}

	public static void removeTask(int i)
	{
		SetupManager.tasks.remove(i);
	}

	/**
	 * Returns the live list, so changes made by the caller change what runSetup will run.
	 */
	public static ArrayList<Task> getAllTasks()
	{
		return SetupManager.tasks;
	}

	public static Task getTask(int i)
	{
		return SetupManager.tasks.get(i);
	}

	public static void addSetupListener(SetupListener sl)
	{
		SetupManager.listeners.add(sl);
	}

	public static void removeSetupListener(SetupListener sl)
	{
		SetupManager.listeners.remove(sl);
	}

	public static ArrayList<SetupListener> getSetupListeners()
	{
		return SetupManager.listeners;
	}

	/**
	 * If either check fails, only a warning dialog is shown and no task runs.
	 */
	public static void runSetup()
	{
		if (!Settings.isCheckForUpdates())
		{
			OptionPane.showMessageDialog(Settings.getFrame(), "You need to enable updates in the arguments\nin order to download and install mcp", "Updates are disabled!", OptionPane.WARNING_MESSAGE);
		}
		else if (Urls.MCFORGE.getUrlAsString() == null)
		{
			OptionPane.showMessageDialog(Settings.getFrame(), "Unable to find mc forge download url", "Unknown mc forge url", OptionPane.WARNING_MESSAGE);
		}
		else
		{
			// The panel is put into its installed state before the worker starts, and only the
			// failure path below sets it back to false.
			MainPanel.setInstalled(true);
			Thread setup = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// Cleared first so that a run which stops part way leaves the flag false;
						// it is set true only after all tasks succeed.
						Settings.setInstalled(false);
						boolean error = false;
						// Any Throwable from a task is logged, the panel is reset and a dialog
						// names the failing task; break then skips all later tasks.
						for (Task task : SetupManager.tasks)
						{
							try
							{
								Console.Info(task.getName());
								MainPanel.setProgress(task.getName(), 0);
								task.Run();
							}
							catch (Throwable e)
							{
								error = true;
								Console.Err(e);
								MainPanel.setInstalled(false);
								MainPanel.setIndeterminate(false);
								OptionPane.showMessageDialog(Settings.getFrame(), "An Error occured while installing MCP:\n\n" + task.getName(), "Error", OptionPane.ERROR_MESSAGE);
								break;
							}
						}
						MainPanel.setIndeterminate(false);
						if (!error)
						{

							Settings.setInstalled(true);
							MainPanel.setProgress("MCP Installation Complete!", 100);
							Console.Info("MCP Installation Complete!");
							OptionPane.showMessageDialog(Settings.getFrame(), "MCP installation is complete!", "Complete", OptionPane.INFORMATION_MESSAGE);
							// Each listener call has its own catch, so one throwing listener does
							// not keep the others from being notified.
							for (SetupListener sl : SetupManager.listeners)
							{
								try
								{
									sl.onMcpInstalled();
								}
								catch (Throwable e)
								{
									Console.Err(e);
								}
							}
						}

					}
					catch (Exception e)
					{
						Console.Err(e);
					}
					// Placed after the outer try, so the thread entry is removed on both success
					// and failure; the name must match the one used in addThread below.
					ThreadManager.removeThread("Minecraft Coder Pack Setup");
				}
			});
			try
			{
				// If addThread throws with the message "Thread is already running", the user is
				// told a setup is in progress and no second worker starts.
				ThreadManager.addThread(setup, "Minecraft Coder Pack Setup");
				setup.start();
			}
			catch (Throwable e)
			{
				Console.Warning(e.getMessage());
				if (e.getMessage().equals("Thread is already running"))
				{
					OptionPane.showMessageDialog(Settings.getFrame(), "Mcp is already installing ...", "Mcp setup!", OptionPane.WARNING_MESSAGE);
				}
			}
		}
	}

	/**
	 * Each call appends another full set of six tasks, so calling it twice makes runSetup repeat
	 * every step.
	 */
	public static void loadSetup()
	{
		// Clean MCP
		SetupManager.addTask(new Task("Cleaning MCP folder")
		{
			@Override
			public void Run() throws Exception
			{
				// Indeterminate mode is used because deleting gives no measurable progress.
				MainPanel.setIndeterminate(true);
				FileManager.Delete(new File(Settings.getRoot() + "/MCP"));
				MainPanel.setIndeterminate(false);
			}
		});


		// Download MC Forge
		SetupManager.addTask(new Task("Download Minecraft Forge")
		{
			@Override
			public void Run() throws Throwable
			{
				// A null URL throws, which runSetup treats as a failure of this task.
				if (Urls.MCFORGE.getURL() == null)
				{
					throw  new Exception("");
				}
				// The extract task reads the zip from this same path.
				DownloadManager.DownloadtoFile(Urls.MCFORGE.getURL(), new File(Settings.getRoot() + "/temp/MC forge.zip"));
			}
		});
		// UnZip MC Forge
		SetupManager.addTask(new Task("Extract Minecraft Forge")
		{
			@Override
			public void Run() throws Exception
			{
				// Unpacks into the MCP folder that the cleaning task emptied, which produces the
				// forge subfolder used by the later tasks.
				FileManager.UnZip(new File(Settings.getRoot() + "/temp/MC forge.zip"), new File(Settings.getRoot() + "/MCP"));
			}
		});
		// Check versions
		SetupManager.addTask(new Task("Check version")
		{
			@Override
			public void Run() throws Exception
			{
				// Expects lines of the form "Key = value" with one space on each side of '='; for
				// example "MCPVersion = 1.0" gives "1.0", and a later line with the same key
				// overwrites an earlier one.
				File version = new File(Settings.getRoot() + "/MCP/forge/fml/conf/version.cfg");
				BufferedReader bf = new BufferedReader(new FileReader(version));
				String line;
				String MCPVersion = null, ClientVersion = null, ServerVersion = null;
				try
				{
				while ((line = bf.readLine()) != null)
				{
					try
					{
						if (line.startsWith("MCPVersion = "))
						{
							MCPVersion = line.substring("MCPVersion = ".length());
						}
						else if (line.startsWith("ClientVersion = "))
						{
							ClientVersion = line.substring("ClientVersion = ".length());
						}
						else if (line.startsWith("ServerVersion = "))
						{
							ServerVersion = line.substring("ServerVersion = ".length());
						}
					}
					catch (Throwable e)
					{
						Console.Warning("Error while reading mcp versions");
						Console.Warning(e.getMessage());
					}
				}
				}
				finally
				{
					bf.close();
				}
				// For each missing key the user may continue; answering anything but Yes fails the
				// task.
				if (MCPVersion == null)
				{

					Console.Warning("Unknown MCP version!");
					int result = OptionPane.showConfirmDialog(Settings.getFrame(), "Unknown MCP version!\n\nDo you want to continue?", "Unknown MCP version!", OptionPane.YES_NO_OPTION, OptionPane.WARNING_MESSAGE);
					if (!(result == OptionPane.YES_OPTION))
					{
						throw new Exception("Wrong MCP version: " + MCPVersion + ", supported: " + Settings.getMCPVersion());
					}
				}
				if (ClientVersion == null)
				{

                    Console.Warning("Unknown Minecraft Client version!");
                    int result = OptionPane.showConfirmDialog(Settings.getFrame(), "Unknown Minecraf Client version!\n\nDo you want to continue?", "Unknown Minecraf Client version!", OptionPane.YES_NO_OPTION, OptionPane.WARNING_MESSAGE);
                    if (!(result == OptionPane.YES_OPTION))
                    {
                        throw new Exception("Wrong Minecraft Client version: " + ClientVersion + ", supported: " + Settings.getMinecraftVersion());
                    }

				}
				if (ServerVersion == null)
				{

                    Console.Warning("Unknown Minecraft Server version!");
                    int result = OptionPane.showConfirmDialog(Settings.getFrame(), "Unknown Minecraft Server version!\n\nDo you want to continue?", "Unknown Minecraft Server version!", OptionPane.YES_NO_OPTION, OptionPane.WARNING_MESSAGE);
                    if (!(result == OptionPane.YES_OPTION))
                    {
                        throw new Exception("Wrong Minecraft Server version: " + ServerVersion + ", supported: " + Settings.getMinecraftVersion());
                    }
				}
				// If the user continued past a missing version, the value is still null and its
				// comparison is skipped.
				if (MCPVersion != null && !MCPVersion.equals(Settings.getMCPVersion()))
				{
					throw new Exception("Wrong MCP version: " + MCPVersion + ", supported: " + Settings.getMCPVersion());
				}
				if (ClientVersion != null && !ClientVersion.equals(Settings.getMinecraftVersion()))
				{
					throw new Exception("Wrong Minecraft Client version: " + ClientVersion + ", supported: " + Settings.getMinecraftVersion());
				}
				if (ServerVersion != null && !ServerVersion.equals(Settings.getMinecraftVersion()))
				{
					throw new Exception("Wrong Minecraft Server version: " + ServerVersion + ", supported: " + Settings.getMinecraftVersion());
				}
			}
		});

		// Decompile
		SetupManager.addTask(new Task("Decompile Minecraft")
		{
			@Override
			public void Run() throws Exception
			{
				// The script runs with MCP/forge as its working directory; that folder comes from
				// the extraction step, and mkdirs only ensures its parent exists.
				MainPanel.setIndeterminate(true);
				ProcessBuilder pb = new ProcessBuilder();
				File dir = new File(Settings.getRoot() + "/MCP/forge");
				dir.getParentFile().mkdirs();
				pb.directory(dir);
				ArrayList<String> args = new ArrayList<String>();
				// On Windows the python executable bundled under fml/python is used; elsewhere the
				// "python" command must be on the PATH.
				if (WorkingDirectory.getPlatform().equals(WorkingDirectory.OS.WINDOWS))
				{
					args.add(dir.getPath() + "/fml/python/python_fml.exe");
					args.add("install.py");
				}
				else
				{
					args.add("python");
					args.add("install.py");
				}
				pb.command(args);
				final Process p = pb.start();

				 // Standard error is drained on its own thread so that the process is not blocked
				 // by a full pipe while this thread reads standard output.
				 final BufferedReader br = new BufferedReader(new InputStreamReader(p.getErrorStream()));
				 final BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
				Thread MCP_input = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						String _line;
						try
						{
							while ((_line = br.readLine()) != null)
								Console.Script(_line);
						}
						catch (IOException ex)
						{
							Console.Err(ex);
						}
					}
				});
				Thread MCP_output = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							// Writes two "Yes" lines to the script's standard input on a separate
							// thread, so that a blocked write cannot stall the output loop below.
							bw.write("Yes");
							bw.newLine();
							bw.write("Yes");
							bw.newLine();
							bw.flush();
						}
						catch (Throwable e)
						{
							Console.Err(e);
						}
						ThreadManager.removeThread("MCP_Output");
					}
				});
				ThreadManager.addThread(MCP_input, "MCP InputStreamReader");
				ThreadManager.addThread(MCP_output, "MCP OutputStreamWriter");
				MCP_input.start();
				MCP_output.start();
				long startTime = System.currentTimeMillis();
				BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String line;
				// Reads until the process closes its standard output; any line containing
				// "Exception" kills the process and fails the task.
				while ((line = out.readLine()) != null)
				{
					if (line.contains("Exception"))
					{
						p.destroy();
						out.close();
						throw new Exception("Decompile Error");
					}

					Console.Script(line);
				}
				long endTime = System.currentTimeMillis();
				// Integer division drops the fraction, e.g. 95400 ms is logged as 95 sec.
				Console.Info("Finished Decompiling > " + (endTime - startTime) / 1000 + " sec");
				MainPanel.setIndeterminate(false);
			}
		});

		// Move MCP
		SetupManager.addTask(new Task("Moving MCP")
		{
			@Override
			public void Run() throws Exception
			{
				MainPanel.setIndeterminate(true);
				// Moves the contents of MCP/forge/mcp up into MCP, then removes the source folder.
				FileManager.Move(new File(Settings.getRoot() + "/MCP/forge/mcp"), new File(Settings.getRoot() + "/MCP"));
				FileManager.Delete(new File(Settings.getRoot() + "/MCP/forge/mcp"));
				MainPanel.setIndeterminate(false);
			}
		});
	}
}
