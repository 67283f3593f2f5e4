/*
 * Builds an editor jar with a chosen Main-Class in root/lib. It then runs DMELauncher in a
 * separate headless JVM, with root as its working directory, and checks the exit code and
 * root/logs/log_0.log. The child's own output is discarded, so the launcher's log file is the only
 * record the tests read.
 */
package net.dordenix.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.ProgramUpdater;

class DMELauncherTest {

    @TempDir
    File root;

    @Test
    void findsEditorJarInLibAndLogsItsOutput() throws Exception {
        // Stand-in editor jar over 26 KB; its main class prints the updater's usage.
        assertEquals(0, launch(ProgramUpdater.class.getName()));
        assertTrue(Files.readString(new File(root, "logs/log_0.log").toPath()).contains("Usage: <cmd>:<value>"));
    }

    @Test
    void logHoldsTheOutputOfAnEditorThatFailsAtOnce() throws Exception {
        // Headless, the launcher's "see the logs" question fails, so it exits with 1 after writing the log.
        assertEquals(1, launch("MissingMain"));
        // The log must name the class that failed to start.
        assertTrue(Files.readString(new File(root, "logs/log_0.log").toPath()).contains("MissingMain"));
    }

    private int launch(String mainClass) throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
        new File(root, "lib").mkdirs();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(root, "lib/Deathly's Mod Editor.jar")), manifest)) {
            // The jar holds the compiled ProgramUpdater class, so a Main-Class of ProgramUpdater
            // can run from it.
            jar.putNextEntry(new JarEntry("net/dordenix/ProgramUpdater.class"));
            jar.write(ProgramUpdater.class.getResourceAsStream("ProgramUpdater.class").readAllBytes());
            jar.putNextEntry(new JarEntry("padding"));
            // 30 KB of random bytes barely compress, which keeps the jar above the 26 KB size. The
            // fixed seed 0 gives the same bytes on every run.
            byte[] padding = new byte[30 * 1024];
            new Random(0).nextBytes(padding);
            jar.write(padding);
        }
        String javaBin = System.getProperty("java.home") + "/bin";
        String classes = new File(DMELauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // The class path is only the folder or jar that DMELauncher was loaded from.
        ProcessBuilder pb = new ProcessBuilder(javaBin + "/java", "-Djava.awt.headless=true", "-cp", classes, DMELauncher.class.getName())
                .directory(root).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD);
        // PATH holds only this JVM's bin folder, so any java started by name resolves to it.
        pb.environment().put("PATH", javaBin);
        // Blocks until the launcher exits and returns its exit code.
        return pb.start().waitFor();
    }
}
