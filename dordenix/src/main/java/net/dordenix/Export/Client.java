/*
 * Generates the Java source of a mod's client class into the given file: package line, fixed Forge
 * imports, imports of every registered hint, the mod's custom import text, credits, then a Client
 * class extending Server whose registerRenderInformation body comes from the render-info hints
 * plus custom text, followed by method hints and custom method text. Hints are kept in two static
 * lists through the add and remove methods, and their order in a list is their order in the
 * output. A failure inside a hint is wrapped in an ExportException naming that hint's plugin.
 */
package net.dordenix.Export;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import net.dordenix.Mod.Mod;

public class Client{
	public static void ExportMod(Mod mod, File file)throws Export.ExportException{
		try{
			File root = file.getParentFile();
			// The writer is closed in the finally block even when a hint fails, so a partly
			// written file stays on disk.
			BufferedWriter bf = new BufferedWriter(new FileWriter(file));try{
				// Spaces in the mod name become underscores, so a mod named "My Mod" gets package
				// mods.My_Mod.
				bf.write("package mods." + mod.name.replace(" ", "_") + ";");bf.newLine();bf.newLine();
				bf.write("import cpw.mods.fml.common.registry.LanguageRegistry;");bf.newLine();
				bf.write("import cpw.mods.fml.client.registry.RenderingRegistry;");bf.newLine();
				bf.write("import cpw.mods.fml.relauncher.Side;");bf.newLine();
				bf.write("import cpw.mods.fml.relauncher.SideOnly;");bf.newLine();
				bf.write("import net.minecraftforge.client.MinecraftForgeClient;");bf.newLine();
				bf.write("import net.minecraft.entity.item.EntityFallingSand;");bf.newLine();
				bf.write("import net.minecraft.src.*;");bf.newLine();
				for (Export.ExportHint i : renderInfo){
					try{
						for (String imports : i.imports) {
							String importName = imports;
							// Each import may be given with or without the leading "import " and
							// trailing semicolon: "import a.b.C;" and "a.b.C" both yield "import
							// a.b.C;".
							if (imports.startsWith("import ")) {
								importName = imports.substring("import ".length());
							}
							if (importName.endsWith(";")) {
								importName = importName.substring(0, importName.length() - 1);
							}
							bf.write("import " + importName + ";");
							bf.newLine();
						}
					}catch(Exception e){
						throw new Export.ExportException("Server imports", e, i.getPlugin());
					}
				}
				for (Export.ExportHint i : methodes){
					try{
						for (String imports : i.imports) {
							String importName = imports;
							if (imports.startsWith("import ")) {
								importName = imports.substring("import ".length());
							}
							if (importName.endsWith(";")) {
								importName = importName.substring(0, importName.length() - 1);
							}
							bf.write("import " + importName + ";");
							bf.newLine();
						}
					}catch(Exception e){
						throw new Export.ExportException("Server imports", e, i.getPlugin());
					}
				}
				bf.write("//Start Custom imports");bf.newLine();
				// The test is true exactly when the custom text is null, which writes a blank
				// line; an empty or filled string is written as is.
				if(mod.CCclientImports == null && !"".equals(mod.CCclientImports)){
					bf.newLine();
				}else{
					bf.write(mod.CCclientImports);
				}
				bf.newLine();
				bf.write("//End Custom imports");bf.newLine();
				bf.newLine();
				Export.writeCredits(bf, mod);
				bf.newLine();
				bf.write("public class Client extends Server{");bf.newLine();
				bf.newLine();
				bf.write("    @SideOnly(cpw.mods.fml.relauncher.Side.CLIENT)");bf.newLine();
				bf.write("    public static void registerRenderInformation(){");bf.newLine();
				for(Export.ExportHint i : renderInfo){
					try {
						// Each hint writes its part of the method body straight into the open
						// writer and gets the target file's parent directory as root.
						i.onExporting(bf, mod,root);
						bf.newLine();
					} catch (Exception e) {
						throw new Export.ExportException("Server renderInfo", e, i.getPlugin());
					}
				}
				bf.write("        //Start Custom renderInfo");bf.newLine();
				if(mod.CCclientRI == null && !"".equals(mod.CCclientRI)){
					bf.newLine();
				}else{
					bf.write(mod.CCclientRI);
				}
				bf.newLine();
				bf.write("        //End Custom renderInfo");bf.newLine();
				bf.write("    }");bf.newLine();
				bf.newLine();
				for(Export.ExportHint m : methodes){
					try{
						m.onExporting(bf, mod, root);
						bf.newLine();
						bf.newLine();
					}catch(Exception e){
						throw new Export.ExportException("Server methods", e, m.getPlugin());
					}
				}
				bf.write("    //Start Custom methods");bf.newLine();
				if(mod.CCclientMethodes == null && !"".equals(mod.CCclientMethodes)){
					bf.newLine();
				}else{
					bf.write(mod.CCclientMethodes);
				}
				bf.newLine();
				bf.write("    //End Custom methods");bf.newLine();
				bf.write("}");
			}finally{bf.close();}
		}catch(Exception e){
			throw new Export.ExportException("Client", e, null);
		}
	}
	
	private static ArrayList<Export.ExportHint> renderInfo = new ArrayList<Export.ExportHint>();
	private static ArrayList<Export.ExportHint> methodes = new ArrayList<Export.ExportHint>();
	
	public static void addRenderInfo(Export.ExportHint i){
		renderInfo.add(i);
	}
	public static void removeRenderInfo(Export.ExportHint i){
		renderInfo.remove(i);
	}
	public static void addMethodes(Export.ExportHint m){
		methodes.add(m);
	}
	public static void removeMethodes(Export.ExportHint m){
		methodes.remove(m);
	}
}
