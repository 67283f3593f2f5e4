/*
 * Builds three export callbacks for food objects and hands them to the exporter. The first writes
 * one static field per food and a separate Food_<name>.java class file. The second writes one
 * language-name registration line per food, and the third writes each food's texture as a PNG.
 * Each callback walks mod.object, acts only on Food instances, and catches exceptions per object.
 * The callbacks are kept in static fields so Disable can pass the same instances back for removal;
 * until Enable has run, Disable removes nothing.
 */
package net.dordenix.plugin.Food;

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
import net.dordenix.Utils.Potion;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

/**
 * Registers the export hooks that write food items into the generated mod source.
 */
public class ExportScript
{
    /**
     * Held statically so Disable can remove the exact instance Enable registered; null until
     * Enable runs.
     */
    private static Export.ExportHint exportFood;
    private static Export.ExportHint exportClientFood;
    private static Export.ExportTextureHint exportTexture;

    public static void Enable(final Plugin plugin)
    {

        // Import list handed to the hint; it is left empty here.
        ArrayList<String> imports = new ArrayList<String>();

        exportFood = new Export.ExportHint(imports,plugin)
        {
            public void onExporting(BufferedWriter bf,Mod mod, File root) throws IOException
            {
                // Each Food produces one line, e.g. name "Golden Apple" gives 'public static final
                // Food_Golden_Apple Golden_Apple = new Food_Golden_Apple();', plus a class file of
                // that Food_ type.
                for (SaveBase sb : mod.object)
                {
                    // The try sits inside the loop, so an exception from one food is passed to
                    // Console.Err and the loop goes on with the next object.
                    try
                    {
                        if (sb instanceof Food)
                        {
                            Food food = (Food)sb;
                            bf.write("    public static final Food_"+ food.getJavaName() + " " + food.getJavaName() + " = new Food_" + food.getJavaName() + "();");bf.newLine();

                            // root is the directory the Food_<name>.java file is created in.
                            exportFoodClass(root, food);
                        }
                    }
                    catch (Exception e)
                    {
                        Console.Err(e);
                    }
                }

            }
        };

        ArrayList<String> clientImports = new ArrayList<String>();

        exportClientFood = new Export.ExportHint(clientImports,plugin)
        {
            public void onExporting(BufferedWriter bf,Mod mod, File root) throws IOException
            {
                for (SaveBase sb : mod.object)
                {
                    try
                    {
                        if (sb instanceof Food)
                        {
                            Food food = (Food)sb;

                            // Pairs the Java field name with the display name, e.g.
                            // 'LanguageRegistry.addName(Golden_Apple, "Golden Apple");'.
                            bf.write("        LanguageRegistry.addName("+ food.getJavaName() + ", \"" + food.getName() +"\");");bf.newLine();
                        }
                    }
                    catch (Exception e)
                    {
                        Console.Err(e);
                    }
                }

            }
        };

        //exportTexture
        exportTexture = new Export.ExportTextureHint()
        {
            public void onExportTextureHint(Mod mod, File parent) throws IOException
            {
                for (SaveBase sb : mod.object)
                {
                    try
                    {
                        if (sb instanceof Food)
                        {
                            Food food = (Food)sb;
                            // The texture goes under parent/items as <javaName>.png.
                            ExportScript.exportTexture(parent,food);
                        }
                    }
                    catch (Exception e)
                    {
                        Console.Err(e);
                    }
                }
            }
        };

        // Each of the three hints is registered with a different exporter entry point, matching
        // the three removals in Disable.
        Server.addVariables(exportFood);
        Client.addRenderInfo(exportClientFood);
        Export.addExportTextureHint(exportTexture);

    }
    public static void Disable()
    {
        // The null checks make Disable do nothing for any hint that Enable never created.
        if (exportFood != null)
            Server.removeVariables(exportFood);
        if (exportClientFood != null)
            Client.removeRenderInfo(exportClientFood);
        if (exportTexture != null)
            Export.removeExportTextureHint(exportTexture);
    }
    private static void exportTexture(File root, Food food) throws IOException
    {
        // mkdirs creates items and any missing parents; its false result when the directory
        // already exists is ignored.
        File tRoot = new File(root.getPath()+"/items");
        tRoot.mkdirs();

        // e.g. root "out" and name "Golden Apple" write out/items/Golden_Apple.png, the same name
        // the generated registerIcons asks for.
        ImageIO.write(food.getTexture().getImage(), "PNG", new File(tRoot + "/" + food.getJavaName()+".png"));
    }
    private static void exportFoodClass(File root, Food food) throws IOException
    {
        // FileWriter truncates any existing Food_<name>.java in root.
        BufferedWriter bf = new BufferedWriter(new FileWriter(root.getPath()+"/Food_" + food.getJavaName()+".java"));
        try
        {

        // Spaces in the mod name become underscores, e.g. "My Mod" gives package mods.My_Mod.
        bf.write("package mods." + food.getMod().name.replace(" ", "_") +";");bf.newLine();
        bf.newLine();
        //Imports
        bf.write("import cpw.mods.fml.relauncher.Side;");bf.newLine();
        bf.write("import cpw.mods.fml.relauncher.SideOnly;");bf.newLine();
        bf.write("import net.minecraft.block.Block;");bf.newLine();
        bf.write("import net.minecraft.client.renderer.texture.IconRegister;");bf.newLine();
        bf.write("import net.minecraft.creativetab.CreativeTabs;");bf.newLine();
        bf.write("import net.minecraft.entity.player.EntityPlayer;");bf.newLine();
        bf.write("import net.minecraft.item.*;");bf.newLine();
        bf.write("import net.minecraft.potion.*;");bf.newLine();
        bf.write("import net.minecraft.world.World;");bf.newLine();

        //From Events
        for (EventBase event : food.getEvents())
        {
            // Each event's imports are normalised: a leading "import " and a trailing ";" are
            // stripped and then added back. So "java.util.Random", "import java.util.Random" and
            // "import java.util.Random;" all write the same line; duplicates between events are
            // not removed.
            for (String importLine : event.getExportHint().imports)
            {
                String str = importLine;
                if (importLine.startsWith("import "))
                {
                    str = importLine.substring("import ".length());
                }
                if (str.endsWith(";"))
                {
                    str = str.substring(0,(str.length()-1));
                }
                bf.write("import "+str + ";");bf.newLine();
            }
        }

        //Custom Code
        bf.write("//Start Custom imports");bf.newLine();
        // Custom code slot 0 holds the imports text, slot 1 the constructor text and slot 2 the
        // extra methods. A missing list, or one too short for the slot, writes an empty line
        // instead.
        if (food.getCustomCode() != null)
        {
            if (food.getCustomCode().size()>=1)
            {
                if (food.getCustomCode().get(0) == null && !"".equals(food.getCustomCode().get(0)))
                    bf.newLine();
                else
                    bf.write(food.getCustomCode().get(0));
            }
            else
                bf.newLine();
        }
        else
            bf.newLine();
        // Ends the custom block with a line break, since the custom text is written without one.
        bf.newLine();
        bf.write("//End Custom imports");bf.newLine();
        bf.newLine();

        //Code
        Export.writeCredits(bf, food.getMod());
        bf.newLine();
        bf.write("public class Food_" + food.getJavaName() + " extends ItemFood{");bf.newLine();

        //Constructor
        bf.write("    public Food_" + food.getJavaName() + "(){");bf.newLine();
        // e.g. id 500, healAmount 4, saturationModifier 0.3 and isWolfsFavoriteMeat false give
        // 'super(500, 4, 0.3f, false);'; the appended f makes the value a float literal.
        bf.write("        super(" + food.getId()+ ", " + food.healAmount + ", " + food.saturationModifier + "f, "+ food.isWolfsFavoriteMeat +");");bf.newLine();
        // tab is appended to "tab", so the default "Food" gives CreativeTabs.tabFood.
        bf.write("        setCreativeTab(CreativeTabs.tab"+food.tab+");");bf.newLine();
        bf.write("        setMaxStackSize("+food.maxStack+");");bf.newLine();
        bf.write("        setMaxDamage("+food.maxDamage+");");bf.newLine();
        bf.write("        setUnlocalizedName(\""+food.getName() + "\");");bf.newLine();

        // setContainerItem and setFull3D below are written without their own line break. The
        // newLine after each ends the line, and leaves a blank line when the condition is false.
        if (food.retItem != null)
            bf.write("        setContainerItem("+food.retItem.getJavaName() + ");");
        bf.newLine();

        if (food.potionEffect != null && !"".equals(food.potionEffect) && !food.potionEffect.equals("<none>"))
        {
            bf.write("        setPotionEffect("+ Potion.getPotion(food.potionEffect).getId() + ", " + food.potionDuration +", "+ food.potionAmplifier +", " +food.potionProbability+"f);");bf.newLine();
        }

        if (food.full3D)
            bf.write("        setFull3D();");
        bf.newLine();
        bf.write("        //Start Custom constructor");bf.newLine();


        if (food.getCustomCode() != null)
        {
            if (food.getCustomCode().size()>=2)
            {
                if (food.getCustomCode().get(1) == null && !"".equals(food.getCustomCode().get(1)))
                    bf.newLine();
                else
                    bf.write(food.getCustomCode().get(1));
            }
            else
                bf.newLine();
        }
        else
            bf.newLine();
        bf.newLine();
        bf.write("        //End Custom constructor");bf.newLine();
        bf.write("    }");bf.newLine();
        bf.newLine();

        //Texture
        bf.write("    @SideOnly(Side.CLIENT)");bf.newLine();
        bf.write("    public void registerIcons(IconRegister iconRegister){");bf.newLine();
        // The icon key is the lower-cased, underscored mod name plus the Java name, e.g. "My Mod"
        // and "Golden Apple" give "my_mod:Golden_Apple", matching the PNG written by
        // exportTexture.
        bf.write("        itemIcon = iconRegister.registerIcon(\"" + food.getMod().name.replace(" ", "_").toLowerCase() +":" + food.getJavaName() +"\");");bf.newLine();
        bf.write("    }");bf.newLine();
        bf.newLine();


        bf.write("    public EnumAction getItemUseAction(ItemStack par1FoodStack){");bf.newLine();
        // action is lower-cased into an enum constant name, so the default "Eat" gives
        // EnumAction.eat.
        bf.write("        return EnumAction." + food.action.toLowerCase()+";");bf.newLine();
        bf.write("    }");bf.newLine();
        //isRotateWhenRendering
        bf.newLine();
        if (food.rotateWhenRendering)
        {
            bf.write("    public boolean shouldRotateAroundWhenRendering(){");bf.newLine();
            bf.write("        return true;");bf.newLine();
            bf.write("    }");bf.newLine();
            bf.newLine();
        }


        //Events
        for (EventBase event : food.getEvents())
        {
            // Each event writes its own code into this same class file, after the generated
            // methods and before the custom-methods block.
            event.getExportHint().onExporting(bf,food.getMod(),root);
        }

        //Custom methodes
        bf.write("    //Start Custom methodes");bf.newLine();

        if (food.getCustomCode() != null)
        {
            if (food.getCustomCode().size()>=3)
            {
                if (food.getCustomCode().get(2) == null && !"".equals(food.getCustomCode().get(2)))
                    bf.newLine();
                else
                    bf.write(food.getCustomCode().get(2));
            }
            else
                bf.newLine();
        }
        else
            bf.newLine();

        bf.newLine();
        bf.write("    //End Custom methodes");bf.newLine();
        // No line break follows the closing brace, so the file ends there.
        bf.write("}");
        }
        finally
        {
        // The writer is closed on every path, including when an earlier write throws.
        bf.close();
        }


    }

}
