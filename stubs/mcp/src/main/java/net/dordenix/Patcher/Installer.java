// Stand-in for the mod installer that the editor exports (/net/dordenix/res/Installer.jar): it copies the mod.zip
// that the export adds to its jar to <minecraft>/mods/<mod name>.zip, the mod name being the first line of the
// properties.yml beside it. Forge and the launcher, whose addresses the other two lines hold, are not installed.
package net.dordenix.Patcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Installer {
    public static void main(String[] args) throws Exception {
        InputStream properties = Installer.class.getResourceAsStream("properties.yml");
        InputStream mod = Installer.class.getResourceAsStream("mod.zip");
        if (properties == null || mod == null) {
            System.err.println("Installer stand-in: no mod.zip or properties.yml in this jar");
            System.exit(1);
        }
        String name = new BufferedReader(new InputStreamReader(properties)).readLine();
        // The Minecraft folder is the first argument, else the usual per-user one.
        String home = System.getProperty("os.name").startsWith("Windows") ? System.getenv("APPDATA") : System.getProperty("user.home");
        File minecraft = args.length > 0 ? new File(args[0]) : new File(home, ".minecraft");
        File target = new File(minecraft, "mods/" + name + ".zip");
        target.getParentFile().mkdirs();
        Files.copy(mod, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.out.println("Installer stand-in: wrote " + target.getPath());
    }
}
