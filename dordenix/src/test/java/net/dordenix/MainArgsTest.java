/*
 * Tests two ways Main gets started. Start arguments are parsed and applied by calling Main's two
 * private steps through reflection, then read back from Settings. Library loading is tested by
 * building a jar whose manifest names Main as its launcher agent and running it in a child JVM.
 * That child reports through its exit code whether a jar under lib/ was on its class path.
 */
package net.dordenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.IO.Settings;

class MainArgsTest {

    /** One start argument, as main takes it: getValue splits it and checkArg applies it; main logs "Argument Exception" when they throw. */
    static void apply(String arg) throws Throwable {
        // main is the whole program (dialogs, System.exit), so its two private steps are called directly
        Method getValue = Main.class.getDeclaredMethod("getValue", String.class);
        // Both steps are private and static, so they are fetched by name and parameter type, then
        // made accessible.
        Method checkArg = Main.class.getDeclaredMethod("checkArg", String[].class);
        getValue.setAccessible(true);
        checkArg.setAccessible(true);
        try {
            // The cast to Object passes getValue's String[] as one argument; without it invoke
            // would spread the array into separate arguments.
            checkArg.invoke(null, (Object) getValue.invoke(null, arg));
        } catch (InvocationTargetException e) {
            // Unwrapping the reflection wrapper lets callers and assertThrows see the exception
            // the step threw.
            throw e.getCause();
        }
    }

    @AfterEach
    void defaults() {
        // Settings is static and shared across tests, so both flags are put back to true after
        // each test.
        Settings.setLoadPlugins(true);
        Settings.setCheckForUpdates(true);
    }

    @Test
    void flagsTakeEffectAndMalformedOnesThrow() throws Throwable {
        apply("loadPlugins:false");
        // "Update:FALSE" still switches updates off, and "someKey" is stored under its lower-case
        // form in the runtime namespace, as the asserts below check.
        apply("Update:FALSE");
        apply("someKey:Value");
        assertFalse(Settings.isLoadPlugins());
        assertFalse(Settings.isCheckForUpdates());
        assertEquals("Value", Settings.get("dordenix.runtime.somekey"));
        // A value without a colon and one with two colons both throw.
        assertThrows(Exception.class, () -> apply("loadPlugins"));
        assertThrows(Exception.class, () -> apply("a:b:c"));
    }

    /** Started with -jar, as the editor jar is: its Launcher-Agent-Class hands Main the means to put every lib/ jar on the class path. */
    @Test
    void loadLibsPutsTheLibraryJarsOnTheClassPath(@TempDir File root) throws Exception {
        // lib/ is made inside the temporary root, which is also the child's working directory.
        new File(root, "lib").mkdirs();
        try (JarOutputStream lib = new JarOutputStream(new FileOutputStream(new File(root, "lib/extra.jar")))) {
            // The jar holds one entry, extra.txt. The system class loader finds it only once the
            // jar is on the class path.
            lib.putNextEntry(new ZipEntry("extra.txt"));
        }
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The launcher starts the agent class Main before the main class LoadLibs. Class-Path
        // lists where both classes were loaded from, so the child can find them.
        attributes.put(Attributes.Name.MAIN_CLASS, LoadLibs.class.getName());
        attributes.putValue("Launcher-Agent-Class", Main.class.getName());
        attributes.put(Attributes.Name.CLASS_PATH, Main.class.getProtectionDomain().getCodeSource().getLocation() + " "
                + LoadLibs.class.getProtectionDomain().getCodeSource().getLocation());
        File start = new File(root, "start.jar");
        // The start jar contains nothing but its manifest.
        new JarOutputStream(new FileOutputStream(start), manifest).close();

        // The child runs headless in root with the same Java, and its output goes to this test's
        // console.
        Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-jar", start.getPath())
                .directory(root).inheritIO().start();
        // The exit code is 0 only when LoadLibs found extra.txt.
        assertEquals(0, java.waitFor());
    }

    public static class LoadLibs {
        public static void main(String[] args) {
            Main.loadLibs();
            // The exit code carries the result back to the parent: 1 if the resource is missing, 0
            // if it was found.
            System.exit(ClassLoader.getSystemResource("extra.txt") == null ? 1 : 0);
        }
    }
}
