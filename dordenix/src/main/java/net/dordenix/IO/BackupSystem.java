/*
 * Keeps rolling backups of the loaded mods and the config, and offers them for restore through a
 * menu. startBackupSystem runs one background thread. Every five minutes it saves each mod and the
 * config and copies them into a folder under backup/ named after the current time. It then calls
 * setBackupList, which rebuilds the "Restore Backup" menu from the newest ten folders, deletes
 * older ones and hands the menu to the main frame. Each menu item, once confirmed, copies a
 * folder's files back and reloads config, plugins and mods; the static thread field is shared by
 * the start and stop calls.
 */
package net.dordenix.IO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.Gui.Frame;
import net.dordenix.Mod.ModManager;
import net.dordenix.plugin.PluginManager;

public class BackupSystem {
    /**
     * The single backup thread; null after stopBackupSystem, and replaced by startBackupSystem
     * only when absent or no longer alive.
     */
    private static Thread backupSystem;

    public static void startBackupSystem() {
        // A thread that is still alive is left running, so repeated calls never start a second
        // backup loop.
        if (backupSystem == null || !backupSystem.isAlive()) {
            backupSystem = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!Thread.currentThread().isInterrupted()) {
                        try {
                            // The time is read once per round, so all files of one round land in
                            // the same folder even if the clock passes a second boundary mid-copy.
                            final long time = System.currentTimeMillis();
                            new File(Settings.getRoot() + "/backup/" + getDate(time)).mkdirs();
                            for (ModManager manager : ModManager.mods) {
                                // Each mod is first saved through SaveManager, and the resulting
                                // file is copied into the backup folder under its own name.
                                File saveFile = SaveManager.saveMod(manager);
                                FileManager.Copy(saveFile, new File(Settings.getRoot() + "/backup/" + getDate(time) + "/" + saveFile.getName()));
                            }
                            SaveManager.saveConfig(new File(Settings.getRoot() + "/backup/" + getDate(time) + "/Config.cfg"));
                            // Runs after the copies so the new folder already shows in the rebuilt
                            // menu.
                            setBackupList();
                        } catch (Exception e) {
                            // A failed round is only logged; the loop goes on and tries again
                            // after the next sleep.
                            Console.Err(e);
                        }
                        try {
                            // 300000 ms is five minutes between rounds; an interrupt during this
                            // sleep, or one set earlier in the round, makes sleep throw and the
                            // thread return.
                            Thread.sleep(300000);
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            });
            backupSystem.start();
        }
    }

    /**
     * Interrupts the thread, which ends after any copy in progress has finished, so no
     * half-written backup folder is left.
     */
    public static void stopBackupSystem() {
        if (backupSystem != null && backupSystem.isAlive()) {
            backupSystem.interrupt();
            // Cleared so a following startBackupSystem creates a fresh thread.
            backupSystem = null;
        }
    }

    public static void setBackupList() {
        // The backup folder must exist, as listFiles returns null otherwise and the sort would
        // throw; the backup thread creates it before each call.
        final File[] files = new File(Settings.getRoot() + "/backup").listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        JMenu menu = new JMenu("Restore Backup");
        int countFiles = 0;
        // Walks the listing, sorted oldest first by modification time, from the end so the newest
        // folders come first, since the "HH.mm.ss dd-MM-yyyy" names sort by time of day before date.
        for (int i = files.length - 1; i >= 0; i--) {
            final File file = files[i];
            if (file.isDirectory()) {
                countFiles++;
                // The test is on countFiles, so only the oldest folders beyond the newest ten are
                // deleted.
                if (countFiles > 10) {
                    FileManager.Delete(file);
                } else
                    try {
                        JMenuItem item = new JMenuItem();
                        item.setText(file.getName());
                        item.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // This local i shadows the loop counter and holds the dialog
                                // answer.
                                int i = OptionPane.showConfirmDialog(Settings.getFrame(), "Are you sure you want to restore a backup?",
                                        "Restore Backup", OptionPane.YES_NO_OPTION, OptionPane.QUESTION_MESSAGE);
                                if (i == OptionPane.YES_OPTION) {
                                    try {
                                        // Mods are cleared and plugins disabled before any file is
                                        // copied back, and config, plugins and mods are loaded
                                        // only after all copies, so the reload reads the restored
                                        // files.
                                        ModManager.mods.clear();
                                        PluginManager.DisablePlugins();
                                        FileManager.Copy(new File(file.getPath() + "/Config.cfg"), new File(Settings.getRoot() + "/Config.cfg"));
                                        // Config.cfg is filtered out since it already went to the
                                        // root; every other file of the folder is copied into
                                        // Save/.
                                        for (File saveFile : file.listFiles(new FilenameFilter() {
                                            @Override
                                            public boolean accept(File dir, String name) {
                                                if (name.equals("Config.cfg")) {
                                                    return false;
                                                }
                                                return true;
                                            }
                                        })) {
                                            FileManager.Copy(saveFile, new File(Settings.getRoot() + "/Save/" + saveFile.getName()));
                                        }
                                        SaveManager.loadConfig();
                                        PluginManager.EnablePlugins();
                                        SaveManager.loadAllMods();
                                    } catch (Exception e1) {
                                        Console.Err(e1);
                                    }
                                }
                            }
                        });
                        menu.add(item);
                    } catch (Exception e1) {}
            }
        }
        while (menu.getItemCount() > 10) {
            menu.remove(menu.getItemCount() - 1);
        }
        // With no frame yet, the menu is built and discarded, but the deletion of old folders
        // above has still taken effect.
        if (Settings.getFrame() != null) {
            ((Frame) Settings.getFrame()).setBackupMenu(menu);
        }
    }

    private static String getDate(long time) {
        // Hours, minutes and seconds joined by dots, then day-month-year; a new formatter per call
        // means no SimpleDateFormat instance is shared across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("HH.mm.ss dd-MM-yyyy");
        return sdf.format(time);
    }
}
