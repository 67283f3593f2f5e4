/*
 * Runs ProgramUpdater.main with "Command:value" arguments on files in a temporary folder and
 * checks which files are left and what they hold. One test passes Copy, Rename and Delete
 * directly. The other writes a batch file. Its Run line starts a second JVM on this class path,
 * and that JVM performs a Rename.
 */
package net.dordenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProgramUpdaterTest {

    @TempDir
    File dir;

    @Test
    void commandsOnFiles() throws Exception {
        // "c d.txt" contains a space, so it only survives a Run line if the line quotes it.
        File a = new File(dir, "a.txt"), b = new File(dir, "sub/b.txt"), c = new File(dir, "c d.txt");
        Files.writeString(a.toPath(), "data");
        // Copy fills sub/b.txt with "data", Rename moves a.txt to "c d.txt", and Delete removes
        // the copy, so only c holds "data" afterwards.
        ProgramUpdater.main(new String[] {"Copy:" + a + ">" + b, "Rename:" + a + ">" + c, "Delete:" + b});
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals("data", Files.readString(c.toPath()));
    }

    @Test
    void batchRunsEachLineAndIsDeleted() throws Exception {
        File a = new File(dir, "a.txt"), c = new File(dir, "c d.txt"), batch = new File(dir, "Update.dat");
        Files.writeString(c.toPath(), "new");
        String java = System.getProperty("java.home") + "/bin/java";
        // The folder or jar that ProgramUpdater was loaded from is the child JVM's class path, so
        // the child can find the same class.
        String classes = new File(ProgramUpdater.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // Run keeps quoted parts whole, as in the line Main.checkForUpdates writes
        Files.write(batch.toPath(), List.of("Delete:" + a,
                "Run:\"" + java + "\" -cp \"" + classes + "\" net.dordenix.ProgramUpdater \"Rename:" + c + ">" + a + "\""));
        // a.txt is written as "old" after the batch file. The batch deletes it, then the child
        // renames c over it, so it ends up as "new".
        Files.writeString(a.toPath(), "old");
        ProgramUpdater.main(new String[] {"Batch:" + batch});
        assertEquals("new", Files.readString(a.toPath()));
        assertFalse(c.exists());
        assertFalse(batch.exists());
    }
}
