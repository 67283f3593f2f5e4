package net.dordenix.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.dordenix.IO.SaveManager;
import net.dordenix.Mod.Mod;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.Textures;

/**
 * Sets up plugins as the program does, from a jar holding the plugin's Plugin.dat, and runs a mod
 * through its save file.
 */
public class PluginFixture {

    /** Enables the built-in plugin of that name once; Textures must be loaded for the vanilla holders. */
    public static Plugin enable(String name) throws Exception {
        if (PluginManager.getPlugin(name) == null) {
            Textures.Load();
            File jar = File.createTempFile(name, ".jar");
            jar.deleteOnExit();
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
                out.putNextEntry(new ZipEntry("Plugin.dat"));
                Files.copy(Paths.get("src/main/plugins", name, "Plugin.dat"), out);
            }
            PluginManager.EnablePlugin(jar);
        }
        return PluginManager.getPlugin(name);
    }

    /** Saves the mod through SaveManager.saveMod, which first runs every open panel's Save, and loads the file again. */
    public static Mod saveAndLoad(Mod mod, File dir) throws Exception {
        mod.saveFile = new File(dir, mod.name + ".DME");
        ModManager manager = new ModManager(mod);
        try {
            SaveManager.saveMod(manager);
        } finally {
            ModManager.mods.remove(manager);
        }
        return SaveManager.loadMod(mod.saveFile);
    }

    /** The object's own save lines, which hold every field it keeps. */
    public static String lines(SaveBase sb) throws Exception {
        StringWriter text = new StringWriter();
        SaveManager.BufWriter writer = new SaveManager.BufWriter(text);
        sb.Save(writer);
        writer.flush();
        return text.toString();
    }

    /** Saves twelve custom code slots, two of them filled and one of several lines, and checks that loaded reads each back in its slot. */
    public static void assertCustomCodeKeepsItsSlots(SaveBase saved, SaveBase loaded) throws Exception {
        ArrayList<String> code = new ArrayList<>(Collections.nCopies(12, (String) null));
        code.set(1, "int a;\nint b;");
        code.set(11, "void x() {\n}");
        saved.setCustomCode(code);
        lines(saved).lines().forEach(loaded::Load);
        assertEquals(code, loaded.getCustomCode());
    }

    public static BufferedImageSeri image(int w, int h, int argb) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, argb);
        return new BufferedImageSeri(image);
    }
}
