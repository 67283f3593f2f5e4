package net.dordenix.plugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.Policy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.Gui.Tree;
import net.dordenix.IO.DownloadManager;
import net.dordenix.IO.SaveManager;
import net.dordenix.IO.Settings;
import net.dordenix.Mod.Mod;
import net.dordenix.Mod.ModManager;
import net.dordenix.events.Listeners.PluginChangeListener;
import net.dordenix.events.PluginChangeEvent;
import net.dordenix.events.Priority;

/**
 * PluginManager.java 
 * Class to manage the plugins.
 *
 */
public class PluginManager {
	/**
	 * Enables all plugins located in the Root+"/plugins/" directory.
	 */
	public static void EnablePlugins(){
		 // Define a new Policy for the plugins.
        Policy.setPolicy(new PluginPolicy());
        // Define a new SecurityManager for the plugins.
        java.lang.System.setSecurityManager(new SecurityManager());
        
        // Save all opened mods.
        ArrayList<File> saveFiles = new ArrayList<File>();
        try {
			SaveManager.saveAllMods();
			for(ModManager manager :ModManager.mods){
				saveFiles.add(manager.getMod().saveFile);
			}
			ModManager.mods.clear();
		} catch (Throwable e1) {
			throw new RuntimeException(e1);
		}
        
        // Load the add and ignore list.
        loadAdd();
        loadIgnore();
        
        // Cretae or read the plugins.
		File f = new File(Settings.getRoot()+"/plugins");
		if(f.isFile())f.delete();
		if(!f.exists())f.mkdirs();
		File[] files = f.listFiles(new FileFilter(){
			public boolean accept(File pathname) {
				if(pathname.getName().endsWith(".jar")) 
					return true;
				return false;
			}});
		ArrayList<File> loadPlugins = new ArrayList<File>();
		for(File file : files){
			loadPlugins.add(file);
		}
		ArrayList<Integer> remove = new ArrayList<Integer>();
		for(int index =0; index < add.size();index++){
			File file = add.get(index);
			if (file.getParent().equals(new File(Settings.getRoot()+"/plugins").getPath())){
				remove.add(index);
			}else{
				loadPlugins.add(file);
			}
		}
		for(int k = remove.size()-1; k >= 0; k--){
			add.remove(remove.get(k).intValue());
		}
		
		// Delete all ignore plugins from the plugin directory.
		remove.clear();
		for(int i = 0; i<ignore.size();i++){
			File file = ignore.get(i);
			if (file.getParent().equals(new File(Settings.getRoot()+"/plugins").getPath())){
				if(file.delete())
					remove.add(i);
			}
		}
		for(int k = remove.size()-1; k >= 0; k--){
			ignore.remove(remove.get(k).intValue());
		}
		
		// Enable all plugins.
		for(File file : loadPlugins){
			Console.Info("Enable: "+file.getPath());
			ClassLoader loader = null;
			ZipFile zp = null;
			try{
				zp = new ZipFile(file);
	
				Enumeration e = zp.entries();
				InputStream in = null;
				
				// Read the Plugin.dat. In this file is the main class so we can load the plugins.
				while (e.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) e
							.nextElement();
					if (entry.getName().equalsIgnoreCase("Plugin.dat")) {
						in = zp.getInputStream(entry); // Get the input stream of the Plugin.dat.
						break;
					}
				}
				
				// If we dont get any input stream the file is not valid.
				if (in == null) throw new Exception("Plugin.dat not found");
				
				BufferedReader bf = new BufferedReader(new InputStreamReader(in));
				String line, main = null , name = null, author = null;
				double version = 0;
				
				// Read the file and get the informations.
				while((line = bf.readLine()) != null){
					if(line.toLowerCase().startsWith("name:")){
						name = line.substring("Name:".length());
						author = bf.readLine().substring("Author:".length());
						version = Double.parseDouble(bf.readLine().substring("Version:".length()));
						main = bf.readLine().substring("mainClass:".length());
						for(int i = 0; i<plugins.size();i++){
							PluginData p = plugins.get(i);
							if(p.getPlugin().getName().equals(name)){
								if(version>p.getPlugin().getVersion()){
									DisablePlugin(p.getPlugin().getName());
									ignore.add(p.file);
									continue;
								}
								Console.Warning("Plugin: "+name +" already enabled!");
								ignore.add(file);
								throw new RuntimeException("Plugin Already Enabled: "+ name);
							}
						}
						
						// Create classloader for the Plugin.
				        loader = URLClassLoader.newInstance(
				        		new URL[] { file.toURL() }
				        );
				        
				        // Create the main class.
						Plugin base = (Plugin) loader.loadClass(main).newInstance();
						base.setData(new Object[]{name,author,version, file});
						// Enable the plugin.
						try{
							base.Enable();		
							plugins.add(new PluginData(base,loader, file));
						}catch(Throwable ee){
							Console.Warning("Error while enabling plugin: "+base.getName());
							Console.Err(ee);
						}
					}
				}
			}catch(Throwable e){
				for(int index =0; index < add.size();index++){
					if (add.get(index).getPath().equals(file.getPath())){
						add.remove(index);
					}
				}
				e.printStackTrace();
				Console.Warning("Failed to load plugin:"+file.getName());
				if(loader != null)
					loader.clearAssertionStatus();
			}finally{
				if(zp != null)
					try{ zp.close(); }catch(IOException ex){}
			}
		}
		// Save the add and ignore list.
		saveAdd();
		saveIgnore();
		
		// Load all opened mods.
		loadMods(saveFiles);
		
		// Update the Tree.
		if (Tree.getTree() != null)
			Tree.getTree().UpdateTree();
		triggerPluginChangeEvent();
	}
	/**
	 * Enables a plugin.
	 */
	public static void EnablePlugin(File file){
		// Define a new Policy for the plugins.
        Policy.setPolicy(new PluginPolicy());
        // Define a new SecurityManager for the plugins.
        java.lang.System.setSecurityManager(new SecurityManager());
        
        // Save all opened mods.
        ArrayList<File> saveFiles = new ArrayList<File>();
        try {
			SaveManager.saveAllMods();
			for(ModManager manager :ModManager.mods){
				saveFiles.add(manager.getMod().saveFile);
			}
			ModManager.mods.clear();
		} catch (Throwable e1) {
			throw new RuntimeException(e1);
		}
        
        // Load the add and ignore list.
        loadAdd();
        loadIgnore();
		
		// Enable the plugin.
			ClassLoader loader = null;
			ZipFile zp = null;
			try{
				zp = new ZipFile(file);
	
				Enumeration e = zp.entries();
				InputStream in = null;
				
				// Read the Plugin.dat. In this file is the main class so we can load the plugins.
				while (e.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) e
							.nextElement();
					if (entry.getName().equalsIgnoreCase("Plugin.dat")) {
						in = zp.getInputStream(entry); // Get the input stream of the Plugin.dat.
						break;
					}
				}
				
				// If we dont get any input stream the file is not valid.
				if (in == null) throw new Exception("Plugin.dat not found");
				
				BufferedReader bf = new BufferedReader(new InputStreamReader(in));
				String line, main = null , name = null, author = null;
				double version = 0;
				
				// Read the file and get the informations.
				while((line = bf.readLine()) != null){
					if(line.toLowerCase().startsWith("name:")){
						name = line.substring("Name:".length());
						author = bf.readLine().substring("Author:".length());
						version = Double.parseDouble(bf.readLine().substring("Version:".length()));
						main = bf.readLine().substring("mainClass:".length());
						for(int index = 0; index<plugins.size();index++){
							PluginData p = plugins.get(index);
							if(p.getPlugin().getName().equals(name)){
								if(version>p.getPlugin().getVersion()){
									DisablePlugin(p.getPlugin().getName());
									ignore.add(p.file);
									if(!plugins.contains(p))
										index--;
									continue;
								}
								Console.Warning("Plugin: "+name +" already enabled!");
								ignore.add(file);
								throw new RuntimeException("Plugin Already Enabled: "+ name);
							}
						}
						
						// Create classloader for the Plugin.
				        loader = URLClassLoader.newInstance(
				        		new URL[] { file.toURL() }
				        );
				        
				        // Create the main class.
						Plugin base = (Plugin) loader.loadClass(main).newInstance();
						base.setData(new Object[]{name,author,version, file});
						// Enable the plugin.
						try{
							base.Enable();		
							plugins.add(new PluginData(base,loader, file));
							add.add(file);
						}catch(Throwable ee){
							Console.Warning("Error while enabling plugin: "+base.getName());
							Console.Err(ee);
						}
					}
				}
			}catch(Throwable e){
				e.printStackTrace();
				Console.Warning("Failed to load plugin:"+file.getName());
				if(loader != null)
					loader.clearAssertionStatus();
			}finally{
				if(zp != null)
					try{ zp.close(); }catch(IOException ex){}
			}
		
		// Save the add and ignore list.
		saveAdd();
		saveIgnore();
		
		// Load all opened mods.
		loadMods(saveFiles);
		
		// Update the Tree.
		if (Tree.getTree() != null)
			Tree.getTree().UpdateTree();
		triggerPluginChangeEvent();
	}
	/**
	 * Disables all Plugins.
	 */
	public static void DisablePlugins(){
		loadAdd();
		for(PluginData plugin : plugins){
			try{
				// Save all opened mods.
				ModManager.Save();
				
				// Disable the plugins.
				plugin.plugin.Disable();
				// Clear the classloader.
				plugin.loader.clearAssertionStatus();
			}catch(Exception e){
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				OptionPane.showMessageDialog(
						Settings.getFrame(), 
						"Error while disabling plugin:"+plugin.plugin.getName()+"\n\n"+sw.toString(),
						"Plugin Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
		plugins.clear();
		saveAdd();
		// Update the Tree.
		if (Tree.getTree() != null)
			Tree.getTree().UpdateTree();
		triggerPluginChangeEvent();
	}
	/**
	 * Loads the given mod save files again, as the opened mods.
	 */
	private static void loadMods(ArrayList<File> saveFiles){
		for(File f : saveFiles){
			try {
				Mod mod = SaveManager.loadMod(f);
				new ModManager(mod);
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Disables one Plugin.
	 */
	public static void DisablePlugin(String name){
		// Save all opened mods.
        ArrayList<File> saveFiles = new ArrayList<File>();
        try {
			SaveManager.saveAllMods();
			for(ModManager manager :ModManager.mods){
				saveFiles.add(manager.getMod().saveFile);
			}
			ModManager.mods.clear();
		} catch (Throwable e1) {
			throw new RuntimeException(e1);
		}
		
		loadAdd();
		// Search the plugin.
		PluginData pd = null;
		int pdIndex = 0;
		for(int index =0 ; index < plugins.size() ; index++){
			PluginData p = plugins.get(index);
			if (p.plugin.getName().equals(name)){
				pd = p;
				pdIndex = index;
			}
		}
		if (pd == null) {
			Console.Warning("Can't find plugin: "+name);
			loadMods(saveFiles);
			return;
		}
		for(int index =0; index < add.size();index++){
			File file = add.get(index);
			if (file.equals(pd.getFile())){
				add.remove(index);
			}
		}
		// Disable the plugin.
		try{
			ModManager.Save();
			pd.plugin.Disable();
			pd.loader.clearAssertionStatus();
			plugins.remove(pd);
			if(pd.loader instanceof URLClassLoader)
				((URLClassLoader)pd.loader).close();
		}catch(Exception e){
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			OptionPane.showMessageDialog(
					Settings.getFrame(), 
					"Error while disabling plugin:"+name+"\n\n"+sw.toString(),
					"Plugin Error",
					JOptionPane.ERROR_MESSAGE);
		}
		saveAdd();
		// Load all opened mods.
		loadMods(saveFiles);
		// Update the Tree.
		if (Tree.getTree() != null)
			Tree.getTree().UpdateTree();
		triggerPluginChangeEvent();
	}
	/**
	 * Returns all enabled plugins.
	 */
	public static ArrayList<Plugin> getPlugins(){
		ArrayList<Plugin> ps = new ArrayList<Plugin>();
		for(PluginData pd : plugins){
			ps.add(pd.plugin);
		}
		return ps;
	}
	/**
	 * Returns an enabled plugin.
	 */
	public static Plugin getPlugin(String name){
		for(PluginData plugin : plugins){
			if(plugin.plugin.getName().equalsIgnoreCase(name)){
				return plugin.plugin;
			}
		}
		return null;
	}
	/**
	 * Checks if a update is available. 
	 * @return Returns true if a update is available.
	 */
	public static boolean checkForUpdates(){
		return false;
	}
	/**
	 * Returns a ArrayList of all installed plugins and their updates.
	 */
	public static ArrayList<UpdateData> getUpdates(){
		return updates;
	}
	/**
	 * Sets the ArrayList of all installed plugins and their updates.
	 */
	public static void setUpdates(ArrayList<UpdateData> updateList){
		updates = updateList;
	}
	/**
	 * Returns a ArrayList of all available plugins.
	 */
	public static ArrayList<UpdateData> getAvailable(){
		return available;
	}
	/**
	 * Sets the ArrayList of all available plugins.
	 */
	public static void setAvailable(ArrayList<UpdateData> availableList){
		available = availableList;
	}
	/**
	 * Updates a plugin.
	 */
	public static void UpdatePlugin(UpdateData data) throws Exception{
		for(ModManager manager : ModManager.mods){
			SaveManager.saveMod(manager);
		}
		ModManager.mods.clear();
		Console.Info("update plugin: "+ data.getName());
		if(data.getPlugin() != null){
			Console.Info("Disable plugin: "+data.getName());
			DisablePlugin(data.getPlugin().getName());
		}
		Console.Info("Download plugin: "+data.getName());
		File temp = fileInFolder(new File(Settings.getRoot()+"/temp/plugins"), data.getName()+".temp");
		DownloadManager.DownloadtoFile(temp, data);
		File target = fileInFolder(new File(Settings.getRoot()+"/plugins"), (data.getPlugin() != null ? data.getPlugin().getName() : data.getName())+" "+data.getNewVersion()+".jar");
		temp.renameTo(target);
		Console.Info("Enable plugin: "+data.getName());
		EnablePlugin(target);
		SaveManager.loadAllMods();
	}
	/**
	 * Returns the file with the given name inside the given folder.
	 * @throws IOException if the name leads outside of the folder.
	 */
	private static File fileInFolder(File folder, String fileName) throws IOException {
		File file = new File(folder, fileName);
		if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
			throw new IOException("Invalid plugin file name: " + fileName);
		}
		return file;
	}
	/**
	 * Downloads a plugin.
	 */
	public static void DownloadPlugin(UpdateData data) throws Exception{
		Console.Info("Download plugin: "+data.getName());
		File target = fileInFolder(new File(Settings.getRoot()+"/plugins"), data.getName()+".jar");
		DownloadManager.DownloadtoFile(target, data);
		Console.Info("Enable plugin: "+data.getName());
		EnablePlugin(target);
	}
	public interface ValueChangeListener{
		public void onValueChange(int value);
	}
	/**
	 * Class to store information about a plugin update.
	 */
	public static class UpdateData{
		private final Plugin plugin;
		private final double version;
		private final URL link;
		private final String name;
		private final JProgressBar pb;
		private final File outputFile;
		private ArrayList<ValueChangeListener> listeners = new ArrayList<ValueChangeListener>();
		public void addValueChangedListener(ValueChangeListener l){
			listeners.add(l);
		}
		/**
		 * The constructor of the UpdateData class.
		 * @param outputFile The Output File. Where the downloaded file will be stored.
		 * @param plugin The old plugin information. Use null if the plugin is not earlyer installed.
		 * @param newVersion The new Plugin version.
		 * @param link The link how the new Plugin can be downloaded.
		 */
		public UpdateData(Plugin plugin, String name, double newVersion, URL link, File outputFile){
			this.plugin = plugin;
			this.version = newVersion;
			this.link = link;
			this.name = name;
			this.outputFile = outputFile;
			pb = new JProgressBar();
			pb.setStringPainted(true);
		}
		/**
		 * Gets the output file.
		 * @return The output file where the file will be stored.
		 */
		public File getOutputFile(){
			return outputFile;
		}
		/**
		 * Gets the old plugin. <code>null</code> if the plugin is not installed.
		 * @return The old plugin.
		 */
		public Plugin getPlugin(){
			return plugin;
		}
		/**
		 * Get the new version.
		 * @return The new Version.
		 */
		public double getNewVersion(){
			return version;
		}
		/**
		 * Get the download link.
		 * @return The download link.
		 */
		public URL getLink(){
			return link;
		}
		/**
		 * Get the name of the plugin.
		 * @return The name of the plugin.
		 */
		public String getName(){
			return name;
		}
		/**
		 * Sets the progress of the prograss bar.
		 * @param progress The prograss.
		 */
		public void setProgress(int progress){
			pb.setValue(progress);
			for(ValueChangeListener l : listeners){
				l.onValueChange(progress);
			}
		}
		/**
		 * Get the prograss bar.
		 * @return The Progress Bar.
		 */
		public JProgressBar getProgressBar(){
			return pb;
		}
		private int state = NEED_UPDATE;
		/**
		 * Set the state of the update.
		 * @param state The state of the update.
		 */
		public void setState(int state){
			this.state = state;
		}
		/**
		 * Get the state of the update.
		 * @return The state of the update.
		 */
		public int getState(){
			return state;
		}
		/**
		 * Get the state as a displayable string.
		 * @return The state as a displayable string.
		 */
		public String getStateAsString(){
			if(state == NEED_UPDATE)
				return "Need Update";
			if(state == UPDATING)
				return "Updating";
			if(state == FAILED)
				return "Failed";
			if(state == DONE)
				return "Done";
			return "";
		}
		/**
		 * Update needed. 
		 */
		public static final int NEED_UPDATE = 0;
		/**
		 * Currently updating.
		 */
		public static final int UPDATING = 1;
		/**
		 * Failed to update.
		 */
		public static final int FAILED = 2;
		/**
		 * Updated successfully.
		 */
		public static final int DONE = 3;
	}
	private static class PluginData{
		private final Plugin plugin;
		private final ClassLoader loader;
		private final File file;
		/**
		 * Class to store plugin amount information.
		 * @param plugin the Plugin
		 * @param loader the ClassLaoder
		 * @param file the File from which it has been loaded.
		 */
		public PluginData(Plugin plugin, ClassLoader loader, File file){
			this.plugin = plugin;
			this.loader = loader;
			this.file = file;
		}
		/**
		 * Gets the plugin.
		 * @return The plugin.
		 */
		public Plugin getPlugin(){
			return plugin;
		}
		/**
		 * Gets the ClassLoader.
		 * @return The ClassLoader.
		 */
		public ClassLoader getLoader(){
			return loader;
		}
		/**
		 * Gets the file from which the plugin has been installed.
		 * @return the file.
		 */
		public File getFile(){
			return file;
		}
	}
	
	private static ArrayList<PluginData> plugins = new ArrayList<PluginData>();
	private static ArrayList<UpdateData> updates = new ArrayList<UpdateData>();
	private static ArrayList<UpdateData> available = new ArrayList<UpdateData>();
	/**
	 * The add ArrayList. Contains all installed plugins.
	 */
	private static ArrayList<File> add = new ArrayList<File>();
	/**
	 * The ignore ArrayList. Contains all plugins that can't be loaded.
	 */
	private static ArrayList<File> ignore = new ArrayList<File>();
	private static ArrayList<PluginChangeListener> listeners = new ArrayList<PluginChangeListener>();
	/**
	 * Adds a PluginChangeListener to the PluginManager.
	 */
	public static void addPluginChangeListener(PluginChangeListener pcl){
		listeners.add(pcl);
	}
	/**
	 * Removes a PluginChangeListener from the PluginManager.
	 */
	public static void removePluginChangeListener(PluginChangeListener pcl){
		listeners.remove(pcl);
	}
	private static void triggerPluginChangeEvent(){
		PluginChangeEvent pce = new PluginChangeEvent(new PluginManager());
		for(PluginChangeListener pcl: listeners){
			if(pcl.getPriority().equals(Priority.HIGH)){
				pcl.onPluginChange(pce);
			}
		}
		for(PluginChangeListener pcl: listeners){
			if(pcl.getPriority().equals(Priority.NORMAL)){
				pcl.onPluginChange(pce);
			}
		}
		for(PluginChangeListener pcl: listeners){
			if(pcl.getPriority().equals(Priority.LOW)){
				pcl.onPluginChange(pce);
			}
		}
	}
	/**
	 * Loads the add list.
	 */
	public static void loadAdd(){
		String str = Settings.get("dordenix.plugins.add");
		PluginManager.add.clear();
		if(str != null && !str.isEmpty()){
			if(str.contains("<//>")){
				String[] split = str.split("<//>");
				for(String fileName : split){
					PluginManager.add.add(new File(fileName));
				}
			}else{
				PluginManager.add.add(new File(str));
			}
		}
	}
	/**
	 * Saves the add list.
	 */
	public static void saveAdd(){
		if(!add.isEmpty()){
			String out = add.get(0).getPath();
			if(add.size()>1){
				for(int index = 1; index < add.size(); index++){
					out += "<//>"+add.get(index).getPath();
				}
			}
			Settings.put("dordenix.plugins.add", out);
		}else{
			Settings.put("dordenix.plugins.add", "");
		}
	}
	private static void loadIgnore(){
	}
	private static void saveIgnore(){
		
	}
}
