/*
 * Checks BackupManager against a temporary Settings root. The first test starts the backup system,
 * takes a save backup, changes the mods, and restores that backup. The second test saves with the
 * backup system off. The third test packs a single file with FileManager.Zip. ModManager.mods and
 * the Settings root are static, so each test resets them in a finally block.
 */
package net.dordenix.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.IO.FileManager;
import net.dordenix.IO.SaveManager;
import net.dordenix.IO.Settings;
import net.dordenix.Mod.Mod;
import net.dordenix.Mod.ModManager;

class BackupManagerTest {

    @Test
    void backupChangeRestoreRoundTrip(@TempDir File root) throws Exception {
        String oldRoot = Settings.getRoot();
        Settings.setRoot(root);
        Mod mod = new Mod();
        mod.name = "Syrup";
        mod.version = "1.0";
        // The mod and config are written before the backup system starts, so the launch backup
        // already holds them.
        SaveManager.saveMod(new ModManager(mod));
        SaveManager.saveConfig();
        try {
            BackupManager.runBackupSystem();
            // runBackupSystem makes the launch backup asynchronously, so the test polls until the
            // first backup is listed.
            while (BackupManager.getBackups().isEmpty()) {
                Thread.sleep(50); // the launch backup
            }
            BackupManager.backup();
            Backup saved = last();
            assertEquals(Backup.SAVE_BACKUP, saved.getType());

            // After the saved backup, the mod's version changes and a second mod, Other, is saved
            // into the config.
            mod.version = "2.0";
            Mod other = new Mod();
            other.name = "Other";
            new ModManager(other);
            SaveManager.saveAllMods();
            SaveManager.saveConfig();

            // Restoring must bring back one mod at 1.0 and a config without Other. Before
            // replacing the files it must also record a RESTORE_BACKUP, whose zip is named after
            // its time and still holds Other.DME, as a "type:time" line in backup.ini.
            BackupManager.restore(saved);

            assertEquals(1, ModManager.mods.size());
            assertEquals("1.0", ModManager.mods.get(0).getMod().version);
            assertFalse(read(new File(root, "Config.cfg")).contains("Other"));
            Backup safety = last();
            assertEquals(Backup.RESTORE_BACKUP, safety.getType());
            try (ZipFile zip = new ZipFile(new File(root, "backup/" + safety.getTime() + ".zip"))) {
                assertNotNull(zip.getEntry("Other.DME"));
            }
            assertTrue(read(new File(root, "backup.ini")).contains(Backup.RESTORE_BACKUP + ":" + safety.getTime()));
        } finally {
            // The backup system is stopped even when an assertion fails, so no background work
            // runs on into later tests.
            BackupManager.stopBackupSystem();
            ModManager.mods.clear();
            Settings.setRoot(new File(oldRoot));
        }
    }

    @Test
    void saveAllWithBackupsOff(@TempDir File root) throws Exception {
        String oldRoot = Settings.getRoot();
        Settings.setRoot(root);
        Mod mod = new Mod();
        mod.name = "Syrup";
        ModManager manager = new ModManager(mod);
        try {
            // as Save All does for each mod, with no backup system running
            SaveManager.saveMod(manager);
            // With no backup system running, backup() must leave no backup folder behind, as the
            // assertion after the finally block checks.
            BackupManager.backup();
        } finally {
            ModManager.mods.clear();
            Settings.setRoot(new File(oldRoot));
        }
        assertTrue(new File(root, "Save/Syrup.DME").isFile());
        assertFalse(new File(root, "backup").exists());
    }

    /** Zip, which packs each backup folder, packs a single file under its own name. */
    @Test
    void zipOfAPlainFileHoldsTheFile(@TempDir File root) throws Exception {
        File file = new File(root, "Syrup.DME");
        Files.writeString(file.toPath(), "data");
        FileManager.Zip(file, new File(root, "out"));
        try (ZipFile zip = new ZipFile(new File(root, "out/Syrup.DME.zip"))) {
            assertNotNull(zip.getEntry("Syrup.DME"));
        }
    }

    /**
     * Takes the last entry of getBackups, which these tests treat as the newest backup.
     */
    private static Backup last() {
        return BackupManager.getBackups().get(BackupManager.getBackups().size() - 1);
    }

    private static String read(File f) throws Exception {
        // Decodes the file as UTF-8 before the substring checks.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
