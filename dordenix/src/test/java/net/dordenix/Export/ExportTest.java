/*
 * Installs the toolchain once for the class, then checks each export of one shared mod. The
 * install serves a local zip over an in-process HTTP server and runs every setup task. The mod
 * holds one object of each listed plugin, and every event of every object carries actions. Every
 * test reads the static root and manager that installMcp fills, so all of them depend on that
 * install having passed. The last test clears the open mods and exports a second, broken mod of
 * its own.
 */
package net.dordenix.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Frame;
import net.dordenix.IO.Settings;
import net.dordenix.IO.SetupManager;
import net.dordenix.IO.Task;
import net.dordenix.MinecraftEvents.Actions.ActionScript;
import net.dordenix.MinecraftEvents.Actions.ScheduleBlock;
import net.dordenix.MinecraftEvents.Actions.TryToFall;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.EnumBlock;
import net.dordenix.Utils.ThreadManager;
import net.dordenix.Utils.Urls;
import net.dordenix.plugin.BlockBase;
import net.dordenix.plugin.ItemBase;
import net.dordenix.plugin.PluginFixture;
import net.dordenix.plugin.SaveBase;
import net.dordenix.plugin.Block.Block;
import net.dordenix.plugin.Recipes.Recipes;

/**
 * The MCP jobs against the MCP stand-in (target/standin/forge.zip): one install per class through
 * SetupManager's tasks, then the exports of a mod holding one object of each plugin, each object
 * with every event it offers. A failing script opens a modal LogDialog, hence the timeout.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ExportTest {

    /**
     * Because the field is static, JUnit makes one temporary directory for the whole class. It
     * becomes the settings root, so the install and every export write beneath it.
     */
    @TempDir
    static File root;

    /**
     * The manager of the "Every Plugin" mod, built once after the install and used by the export
     * tests.
     */
    static ModManager manager;

    @BeforeAll
    static void installMcp() throws Throwable {
        // These settings are all set before loadSetup and the tasks run further down, so they hold
        // these values while the setup runs.
        Settings.setRoot(root);
        Settings.setAuthor("Tester");
        Settings.setFrame(new JFrame()); // the Working dialogs centre on it
        Settings.setMCPVersion("7.51");
        Settings.setMinecraftVersion("1.5.2");
        Settings.put("dordenix.uptodate.forgeinstaller", "http://127.0.0.1/forge.zip");
        Settings.put("dordenix.uptodate.mclauncher", "http://127.0.0.1/minecraft.jar");
        // The zip is read into memory once, so each request sends the same bytes; readAllBytes
        // throws and fails the class if the file is absent.
        byte[] zip = Files.readAllBytes(new File("target/standin/forge.zip").toPath());
        // Port 0 lets the system pick a free port; the real one is read back from getAddress after
        // start.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/forge.zip", exchange -> {
            // The length is sent ahead in the headers, so the body is fixed-length and close ends
            // the response.
            exchange.sendResponseHeaders(200, zip.length);
            exchange.getResponseBody().write(zip);
            exchange.close();
        });
        server.start();
        // The download URL is aimed at the port chosen above, so the install fetches the local
        // zip.
        Urls.MCFORGE.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/forge.zip");
        SetupManager.loadSetup();
        // The finally stops the server even when a task throws; that throw still fails every test
        // through @BeforeAll.
        try {
            // The tasks run one after another on this thread, in the order getAllTasks returns
            // them.
            for (Task task : SetupManager.getAllTasks()) {
                task.Run();
            }
        } finally {
            server.stop(0);
        }
        manager = new ModManager(mod("Every Plugin"));
    }

    /** A mod with one object of each plugin; every event of every object runs a script, and the block also falls and schedules. */
    static Mod mod(String name) throws Exception {
        Mod mod = new Mod();
        mod.name = name;
        mod.version = "1.0";
        // Ids start at 3000 and rise by one for each object that has events, so the first gets
        // 3000 and the next 3001.
        int id = 3000;
        // Plugins whose save base offers a new child get one such child added to it.
        for (String plugin : List.of("Armor", "Block", "Food", "Item", "Tool", "Recipes")) {
            SaveBase sb = PluginFixture.enable(plugin).getSaveBase(mod);
            mod.object.add(sb);
            if (plugin.equals("Armor")) {
                // Both armour textures are 64 by 32 images.
                sb.Load("Texture1:" + PluginFixture.image(64, 32, 1));
                sb.Load("Texture2:" + PluginFixture.image(64, 32, 1));
            }
            if (sb.getNewChild() != null) {
                sb.addChild(sb.getNewChild());
            }
        }
        for (SaveBase sb : mod.listAllSaveBase()) {
            if (sb instanceof Recipes) {
                // Ten entries: stone at indices 0, 1 and 9, null everywhere else.
                BlockItemHolder stone = new BlockItemHolder(EnumBlock.Stone);
                ((Recipes) sb).items = new BlockItemHolder[] {stone, stone, null, null, null, null, null, null, null, stone};
            }
            if (sb instanceof Block) {
                Block block = (Block) sb;
                // Five of the block's face textures are set to the same 16 by 16 image.
                block.textureTop = block.textureBottom = block.textureLeft = block.textureRight = block.textureBack = PluginFixture.image(16, 16, 2);
            }
            // Objects with no event list get no id, texture or actions, but the recipe and block
            // steps above still run for them.
            if (sb.getEvents() == null) {
                continue;
            }
            // Every object with events must be a BlockBase or an ItemBase, or the cast in the else
            // branch fails.
            if (sb instanceof BlockBase) {
                ((BlockBase) sb).setId(id++);
                ((BlockBase) sb).setTexture(PluginFixture.image(16, 16, 1));
            } else {
                ((ItemBase) sb).setId(id++);
                ((ItemBase) sb).setTexture(PluginFixture.image(16, 16, 1));
            }
            // Every event gets a script, and updateTick also gets the two block actions, falling
            // and scheduling.
            for (EventBase event : sb.getEvents()) {
                event.addAction(new ActionScript());
                if (event.getName().equals("updateTick")) {
                    event.addAction(new TryToFall());
                    event.addAction(new ScheduleBlock());
                }
            }
        }
        return mod;
    }

    /**
     * Returns the names of all entries in the zip; the try closes the file before the list is
     * returned.
     */
    static List<String> entries(File zip) throws Exception {
        try (ZipFile file = new ZipFile(zip)) {
            return file.stream().map(e -> e.getName()).collect(Collectors.toList());
        }
    }

    @Test
    void installMovesMcpUp() {
        // The install must have left runtime/recompile.py and the fml version file in place, and
        // removed the nested forge/mcp directory.
        assertTrue(new File(root, "MCP/runtime/recompile.py").isFile());
        assertTrue(new File(root, "MCP/forge/fml/conf/version.cfg").isFile());
        assertFalse(new File(root, "MCP/forge/mcp").exists());
    }

    @Test
    void sourceCompiles() throws Exception {
        // checkForErrors runs on the same manager before ExportSrc writes the sources.
        manager.checkForErrors();
        File dir = Export.ExportSrc(manager);
        assertTrue(new File(dir, "Every_Plugin.java").isFile());
        assertTrue(new File(dir, "Server.java").isFile());
        assertTrue(new File(dir, "Client.java").isFile());
        // The HIGH-priority material constants come before the tool fields that read them.
        String server = new String(Files.readAllBytes(new File(dir, "Server.java").toPath()));
        // indexOf gives -1 when the text is missing, so the first condition stops a missing
        // material from passing the order check.
        int material = server.indexOf("EnumToolMaterial ToolMat_");
        assertTrue(material >= 0 && material < server.indexOf("public final static Tool_"), server);
        // Python runs recompile.py from MCP/runtime. Stderr is merged into stdout so one
        // readAllBytes drains all output before waitFor, and that output becomes the message of a
        // failed assertion.
        Process recompile = new ProcessBuilder("python", "recompile.py").directory(new File(root, "MCP/runtime")).redirectErrorStream(true).start();
        String log = new String(recompile.getInputStream().readAllBytes());
        assertEquals(0, recompile.waitFor(), log);
    }

    @Test
    void texturesExport() throws Exception {
        File dir = Export.ExportTextures(manager);
        // The folder name is the mod name in lower case with the space as an underscore: "Every
        // Plugin" becomes "every_plugin".
        assertEquals(new File(root, "Export/every_plugin/textures"), dir);
        assertTrue(new File(dir, "textures/blocks/Block_front.png").isFile());
        assertTrue(new File(dir, "textures/items/Item.png").isFile());
    }

    @Test
    void finalModAndInstaller() throws Exception {
        // The installer export also leaves the final mod zip at the path below, which is then read
        // back.
        File installer = Export.ExportToInstaller(manager);
        File mod = new File(root, "Export/Every Plugin/Final Mod/Every Plugin.zip");
        List<String> files = entries(mod);
        // The class goes under mods/Every_Plugin, the mod name with its space turned into an
        // underscore.
        assertTrue(files.containsAll(List.of("mods/Every_Plugin/Every_Plugin.class", "mcmod.info", "Credits.txt")), files.toString());
        assertTrue(files.stream().anyMatch(f -> f.startsWith("assets/every_plugin/textures/blocks/")), files.toString());
        try (ZipFile zip = new ZipFile(mod)) { // Forge matches mcmod.info to the @Mod by its id
            // The modid is the java name of the mod with the prefix DordeNix_.
            assertTrue(new String(zip.getInputStream(zip.getEntry("mcmod.info")).readAllBytes()).contains("\"modid\":\"DordeNix_Every_Plugin\""));
        }
        // The installer jar carries mod.zip and properties.yml beside the Installer class.
        assertTrue(entries(installer).containsAll(List.of("net/dordenix/Patcher/Installer.class", "net/dordenix/Patcher/mod.zip", "net/dordenix/Patcher/properties.yml")));
    }

    @Test
    void testModRunsTheClient() throws Exception {
        // Success is judged only from the console log line written while the client starts.
        Export.testMod(manager, true);
        assertTrue(Console.log.stream().anyMatch(line -> line.toString().contains("Mod found: Every_Plugin")));
    }

    @Test
    void invalidObjectStopsTheExport() throws Exception {
        ModManager.mods.clear(); // the only open mod is the one exported
        // Object 1 is the Block, second in the plugin list, and it loses its texture, so
        // checkForErrors has an error to report.
        ModManager invalid = new ModManager(mod("Invalid"));
        ((BlockBase) invalid.getMod().object.get(1)).setTexture(null);
        // The source export of the main window is started with no event. The checks show it stops
        // before a thread named "Export Source Code" exists and before the mod's source folder is
        // written, and that it logs the error.
        new Frame().sourceCode(null);
        assertNull(ThreadManager.getThread("Export Source Code"));
        assertFalse(new File(root, "MCP/src/minecraft/mods/Invalid").exists());
        assertTrue(Console.log.stream().anyMatch(line -> line.toString().endsWith("Block Block: Invalid Texture")));
    }
}
