/*
 * Generates the armor part of an exported mod, as Java source text and PNG textures. Enable builds
 * five export hints and registers them with the Server, Client and Export hooks, and Disable
 * removes those same stored instances. For each ArmorMaterial in mod.object, the hints write an
 * EnumArmorMaterial field, a static field for each Armor child, an optional crafting-material
 * assignment, a language name and the textures. While writing the armor fields, the serverVar hint
 * also writes a separate Armor_<javaName>.java class for each piece through exportArmor. Names
 * must agree across these outputs: a material name with its spaces replaced by underscores is the
 * Server field, the texture file prefix and the name used in generated constructors.
 */
package net.dordenix.plugin.Armor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import net.dordenix.Export.Client;
import net.dordenix.Export.Export;
import net.dordenix.Export.Server;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;
import net.dordenix.events.Priority;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class ExportScript {
	/**
	 * These hints are kept in static fields so that Disable can unregister exactly the instances
	 * that Enable registered.
	 */
	private static Export.ExportHint serverVarHigh;
	private static Export.ExportHint serverRender;
	private static Export.ExportHint serverVar;
	private static Export.ExportHint clientRender;
	private static Export.ExportTextureHint exportTexture;
	public static void Enable(final Plugin plugin) {
		serverVarHigh = new Export.ExportHint(new ArrayList<String>(), plugin) {
			@Override public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
				for (SaveBase sb : mod.object) {
					if (sb instanceof ArmorMaterial) {
						ArmorMaterial material = (ArmorMaterial) sb;
						// With a material named "Iron Plate", this writes a field Iron_Plate built
						// by addArmorMaterial("Iron Plate", ...). Entries 0 to 3 of
						// damagereduction are read, so the array needs at least four values. The
						// generated Armor_ constructors read these Server fields, so under Java
						// static initialization these lines have to appear above the armor fields
						// that serverVar writes.
						bf.write("    public final static EnumArmorMaterial "+material.getName().replace(" ", "_")+" = EnumHelper.addArmorMaterial(\""+material.getName()+"\", "+material.maxDamagaeFactor+", new int[]{"+material.damagereduction[0]+", "+material.damagereduction[1]+", "+material.damagereduction[2]+", "+material.damagereduction[3]+"}, "+material.enchantability+");");
						bf.newLine();
					}
				}
			}
		};
		serverVar = new Export.ExportHint(new ArrayList<String>(), plugin) {
			@Override public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
				for (SaveBase sb : mod.object) {
					if (sb instanceof ArmorMaterial) {
						ArmorMaterial material = (ArmorMaterial) sb;
						for (SaveBase child : material.getChildren()) {
							if (child instanceof Armor) {
								Armor armor = (Armor) child; 
								// With a javaName of IronHelm, this writes "public final static
								// Armor_IronHelm IronHelm = new Armor_IronHelm();". The next call
								// then writes Armor_IronHelm.java into the same root directory.
								bf.write("    public final static Armor_"+armor.getJavaName()+" "+armor.getJavaName()+" = new Armor_"+armor.getJavaName()+"();");
								bf.newLine();
								exportArmor(armor, material, root);
							}
						}
					}
				}
			}
		};
		//registerRenderInfo Server
		serverRender = new Export.ExportHint(new ArrayList<String>(), plugin) {
			@Override public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
					for (SaveBase sb : mod.object) {
						// The null check is part of the match and guards the getJavaName call on
						// the crafting material.
						if (sb instanceof ArmorMaterial && ((ArmorMaterial) sb).customCraftingMaterial != null) {
							ArmorMaterial material = (ArmorMaterial) sb;
							// Only materials with a crafting material get the assignment.
							bf.write("        "+material.getName().replace(" ", "_")+".customCraftingMaterial = "+material.customCraftingMaterial.getJavaName()+";");
							bf.newLine();
						}
					}
		}};
		
		//registerRenderInfo Client
		clientRender = new Export.ExportHint(new ArrayList<String>(), plugin) {
			@Override public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
				// Unlike the other hints, this one matches Armor directly in listAllSaveBase()
				// instead of walking each material's children.
				for (SaveBase sb : mod.listAllSaveBase()) {
					if (sb instanceof Armor) {
						Armor armor = (Armor) sb;
						bf.write("        LanguageRegistry.addName("+armor.getJavaName()+", \""+armor.getName()+"\");");
						bf.newLine();
		}}}};
		
		//exportTexture
		exportTexture = new Export.ExportTextureHint() {
			public void onExportTextureHint(Mod mod, File parent) throws IOException {
				for (SaveBase sb : mod.object) {
					if (sb instanceof ArmorMaterial) {
						ArmorMaterial material = (ArmorMaterial) sb;
						for (SaveBase child : material.getChildren()) {
							if (child instanceof Armor) {
								Armor armor = (Armor) child;		
								exportTexture(armor, parent);
							}
						}
						//save both Textures
						File tRoot = new File(parent.getPath()+"/armor");
						tRoot.mkdirs();
						// The _1 and _2 files are the names that the generated getArmorTexture
						// returns, with _2 chosen when the armor type is 2.
						ImageIO.write(material.texture1.getImage(), "PNG", new File(tRoot+"/"+material.getName().replace(" ", "_")+"_1.png"));
						ImageIO.write(material.texture2.getImage(), "PNG", new File(tRoot+"/"+material.getName().replace(" ", "_")+"_2.png"));
					}
		}}};
		//Now register Hint's
		Server.addVariables(serverVarHigh, Priority.HIGH);
		Server.addVariables(serverVar);
		Server.addRenderInfo(serverRender);
		Client.addRenderInfo(clientRender);
		Export.addExportTextureHint(exportTexture);
	}
	public static void Disable() {
		Server.removeVariables(serverVarHigh, Priority.HIGH);
		Server.removeVariables(serverVar);
		Server.removeRenderInfo(serverRender);
		Client.removeRenderInfo(clientRender);
		Export.removeExportTextureHint(exportTexture);
	}
	
	private static void exportTexture(Armor armor, File  root) throws IOException {
		File tRoot = new File(root.getPath()+"/items");
		tRoot.mkdirs();
		// The file name javaName.png in items matches the icon name "modname:javaName" that the
		// generated registerIcons asks for.
		ImageIO.write(armor.getTexture().getImage(), "PNG", new File(tRoot+"/"+armor.getJavaName()+".png"));
	}
	/**
	 * Writes one complete Armor_<javaName> class file. The writer is closed even if a write
	 * throws partway through.
	 */
	private static void exportArmor(Armor armor, ArmorMaterial material, File root) throws IOException {
		// FileWriter replaces any existing file. It is opened before the try block, so a failure
		// here leaves nothing to close.
		BufferedWriter bf = new BufferedWriter(new FileWriter(root.getPath()+"/Armor_"+armor.getJavaName()+".java"));
		try {
		bf.write("package mods."+armor.getMod().name.replace(" ", "_")+";");
		bf.newLine();
		bf.newLine();		
		//add default imports
		bf.write("import cpw.mods.fml.relauncher.Side;");
		bf.newLine();
		bf.write("import cpw.mods.fml.relauncher.SideOnly;");
		bf.newLine();
		bf.write("import net.minecraft.client.renderer.texture.IconRegister;");
		bf.newLine();
		bf.write("import net.minecraft.item.*;");
		bf.newLine();
		bf.write("import net.minecraft.src.*;");
		bf.newLine();
		bf.write("import net.minecraft.creativetab.CreativeTabs;");
		bf.newLine();
		bf.write("import net.minecraft.entity.player.EntityPlayer;");
		bf.newLine();
		bf.write("import net.minecraft.world.World;");
		bf.newLine();
		bf.write("import net.minecraft.entity.Entity;");
		bf.newLine();
		//write Event imports
		for (EventBase event : armor.getEvents()) {
			for (String importLine : event.getExportHint().imports) {
				String str = importLine;
				// Import lines with or without the "import " prefix or the trailing semicolon are
				// normalized, so "java.util.List" and "import java.util.List;" both become "import
				// java.util.List;".
				if (importLine.startsWith("import ")) str = importLine.substring("import ".length());
				if (str.endsWith(";")) str = str.substring(0, str.length()-1);
				bf.write("import "+str+";");
				bf.newLine();
		}}
		//Custom imports
		bf.write("//Start Custom imports");
		bf.newLine();
		// Custom code slot 0 holds the imports, slot 1 the constructor body and slot 2 the
		// methods. A null list, a list that is too short or a null entry gives a blank line. Any
		// other string, including an empty one, is written as it is. For example, a list of size 2
		// fills the import and constructor sections and leaves the methods section blank.
		if (armor.getCustomCode() == null){
			bf.newLine();
		} else {
			if (armor.getCustomCode().size() >= 1) {
				if (armor.getCustomCode().get(0) == null && !"".equals(armor.getCustomCode().get(0))) bf.newLine();
				else bf.write(armor.getCustomCode().get(0));
			} else bf.newLine();
		}
		bf.newLine();
		bf.write("//End Custom imports");
		bf.newLine();		
		
		bf.newLine();
		//Add credits
		Export.writeCredits(bf, armor.getMod());
		//Add class area
		bf.newLine();
		bf.write("public class Armor_"+armor.getJavaName()+" extends ItemArmor{");
		bf.newLine();
		bf.newLine();
		//Constuctor
		bf.write("    public Armor_"+armor.getJavaName()+"(){");
		bf.newLine();
		// The value 4 is passed to ItemArmor as is. Server.<material> refers to the field written
		// by serverVarHigh, so the name transformation here must match that hint.
		bf.write("        super("+armor.getId()+", Server."+material.getName().replace(" ", "_")+", 4, "+armor.type+");");
		bf.newLine();
		bf.write("        setCreativeTab(CreativeTabs.tab"+armor.tab+");");
		bf.newLine();
		bf.write("        setMaxStackSize("+armor.maxStack+");");
		bf.newLine();
		bf.write("        setUnlocalizedName(\""+armor.getName()+"\");");
		if (armor.retItem != null) bf.write("        setContainerItem("+armor.retItem.getJavaName()+");");
		bf.newLine();
		// Only the setFull3D() text depends on full3D. The newLine on the same line runs in every
		// case.
		if (armor.full3D) bf.write("        setFull3D();"); bf.newLine();
		//Custom constuctor
		bf.write("        //Start Custom constructor");
		bf.newLine();
		if (armor.getCustomCode() == null){
			bf.newLine();
		} else {
			if (armor.getCustomCode().size() >= 2) {
				if (armor.getCustomCode().get(1) == null && !"".equals(armor.getCustomCode().get(1))) bf.newLine();
				else bf.write(armor.getCustomCode().get(1));
			} else bf.newLine();
		}
		bf.newLine();
		bf.write("        //End Custom constructor");
		bf.newLine();
		//end Constuctor
		bf.write("    }");
		bf.newLine();
		bf.newLine();
		//Add register Icon
		bf.write("    @SideOnly(Side.CLIENT)");
		bf.newLine();
		bf.write("    public void registerIcons(IconRegister iconRegister){");
		bf.newLine();
		// The mod name is lowercased for the texture domain, but the javaName keeps its case, so
		// the PNG written by exportTexture must match it exactly.
		bf.write("        itemIcon = iconRegister.registerIcon(\""+armor.getMod().name.replace(" ", "_").toLowerCase()+":"+armor.getJavaName()+"\");");
		bf.newLine();
		bf.write("    }");
		bf.newLine();
		bf.newLine();
		//add the Texture
		bf.write("    public String getArmorTexture(ItemStack par1, Entity entity, int slot, int layer){");
		bf.newLine();
		// For a mod named "My Mod", material "Iron Plate" and type 2, this returns
		// "my_mod:/textures/armor/Iron_Plate_2.png". Every other type value uses _1.
		bf.write("        return \""+armor.getMod().name.replace(" ", "_").toLowerCase()+":/textures/armor/"+material.getName().replace(" ", "_")+"_"+((armor.type == 2) ? "2" : "1")+".png\";");
		bf.newLine();
		bf.write("    }");
		bf.newLine();		
		bf.newLine();
		//Add action if exist
		if (!armor.action.equals("None")) {
			bf.write("    public EnumAction getItemUseAction(ItemStack par1ItemStack){");
			bf.newLine();
			bf.write("        return EnumAction."+armor.action.toLowerCase()+";");
			bf.newLine();
			bf.write("    }");
			bf.newLine();		
			bf.newLine();
		}
		//if Rotate when Rendering
		if (armor.rotateWhenRendering) {
			bf.write("    public boolean shouldRotateAroundWhenRendering(){");
			bf.newLine();
			bf.write("        return true;");
			bf.newLine();
			bf.write("    }");
			bf.newLine();		
			bf.newLine();
		}
		//add all normal event code + declaration
		for (EventBase event : armor.getEvents())
			event.getExportHint().onExporting(bf, armor.getMod(), root);				
		//Add "normal" Custom code
		bf.write("    //Start Custom methodes");
		bf.newLine();
		if (armor.getCustomCode() == null){
			bf.newLine();
		} else {
			if (armor.getCustomCode().size() >= 3) {
				if (armor.getCustomCode().get(2) == null && !"".equals(armor.getCustomCode().get(2))) bf.newLine();
				else bf.write(armor.getCustomCode().get(2));
			} else bf.newLine();			
		}
		bf.newLine();
		bf.write("    //End Custom methodes");
		bf.newLine();		
		//finish class
		bf.write("}");
		} finally {
		// Closing in finally flushes the buffered text and releases the file even when a write or
		// an event hint throws.
		bf.close();
		}
	}
}
