// Stand-in for the mod installer that the editor exports (/net/dordenix/res/Installer.jar): it installs nothing,
// it reports the mod zip and the properties.yml that the export adds to its jar.
package net.dordenix.Patcher;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Installer {
    public static void main(String[] args) throws Exception {
        InputStream properties = Installer.class.getResourceAsStream("properties.yml");
        InputStream mod = Installer.class.getResourceAsStream("mod.zip");
        if (properties == null || mod == null) {
            System.out.println("Installer stand-in: no mod.zip or properties.yml in this jar");
            return;
        }
        System.out.println("Installer stand-in, properties.yml:");
        System.out.println(new String(properties.readAllBytes()).trim());
        System.out.println("mod.zip:");
        ZipInputStream zip = new ZipInputStream(mod);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
            System.out.println("    " + entry.getName());
        }
    }
}
