/*
 * Reads and writes the editor's plain-text state, each file parsed line by line: a config file of
 * settings and open mod paths, a save file per mod, a launch data file and an update index.
 * loadConfig fills modPaths, and loadAllMods turns each path into a ModManager through loadMod, so
 * loadConfig must run first. A mod file holds prefixed header fields and then one brace block per
 * plugin. saveMod writes that layout through BufWriter, whose prefix carries the indentation, and
 * loadMod and its helpers read it back through one shared reader. Loading strips surrounding
 * spaces from each line, so only braces and keywords give structure.
 */
package net.dordenix.IO;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

import net.dordenix.Console.Console;
import net.dordenix.Export.Export;
import net.dordenix.Gui.Dialogs.FileChooser;
import net.dordenix.MinecraftEvents.ActionBase;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.DropData;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.PluginManager;
import net.dordenix.plugin.SaveBase;

/**
 * All members are static, and modPaths is the only state kept between calls.
 */
public class SaveManager {

    /**
     * Save file paths read from the Mod: lines after Workbench: in the config file; loadConfig
     * fills it and loadAllMods consumes it.
     */
    private static ArrayList<File> modPaths = new ArrayList<>();

    /**
     * Until the header line is seen, only the fixed older keys are recognised; after it, any
     * key:value line goes into Settings. In both modes a Workbench: line hands off to an inner
     * loop that reads to the end of the file and keeps only Mod: lines, so the mod list has to
     * come last. A missing file leaves Settings untouched and modPaths empty.
     */
    public static void loadConfig() throws Exception {
        // Cleared first so that calling loadConfig again does not add every path a second time.
        modPaths.clear();

        File saveFile = new File(Settings.getRoot() + "/Config.cfg");

        if (saveFile.exists()) {
            BufferedReader bf = new BufferedReader(new FileReader(saveFile));
            String line;
            // Set by the header line and never reset, so a file written by saveConfig is read in
            // key:value mode from its second line on.
            boolean newCfg = false;
            while ((line = bf.readLine()) != null) {
                try {
                    if (newCfg) {
                        if (line.startsWith("Workbench:")) {
                            // Reads the rest of the file; when it ends, the outer readLine also
                            // returns null, so loading finishes here.
                            while ((line = bf.readLine()) != null) {
                                try {
                                    if (line != null)
                                        if (line.startsWith("Mod:"))
                                            modPaths.add(new File(line.substring("Mod:".length())));
                                } catch (Exception e) {
                                    Console.Err(e);
                                }
                            }
                        }
                        else if (line.contains(":")) {
                            // The value is rejoined from every part after the first, so a value
                            // may hold colons: "Cd:C:/work" splits into "Cd", "C", "/work" and
                            // stores "C:/work". Because split drops trailing empty strings, a line
                            // such as "Author:" yields one part and is not stored.
                            String[] split = line.split(":");
                            if (split.length > 1) {
                                String value = null;
                                for (int i = 1; i < split.length; i++)
                                    if (value == null) {
                                        value = split[i];
                                    }
                                    else {
                                        value += ":" + split[i];
                                    }
                                Settings.put(split[0], value);
                            }
                        }
                    }
                    else {
                        // Only the start of the header is compared; the version text that follows
                        // it is not checked.
                        if (line.startsWith("Deathly's Mod Editor Config File: ")) {
                            newCfg = true;
                        }
                        else if (line.startsWith("Author:")) {
                            Settings.setAuthor(line.substring("Author:".length()));
                        }
                        else if (line.startsWith("Cd:")) {
                            Settings.setCurrentDirectory(new File(line.substring("Cd:".length())));
                        }
                        else if (line.startsWith("Installed:")) {
                            // parseBoolean gives true only for "true" in any letter case; any
                            // other text gives false.
                            Settings.setInstalled(Boolean.parseBoolean(line.substring("Installed:".length())));
                        }
                        else if (line.startsWith("LastCompiledModName:")) {
                            Export.setOldMod(line.substring("LastCompiledModName:".length()));
                            Console.Info("Last compiled: " + Export.getOldMod());
                        }
                        else if (line.startsWith("AddPlugin:")) {
                            Settings.put("dordenix.plugins.add", line.substring("AddPlugin:".length()));
                        }
                        else if (line.startsWith("IgnorePlugin:")) {
                            Settings.put("dordenix.plugins.ignore", line.substring("IgnorePlugin:".length()));
                        }
                        else if (line.startsWith("Workbench:")) {
                            // Same tail handling as in key:value mode: everything after Workbench:
                            // is read here, and only Mod: lines count.
                            while ((line = bf.readLine()) != null) {
                                try {
                                    if (line != null)
                                        if (line.startsWith("Mod:"))
                                            modPaths.add(new File(line.substring("Mod:".length())));

                                } catch (Exception e) {
                                    Console.Err(e);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A bad line is logged and skipped, and the remaining lines are still read.
                    Console.Err(e);
                }
            }
            bf.close();
        }
    }

    /**
     * Uses the same Config.cfg path that loadConfig reads.
     */
    public static void saveConfig() throws Exception {
        File saveFile = new File(Settings.getRoot() + "/Config.cfg");

        saveConfig(saveFile);
    }

    /**
     * Writes the header with the version, then each setting as key:value, then Workbench: and one
     * Mod: line per open mod. Workbench: must come last because loadConfig reads everything after
     * it as the mod list. The file is overwritten. An open mod without a save file is given the
     * default path here, so saveMod later writes to the path recorded in the config.
     */
    public static void saveConfig(File saveFile) throws Exception {
        BufferedWriter writer = new BufferedWriter(new FileWriter(saveFile));

        writer.write("Deathly's Mod Editor Config File: " + Settings.getVersion());
        writer.newLine();

        @SuppressWarnings("rawtypes")
        Iterator it = Settings.getMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            // Keys under dordenix.runtime and dordenix.uptodate are filled at each start from
            // installdata.dat and UpToDate.ini, so they are not persisted here.
            if (!pairs.getKey().toString().startsWith("dordenix.runtime") && !pairs.getKey().toString().startsWith("dordenix.uptodate")) {
                writer.write(pairs.getKey() + ":" + pairs.getValue());
                writer.newLine();
            }
        }

        writer.write("Workbench:");
        writer.newLine();

        for (ModManager mod : ModManager.mods) {
            // Default path is Save/<name>.DME under the root, the same path saveMod picks, so the
            // listed file is the one saveMod writes.
            if (mod.getMod().saveFile == null)
                mod.getMod().saveFile = new File(Settings.getRoot() + "/Save/" + mod.getMod().name + ".DME");
            writer.write("Mod:" + mod.getMod().saveFile.getPath());
            writer.newLine();
        }
        writer.close();
    }

    /**
     * Loads each collected path on its own. Any Throwable, errors as well as exceptions, is
     * reported with the file name, and the next path is tried. A null result, which loadMod
     * returns for a mod whose name is already open, is skipped.
     */
    public static void loadAllMods() throws Exception {
        for (File file : modPaths) {
            try {
                Mod mod = loadMod(file);
                if (mod != null) {
                    new ModManager(mod);
                } else {
                    continue;
                }
            } catch (Throwable e) {
                Console.Warning("Failed to load mod: " + file.getName());
                e.printStackTrace();
            }
        }
    }

    /**
     * A legacy .MMSaveFile is first converted into a .DME file under Save, then header fields and
     * plugin blocks are parsed from the .DME. After parsing, the initialized event fires, and only
     * then are open mods searched for the same name, ignoring case. A match returns null, so a
     * rejected duplicate has already had its initialized event.
     */
    public static Mod loadMod(File file) throws Exception {
        Mod mod = new Mod();
        // Keeping the given file as saveFile makes saveMod write back to the file that was loaded,
        // unless the conversion below replaces it.
        mod.saveFile = file;

        BufferedReader bf = new BufferedReader(new FileReader(file));
        try {

        // Conversion example: "Foo.MMSaveFile" becomes Save/Foo.DME under the root. Plural block
        // headers are renamed. Each line that is exactly eight spaces plus "Tools{" is blanked
        // together with its matching eight-space "}", which leaves the inner lines inside the
        // enclosing block. state counts open Tools blocks: "Tools{" raises it to 1, and the next
        // eight-space "}" blanks that line and lowers it to 0. Other closers are kept while state
        // is 0.
        if (mod.saveFile.getName().endsWith(".MMSaveFile")) {
            mod.saveFile = new File(Settings.getRoot() + "/Save/" + (mod.saveFile.getName().substring(0, mod.saveFile.getName().length() - ".MMSaveFile".length())) + ".DME");
            // FileWriter cannot create missing directories, so the Save folder is made first.
            mod.saveFile.getParentFile().mkdirs();
            BufferedWriter writer = new BufferedWriter(new FileWriter(mod.saveFile));
            String line;

            int state = 0;

            while ((line = bf.readLine()) != null) {
                if (line.equals("Blocks{")) {
                    line = "Block{";
                } else if (line.equals("Items{")) {
                    line = "Item{";
                } else if (line.equals("ToolMaterial{")) {
                    line = "Tool Material{";
                } else if (line.equals("ArmorMaterial{")) {
                    line = "Armor Material{";
                } else if (line.equals("Recipes{")) {
                    line = "Recipes{";
                } else if (line.equals("Smeltings{")) {
                    line = "Smelting{";
                } else if (line.equals("        Tools{")) {
                    line = "";
                    state++;
                } else if (line.equals("        }") && state > 0) {
                    line = "";
                    state--;
                }

                writer.write(line);
                writer.newLine();
            }

            writer.flush();
            writer.close();

            bf.close();

            // Parsing continues from the converted file; the finally below closes this new reader.
            bf = new BufferedReader(new FileReader(mod.saveFile));
        }

        String line;

        // Header fields are matched by prefix. Any other line ending in "{" opens a plugin block,
        // and lines matching nothing are skipped. Multi-line texts store each newline as <br>;
        // saveMod writes them that way and these branches turn them back.
        while ((line = bf.readLine()) != null) {
            if (line.startsWith("Name:")) {
                mod.name = line.substring("Name:".length());
            } else if (line.startsWith("Version:")) {
                mod.version = line.substring("Version:".length());
            } else if (line.startsWith("Credits:")) {
                mod.credits = line.substring("Credits:".length());
            } else if (line.startsWith("LogoImage:")) {
                // LogoImage: holds the image in the text form saveMod writes with
                // logoFile.toString(). The older Logo: line names an image file instead, and a
                // failed read only warns and leaves logoFile as it was.
                mod.logoFile = new BufferedImageSeri(line.substring("LogoImage:".length()));
            } else if (line.startsWith("Logo:")) {
                if (!"".equals(line))
                    try {
                        BufferedImage image = ImageIO.read(new File(line.substring("Logo:".length())));
                        mod.logoFile = new BufferedImageSeri(image);
                    } catch (Throwable e) {
                        Console.Warning("Unable to load " + mod.name + " Logo");
                    }
            } else if (line.startsWith("Url:")) {
                mod.url = line.substring("Url:".length());
            } else if (line.startsWith("Description:")) {
                mod.description = line.substring("Description:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCclientImports:")) {
                mod.CCclientImports = line.substring("CCclientImports:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCclientMethodes:")) {
                mod.CCclientMethodes = line.substring("CCclientMethodes:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCclientRI:")) {
                mod.CCclientRI = line.substring("CCclientRI:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCimports:")) {
                mod.CCimports = line.substring("CCimports:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCload:")) {
                mod.CCload = line.substring("CCload:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCmethode:")) {
                mod.CCmethode = line.substring("CCmethode:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCpreLoad:")) {
                mod.CCpreLoad = line.substring("CCpreLoad:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCserverImports:")) {
                mod.CCserverImports = line.substring("CCserverImports:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCserverRI:")) {
                mod.CCserverRI = line.substring("CCserverRI:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCserverMethodes:")) {
                mod.CCserverMethodes = line.substring("CCserverMethodes:".length()).replace("<br>", "\n");
            } else if (line.startsWith("CCserverVars:")) {
                mod.CCserverVars = line.substring("CCserverVars:".length()).replace("<br>", "\n");
            } else if (line.endsWith("{")) {
                // The block name is the line minus its trailing brace, so "Block{" looks up the
                // plugin named "Block".
                String pluginName = line.substring(0, line.length() - 1);

                Plugin plugin = PluginManager.getPlugin(pluginName);
                // For an unknown plugin the whole block is kept as text in mod.unknown so saveMod
                // can write it back. count starts at 1 for the opening line, and each character is
                // appended while braces adjust count until it reaches 0. For lines "{", "a:1",
                // "}", "}" under "X{" the result is "X{\n{\na:1\n}\n}". Lines are stripped of
                // surrounding spaces, so indentation is not kept, and text after the closing brace
                // on its line is dropped.
                if (plugin == null) {
                    // Keep the raw block of an unknown plugin so it can be written back unchanged
                    String text = pluginName + "{\n";

                    int count = 1;
                    boolean brk = false;

                    while ((line = removeSpaces(bf.readLine())) != null) {
                        for (int i = 0; i < line.length(); i++) {
                            String ch;
                            text += (ch = line.substring(i, i + 1));
                            if (ch.equals("{")) {
                                count++;
                            }
                            if (ch.equals("}")) {
                                count--;
                            }
                            if (count == 0) {
                                brk = true;
                                break;
                            }
                        }
                        if (brk) {
                            break;
                        }
                        text += "\n";
                    }

                    mod.unknown.add(text);

                    if (!"".equals(removeSpaces(pluginName)) && pluginName != null)
                        Console.Warning("Unknown Plugin:" + pluginName);
                } else {
                    // For a known plugin, lines are read until a "}" seen while state is 0 closes
                    // the plugin block. "Armor{" and "Tools{" set state to 1, so their single
                    // closing "}" only resets it; just one such level is tracked. Each bare "{"
                    // starts one object from plugin.getSaveBase(mod), and its lines up to its own
                    // "}" are routed to children, events, drops or sb.Load.
                    int state = 0;

                    while ((line = removeSpaces(bf.readLine())) != null) {
                        if (line.startsWith("}")) {
                            if (state <= 0) {
                                break;
                            }
                            state = 0;
                        }
                        if (line.startsWith("Armor{")) {
                            state = 1;
                        } else if (line.startsWith("Tools{")) {
                            state = 1;
                        } else if (removeSpaces(line).equals("{")) {
                            SaveBase sb = plugin.getSaveBase(mod);
                            while (!(line = removeSpaces(bf.readLine())).equals("}")) {
                                // An exception from one line is logged, and the object keeps
                                // loading from the next line.
                                try {
                                    if (line.equals("{"))
                                        loadChild(bf, sb);
                                    else if (line.equals("Events{"))
                                        loadEvents(sb, bf);
                                    else if (line.equals("Drops{"))
                                        loadDrops(sb, bf);
                                    else if (line.equals("RareDrops{"))
                                        loadRareDrops(sb, bf);
                                    else if (line.startsWith("DropItSelf:"))
                                        sb.setDropItself(Boolean.parseBoolean(line.substring("DropItSelf:".length())));
                                    else
                                        sb.Load(line);
                                } catch (Exception e) {
                                    Console.Err(e);
                                }
                            }

                            // The object is added even if some of its lines failed, and objects
                            // keep their file order.
                            mod.object.add(sb);
                        }
                    }
                }

            }
        }

        } finally {
            // Closes whichever reader is current, which after a conversion is the one on the
            // converted file.
            bf.close();
        }

        mod.triggerInitializedEvent();

        // A mod file without a Name: line leaves name null, and equalsIgnoreCase(null) is false,
        // so such a mod never counts as a duplicate.
        for (ModManager manager : net.dordenix.Mod.ModManager.mods)
            if (manager.getMod().name.equalsIgnoreCase(mod.name)) {
                Console.Warning("Mod: " + mod.name + " Already loaded!");
                return null;
            }

        Console.Info("Loaded mod: " + mod.name);
        return mod;
    }

    /**
     * The child comes from sb.getNewChild and is attached to sb before its lines are read. Each
     * line up to its "}" is then handled as at the top level, recursing on "{".
     * sb.getNewChildPanel runs only after the child's whole block, grandchildren included, is
     * loaded. This mirrors saveChild.
     */
    private static void loadChild(BufferedReader bf, SaveBase sb) throws Exception {
        String line;
        SaveBase child = sb.getNewChild();
        sb.addChild(child);
        while (!(line = removeSpaces(bf.readLine())).equals("}")) {
            try {
                if (line.equals("{")) {
                    loadChild(bf, child);
                } else if (line.equals("Events{")) {
                    loadEvents(child, bf);
                } else if (line.equals("Drops{")) {
                    loadDrops(child, bf);
                } else if (line.equals("RareDrops{")) {
                    loadRareDrops(child, bf);
                } else if (line.startsWith("DropItSelf:")) {
                    child.setDropItself(Boolean.parseBoolean(line.substring("DropItSelf:".length())));
                } else {
                    child.Load(line);
                }
            } catch (Exception e) {
                Console.Err(e);
            }
        }
        sb.getNewChildPanel(child);
    }

    /**
     * Strips only space characters from both ends; tabs and other whitespace stay, unlike
     * String.trim. For example "    a b  " gives "a b". null is returned unchanged, which the read
     * loops rely on to detect the end of the file.
     */
    public static String removeSpaces(String line) {
        if (line != null) {
            while (line.startsWith(" ")) {
                line = line.substring(1);
            }

            while (line.endsWith(" ")) {
                line = line.substring(0, line.length() - 1);
            }
        }

        return line;
    }

    /**
     * Writes one mod to its save file, overwriting it, and returns that file. ModManager.Save()
     * runs before anything is written. Header fields follow the version line, each optional one
     * only when non-null, with newlines stored as <br>. Then every registered plugin gets a block,
     * empty if the mod has no objects for it, and unknown blocks kept from loading come last.
     */
    public static File saveMod(ModManager manager) throws IOException {
        Console.Info("Start saveing");
        Mod mod = manager.getMod();
        ModManager.Save();

        if (mod.saveFile == null)
            mod.saveFile = new File(Settings.getRoot() + "/Save/" + mod.name + ".DME");

        // FileWriter fails if the Save directory does not exist, so it is created first.
        mod.saveFile.getParentFile().mkdirs();

        BufWriter bf = new BufWriter(new FileWriter(mod.saveFile));

        bf.writeLine("Deathly's Mod Editor V" + Settings.getVersion());
        bf.writeLine("Name:" + mod.name);

        if (mod.version != null)
            bf.writeLine("Version:" + mod.version);

        if (mod.credits != null)
            bf.writeLine("Credits:" + mod.credits);

        if (mod.logoFile != null)
            bf.writeLine("LogoImage:" + mod.logoFile.toString());

        if (mod.url != null)
            bf.writeLine("Url:" + mod.url);

        if (mod.description != null)
            bf.writeLine("Description:" + mod.description.replace("\n", "<br>"));

        if (mod.CCimports != null)
            bf.writeLine("CCimports:" + mod.CCimports.replace("\n", "<br>"));

        if (mod.CCload != null)
            bf.writeLine("CCload:" + mod.CCload.replace("\n", "<br>"));

        if (mod.CCpreLoad != null)
            bf.writeLine("CCpreLoad:" + mod.CCpreLoad.replace("\n", "<br>"));

        if (mod.CCmethode != null)
            bf.writeLine("CCmethode:" + mod.CCmethode.replace("\n", "<br>"));

        if (mod.CCclientImports != null)
            bf.writeLine("CCclientImports:" + mod.CCclientImports.replace("\n", "<br>"));

        if (mod.CCclientMethodes != null)
            bf.writeLine("CCclientMethodes:" + mod.CCclientMethodes.replace("\n", "<br>"));

        if (mod.CCclientRI != null)
            bf.writeLine("CCclientRI:" + mod.CCclientRI.replace("\n", "<br>"));

        if (mod.CCserverImports != null)
            bf.writeLine("CCserverImports:" + mod.CCserverImports.replace("\n", "<br>"));

        if (mod.CCserverMethodes != null)
            bf.writeLine("CCserverMethodes:" + mod.CCserverMethodes.replace("\n", "<br>"));

        if (mod.CCserverRI != null)
            bf.writeLine("CCserverRI:" + mod.CCserverRI.replace("\n", "<br>"));

        if (mod.CCserverVars != null)
            bf.writeLine("CCserverVars:" + mod.CCserverVars.replace("\n", "<br>"));

        // For each plugin, the name and "{" are unindented. Each object is a "{" at four spaces,
        // its content at eight, then a "}" at four, and the plugin block ends with an unindented
        // "}". Objects are matched to plugins by name, so an object is written only when a
        // registered plugin has its plugin's name. Inside an object the order is fields, drops,
        // events, children; loading accepts any order.
        for (Plugin plugin : PluginManager.getPlugins()) {
            bf.writeLine(plugin.getName() + "{");

            for (SaveBase sb : mod.object) {
                if (sb.getPlugin().getName().equals(plugin.getName())) {
                    bf.setPrefix("    ");
                    bf.writeLine("{");
                    bf.setPrefix("        ");
                    try {
                        sb.Save(bf);
                    } catch (Exception e) {
                        Console.Err(e);
                    }
                    saveDrops(sb, bf);
                    saveEvents(sb, bf);
                    saveChild(sb, bf);
                    bf.setPrefix("    ");
                    bf.writeLine("}");
                    bf.setPrefix("");
                }
            }
            bf.setPrefix("");
            bf.writeLine("}");
        }

        // Unknown plugin blocks are written back as they were read, one line per part.
        for (String text : mod.unknown) {
            // The prefix is "" after the plugin loop, or still null when no plugin is registered;
            // either way these lines are written without indentation, exactly as stored.
            if (text.contains("\n")) {
                String[] split = text.split("\n");
                for (String part : split) {
                    bf.writeLine(part);
                }
            } else {
                bf.writeLine(text);
            }
        }

        // Closing flushes the buffered text; until then the file may be incomplete.
        bf.close();
        Console.Info("Save mod: " + mod.name);
        return mod.saveFile;
    }

    /**
     * Writes each child as a braced block at the current prefix, with its content four spaces
     * deeper and its own children nested again. Inside an object the prefix is eight spaces, so a
     * child's braces sit at eight, its fields at twelve, and a grandchild's fields at sixteen. The
     * prefix is cut back by four after each child, so it ends as it started.
     */
    private static void saveChild(SaveBase sb, BufWriter bf) throws IOException {
        for (SaveBase child : sb.getChildren()) {
            bf.writeLine("{");
            bf.setPrefix(bf.prefix + "    ");
            try {
                child.Save(bf);
            } catch (Exception e) {
                Console.Err(e);
            }
            saveDrops(child, bf);
            saveEvents(child, bf);
            saveChild(child, bf);
            bf.setPrefix(bf.prefix.substring(0, bf.prefix.length() - 4));
            bf.writeLine("}");
        }
    }

    /**
     * Asks for a file, starting in the Save folder; when the dialog returns null, nothing is read
     * and null is returned.
     */
    public static Mod loadMod() throws Exception {
        File file = FileChooser.showDialog(Settings.getRoot() + "/Save", FileChooser.OPEN_DIALOG, 0, 0);
        if (file != null)
            return loadMod(file);

        return null;
    }

    /**
     * Writes an Events block only when the list is non-empty. Events that are null or have no
     * actions are left out, so a list holding only such events still gives an empty block. Each
     * action is one line of its toString text, which loadEvents turns back through
     * ActionBase.getActionBase.
     */
    private static void saveEvents(SaveBase sb, BufWriter bf) throws IOException {
        if (sb.getEvents() != null && !sb.getEvents().isEmpty()) {
            bf.writeLine("Events{");
            bf.setPrefix(bf.getPrefix() + "    ");
            for (EventBase event : sb.getEvents()) {
                if (event != null && event.getActionSize() > 0) {
                    bf.writeLine(event.getName() + "{");
                    bf.setPrefix(bf.getPrefix() + "    ");
                    for (int i = 0; i < event.getActionSize(); i++) {
                        bf.writeLine(event.getAction(i).toString());
                    }
                    bf.setPrefix(bf.getPrefix().substring(4));
                    bf.writeLine("}");
                }
            }
            bf.setPrefix(bf.getPrefix().substring(4));
            bf.writeLine("}");
        }
    }

    /**
     * Fills the object's existing events rather than creating new ones. Each "Name{" sub-block is
     * matched by name, the last match winning, and its action lines are appended. state starts at
     * 1, drops on a line with "}" and rises on one with "{", so a line holding both leaves it
     * unchanged; the closing "}" ends the sub-block before it is parsed. An unknown event name is
     * warned about and its block skipped by the same count. A bare "}" ends the Events block.
     */
    private static void loadEvents(SaveBase sb, BufferedReader bf) throws Exception {
        ArrayList<EventBase> events = sb.getEvents();
        String line;
        while ((line = bf.readLine()) != null) {
            line = removeSpaces(line);
            if (line.equals("}")) {
                break;
            }
            if (line.endsWith("{")) {
                int state = 1;
                String eventName = line.substring(0, line.length() - 1);
                EventBase event = null;
                for (EventBase eb : sb.getEvents()) {
                    if (eb.getName().equals(eventName)) {
                        event = eb;
                    }
                }
                if (event != null) {
                    while ((line = bf.readLine()) != null) {
                        line = removeSpaces(line);
                        if (line.contains("}")) {
                            state--;
                        }
                        if (line.contains("{")) {
                            state++;
                        }
                        if (state == 0) {
                            break;
                        }
                        ActionBase action = ActionBase.getActionBase(line);
                        if (action != null) {
                            event.addAction(action);
                        } else {
                            Console.Warning("Unknown Action: " + line + " at " + sb.getName() + " at " + event.getName() + " event");
                        }
                    }
                } else {
                    Console.Warning("Unknown event: " + eventName + " at " + sb.getName());
                    while ((line = bf.readLine()) != null) {
                        line = removeSpaces(line);
                        if (line.contains("}")) {
                            state--;
                        }
                        if (line.contains("{")) {
                            state++;
                        }
                        if (state == 0) {
                            break;
                        }
                    }
                }
            }
        }
        // The list was taken from sb at the start and its events were changed in place; the same
        // list is set back.
        sb.setEvents(events);
    }

    /**
     * Each line up to "}" becomes one DropData built with the object's mod, and the new list
     * replaces the object's drops. An empty block sets an empty list.
     */
    private static void loadDrops(SaveBase sb, BufferedReader bf) throws IOException {
        ArrayList<DropData> drops = new ArrayList<DropData>();
        String line;
        while ((line = bf.readLine()) != null) {
            line = removeSpaces(line);
            if (line.equals("}")) {
                break;
            }
            DropData dd = new DropData(line, sb.getMod());
            drops.add(dd);
        }
        sb.setDrops(drops);
    }

    /**
     * Same as loadDrops, but for the rare drop list.
     */
    private static void loadRareDrops(SaveBase sb, BufferedReader bf) throws IOException {
        ArrayList<DropData> rareDrops = new ArrayList<DropData>();
        String line;
        while ((line = bf.readLine()) != null) {
            line = removeSpaces(line);
            if (line.equals("}")) {
                break;
            }
            DropData dd = new DropData(line, sb.getMod());
            rareDrops.add(dd);
        }
        sb.setRareDrops(rareDrops);
    }

    /**
     * DropItSelf is written for every object. Drops and RareDrops blocks appear only when their
     * list is non-empty, so for an empty list loading never calls setDrops or setRareDrops and the
     * object keeps its initial list. getDrops and getRareDrops must not return null here.
     */
    private static void saveDrops(SaveBase child, BufWriter bf) throws IOException {
        bf.writeLine("DropItSelf:" + child.dropItself());
        if (!child.getDrops().isEmpty()) {
            bf.writeLine("Drops{");
            bf.setPrefix(bf.getPrefix() + "    ");
            for (DropData dd : child.getDrops()) {
                bf.writeLine(dd.toString());
            }
            bf.setPrefix(bf.getPrefix().substring(4));
            bf.writeLine("}");
        }
        if (!child.getRareDrops().isEmpty()) {
            bf.writeLine("RareDrops{");
            bf.setPrefix(bf.getPrefix() + "    ");
            for (DropData dd : child.getRareDrops()) {
                bf.writeLine(dd.toString());
            }
            bf.setPrefix(bf.getPrefix().substring(4));
            bf.writeLine("}");
        }
    }

    /**
     * Reads installdata.dat from the default working directory, not from Settings.getRoot().
     */
    public static void loadLaunchConfig() {
        File configFile = new File(WorkingDirectory.getDefaultWorkingDirectory() + "/installdata.dat");
        loadLaunchConfig(configFile);
    }

    /**
     * The first line is always the program root. Later lines are prefixed options stored under
     * dordenix.runtime, which saveConfig never writes back. Errors are only logged.
     */
    public static void loadLaunchConfig(File configFile) {
        Console.Info("Load Settings");
        if (configFile != null) {
            if (configFile.exists() && configFile.isFile()) {
                BufferedReader bf = null;
                try {
                    bf = new BufferedReader(new FileReader(configFile));
                    String line;
                    int count = 0;
                    while ((line = bf.readLine()) != null) {
                        try {
                            if (count == 0)
                                Settings.put("dordenix.runtime.programroot", line);
                            else {
                                // Keys are stored lower-cased; for example "showConsole:" becomes
                                // dordenix.runtime.showconsole.
                                if (line.startsWith("Args:"))
                                    Settings.put("dordenix.runtime.args", line.substring("Args:".length()));
                                else if (line.startsWith("Options:"))
                                    Settings.put("dordenix.runtime.options", line.substring("Options:".length()));
                                else if (line.startsWith("showConsole:"))
                                    Settings.put("dordenix.runtime.showconsole", line.substring("showConsole:".length()));
                                else if (line.startsWith("showLauncher:"))
                                    Settings.put("dordenix.runtime.showlauncher", line.substring("showLauncher:".length()));
                                else
                                    Console.Warning("Reading Config file: ignore line " + count);
                            }
                        } catch (Throwable e) {
                            Console.Warning("Reading Config file: error line " + count);
                        }
                        count++;
                    }
                    if (count == 0) {
                        Console.Warning("Config file is empty");
                    }
                } catch (Throwable e) {
                    Console.Warning("Error while reading Config file");
                    Console.Err(e);
                } finally {
                    // Errors while closing are ignored, as the lines have already been read by
                    // then.
                    if (bf != null)
                        try {
                            bf.close();
                        } catch (Throwable e) {
                        }
                }
            } else {
                Console.Warning("Config file doesn't exists");
            }
        } else {
            Console.Warning("Config file == null");
        }
    }

    /**
     * Reads UpToDate.ini under the root. Its first line must be "uptodate:N" with N at least 5,
     * otherwise the rest is ignored. A non-numeric N closes the reader and throws, and the outer
     * catch logs it. Each later key:value line is stored as dordenix.uptodate.<key>, and its key
     * may also be added to one of three ";"-terminated lists stored at the end.
     */
    public static void loadUpdateData() {
        try {
            File upToDate = new File(Settings.getRoot() + "/UpToDate.ini");
            if (upToDate.exists() && upToDate.isFile()) {
                BufferedReader reader = new BufferedReader(new FileReader(upToDate));
                String line = reader.readLine();
                boolean upToDateVersion = false;
                if (line != null && line.startsWith("uptodate:")) {
                    int version;
                    try {
                        version = Integer.parseInt(line.substring("uptodate:".length()));
                    } catch (NumberFormatException e) {
                        reader.close();
                        throw e;
                    }
                    if (version >= 5)
                        upToDateVersion = true;
                }
                if (upToDateVersion) {
                    String plugins = "", libs = "", nat = "";
                    while ((line = reader.readLine()) != null) {
                        if (line.contains(":")) {
                            // With limit 3, trailing empty parts are kept: "plugins.x:" splits
                            // into "plugins.x" and "", stores "" and still lists x.
                            String[] split = line.split(":", 3);
                            // Everything after the key is kept, so a URL keeps its port. For
                            // example "a:b:c:d" stores "b:c:d".
                            if (split.length >= 2) {
                                String value = split[1];
                                if (split.length > 2) {
                                    value += ":" + split[2];
                                }
                                Settings.put("dordenix.uptodate." + split[0], value);

                                // For example "plugins.editor:..." appends "editor;" to the plugin
                                // list. lib.native. is tested before lib., so native entries never
                                // land in the plain library list.
                                if (split[0].startsWith("plugins."))
                                    plugins += split[0].substring("plugins.".length()) + ";";
                                else if (split[0].startsWith("lib.native.")) {
                                    // Only natives for the current platform are listed, compared
                                    // in lower case. The cut skips "lib.native.", the platform
                                    // name and one separator character, so
                                    // "lib.native.<platform>.x" lists "x". Natives for other
                                    // platforms are still stored as settings.
                                    if (split[0].startsWith("lib.native." + WorkingDirectory.getPlatform().toString().toLowerCase()))
                                        nat += split[0].substring(("lib.native." + WorkingDirectory.getPlatform().toString()).length() + 1) + ";";
                                } else if (split[0].startsWith("lib."))
                                    libs += split[0].substring("lib.".length()) + ";";
                            }
                        }
                    }

                    // All three keys are written even when nothing matched, holding "" in that
                    // case.
                    Settings.put("dordenix.uptodate.plugins.data", plugins);
                    Settings.put("dordenix.uptodate.lib.data", libs);
                    Settings.put("dordenix.uptodate.lib.native.data", nat);
                }
                reader.close();
            }
        } catch (Throwable e) {
            Console.Err(e);
        }
    }

    /**
     * Saves open mods in order; an IOException from one stops the loop and leaves the later mods
     * unsaved. ModManager.Save() runs again for each mod through saveMod.
     */
    public static void saveAllMods() throws IOException {
        for (ModManager manager : ModManager.mods) {
            saveMod(manager);
        }
    }

    /**
     * A BufferedWriter whose writeLine puts prefix in front of each line. The prefix starts null,
     * meaning no indent, and callers widen or narrow it by four spaces per nesting level;
     * saveChild reads the field directly. Plain write and newLine calls bypass the prefix.
     */
    public static class BufWriter extends BufferedWriter {
        private String prefix;

        public BufWriter(Writer w) {
            super(w);
        }

        public BufWriter(Writer w, int sz) {
            super(w, sz);
        }

        /**
         * newLine writes the platform's line separator. BufferedReader.readLine accepts \n, \r\n
         * and \r, so the loaders read files written on either kind of system.
         */
        public void writeLine(String line) throws IOException {
            if (prefix != null)
                line = prefix + line;
            write(line);
            newLine();
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }
    }
}
