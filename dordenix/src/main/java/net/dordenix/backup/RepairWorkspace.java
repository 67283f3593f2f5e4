/*
 * Checks plugins, libraries and native libraries under the program root against expectations read
 * from Settings under the "dordenix.uptodate" keys, but only when <root>/UpToDate.ini exists. The
 * private helpers delete files that are missing, outdated or of the wrong size, and add an
 * UpdateData download entry for each to a shared list. The public entry points build that list,
 * pass it to a DownloadDialog and report a cancel, an error or an unexpected final state.
 * isRepairing is true while a public entry point runs. The helpers log failures and never throw.
 */
package net.dordenix.backup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.DownloadDialog;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.IO.FileManager;
import net.dordenix.IO.Settings;
import net.dordenix.IO.WorkingDirectory;
import net.dordenix.plugin.PluginManager;

public class RepairWorkspace
{
	/**
	 * Set by each public entry point on entry and cleared on return; a Throwable escaping the
	 * dialog code would leave it true.
	 */
	private static boolean isRepairing = false;

	public static boolean isRepairing()
	{
		return isRepairing;
	}

	public static void repairWorkspace()
	{
		isRepairing = true;
		ArrayList<PluginManager.UpdateData> ud = new ArrayList<PluginManager.UpdateData>();
		repairPlugins(ud); //Plugins
		repairLibs(ud);
		// Nothing is downloaded or shown when every plugin and library already matches.
		if(!ud.isEmpty())
		{
			// Only the full workspace repair closes and disposes the settings dialog before the
			// download dialog opens.
			Settings.getDialog().setVisible(false);
			Settings.getDialog().dispose();
			Settings.setDialog(null);

			DownloadDialog dd = new DownloadDialog("Updating Workspace", ud);
			try
			{
				// Exceptions from the download are ignored here because the dialog keeps its
				// error, which getError() reports below.
				dd.Download(true);
			}
			catch (Throwable e)
			{}
			dd.setVisible(true);
			if(dd.getError() != null)
			{
				// The "Stopped by user" message marks a user cancel, which is only warned about;
				// any other error is logged and its stack trace shown in a dialog.
				if("Stopped by user".equals(dd.getError().getMessage())) Console.Warning("Repairing Stopped!");
				else
				{
					Console.Err(dd.getError());
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					dd.getError().printStackTrace(pw);
					OptionPane.showMessageDialog(null, "Downloading failed:\n\n" + sw.toString(), "Repair failed!", OptionPane.WARNING_MESSAGE);
				}
			}
			else if(dd.getState() != DownloadDialog.STATE_FINISHED) Console.Warning("Wrong download state " + dd.getState());
		}
		isRepairing = false;
	}

	public static void repairLibs()
	{
		isRepairing = true;
		ArrayList<PluginManager.UpdateData> ud = new ArrayList<PluginManager.UpdateData>();
		//Libs
		repairLibs(ud);
		if(!ud.isEmpty())
		{
			DownloadDialog dd = new DownloadDialog("Updating Librarys", ud);
			try
			{
				dd.Download(true);
			}
			catch(Throwable e)
			{
				//Stopped by user warning is being catch by dd.getError()
			}

			dd.setVisible(true);
			if(dd.getError() != null)
			{
				if("Stopped by user".equals(dd.getError().getMessage())) Console.Warning("Repairing Stopped!");
				else
				{
					Console.Err(dd.getError());
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					dd.getError().printStackTrace(pw);
					OptionPane.showMessageDialog(null, "Downloading failed:\n\n" + sw.toString(), "Repair failed!", OptionPane.WARNING_MESSAGE);
				}
			}
			else if(dd.getState() != DownloadDialog.STATE_FINISHED) Console.Warning("Wrong download state " + dd.getState());
		}
		isRepairing = false;
	}

	private static void repairLibs(ArrayList<PluginManager.UpdateData> ud)
	{
		try
		{
			//Nothing to check without UpToDate.ini
			if(!new File(Settings.getRoot() + "/UpToDate.ini").exists()) return;

			File libDir = new File(Settings.getRoot() + "/lib");
			// A plain file sitting where the directory should be is deleted so mkdirs can create
			// the directory.
			if(!libDir.exists() || libDir.isFile())
			{
				libDir.delete();
				libDir.mkdirs();
			}
			File natDir = new File(Settings.getRoot() + "/lib/native");
			if(!natDir.exists() || natDir.isFile())
			{
				natDir.delete();
				natDir.mkdirs();
			}

			File pu = new File(libDir.getPath() + "/ProgramUpdater.jar");
			// The updater jar is restored from the bundled resources rather than downloaded.
			if(!pu.exists() || pu.isDirectory())
			{
				pu.delete();
				FileManager.extractFromResources("/net/dordenix/res/DordeNix_Updater.jar", pu);
			}

			String data = Settings.get("dordenix.uptodate.lib.data");
			boolean skipLibs = false;
			if(data == null) skipLibs = true;
			else if(!data.contains(";")) skipLibs = true;
			String[] libNames = null;
			if(!skipLibs) libNames = data.split(";");

			data = Settings.get("dordenix.uptodate.lib.native.data");
			boolean skipNat = false;
			if(data == null) skipNat = true;
			else if(!data.contains(";")) skipNat = true;
			String[] natNames = null;
			if(!skipNat) natNames = data.split(";");

			//Check jars
			if(!skipLibs)
			{
				FileFilter ff = new FileFilter()
				{
					public boolean accept(File pathname)
					{
						if(pathname.getName().endsWith(".jar")) return true;
						return false;
					}
				};
				File[] libList = libDir.listFiles(ff);
				boolean[] exists = new boolean[libNames.length];
				int[] libSize = new int[libNames.length];

				// Each library needs an integer byte size under "dordenix.uptodate.lib.<name>"; a
				// missing or non-numeric size ends the whole check through the outer catch,
				// keeping only entries already queued.
				for(int i = 0; i < libNames.length; i++)
					libSize[i] = Integer.parseInt(Settings.get("dordenix.uptodate.lib." + libNames[i]));

				for(File libFile: libList)
				{
					for(int a = 0; a < libNames.length; a++)
					{
						if(libFile.getName().equals(libNames[a] + ".jar"))
						{
							// A jar counts as present only when its name is exactly <name>.jar and
							// its length equals the recorded size; any other length gets it
							// deleted and queued again.
							if(libFile.length() == libSize[a]) exists[a] = true;
							else
							{
								libFile.delete();
								exists[a] = false;
							}
						}
					}
				}

				//Download
				for(int i = 0; i < exists.length; i++)
				{
					if(exists[i]) continue;
					try
					{
						// Libraries are queued with version 0.0 and saved as
						// <root>/lib/<name>.jar.
						PluginManager.UpdateData u = new PluginManager.UpdateData(null, libNames[i], 0.0D, new URL(Settings.get("dordenix.uptodate.url.lib." + libNames[i])), new File(libDir.getPath() + "/" + libNames[i] + ".jar"));
						ud.add(u);
					}
					catch(MalformedURLException me)
					{
						// A bad URL only skips that library; the others are still queued.
						Console.Warning("Unknown URL librarys: " + Settings.get("dordenix.uptodate.url.lib." + libNames[i]));
					}
				}
			}

			//Native libs
			if(!skipNat)
			{
				File[] natList = natDir.listFiles();
				int[] natSize = new int[natNames.length];
				boolean[] natExists = new boolean[natNames.length];
				for(int i = 0; i < natNames.length; i++)
					natSize[i] = Integer.parseInt(Settings.get("dordenix.uptodate.lib.native." + WorkingDirectory.getPlatform().toString().toLowerCase() + "." + natNames[i]));

				for(File natFile: natList)
				{
					for(int a = 0; a < natNames.length; a++)
					{
						// Natives match on the exact file name with no extension filter.
						if(natFile.getName().equals(natNames[a]))
						{
							if(natFile.length() == natSize[a]) natExists[a] = true;
							else
							{
								natFile.delete();
								natExists[a] = false;
							}
						}
					}
				}

				//Download
				for(int i = 0; i < natExists.length; i++)
				{
					if(natExists[i]) continue;
					String key = "dordenix.uptodate.url.lib.native." + WorkingDirectory.getPlatform().toString().toLowerCase() + "." + natNames[i];
					try
					{
						// Each native is saved under its own name in <root>/lib/native.
						PluginManager.UpdateData u = new PluginManager.UpdateData(null, natNames[i], 0.0D, new URL(Settings.get(key)), new File(natDir.getPath() + "/" + natNames[i]));
						ud.add(u);
					}
					catch(MalformedURLException me)
					{
						Console.Warning("Unknown URL native librarys: " + key);
					}
				}
			}

		}
		catch(Throwable e)
		{
			Console.Err(e);
		}
	}

	public static void repairPlugins()
	{
		isRepairing = true;
		ArrayList<PluginManager.UpdateData> ud = new ArrayList<PluginManager.UpdateData>();
		//Plugins
		repairPlugins(ud);
		if(!ud.isEmpty())
		{
			DownloadDialog dd = new DownloadDialog("Updating Plugins", ud);
			try
			{
				dd.Download(true);
			}
			catch (Throwable e)
			{}
			dd.setVisible(true);
			if(dd.getError() != null)
			{
				if("Stopped by user".equals(dd.getError().getMessage())) Console.Warning("Repairing Stopped!");
				else
				{
					Console.Err(dd.getError());
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					dd.getError().printStackTrace(pw);
					OptionPane.showMessageDialog(null, "Downloading failed:\n\n" + sw.toString(), "Repair failed!", OptionPane.WARNING_MESSAGE);
				}
			}
			else if(dd.getState() != DownloadDialog.STATE_FINISHED) Console.Warning("Wrong download state " + dd.getState());
			else
			{
				//Delete plugindata.ini
				new File(Settings.getRoot() + "/plugins/plugindata.ini").delete();
			}
		}
		isRepairing = false;
	}

	private static void repairPlugins(ArrayList<PluginManager.UpdateData> updatedats)
	{
		try
		{
			//Nothing to check without UpToDate.ini
			if(!new File(Settings.getRoot() + "/UpToDate.ini").exists()) return;

			File pluginDir = new File(Settings.getRoot() + "/plugins");
			if(!pluginDir.exists() || pluginDir.isFile())
			{
				pluginDir.delete();
				pluginDir.mkdirs();
			}
			String data = Settings.get("dordenix.uptodate.plugins.data");
			// Unlike libraries, a missing or ';'-less plugin list is an error, logged by the catch
			// below.
			if(data == null || "".equals(data)) throw new RuntimeException("No update data found!");

			if(!data.contains(";")) throw new RuntimeException("No plugins in update data found!");

			String[] pluginNames = data.split(";");
			Double[] versions = new Double[pluginNames.length];
			// Each listed plugin needs a parseable required version under
			// "dordenix.uptodate.plugins.<name>"; otherwise the check stops and nothing is queued.
			for(int i = 0; i < pluginNames.length; i++) versions[i] = Double.parseDouble(Settings.get("dordenix.uptodate.plugins." + pluginNames[i]));

			boolean[] exists = new boolean[pluginNames.length];

			for(File file: pluginDir.listFiles())
			{
				if(!file.getName().endsWith(".jar")) continue;

				ZipFile zp = new ZipFile(file);
				Enumeration<?> e = zp.entries();
				InputStream in = null;
				while(e.hasMoreElements())
				{
					ZipEntry entry = (ZipEntry) e.nextElement();
					// The descriptor is found case-insensitively; a jar with no Plugin.dat is
					// deleted as not being a plugin.
					if(entry.getName().equalsIgnoreCase("Plugin.dat"))
					{
						in = zp.getInputStream(entry);
						break;
					}
				}
				if(in == null)
				{
					zp.close();
					file.delete();
					continue;
				}

				BufferedReader bf = new BufferedReader(new InputStreamReader(in));

				String main = null;
				String name = null;
				String author = null;
				double version = 0;
				String line = null;
				boolean brk = false;
				while((line = bf.readLine()) != null)
				{
					if(line.toLowerCase().startsWith("name:"))
					{
						// After a line beginning "name:" in any case, the next three lines are
						// taken as Author, Version and mainClass in that order, each cut by its
						// prefix length without checking the prefix.
						name = line.substring("Name:".length());
						author = bf.readLine().substring("Author:".length());
						version = Double.parseDouble(bf.readLine().substring("Version:".length()));
						main = bf.readLine().substring("mainClass:".length());

						for(int i = 0; i < pluginNames.length; i++)
						{
							if(pluginNames[i].equalsIgnoreCase(name))
							{
								// Example: installed 1.1 against required 1.2 is outdated; 1.2 or
								// higher counts as present.
								if(version >= versions[i]) exists[i] = true;
								else
								{
									String url = Settings.get("dordenix.uptodate.url." + name);
									if(url != null)
									{
										bf.close();
										in.close();
										zp.close();
										// An outdated jar with a download URL is deleted and
										// exists stays false, so the loop below queues it.
										file.delete();
										brk = true;
										break;
									}
									else
									{
										Console.Warning("Could not find updatelink of " + name);
										// Without a URL the outdated jar is kept and counted as
										// present, so no download is attempted.
										exists[i] = true;
									}
								}
							}
						}
					}
					if(brk) break;
				}
				// On the break path the streams were already closed above.
				if(!brk)
				{
					bf.close();
					zp.close();
				}
			}

			for(int i = 0; i < pluginNames.length; i++)
			{
				if(exists[i]) continue;
				String url = Settings.get("dordenix.uptodate.url." + pluginNames[i]);
				if(url == null)
				{
					Console.Warning("Could not find updatelink of " + pluginNames[i]);
					continue;
				}
				File output = new File(Settings.getRoot() + "/plugins/" + pluginNames[i] + ".jar");
				// Any file at the target name is removed before the download entry is queued with
				// the required version.
				output.delete();
				updatedats.add(new PluginManager.UpdateData(null, pluginNames[i], versions[i], new URL(url), output));
			}
		}
		catch(Throwable e)
		{
			Console.Err(e);
		}
	}
}
