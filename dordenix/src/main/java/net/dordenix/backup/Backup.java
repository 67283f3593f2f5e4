/*
 * Represents one snapshot of mod saves and the config, identified by its millisecond timestamp.
 * backup() saves every mod and the config into <root>/backup/<time>, zips that folder into the
 * backup directory and removes the folder. restore() unzips <root>/backup/<time>.zip into the same
 * folder, copies its files back over the live config and save files, then reloads config, plugins
 * and mods. The hasBackup flag enforces call order: backup() runs once per object, and restore()
 * only after a backup exists.
 */
package net.dordenix.backup;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.dordenix.Console.Console;
import net.dordenix.IO.FileManager;
import net.dordenix.IO.SaveManager;
import net.dordenix.IO.Settings;
import net.dordenix.Mod.ModManager;
import net.dordenix.plugin.PluginManager;

public class Backup
{
	//This time the backup has been made
	private final long time;

	//Type of backup
	private final int type;

	//Backup is already made
	private boolean hasBackup;

	public static final int AUTO_BACKUP = 0;
	public static final int SAVE_BACKUP = 1;
	public static final int LAUNCH_BACKUP = 2;
	public static final int EXIT_BACKUP = 3;
	public static final int RESTORE_BACKUP = 4;

	public Backup(long time, int type)
	{
		this(time, type, false);
	}

	public Backup(long time, int type, boolean hasBackup)
	{
		// Times of 0 or 1 are rejected, so a backup.ini line holding such a time fails in
		// loadBackup and is skipped.
		if(time == 0 || time == 1) throw new RuntimeException("wrong time");
		this.time = time;
		this.type = type;
		this.hasBackup = hasBackup;
	}

	public long getTime()
	{
		return this.time;
	}

	public int getType()
	{
		return this.type;
	}

	public String getDate()
	{
		Date date = new Date(time);
		// Pattern gives hours.minutes then day-month-year, formatted in the JVM's default time
		// zone.
		SimpleDateFormat format = new SimpleDateFormat("HH.mm dd-MM-yyyy");
		return format.format(date);
	}

	public String getTimeAgo()
	{
		// Example: dt = 90,000,000 ms gives d = 1, h = 25 % 24 = 1, m = 1500 % 60 = 0, so the
		// result is "1 Days, 1 Hours, 0 Minutes Ago"; dt = 300,000 gives "5 Minutes Ago".
		long dt = System.currentTimeMillis() - time;
		int d = (int) (dt / 86400000L);

		int h = (int) ((dt / 3600000L) % 24);

		int m = (int) ((dt / 60000L) % 60);

		String out = "";
		if(d > 0)
		{
			out = d + " Days";
		}
		// Hours are shown whenever days are, even when h is 0, so the parts stay contiguous;
		// minutes are always shown.
		if(h != 0 || d > 0)
		{
			if(!out.equals("")) out += ", ";
			out = out + h + " Hours";
		}
		if(!out.equals("")) out += ", ";
		out = out + m + " Minutes";

		return out + " Ago";
	}

	//Make backup
	public boolean backup()
	{
		boolean succeed = true;
		try
		{
			if(hasBackup) throw new RuntimeException("Has already made a backup");

			File backupFile = getBackupFile();
			backupFile.mkdirs();
			// A failing mod is logged and marks the result false, but the loop goes on so the
			// other mods and the config still get archived.
			for(ModManager manager: ModManager.mods)
			{
				try
				{
					File saveFile = SaveManager.saveMod(manager);
					FileManager.Copy(saveFile, new File(backupFile + "/" + saveFile.getName()));
				}
				catch (Throwable e)
				{
					Console.Err(e);
					succeed = false;
				}
			}
			SaveManager.saveConfig(new File(backupFile + "/Config.cfg"));

			// restore() and BackupManager expect the archive at <root>/backup/<time>.zip; deleting
			// the folder afterwards leaves only that archive.
			FileManager.Zip(backupFile, backupFile.getParentFile());
			FileManager.Delete(backupFile);
			backupFile.delete();
		}
		catch(RuntimeException re)
		{
			// Runtime exceptions, including the already-made check, reach the caller; checked
			// exceptions are logged and return false with hasBackup left false.
			throw re;
		}
		catch(Exception e)
		{
			Console.Err(e);
			return false;
		}
		hasBackup = true;
		return succeed;
	}

	//Restore backup
	public void restore() throws Exception
	{
		if(!hasBackup) throw new RuntimeException("Hasn't made an backup yet");
		// Mods are cleared and plugins disabled before any file is replaced, and stay so until the
		// reloads at the end; an exception midway leaves them that way.
		ModManager.mods.clear();
		PluginManager.DisablePlugins();

		//Extract backup
		FileManager.UnZip(new File(Settings.getRoot() + "/backup/" + getTime() + ".zip"), getBackupFile());

		//Load config
		FileManager.Copy(new File(getBackupFile() + "/Config.cfg"), new File(Settings.getRoot() + "/Config.cfg"));

		//Move save files
		for(File saveFile: getBackupFile().listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String name)
			{
				// Everything extracted except Config.cfg is treated as a mod save file and copied
				// into <root>/Save.
				if(name.equals("Config.cfg")) return false;
				return true;
			}
		}))
		{
			FileManager.Copy(saveFile, new File(Settings.getRoot() + "/Save/" + saveFile.getName()));
		}
		// The config is loaded before plugins and mods are enabled again, so they start with the
		// restored settings.
		SaveManager.loadConfig();

		//Load plugins
		PluginManager.EnablePlugins();

		//Load mods
		SaveManager.loadAllMods();

		// Only the extracted folder is removed; the zip stays so the same backup can be restored
		// again.
		FileManager.Delete(getBackupFile());
		getBackupFile().delete();
	}

	public File getBackupFile()
	{
		return new File(Settings.getRoot() + "/backup/" + getTime());
	}

	public boolean hasBackup()
	{
		return hasBackup;
	}

	public String getTypeAsString()
	{
		if(type == AUTO_BACKUP) return "Auto Backup";
		else if(type == SAVE_BACKUP) return "Save Backup";
		else if(type == LAUNCH_BACKUP) return "Launch Backup";
		else if(type == EXIT_BACKUP) return "Exit Backup";
		else if(type == RESTORE_BACKUP) return "Restore Backup";
		// Type values outside 0 to 4 fall through to here.
		return "Unknown";
	}
}
