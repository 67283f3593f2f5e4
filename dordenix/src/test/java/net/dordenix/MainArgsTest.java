package net.dordenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.dordenix.IO.Settings;

class MainArgsTest {

    /** One start argument, as main takes it: getValue splits it and checkArg applies it; main logs "Argument Exception" when they throw. */
    static void apply(String arg) throws Throwable {
        // main is the whole program (dialogs, System.exit), so its two private steps are called directly
        Method getValue = Main.class.getDeclaredMethod("getValue", String.class);
        Method checkArg = Main.class.getDeclaredMethod("checkArg", String[].class);
        getValue.setAccessible(true);
        checkArg.setAccessible(true);
        try {
            checkArg.invoke(null, (Object) getValue.invoke(null, arg));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @AfterEach
    void defaults() {
        Settings.setLoadPlugins(true);
        Settings.setCheckForUpdates(true);
    }

    @Test
    void flagsTakeEffectAndMalformedOnesThrow() throws Throwable {
        apply("loadPlugins:false");
        apply("Update:FALSE");
        apply("someKey:Value");
        assertFalse(Settings.isLoadPlugins());
        assertFalse(Settings.isCheckForUpdates());
        assertEquals("Value", Settings.get("dordenix.runtime.somekey"));
        assertThrows(Exception.class, () -> apply("loadPlugins"));
        assertThrows(Exception.class, () -> apply("a:b:c"));
    }
}
