package net.dordenix.Export;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.FileChooser;
import net.dordenix.Gui.MainPanel;
import net.dordenix.IO.FileManager;
import net.dordenix.IO.Settings;
import net.dordenix.Mod.Mod;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.McpScripts;
import net.dordenix.Utils.ThreadManager;
import net.dordenix.plugin.Plugin;

/**
 * Das Exportierstuff
 */
public class Export {

    /** Alle registrierten ExportTextureHints */
    private static ArrayList<ExportTextureHint> textureHints = new ArrayList<>();

    /** Alle registrierten ExportHints für die Dme-Api */
    private static ArrayList<ExportHint> exportDmeApi = new ArrayList<>();

    /** Das alte Mod */
    private static String oldMod = null;

    /**
     * Exportiert den Quellcode in das src Verzeichnis
     */
    public static File ExportSrc(ModManager mod) throws ExportException {
	Console.Info("Start Export Source Code");
	// oldMod is cleared here, so ExportToClasses and testMod save it before this call and restore
	// it afterwards.
	oldMod = null;
	// Deletes the old mods if exist
	FileManager.Delete(new File(Settings.getRoot() + "/MCP/src/minecraft/mods/"));

	// Exports the mod sources
	File main = new File(Settings.getRoot() + "/MCP/src/minecraft/mods/" + mod.getMod().name.replace(" ", "_") + "/" + mod.getMod().name.replace(" ", "_") + ".java");
	main.getParentFile().mkdirs();
	main.delete();
	File server = new File(Settings.getRoot() + "/MCP/src/minecraft/mods/" + mod.getMod().name.replace(" ", "_") + "/Server.java");
	server.getParentFile().mkdirs();
	server.delete();
	File client = new File(Settings.getRoot() + "/MCP/src/minecraft/mods/" + mod.getMod().name.replace(" ", "_") + "/Client.java");
	client.getParentFile().mkdirs();
	client.delete();
	Main.ExportMod(mod.getMod(), main);
	Server.ExportMod(mod.getMod(), server);
	Client.ExportMod(mod.getMod(), client);
	// This folder receives the API sources written by the hints registered through
	// addExportDmeApiHint.
	File api = new File(Settings.getRoot() + "/MCP/src/minecraft/mods/DmeUtils");
	api.delete();
	api.mkdirs();
	ExportDmeApi(api);
	Console.Info("Complete Export Source Code");
	// The returned folder holds only this mod's sources; the DmeUtils sibling is not included.
	return new File(Settings.getRoot() + "/MCP/src/minecraft/mods/" + mod.getMod().name.replace(" ", "_"));
    }

    /**
     * Exportiert die Texturen
     */
    public static File ExportTextures(ModManager mod) throws ExportException, IOException {
	// The default target is lower-cased with underscores, e.g. "My Mod" gives
	// Export/my_mod/textures/.
	return ExportTextures(mod, new File(Settings.getRoot() + "/Export/" + mod.getMod().name.replace(" ", "_").toLowerCase() + "/textures/"));
    }

    /**
     * Exportiert die Texturen
     */
    public static File ExportTextures(ModManager mod, File parent) throws ExportException, IOException {
	Console.Info("Start Export Textures");
	// The target is cleared first so textures from an earlier export do not remain beside the new
	// ones.
	if (parent.exists())
	    FileManager.Delete(parent);
	parent.mkdirs();
	new File(parent + "/textures").mkdirs();
	// Every hint writes into the same nested textures folder; an exception from one hint is only
	// logged, so the remaining hints and the export still run.
	for (ExportTextureHint eth : textureHints) {
	    try {
		eth.onExportTextureHint(mod.getMod(), new File(parent + "/textures"));
	    } catch (Exception e) {
		Console.Err(e);
	    }
	}
	Console.Info("Complete Export Textures");
	return parent;
    }

    /**
     * Registriert einen ExportTextureHint
     */
    public static void addExportTextureHint(ExportTextureHint eth) {
	// The list allows duplicates, so a hint registered twice is called twice; remove drops only
	// the first match.
	textureHints.add(eth);
    }

    /**
     * Deregistriert einen ExportTextureHint
     */
    public static void removeExportTextureHint(ExportTextureHint eth) {
	textureHints.remove(eth);
    }

    /**
     * Registriert einen ExportHint für die Dme-Api
     */
    public static void addExportDmeApiHint(ExportHint eth) {
	exportDmeApi.add(eth);
    }

    /**
     * Deregistriert einen ExportHint für die Dme-Api
     */
    public static void removeExportDmeApiHint(ExportHint eth) {
	exportDmeApi.remove(eth);
    }

    /**
     * Exportiert das Mod zu class Dateien
     */
    public static File ExportToClasses(ModManager mod) throws Exception {
	try {
	    Console.Info("Start Export to Classes");
	    // The previous oldMod is kept because ExportSrc clears it and hasChanged needs it
	    // afterwards.
	    String ol = oldMod;
	    //Backup Old Files
	    FileManager.Delete(new File(Settings.getRoot() + "/MCP/backup"));
	    if (new File(Settings.getRoot() + "/MCP/src/minecraft/mods").exists())
		FileManager.Copy(new File(Settings.getRoot() + "/MCP/src/minecraft/mods"), new File(Settings.getRoot() + "/MCP/backup/minecraft/mods"));
	    ExportSrc(mod);
	    oldMod = ol;
	    // hasChanged has to run while oldMod still holds the previous name, and only then is it
	    // switched to this mod's name.
	    boolean changed = hasChanged(mod);
	    oldMod = mod.getMod().name;
	    if (changed) {
		Console.Info("Recompiling");
		FastCompiling(mod);
		// New classes make any earlier reobf output stale, so the flag is cleared to force the
		// step below.
		Settings.put("dordenix.reobf", "false");
	    } else {
		Console.Info("Skip Recompiling");
	    }
	    if (!"true".equals(Settings.get("dordenix.reobf"))) {
		Console.Info("ReObfuscating");
		McpScripts.ReObfuscate(mod);
		Settings.put("dordenix.reobf", "true");
	    } else {
		Console.Info("Skip ReObfuscating");
	    }
	    ExportInfo(mod.getMod(), new File(Settings.getRoot() + "/MCP/reobf/minecraft/mcmod.info"));
	    writeCredits(new File(Settings.getRoot() + "/MCP/reobf/minecraft/Credits.txt"));
	    ExportTextures(mod, new File(Settings.getRoot() + "/MCP/reobf/minecraft/assets/" + mod.getMod().name.replace(" ", "_").toLowerCase()));
	    // Unlike the other paths, this one keeps the raw name, e.g. Export/My Mod/Final Mod/My
	    // Mod.zip.
	    File zip = new File(Settings.getRoot() + "/Export/" + mod.getMod().name + "/Final Mod/" + mod.getMod().name + ".zip");
	    zip.delete();
	    zip.getParentFile().mkdirs();
	    FileManager.Zip2(new File(Settings.getRoot() + "/MCP/reobf/minecraft").getPath(), zip.getPath());
	    Console.Info("Complete Export to Classes");
	    return zip;
	} catch (Exception e) {
	    oldMod = null;
	    Settings.put("dordenix.reobf", "false");
	    throw e;
	}
    }

    /**
     * Exportiert das Mod zu einem Installer
     */
    public static File ExportToInstaller(ModManager mod) throws Exception {
	Console.Info("Start Export to Installer");
	File classes = ExportToClasses(mod);
	new File(classes.getParent() + "/Installer.jar").delete();
	// The installer goes beside the Final Mod folder, e.g. Export/My Mod/Installer/Installer.jar.
	File installation = new File(classes.getParentFile().getParent() + "/Installer/Installer.jar");
	FileManager.extractFromResources("/net/dordenix/res/Installer.jar", installation);
	// The temp/installer tree is a staging area whose contents are added into the extracted jar at
	// the end.
	FileManager.Copy(classes, new File(Settings.getRoot() + "/temp/installer/net/dordenix/Patcher/mod.zip"));
	// The properties file holds three lines: the mod name, then the two settings values in this
	// order.
	BufferedWriter bw = new BufferedWriter(new FileWriter(new File(Settings.getRoot() + "/temp/installer/net/dordenix/Patcher/properties.yml")));
	bw.write(mod.getMod().name);
	bw.newLine();
	bw.write(Settings.get("dordenix.uptodate.forgeinstaller"));
	bw.newLine();
	bw.write(Settings.get("dordenix.uptodate.mclauncher"));
	bw.newLine();
	bw.flush();
	bw.close();
	FileManager.addToJar(installation, new File(Settings.getRoot() + "/temp/installer"));
	Console.Info("Complete Export to Installer");
	return installation;
    }

    /**
     * Exportiert das Custom Mod zu class Dateien
     */
    public static File ExportCustomToClasses() throws Exception {
	// The export folder is created so the chooser starts in it, as a typed name is saved there.
	new File(Settings.getRoot() + "/CCExport").mkdirs();
	// The filter shows folders and .zip files only, so the user can navigate while choosing an
	// archive.
	File modFile = FileChooser.showDialog(Settings.getRoot() + "/CCExport", FileChooser.SAVE_DIALOG, 0, 0, new FileFilter() {

	    // Accept all directories and all zip files.
	    @Override
	    public boolean accept(File f) {
		if (f.isDirectory() || f.getName().endsWith(".zip")) {
		    return true;
		} else {
		    return false;
		}
	    }

	    // The description of this filter
	    @Override
	    public String getDescription() {
		return "Minecraft mod files (*.zip)";
	    }
	});
	if (modFile == null)
	    return null;
	// A name typed without the extension gets one, e.g. "test" becomes "test.zip".
	if (!modFile.getName().endsWith(".zip"))
	    modFile = new File(modFile.getAbsolutePath() + ".zip");
	return ExportCustomToClasses(modFile);
    }

    /**
     * Exportiert das Custom Mod zu class Dateien
     */
    public static File ExportCustomToClasses(File modFile) throws Exception {
	Console.Info("Start Export Custom Code to Classes");
	oldMod = null;
	Settings.put("dordenix.reobf", "false");
	FastCompiling(null);
	McpScripts.ReObfuscate(null);
	ArrayList<String> obfFiles = new ArrayList<>();
	File reobf = new File(Settings.getRoot() + "/MCP/reobf/minecraft/mods");
	File src = new File(Settings.getRoot() + "/MCP/src/minecraft/mods");
	// searchFiles collects the reobf-relative paths of everything reobf produced; applyFiles then
	// copies each source file that has no matching .class into reobf, so non-class files also
	// reach the archive.
	searchFiles(reobf, reobf, obfFiles);
	applyFiles(src, src, obfFiles);
	writeCredits(new File(Settings.getRoot() + "/MCP/reobf/minecraft/Credits.txt"));
	modFile.getParentFile().mkdirs();
	// The whole reobf/minecraft tree is packed into the chosen file.
	FileManager.compress(modFile, new File(Settings.getRoot() + "/MCP/reobf/minecraft"));
	Console.Info("Complete Export Custom Code to Classes");
	MainPanel.setProgress("Exporting to mod complete!", 100);
	return modFile;
    }

    /**
     * Exportiert das Custom Mod zu einem Installer
     */
    public static File ExportCustomToInstaller() throws Exception {
	// The export folder is created so the chooser starts in it, as a typed name is saved there.
	new File(Settings.getRoot() + "/CCExport").mkdirs();
	File modFile = FileChooser.showDialog(Settings.getRoot() + "/CCExport", FileChooser.SAVE_DIALOG, 0, 0, new FileFilter() {

	    // Accept all directories and all jar files.
	    @Override
	    public boolean accept(File f) {
		if (f.isDirectory() || f.getName().endsWith(".jar")) {
		    return true;
		} else {
		    return false;
		}
	    }

	    // The description of this filter
	    @Override
	    public String getDescription() {
		return "Jar Executable (*.jar)";
	    }
	});
	if (modFile == null)
	    return null;
	if (!modFile.getName().endsWith(".jar"))
	    modFile = new File(modFile.getAbsolutePath() + ".jar");
	return ExportCustomToInstaller(modFile);
    }

    /**
     * Exportiert das Custom Mod zu einem Installer
     */
    public static File ExportCustomToInstaller(File installer) throws Exception {
	// The class archive is first built into a temporary file, which is then staged as mod.zip
	// inside the installer.
	File classes = ExportCustomToClasses(FileManager.getTempFile());
	Console.Info("Start Export Custom Code to Installer");
	new File(classes.getParent() + "/Installer.jar").delete();
	File installation = installer;
	FileManager.extractFromResources("/net/dordenix/res/Installer.jar", installation);
	FileManager.Copy(classes, new File(Settings.getRoot() + "/temp/installer/net/dordenix/Patcher/mod.zip"));
	BufferedWriter bw = new BufferedWriter(new FileWriter(new File(Settings.getRoot() + "/temp/installer/net/dordenix/Patcher/properties.yml")));
	String name = installer.getName();
	// Only one line is written here: the chosen file's name without .jar, e.g. "MyMod.jar" gives
	// "MyMod".
	bw.write(name.endsWith(".jar") ? name.substring(0, name.length() - 4) : name);
	bw.flush();
	bw.close();
	FileManager.addToJar(installation, new File(Settings.getRoot() + "/temp/installer"));
	Console.Info("Complete Export to Installer");
	return installer;
    }

    /**
     * Listet die (Class) Dateien im reobf Verzeichnis relativ zu root auf.
     */
    private static void searchFiles(File file, File root, ArrayList<String> obfFiles) {
	if (file.isFile()) {
	    // The path is made relative by cutting off root's path plus one separator, e.g. root mods
	    // and mods/a/B.class give "a/B.class".
	    obfFiles.add(file.getPath().substring(root.getPath().length() + 1));
	} else if (file.isDirectory()) {
	    File[] array = file.listFiles();
	    // listFiles returns null when a folder cannot be read; such folders are skipped.
	    if (array != null)
		for (File f : array)
		    searchFiles(f, root, obfFiles);
	}
    }

    /**
     * Kopiert alle Dateien, welche nicht obfuskiert worden sind.
     */
    private static void applyFiles(File file, File root, ArrayList<String> obfFiles) throws IOException {
	if (file.isFile()) {
	    String key = file.getPath().substring(root.getPath().length() + 1);
	    boolean exists = false;
	    for (String obfFile : obfFiles) {
		if (obfFile.equals(key.replace(".java", ".class"))) {
		    exists = true;
		    break;
		}
	    }
	    if (!exists)
		FileManager.Copy(file, new File(Settings.getRoot() + "/MCP/reobf/minecraft/mods/" + key));
	} else if (file.isDirectory()) {
	    File[] array = file.listFiles();
	    if (array != null)
		for (File f : array)
		    applyFiles(f, root, obfFiles);
	}
    }

    /**
     * Macht die Credits
     */
    public static void writeCredits(BufferedWriter bf, Mod mod) throws IOException {
	// This overload writes a comment header into a writer owned by the caller; it neither flushes
	// nor closes it.
	bf.write("/**");
	bf.newLine();
	bf.write(" *");
	bf.newLine();
	bf.write(" * @author " + Settings.getAuthor());
	bf.newLine();
	bf.write(" * @Version " + mod.version);
	bf.newLine();
	bf.write(" *");
	bf.newLine();
	bf.write(" * This class is generated by Ashen Mod Editor Version " + Settings.getVersion());
	bf.newLine();
	bf.write(" * Original Author: Ashwalker");
	bf.newLine();
	bf.write(" *");
	bf.newLine();
	bf.write(" * Licence: All rights reserved");
	bf.newLine();
	bf.write(" *");
	bf.newLine();
	bf.write(" * See Planet Minecraft: http://www.planet.example/mod/ashen-mod-editor");
	bf.newLine();
	bf.write(" * See Minecraft Forums: http://www.forum.example/topic/ashen-mod-editor");
	bf.newLine();
	bf.write(" *");
	bf.newLine();
	bf.write(" */");
	bf.newLine();
    }

    /**
     * Macht die Credits
     */
    public static void writeCredits(File file) throws IOException {
	// FileWriter truncates any existing file, so each export writes a fresh credits file.
	BufferedWriter writer = new BufferedWriter(new FileWriter(file));
	writer.write("****** Credits ******");
	writer.newLine();
	writer.write("This mod is generated by Ashen Mod Editor Version " + Settings.getVersion());
	writer.newLine();
	writer.write("Author of Ashen Mod Editor: Ashwalker");
	writer.newLine();
	writer.newLine();
	writer.write("Licence: All rights reserved");
	writer.newLine();
	writer.newLine();
	writer.write("See Planet Minecraft: http://www.planet.example/mod/ashen-mod-editor");
	writer.newLine();
	writer.write("See Minecraft Forums: http://www.forum.example/topic/ashen-mod-editor");
	writer.newLine();
	writer.flush();
	writer.close();
    }

    /**
     * Testet das Mod
     */
    public static void testMod(ModManager mod, boolean client) throws Exception {
	try {
	    Console.Info("Start Testing Mod");
	    // The same backup and oldMod sequence as in ExportToClasses, so the two methods share
	    // change detection.
	    String ol = oldMod;
	    FileManager.Delete(new File(Settings.getRoot() + "/MCP/backup"));
	    if (new File(Settings.getRoot() + "/MCP/src/minecraft/mods").exists())
		FileManager.Copy(new File(Settings.getRoot() + "/MCP/src/minecraft/mods"), new File(Settings.getRoot() + "/MCP/backup/minecraft/mods"));
	    ExportSrc(mod);
	    File text = new File(Settings.getRoot() + "/MCP/bin/minecraft/assets/" + mod.getMod().name.replace(" ", "_").toLowerCase());
	    // Textures go straight into bin assets, and only for the client, so the running game finds
	    // them without a reobf step.
	    if (client)
		ExportTextures(mod, text);
	    oldMod = ol;
	    boolean changed = hasChanged(mod);
	    oldMod = mod.getMod().name;
	    if (changed) {
		Console.Info("Recompiling");
		FastCompiling(mod);
		Settings.put("dordenix.reobf", "false");
	    } else {
		Console.Info("Skip Recompiling");
	    }
	    Process p = (client) ? McpScripts.StartClient() : McpScripts.StartServer();
	    ThreadManager.addProcess(p, "Minecraft " + ((client) ? "client" : "server"));
	    BufferedReader bf = new BufferedReader(new InputStreamReader(p.getInputStream()));
	    final BufferedReader err = new BufferedReader(new InputStreamReader(p.getErrorStream()));
	    // The error stream is drained on its own thread while this thread reads stdout, so neither
	    // pipe can fill up and block the process.
	    Thread errStream = new Thread(new Runnable() {
		@Override
		public void run() {
		    try {
			String line;
			while ((line = err.readLine()) != null)
			    Console.Script(line);
		    } catch (Exception e) {
			Console.Err(e);
		    }
		    ThreadManager.removeThread("Minecraft Err Stream");
		}
	    });
	    ThreadManager.addThread(errStream, "Minecraft Err Stream");
	    errStream.start();
	    String line;
	    // This loop blocks until the process closes stdout, so testMod returns only after the game
	    // has exited.
	    while ((line = bf.readLine()) != null)
		Console.Script(line);
	    ThreadManager.removeProcess("Minecraft " + ((client) ? "client" : "server"));
	    Console.Info("Complete Testing Mod");
	} catch (Exception e) {
	    oldMod = null;
	    Settings.put("dordenix.reobf", "false");
	    throw e;
	}

    }

    /**
     * Prüft, ob die Quelldateien seit dem letzten Export verändert worden sind
     */
    public static boolean hasChanged(ModManager mod) {
	try {
	    String od = oldMod;
	    // A null oldMod or a different mod name always counts as changed, which forces a full
	    // compile.
	    if (!mod.getMod().name.equals(od))
		return true;
	    File src = new File(Settings.getRoot() + "/MCP/src/minecraft/mods/" + mod.getMod().name.replace(" ", "_"));
	    File backup = new File(Settings.getRoot() + "/MCP/backup/minecraft/mods/" + mod.getMod().name.replace(" ", "_"));
	    if (!src.exists())
		return true;
	    if (!backup.exists())
		return true;
	    java.io.FileFilter ff = new java.io.FileFilter() {

		@Override
		public boolean accept(File pathname) {
		    if (pathname.isFile() && pathname.getName().endsWith(".java"))
			return true;
		    return false;
		}
	    };
	    // Only the top-level .java files of the mod folder are compared; subfolders are not
	    // checked.
	    File[] sList = src.listFiles(ff);
	    File[] bList = backup.listFiles(ff);
	    if (sList.length != bList.length)
		return true;
	    for (File sf : sList) {
		// Each source is matched by name in the backup; a missing file or different contents means
		// changed.
		File bf = new File(backup.getPath() + "/" + sf.getName());
		if (!bf.exists())
		    return true;
		if (!FileManager.compareTwoFiles(sf, bf))
		    return true;
	    }
	    return false;
	} catch (Exception e) {
	    // Any error counts as changed, so a failure here leads to recompiling rather than skipping
	    // it.
	    return true;
	}
    }

    /**
     * Lets callers preset the name that hasChanged compares against, e.g. after a compile made
     * elsewhere.
     */
    public static void setOldMod(String modName) {
	oldMod = modName;
    }

    public static String getOldMod() {
	return oldMod;
    }

    /**
     * Checks if a name from a text field contains unsupported chars
     */
    public static String ContainsError(String name) {
	// Returns null when the name is valid, otherwise a message suffix listing every forbidden
	// character found, in list order, e.g. "a-b(c" gives "may not contains: -(". A null name gives
	// " = null" and an empty one gives " is empty".
	String chars = ",/;[]-=\\<>?:{}+()*&^%$#@!~`\"'";
	if (name == null)
	    return " = null";
	if ("".equals(name))
	    return " is empty";
	String error = "may not contains: ";
	boolean e = false;
	for (int i = 0; i < chars.length(); i++) {
	    if (name.contains(chars.substring(i, i + 1))) {
		if (chars.substring(i, i + 1).equals(" "))
		    error += "[space]";
		else
		    error += chars.substring(i, i + 1);
		e = true;
	    }
	}
	if (e)
	    return error;
	return null;
    }

    /**
     * Exportiert die mcmod.info und das Logo
     */
    private static void ExportInfo(Mod mod, File info) throws ExportException {
	try {
	    info.getParentFile().mkdirs();
	    BufferedWriter bf = new BufferedWriter(new FileWriter(info));
	    bf.write("[");
	    bf.newLine();
	    bf.write("{");
	    bf.newLine();
	    // The modid is the one of the mod's @Mod: the mod name with underscores, prefixed with DordeNix_.
	    bf.write("\"modid\":\"DordeNix_" + mod.name.replace(" ", "_") + "\",");
	    bf.newLine();
	    bf.write("\"name\":\"" + mod.name + "\",");
	    bf.newLine();
	    bf.write("\"description\":\"" + mod.description + "\",");
	    bf.newLine();
	    bf.write("\"version\":\"" + mod.version + "\",");
	    bf.newLine();
	    bf.write("\"credits\":\"Ashwalker, " + mod.credits + "\",");
	    bf.newLine();
	    // The logo path refers to the Logo.png written after the file is closed, under the same
	    // folder as mcmod.info.
	    if (mod.logoFile != null)
		bf.write("\"logoFile\":\"/mods/" + mod.name.replace(" ", "_") + "/textures/Logo.png\",");
	    bf.newLine();
	    bf.write("\"mcversion\":\"" + Settings.getMinecraftVersion() + "\",");
	    bf.newLine();
	    bf.write("\"url\":\"" + mod.url + "\",");
	    bf.newLine();
	    bf.write("\"updateUrl\":\"\",");
	    bf.newLine();
	    bf.write("\"authors\":[\"" + Settings.getAuthor() + "\"],");
	    bf.newLine();
	    bf.write("\"parent\":\"\",");
	    bf.newLine();
	    bf.write("\"screenshots\":[],");
	    bf.newLine();
	    bf.write("\"dependencies\":[");
	    bf.newLine();
	    bf.write("\"mod_MinecraftForge\"");
	    bf.newLine();
	    bf.write("]");
	    bf.newLine();
	    bf.write("}");
	    bf.newLine();
	    bf.write("]");
	    bf.newLine();
	    bf.flush();
	    bf.close();
	    if (mod.logoFile != null) {
		File export = new File(info.getParent() + "/mods/" + mod.name.replace(" ", "_") + "/textures/Logo.png");
		export.getParentFile().mkdirs();
		ImageIO.write(mod.logoFile.getImage(), "PNG", export);
	    }
	} catch (Exception e) {
	    // Any failure, including in the logo write, is wrapped with the message "Info" and no
	    // plugin.
	    throw new ExportException("Info", e, null);
	}
    }

    /**
     * Exportiert die Dme-Api
     */
    public static void ExportDmeApi(File root) throws ExportException {
	try {
	    // The hints get only the DmeUtils root, with a null writer and mod; the first exception
	    // stops the remaining hints and is wrapped as "Dme Api".
	    for (ExportHint hint : exportDmeApi)
		hint.onExporting(null, null, root);
	} catch (Exception e) {
	    throw new ExportException("Dme Api", e, null);
	}
    }

    /**
     * Compiliert die Dateien, bei Fehlern über die MCP Skripte
     */
    public static void FastCompiling(ModManager mm) throws Exception {
	try {
	    Console.Info("Start Compiling");
	    File bin = new File(Settings.getRoot() + "/MCP/bin/minecraft/");
	    // A missing Start.class means bin has not been built yet; throwing here goes to the catch,
	    // which runs the recompile script instead.
	    if (!new File(bin + "/Start.class").exists())
		throw new Exception();
	    MainPanel.setProgress("Compiling ...", 0);
	    MainPanel.setIndeterminate(true);
	    File src = new File(Settings.getRoot() + "/MCP/src/minecraft");
	    if (new File(src + "/mods").exists()) {
		if (new File(bin + "/mods").exists())
		    FileManager.Delete(new File(bin + "/mods"));
		new File(bin + "/mods").mkdirs();
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		File[] files = listFiles(new File(src + "/mods"));
		StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null);
		File[] libs = new File(Settings.getRoot() + "/MCP/jars/bin").listFiles(new java.io.FileFilter() {

		    @Override
		    public boolean accept(File file) {
			if (file.getName().endsWith(".jar"))
			    return true;
			return false;
		    }
		});
		String out = null;
		// The jar paths are joined with the platform separator, e.g. two jars give "a.jar:b.jar"
		// on Unix.
		for (File lib : libs) {
		    if (out == null)
			out = lib.getPath();
		    else
			out += File.pathSeparator + lib.getPath();
		}
		// Classpath entries are joined with the system's path separator, e.g. bin:a.jar:b.jar, with
		// bin first so mod classes resolve against the compiled game.
		Iterable<String> options = Arrays.asList("-classpath", bin.getPath() + File.pathSeparator + out, "-d", bin.getPath());
		Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjectsFromFiles(Arrays.asList(files));
		// A false result means compile errors; throwing sends control to the script fallback
		// below.
		boolean succeed = compiler.getTask(null, fileManager, null, options, null, compilationUnits).call();
		fileManager.close();
		if (!succeed)
		    throw new Exception();
		Console.Info("Compiling complete!");
		MainPanel.setProgress("Compiling Complete", 0);
		MainPanel.setIndeterminate(false);
	    } else {
		Console.Warning("No Source code found!");
		MainPanel.setProgress("Compiling Failed!", 0);
	    }
	    MainPanel.setIndeterminate(false);
	} catch (Exception e) {
	    Console.Warning("Fast Compiling failed");
	    // Every failure in the fast path, including a missing compiler, falls back to the
	    // recompile script with the same manager, which may be null.
	    McpScripts.Recompile(mm);
	}
	// The progress bar is reset on both the success path and the fallback path.
	MainPanel.setProgress("", 0);
	MainPanel.setIndeterminate(false);
    }

    /**
     * Listet alle .java Dateien rekursiv auf
     */
    private static File[] listFiles(File root) {
	// The top-level .java files come first, then the contents of each subfolder, gathered
	// recursively and appended in the order listFiles returns them.
	File[] files = root.listFiles(new java.io.FileFilter() {

	    @Override
	    public boolean accept(File pathname) {
		if (pathname.isFile() && pathname.getName().endsWith(".java"))
		    return true;
		return false;
	    }
	});
	for (File f : root.listFiles(new java.io.FileFilter() {

	    @Override
	    public boolean accept(File pathname) {
		if (pathname.isDirectory())
		    return true;
		return false;
	    }
	})) {
	    File[] subFiles = listFiles(f);
	    File[] temp = files;
	    // The array grows by copying, e.g. 2 files so far plus 3 from a subfolder give a new array
	    // of 5.
	    files = new File[subFiles.length + temp.length];
	    System.arraycopy(temp, 0, files, 0, temp.length);
	    System.arraycopy(subFiles, 0, files, temp.length, subFiles.length);
	}
	return files;
    }

    public static class ExportException extends Exception {

	/**
	 * The plugin blamed for the failure, or null for the core steps, which pass null.
	 */
	private Plugin plugin;

	public ExportException(Plugin plugin) {
	    super();
	    this.plugin = plugin;
	}
	public ExportException(String message, Plugin plugin) {
	    super(message);
	    this.plugin = plugin;
	}
	public ExportException(String message, Throwable cause, Plugin plugin) {
	    super(message, cause);
	    this.plugin = plugin;
	}
	public ExportException(Throwable cause, Plugin plugin) {
	    super(cause);
	    this.plugin = plugin;
	}
	public Plugin getPlugin() {
	    return plugin;
	}

    }

    /**
     * Ein ExportHint für die Textures
     */
    public interface ExportTextureHint {

	/**
	 * ExportTextures calls this with the mod and its textures target folder; an IOException is
	 * logged there and not passed on.
	 */
	public void onExportTextureHint(Mod mod, File path) throws IOException;
    }

    /**
     * Ein ExportHint für das Exportieren
     */
    public static abstract class ExportHint {

	public final ArrayList<String> imports;
	private final Plugin plugin;

	public ExportHint(ArrayList<String> imports, Plugin plugin) {
	    super();
	    this.imports = imports;
	    this.plugin = plugin;
	}

	/**
	 * ExportDmeApi calls this with a null writer and mod, passing only the DmeUtils folder as
	 * root.
	 */
	public abstract void onExporting(BufferedWriter writer, Mod mod, File root) throws IOException;

	public Plugin getPlugin() {
	    return plugin;
	}
    }

    /**
     * Install the mod on the user computer
     */
    public static void Install(ModManager manager) throws Exception {
	// Builds the installer through a full class export, then opens the jar with the desktop's
	// default handler.
	File file = ExportToInstaller(manager);
	Console.Info("Run Installer: " + file.getPath());
	Desktop.getDesktop().open(file);
    }
}
