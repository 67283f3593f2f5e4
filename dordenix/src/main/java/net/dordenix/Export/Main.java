/*
 * Writes the Java source of an FML mod's main class into the given file, using the Mod's name,
 * version and custom-code fields plus three static lists of ExportHint objects. Hints added
 * through addMethodes, addLoad and addPreLoad first add their imports. They then write their own
 * code into the class body, the Load body or the PreLoad body, in the order they were added. The
 * lists are static and shared by every export, so hints must be added before ExportMod runs.
 */
package net.dordenix.Export;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import net.dordenix.Export.Export.ExportException;
import net.dordenix.Export.Export.ExportHint;
import net.dordenix.Mod.Mod;

/**
 * Exports the main Mod class
 * */
public class Main{

	/**
	 * exports the Mod given on the position of the file
	 * */
	public static void ExportMod(Mod mod, File file) throws ExportException{
		// Any throwable other than ExportException, including an IO error while opening the file,
		// is wrapped as an ExportException with a null plugin.
		try{
			//root of the project
			File root = file.getParentFile();
			
			//create the writer
			BufferedWriter bf = new BufferedWriter(new FileWriter(file));try{
			
			//package and imports
			bf.write("package mods." + mod.name.replace(" ", "_") + ";");
			bf.newLine();
			bf.newLine();
			
			bf.write("import cpw.mods.fml.common.Mod;");
			bf.newLine();
			bf.write("import cpw.mods.fml.common.Mod.Init;");
			bf.newLine();
			bf.write("import cpw.mods.fml.common.Mod.PreInit;");
			bf.newLine();
			bf.write("import cpw.mods.fml.common.SidedProxy;");
			bf.newLine();
			bf.write("import cpw.mods.fml.common.event.FMLInitializationEvent;");
			bf.newLine();
			bf.write("import cpw.mods.fml.common.event.FMLPreInitializationEvent;");
			bf.newLine();
			bf.write("import cpw.mods.fml.common.network.NetworkMod;");
			bf.newLine();
			bf.write("import net.minecraft.src.*;");
			bf.newLine();

			// Hint imports are written in list order: method hints, then load hints, then preLoad
			// hints; duplicates are not removed. A leading "import " and a trailing ";" are
			// stripped and then written back, so both "import a.B;" and "a.B" become "import
			// a.B;". Surrounding whitespace is not trimmed.
			for(ExportHint i : methodes){
				try{
					for(String imports : i.imports){
						String str = imports;

						if(imports.startsWith("import ")){
							str = imports.substring("import ".length());
						}

						if(str.endsWith(";")){
							str = str.substring(0, str.length() - 1);
						}

						bf.write("import " + str + ";");
						bf.newLine();
					}
				}catch(Exception e){
					// The exception names the hint's plugin, so a failure can be traced to the
					// plugin that caused it.
					throw new ExportException("Main imports", e, i.getPlugin());
				}
			}
			// Same normalisation as for the method hints above.
			for(ExportHint i : load){
				try{
					for(String imports : i.imports){
						String str = imports;

						if(imports.startsWith("import ")){
							str = imports.substring("import ".length());
						}

						if(str.endsWith(";")){
							str = str.substring(0, str.length() - 1);
						}

						bf.write("import " + str + ";");
						bf.newLine();
					}
				}catch(Exception e){
					throw new ExportException("Main imports", e, i.getPlugin());
				}
			}
			// Same normalisation again, for the preLoad hints.
			for(ExportHint i : preLoad){
				try{
					for(String imports : i.imports){
						String str = imports;

						if(imports.startsWith("import ")){
							str = imports.substring("import ".length());
						}

						if(str.endsWith(";")){
							str = str.substring(0, str.length() - 1);
						}

						bf.write("import " + str + ";");
						bf.newLine();
					}
				}catch(Exception e){
					throw new ExportException("Main imports", e, i.getPlugin());
				}
			}
			
			bf.write("//Start Custom imports");
			bf.newLine();
			// The custom text is written whenever it is non-null, even when it is empty; only null
			// falls back to an extra blank line. The same rule holds for the load, preLoad and
			// method blocks below.
			if(mod.CCimports != null || "".equals(mod.CCimports)){
				bf.write(mod.CCimports);
			}else{
				bf.newLine();
			}
			bf.newLine();
			bf.write("//End Custom imports");
			bf.newLine();
			
			bf.newLine();
			
			// Credits go between the imports and the @Mod annotation.
			Export.writeCredits(bf, mod);
			
			bf.newLine();
			
			//Mod annotation and class decl.
			bf.write("@Mod(modid = \"DordeNix_" + mod.name.replace(" ", "_") + "\", name = \"" + mod.name + "\", version = \"" + mod.version + "\")");
			bf.newLine();
			bf.write("@NetworkMod(clientSideRequired = true, serverSideRequired = false)");
			bf.newLine();
			// The class name, the package and the modid all replace spaces with underscores, so
			// "My Mod" gives class My_Mod in package mods.My_Mod with modid DordeNix_My_Mod. The
			// SidedProxy class names must follow the same rule.
			bf.write("public class " + mod.name.replace(" ", "_") + " {");
			bf.newLine();
			bf.newLine();
			
			//SidedProxy
			bf.write("    @SidedProxy(clientSide = \"mods." + mod.name.replace(" ", "_") + ".Client\", serverSide = \"mods." + mod.name.replace(" ", "_") + ".Server\")");
			bf.newLine();
			// On the client, FML puts a Client instance into this Server-typed field, so the
			// exported Client class must extend Server.
			bf.write("    public static Server proxy;");
			bf.newLine();
			bf.newLine();

			//Load
			bf.write("    @Init");
			bf.newLine();
			bf.write("    public void Load(FMLInitializationEvent event){");
			bf.newLine();
			// Both registerRenderInformation calls are emitted as static calls, so the exported
			// Server and Client classes must declare that method static. The Client call runs only
			// on the client side.
			bf.write("        Server.registerRenderInformation();");
			bf.newLine();
			bf.write("        if(cpw.mods.fml.common.FMLCommonHandler.instance().getSide().isClient()) Client.registerRenderInformation();");
			bf.newLine();
			
			// Load hints write after the render registration calls and before the custom load
			// block. Each must supply its own indentation, because only a newline is added after
			// it.
			for(ExportHint l : load){
				try{
					l.onExporting(bf, mod, root);
					bf.newLine();
				}catch(Exception e){
					throw new ExportException("Main load", e, l.getPlugin());
				}
			}
			
			bf.write("        //Start Custom load");
			bf.newLine();
			if(mod.CCload != null || "".equals(mod.CCload)){
				bf.write(mod.CCload);
			}else{
				bf.newLine();
			}
			bf.newLine();
			bf.write("        //End Custom load");
			bf.newLine();			
			
			bf.write("    }");
			bf.newLine();
			bf.newLine();
			
			//PreLoad
			bf.write("    @PreInit");
			bf.newLine();
			bf.write("    public void PreLoad(FMLPreInitializationEvent event){");
			bf.newLine();
			
			// PreLoad hints write before the custom preLoad block, in the order they were added.
			for(ExportHint pl : preLoad){
				try{
					pl.onExporting(bf, mod, root);
					bf.newLine();
				}catch(Exception e){
					throw new ExportException("Main preLoad", e, pl.getPlugin());
				}
			}
			
			bf.write("        //Start Custom preLoad");
			bf.newLine();
			if(mod.CCpreLoad != null || "".equals(mod.CCpreLoad)){
				bf.write(mod.CCpreLoad);
			}else{
				bf.newLine();
			}
			bf.newLine();
			bf.write("        //End Custom preLoad");
			bf.newLine();
			
			bf.write("    }");
			bf.newLine();
			

			//methodes
			for(ExportHint m : methodes){
				// Method hints write at class-body level, each followed by two newlines.
				try{
					m.onExporting(bf, mod, root);
					bf.newLine();
					bf.newLine();
				}catch(Exception e){
					throw new ExportException("Main methodes", e, m.getPlugin());
				}
			}
			bf.write("    //Start Custom Methodes");
			bf.newLine();
			if(mod.CCmethode != null || "".equals(mod.CCmethode)){
				bf.write(mod.CCmethode);
			}else{
				bf.newLine();
			}
			bf.newLine();
			bf.write("    //End Custom Methodes");
			bf.newLine();
			
			//close decl.
			bf.write("}");
			}finally{bf.close();}
		}catch(ExportException e){
			// ExportException is rethrown as is, so the plugin it names is kept and not replaced
			// by the generic wrapper below.
			throw e;
		}catch(Throwable e){
			throw new ExportException("Main", e, null);
		}
	}
	
	/**
	 * ArrayList allows duplicates, so adding the same hint twice makes it write its code twice.
	 */
	private static ArrayList<ExportHint> load = new ArrayList<ExportHint>();
	private static ArrayList<ExportHint> preLoad = new ArrayList<ExportHint>();
	private static ArrayList<ExportHint> methodes = new ArrayList<ExportHint>();
	
	/**
	 * adds a Hint to export of the load method
	 * */
	public static void addLoad(ExportHint l){
		load.add(l);
	}
	
	/**
	 * removes a Exporting Hint of the load method
	 * */
	public static void removeLoad(ExportHint l){
		// Removes only the first element equal to the given hint; does nothing if it is absent.
		load.remove(l);
	}
	
	/**
	 * adds a Exporting Hint of the preload method
	 * */
	public static void addPreLoad(ExportHint pl){
		preLoad.add(pl);
	}
	
	/**
	 * removes a Exporting Hint of the preload method
	 * */
	public static void removePreLoad(ExportHint pl){
		preLoad.remove(pl);
	}

	/**
	 * adds a Expoting Hint to the creation of methodes
	 * */
	public static void addMethodes(ExportHint m){
		methodes.add(m);
	}
	
	/**
	 * removes a Exportin Hint of the creation of methodes
	 * */
	public static void removeMethodes(ExportHint m){
		methodes.remove(m);
	}
}
