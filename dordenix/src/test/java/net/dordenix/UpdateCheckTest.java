package net.dordenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import net.dordenix.Gui.Dialogs.DownloadDialog;
import net.dordenix.IO.Settings;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.Urls;
import net.dordenix.backup.RepairWorkspace;
import net.dordenix.plugin.PluginManager;

/**
 * The start-up update jobs against the update server stand-in: its UpToDate5.txt with this test's
 * port in its URLs, and the build's plugin jars. The download dialog is modal, hence the
 * timeout.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class UpdateCheckTest {

    static HttpServer server;
    static String base;
    String oldRoot;

    @TempDir
    File dir;

    @BeforeAll
    static void serve() throws Exception {
        // Port 0 lets the system pick a free port. base is then built from the port actually
        // bound, and the handler substitutes it into the list.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/UpToDate5.txt")
                    ? Files.readString(Path.of("../stubs/update-server/src/www/UpToDate5.txt")).replace("http://127.0.0.1:8770/", base).getBytes()
                    : Files.readAllBytes(Path.of("target/workspace" + path));
            // The response length is the exact body size, so clients read the whole file before
            // the exchange closes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // A cached pool runs each exchange on its own pooled thread, so several downloads can be
        // served at once.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @BeforeEach
    void workspace() throws Exception {
        // Settings holds its root statically and shares it across tests, so the earlier value is
        // kept for restore.
        oldRoot = Settings.getRoot();
        Settings.setRoot(dir);
        // what -Ddordenix.updateserver gives at start; Urls may already be set up here
        Urls.UpToDate.setUrl(base + "UpToDate5.txt");
        Urls.UpToDateGoogle.setUrl(base + "UpToDate5.txt");
        // the launcher is in place already, so the check does not extract it from the editor jar
        new File(dir, "Deathly's Mod Editor Launcher.jar").createNewFile();
    }

    @AfterEach
    void restore() {
        Settings.setRoot(new File(oldRoot));
    }

    @Test
    void updateDataGoesIntoSettings() {
        // Every value checked below comes from the served list, including the Forge link, whose
        // prefix was rewritten to this server.
        assertTrue(Main.checkForUpdates());
        assertEquals("1.5.2", Settings.getMinecraftVersion());
        assertEquals("7.51", Settings.getMCPVersion());
        assertEquals("7.8.1.737", Settings.getForgeVersion());
        assertEquals(base + "forge.zip", Urls.MCFORGE.getUrlAsString());
    }

    @Test
    void olderPluginUpdatedAndMissingOneDownloaded() throws Exception {
        // Clearing mods and disabling all plugins means the Food jar built below is the only
        // installed plugin.
        ModManager.mods.clear();
        PluginManager.DisablePlugins();
        // Food 0.9 installed, the server has 1.0; no other plugin installed
        File old = new File(dir, "plugins/Food.jar");
        old.getParentFile().mkdirs();
        // The jar holds only Plugin.dat, copied from the Food source with "Version:1.0" changed to
        // "Version:0.9", so the server's 1.0 counts as newer.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(old))) {
            out.putNextEntry(new ZipEntry("Plugin.dat"));
            out.write(Files.readString(Path.of("src/main/plugins/Food/Plugin.dat")).replace("Version:1.0", "Version:0.9").getBytes());
        }
        PluginManager.EnablePlugin(old);

        assertTrue(Main.checkForUpdates());
        assertEquals(List.of("Food"), names(PluginManager.getUpdates()));
        // The five plugins that are not installed come back in this order. Index 4 below is
        // therefore Tool.
        assertEquals(List.of("Armor", "Block", "Item", "Recipes", "Tool"), names(PluginManager.getAvailable()));

        PluginManager.UpdatePlugin(PluginManager.getUpdates().get(0));
        PluginManager.DownloadPlugin(PluginManager.getAvailable().get(4));
        assertEquals(1.0, PluginManager.getPlugin("Food").getVersion());
        assertNotNull(PluginManager.getPlugin("Tool"));
        // The updated Food is written as "Food 1.0.jar", while a fresh download keeps the plain
        // name.
        assertTrue(new File(dir, "plugins/Food 1.0.jar").isFile());
        assertTrue(new File(dir, "plugins/Tool.jar").isFile());
    }

    @Test
    void repairDownloadsMissingPlugins() {
        // the check leaves UpToDate.ini and its data, as a start leaves them for the next one's repair
        assertTrue(Main.checkForUpdates());
        // Repair works from what the check left in settings. Each restored jar must match the
        // served file byte for byte in length.
        RepairWorkspace.repairPlugins();
        for (String name : List.of("Armor", "Block", "Food", "Item", "Recipes", "Tool")) {
            assertEquals(new File("target/workspace/plugins/" + name + ".jar").length(), new File(dir, "plugins/" + name + ".jar").length());
        }
    }

    @Test
    void repairSkipsAPluginWithoutLink() {
        assertTrue(Main.checkForUpdates());
        Settings.remove("dordenix.uptodate.url.Armor"); // listed first, with no link to fetch it from
        RepairWorkspace.repairPlugins();
        assertFalse(new File(dir, "plugins/Armor.jar").exists());
        for (String name : List.of("Block", "Food", "Item", "Recipes", "Tool")) {
            assertTrue(new File(dir, "plugins/" + name + ".jar").isFile());
        }
    }

    @Test
    void serverDownFailsTheCheck() {
        // Port 1 on loopback is expected to have no listener, so both URLs fail and the check
        // reports false.
        Urls.UpToDate.setUrl("http://127.0.0.1:1/UpToDate5.txt");
        Urls.UpToDateGoogle.setUrl("http://127.0.0.1:1/UpToDate5.txt");
        assertFalse(Main.checkForUpdates());
    }

    @Test
    void failedDownloadClosesTheDialog() throws Exception {
        ArrayList<PluginManager.UpdateData> down = new ArrayList<>();
        down.add(new PluginManager.UpdateData(null, "Tool", 1.0, new URL("http://127.0.0.1:1/plugins/Tool.jar"), new File(dir, "plugins/Tool.jar")));
        DownloadDialog dd = new DownloadDialog("Updating Workspace", down);
        // The download starts before setVisible because the modal dialog blocks the caller until
        // it closes. Reaching the assertions therefore shows that the failure closed the dialog.
        dd.Download(true);
        dd.setVisible(true);
        assertEquals(DownloadDialog.STATE_FAILED, dd.getState());
        assertTrue(dd.getError() instanceof ConnectException);
    }

    /**
     * Maps update entries to their names, keeping their order, so whole lists can be compared.
     */
    static List<String> names(List<PluginManager.UpdateData> list) {
        List<String> names = new ArrayList<>();
        for (PluginManager.UpdateData ud : list) {
            names.add(ud.getName());
        }
        return names;
    }
}
