/*
 * Turns every Item in a mod into generated mod source and texture files by registering three
 * export hooks. Enable builds a server hook, a client hook and a texture hook, and hands each to
 * the Server, Client and Export registries. The server hook writes a static field per item into
 * the shared output and a separate Item_<name>.java file per item. The client hook writes a
 * display-name registration line per item, and the texture hook saves each item's image as a PNG.
 * Disable unregisters whichever hooks Enable stored in the static fields.
 */
package net.dordenix.plugin.Item;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import net.dordenix.Console.Console;
import net.dordenix.Export.Client;
import net.dordenix.Export.Export;
import net.dordenix.Export.Server;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class ExportScript{
	/**
	 * Kept in static fields so that Disable can unregister the exact instances Enable registered.
	 */
	private static Export.ExportHint exportItem;
	private static Export.ExportHint exportClientItem;
	private static Export.ExportTextureHint exportTexture;

	public static void Enable(Plugin plugin){
		final ArrayList<String> imports = new ArrayList<String>();
		exportItem = new Export.ExportHint(imports, plugin){
			public void onExporting(BufferedWriter bf, Mod mod, File root)throws IOException{
				// Non-Item entries are skipped. The try/catch is inside the loop, so an item that
				// fails is logged through Console.Err and the remaining items are still exported.
				for(SaveBase sb : mod.object){
					try{
						if(sb instanceof Item){
							Item item = (Item) sb;

							// getJavaName replaces spaces with underscores. For example, the name
							// "Magic Wand" produces "public static final Item_Magic_Wand
							// Magic_Wand = new Item_Magic_Wand();".
							bf.write("    public static final Item_"+item.getJavaName()+" "+item.getJavaName()+" = new Item_" +item.getJavaName() + "();");
							bf.newLine();

							// The field written above refers to the class Item_<JavaName>, which
							// this call writes as its own file in root.
							exportItemClass(root, item);
						}
					}catch(Exception e){
						Console.Err(e);
					}
				}
			}
		};

		final ArrayList<String> clientImports = new ArrayList<String>();
		exportClientItem = new Export.ExportHint(clientImports, plugin){
			public void onExporting(BufferedWriter bf, Mod mod, File root)throws IOException{
				for(SaveBase sb : mod.object){
					try{
						if(sb instanceof Item){
							Item item = (Item) sb;

							// The field is referenced by its Java name, while the label shown in
							// game is the raw name with spaces kept.
							bf.write("        LanguageRegistry.addName("+item.getJavaName()+", \""+item.getName()+"\");");
							bf.newLine();
						}
					}catch(Exception e){
						Console.Err(e);
					}
				}
			}
		};

		exportTexture = new Export.ExportTextureHint(){
			public void onExportTextureHint(Mod mod, File parent)throws IOException{
				for(SaveBase sb : mod.object){
					try{
						if(sb instanceof Item){
							Item item = (Item) sb;

							exportTexture(parent, item);
						}
					}catch(Exception e){
						Console.Err(e);
					}
				}
			}
		};

		// Until these registrations run, the export process does not call any of the three hooks.
		Server.addVariables(exportItem);
		Client.addRenderInfo(exportClientItem);
		Export.addExportTextureHint(exportTexture);
	}

	public static void Disable(){
		// The null checks let Disable run safely even when Enable was never called.
		if(exportItem != null)
			Server.removeVariables(exportItem);

		if(exportClientItem != null)
			Client.removeRenderInfo(exportClientItem);

		if(exportTexture != null)
			Export.removeExportTextureHint(exportTexture);
	}

	private static void exportTexture(File root, Item item)throws IOException{
		// Textures go under <parent>/items, and mkdirs creates any missing folders. The file name
		// matches the icon key written by registerIcons.
		File tRoot = new File(root.getPath() + "/items");
		tRoot.mkdirs();

		ImageIO.write(item.getTexture().getImage(), "PNG", new File(tRoot+"/"+item.getJavaName()+".png"));
	}

	private static void exportItemClass(File root, Item item)throws IOException{
		// Creates one file per item and replaces any earlier file with the same name.
		BufferedWriter bf = new BufferedWriter(new FileWriter(root.getPath() + "/Item_"+item.getJavaName()+".java"));
		try{

		// The package comes from the mod name with spaces as underscores, e.g. "My Mod" becomes
		// mods.My_Mod.
		bf.write("package mods."+item.getMod().name.replace(" ", "_")+";");
		 bf.newLine();
		 bf.newLine();
		 bf.write("import cpw.mods.fml.relauncher.Side;");bf.newLine();
		 bf.write("import cpw.mods.fml.relauncher.SideOnly;");bf.newLine();
		 bf.write("import net.minecraft.client.renderer.texture.IconRegister;");bf.newLine();
		 bf.write("import net.minecraft.creativetab.CreativeTabs;");bf.newLine();
		 bf.write("import net.minecraft.entity.player.EntityPlayer;");bf.newLine();
		 bf.write("import net.minecraft.item.EnumAction;");bf.newLine();
		 bf.write("import net.minecraft.item.Item;");bf.newLine();
		 bf.write("import net.minecraft.item.ItemStack;");bf.newLine();
		 bf.write("import net.minecraft.world.World;");bf.newLine();

		// Each event's imports are normalized, so both "import a.b.C;" and "a.b.C" are written as
		// "import a.b.C;".
		for(EventBase event : item.getEvents()){
			for(String importLine : event.getExportHint().imports){
				String str = importLine;
				if(importLine.startsWith("import "))
					str = importLine.substring("import ".length());

				if(str.endsWith(";"))
					str = str.substring(0, str.length() - 1);

				bf.write("import "+str+";");
				bf.newLine();
			}
		}

		bf.write("//Start Custom imports");
		bf.newLine();
		if(item.getCustomCode() != null){
			if(item.getCustomCode().size() >= 1){
				// Custom-code slot 0 holds the extra imports, slot 1 the constructor code and slot
				// 2 the extra methods. When the list is missing, too short, or holds null in that
				// slot, a blank line stands in.
				if(item.getCustomCode().get(0) != null || "".equals(item.getCustomCode().get(0)))
					bf.write(item.getCustomCode().get(0));
				else
					bf.newLine();
			}else
				bf.newLine();
		}else
			bf.newLine();
		bf.newLine();
		bf.write("//End Custom imports");
		bf.newLine();
		bf.newLine();

		Export.writeCredits(bf, item.getMod());

		bf.newLine();

		bf.write("public class Item_"+item.getJavaName()+" extends Item{");
		bf.newLine();

		bf.write("    public Item_"+item.getJavaName()+"(){");
		bf.newLine();

		bf.write("        super("+item.getId()+");");
		bf.newLine();

		bf.write("        setCreativeTab(CreativeTabs.tab"+item.tab+");");
		bf.newLine();

		bf.write("        setMaxStackSize("+item.maxStack+");");
		bf.newLine();

		bf.write("        setMaxDamage("+item.maxDamage+");");
		bf.newLine();

		bf.write("        setUnlocalizedName(\""+item.getName()+"\");");
		bf.newLine();
		// The newline below is always written, so items without a container item get an empty line
		// here.
		if(item.retItem != null)
			bf.write("        setContainerItem("+item.retItem.getJavaName()+");");
		bf.newLine();

		if(item.full3D)
			bf.write("        setFull3D();");
		bf.newLine();

		bf.write("        //Start Custom constructor");
		bf.newLine();
		if(item.getCustomCode() != null){
			if(item.getCustomCode().size() >= 2){
				if(item.getCustomCode().get(1) != null || "".equals(item.getCustomCode().get(1)))
					bf.write(item.getCustomCode().get(1));
				else
					bf.newLine();
			}else
				bf.newLine();
		}else
			bf.newLine();
		bf.newLine();
		bf.write("        //End Custom constructor");
		bf.newLine();

		bf.write("    }");
		bf.newLine();
		bf.newLine();

		bf.write("    @SideOnly(Side.CLIENT)");
		bf.newLine();
		bf.write("    public void registerIcons(IconRegister iconRegister){");
		bf.newLine();
		// The icon key is the lowercased package name, then a colon, then the Java name. For
		// example, mod "My Mod" and item "Magic_Wand" give "my_mod:Magic_Wand".
		bf.write("        itemIcon = iconRegister.registerIcon(\""+item.getMod().name.replace(" ", "_").toLowerCase()+":"+item.getJavaName()+"\");");
		bf.newLine();
		bf.write("    }");
		bf.newLine();
		bf.newLine();

		// "None" means no use-action override. Any other value is lowercased to pick the enum
		// constant, so "Eat" becomes EnumAction.eat.
		if(!item.action.equals("None")){
			bf.write("    public EnumAction getItemUseAction(ItemStack par1ItemStack){");
			bf.newLine();
			bf.write("        return EnumAction."+item.action.toLowerCase()+";");
			bf.newLine();
			bf.write("    }");
			bf.newLine();
			bf.newLine();
		}

		if(item.rotateWhenRendering){
			bf.write("    public boolean shouldRotateAroundWhenRendering(){");
			bf.newLine();
			bf.write("        return true;");
			bf.newLine();
			bf.write("    }");
			bf.newLine();
			bf.newLine();
		}

		// Each event writes its own methods into the class body, after the built-in methods and
		// before the custom-methods block.
		for(EventBase event : item.getEvents())
			event.getExportHint().onExporting(bf, item.getMod(), root);

		bf.write("    //Start Custom methodes");
		bf.newLine();
		if(item.getCustomCode() != null){
			if(item.getCustomCode().size() >= 3){
				if(item.getCustomCode().get(2) != null || "".equals(item.getCustomCode().get(2)))
					bf.write(item.getCustomCode().get(2));
				else
					bf.newLine();
			}else
				bf.newLine();
		}else
			bf.newLine();
		bf.newLine();
		bf.write("    //End Custom methodes");
		bf.newLine();
		// Closes the generated class, so the custom methods above are its last members.
		bf.write("}");

		}finally{
		// The writer is closed whether or not an exception was thrown earlier.
		bf.close();
		}
	}
}
