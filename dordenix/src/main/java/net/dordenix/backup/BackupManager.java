/*
 * Keeps the static list of Backup objects, persists it to <root>/backup.ini and runs a background
 * thread that creates and prunes backups. The thread loads the list, takes a launch backup, then
 * alternates pruning, a ten-minute sleep and an auto backup; an exit listener takes one more
 * backup on shutdown. The backupSystem field is the on/off switch: backup(int) does nothing while
 * it is null, and the loop runs only while it still refers to the running thread. Every change to
 * the list is reported to the registered UpdateListeners.
 */
package net.dordenix.backup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.IO.FileManager;
import net.dordenix.IO.Settings;
import net.dordenix.Main;
import net.dordenix.events.ExitEvent;
import net.dordenix.events.Listeners.ExitListener;
import net.dordenix.events.Listeners.UpdateListener;
import net.dordenix.events.UpdateEvent;

public class BackupManager
{
	/**
	 * Replaced wholesale by loadBackup and returned live by getBackups.
	 */
	private static ArrayList<Backup> backups = new ArrayList<Backup>();
	private static ArrayList<UpdateListener> listeners = new ArrayList<UpdateListener>();

	private static Thread backupSystem;

	/**
	 * Holds one of the retention constants below; the default 2 is WEEK, and loadBackup may
	 * overwrite it from backup.ini.
	 */
	private static int timeToDeleteBackup = 2;

	private static ExitListener el = new ExitListener(){
		public void onExit(ExitEvent event)
		{
			backup(Backup.EXIT_BACKUP);
		}
	};

	/**
	 * DONTBACKUP turns backups off and deletes existing ones; NEVER matches no pruning branch, so
	 * backups are kept indefinitely.
	 */
	public static final int DONTBACKUP = 0;
	public static final int DAY = 1;
	public static final int WEEK = 2;
	public static final int MONTH = 3;
	public static final int NEVER = 4;

	public static void setTimeToDeleteBackup(int i)
	{
		timeToDeleteBackup = i;
	}

	public static int getTimeToDeleteBackup()
	{
		return timeToDeleteBackup;
	}

	public static void runBackupSystem()
	{
		if(backupSystem != null) throw new RuntimeException("Backup system already running");

		backupSystem = new Thread(new Runnable(){
			public void run()
			{
				// Loading first lets the retention setting from backup.ini decide whether the
				// thread goes on.
				loadBackup();
				if(timeToDeleteBackup == DONTBACKUP)
				{
					// With backups off the thread exits before registering the exit listener or
					// pruning, so existing archives remain until checkAllBackups is called
					// elsewhere.
					backupSystem = null;
					return;
				}
				Main.addExitListener(el);
				backup(Backup.LAUNCH_BACKUP);

				// stopBackupSystem clears the field, which ends this loop.
				while(backupSystem == Thread.currentThread())
				{
					try
					{
						checkAllBackups();
						// backup(int) interrupts this thread, so any backup cuts the current sleep
						// short; the exception falls into the outer catch and the next pass starts
						// a fresh ten-minute wait.
						Thread.sleep(10 * 60 * 1000); //Sleep 1/6 hour
						try
						{
							backup(Backup.AUTO_BACKUP);
						}
						catch(Throwable e)
						{
							Console.Err(e);
						}
					}
					catch(Throwable e){}
				}
			}
		});
		backupSystem.setName("Backup System");
		backupSystem.start();
	}

	//Check if you need to delete an old backup
	public static synchronized void checkAllBackups()
	{
		// Thresholds in ms: DAY 86,400,000 and WEEK 604,800,000 fit in an int, but MONTH is 31
		// days = 2,678,400,000, beyond the int maximum of 2,147,483,647, hence the 1000L.
		long ct = System.currentTimeMillis();
		ArrayList<Backup> remove = new ArrayList<Backup>();
		for(Backup b: backups)
		{
			if(timeToDeleteBackup == DONTBACKUP) remove.add(b); //remove all backups
			else if(timeToDeleteBackup == DAY && ct - b.getTime() > 1000 * 60 * 60 * 24) remove.add(b); //remove days old backup
			else if(timeToDeleteBackup == WEEK && ct - b.getTime() > 1000 * 60 * 60 * 24 * 7) remove.add(b); //remove week old backup
			else if(timeToDeleteBackup == MONTH && ct - b.getTime() > 1000L * 60 * 60 * 24 * 31) remove.add(b); //remove month old backup
		}
		// Removal is deferred to a second loop so the list is not modified while it is being
		// iterated.
		for(Backup r: remove)
		{
			backups.remove(r);
			new File(r.getBackupFile().getPath() + ".zip").delete();
		}

		// backup.ini is not rewritten here; the pruned list is written on the next saveBackup.
		if(timeToDeleteBackup == DONTBACKUP) FileManager.Delete(new File(Settings.getRoot() + "/backup"));

		//Tell it to listeners
		UpdateEvent evt = new UpdateEvent(new BackupManager());
		for(UpdateListener l: listeners) l.onUpdate(evt);
	}

	public static void stopBackupSystem()
	{
		Thread t = backupSystem;
		// Clearing the field first makes the loop condition fail once the interrupt wakes the
		// sleeping thread.
		backupSystem = null;
		if(t != null) t.interrupt(); //ends the thread after its current pass
		// Removing the exit listener means no exit backup is taken after stopping.
		Main.removeExitListener(el);
	}

	public static void backup()
	{
		BackupManager.backup(Backup.SAVE_BACKUP);
	}

	/**
	 * Synchronized with checkAllBackups and saveBackup, so pruning, adding and writing backup.ini
	 * do not interleave.
	 */
	private static synchronized void backup(int type)
	{
		if(backupSystem == null) return; //backups are off
		backupSystem.interrupt();
		Backup backup = new Backup(System.currentTimeMillis(), type);
		if(!backup.backup()) Console.Warning("Backup failed!");
		else
		{
			// A failed backup is left out of the list, but backup.ini is still rewritten and
			// listeners still notified.
			backups.add(backup);
		}
		saveBackup();
		Console.Info("New Backup: " + backup.getDate());

		//Tell it to listeners
		UpdateEvent evt = new UpdateEvent(new BackupManager());
		for(UpdateListener l: listeners) l.onUpdate(evt);
	}

	public static void restore(Backup backup)
	{
		try
		{
			//Make a new backup of restore
			Backup newB =  new Backup(System.currentTimeMillis(), Backup.RESTORE_BACKUP);
			// The current state is captured first, so the restore can itself be undone; if that
			// snapshot fails, nothing is restored.
			if(!newB.backup()) throw new RuntimeException("New backup failed!");
			backups.add(newB);
			saveBackup();
			for(UpdateListener l: listeners) l.onUpdate(new UpdateEvent(new BackupManager()));

			//Restore backup
			backup.restore();
		}
		catch(Throwable e)
		{
			Console.Err(e);
			OptionPane.showMessageDialog(Settings.getFrame(), "Something went wrong with restoring your backup", "Error!", OptionPane.ERROR_MESSAGE);
		}
	}

	public static void restore(String d)
	{
		try
		{
			Backup backup = null;

			for(int a = 0; a < backups.size(); a++)
			{
				Backup b = backups.get(a);
				// d is compared with the decimal millisecond time, the same form written to
				// backup.ini.
				if(d.equals(String.valueOf(b.getTime())))
				{
					backup = b;
					// The matched backup leaves the list; unlike the other overload, this one
					// neither rewrites backup.ini nor notifies listeners.
					backups.remove(a);
				}
			}
			if(backup == null) throw new RuntimeException("Could not find backup");

			//Make a new backup of restore
			Backup newB =  new Backup(System.currentTimeMillis(), Backup.RESTORE_BACKUP);
			if(!newB.backup()) throw new RuntimeException("New backup failed!");
			backups.add(newB);

			//Restore backup
			backup.restore();
		}
		catch(Throwable e)
		{
			Console.Err(e);
			OptionPane.showMessageDialog(Settings.getFrame(), "Something went wrong with restoring your backup", "Error!", OptionPane.ERROR_MESSAGE);
		}
	}

	//Save backup info
	public static synchronized void saveBackup()
	{
		try
		{
			BufferedWriter bf = new BufferedWriter(new FileWriter(Settings.getRoot() + "/backup.ini"));
			
			// File layout: a first line "TimeToDeleteBackup:<n>", then one "type:time:hasBackup"
			// line per backup, which loadBackup splits on ':' into three parts.
			bf.write("TimeToDeleteBackup:" + timeToDeleteBackup);
			bf.newLine();

			for(Backup b: backups)
			{
				bf.write(b.getType() + ":" + b.getTime() + ":" + b.hasBackup());
				bf.newLine();
			}

			bf.flush();
			bf.close();
			Console.Info("Save backups");
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	//Load all backups
	public static void loadBackup()
	{
		try
		{
			BufferedReader bf = new BufferedReader(new FileReader(Settings.getRoot() + "/backup.ini"));

			ArrayList<Backup> bk = new ArrayList<Backup>();
			String line;
			while((line = bf.readLine()) != null)
			{
				try
				{
					if(!line.contains(":")) continue;
					String[] sp = line.split(":");
					if(sp.length == 3)
					{
						int type = Integer.parseInt(sp[0]);
						long time = Long.parseLong(sp[1]);
						boolean hb = Boolean.parseBoolean(sp[2]);
						Backup b = new Backup(time, type, hb);

						// Entries never backed up are kept as they are; finished ones are kept
						// only if their <time>.zip still exists as a file.
						if(!b.hasBackup())
						{
							bk.add(b);
						}
						else
						{
							File backupFile = new File(b.getBackupFile().getPath() + ".zip");
							if(backupFile.exists() && backupFile.isFile()) bk.add(b);
						}
					}
					else if(sp.length == 2)
					{
						if(sp[0].equals("TimeToDeleteBackup")) timeToDeleteBackup = Integer.parseInt(sp[1]);
					}
				}
				catch(Throwable e)
				{
					// A malformed line is logged and skipped without losing the rest of the file.
					Console.Err(e);
				}
			}
			// The list is swapped only after the whole file is read; if the file cannot be opened,
			// the old list and setting stay.
			backups = bk;

			Console.Info("Load backups");
			bf.close();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void addUpdateListener(UpdateListener l)
	{
		listeners.add(l);
	}

	public static void removeUpdateListener(UpdateListener l)
	{
		listeners.remove(l);
	}

	public static ArrayList<Backup> getBackups()
	{
		return backups;
	}
}
