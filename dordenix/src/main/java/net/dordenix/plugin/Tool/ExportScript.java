/*
 * Generates Minecraft mod Java source and PNG textures for every tool material and tool in a mod.
 * Enable builds four line-writing export hints and one texture hint, each an anonymous class that
 * walks the mod's objects, and registers them with Server, Client and Export. Disable removes the
 * same stored instances, so it relies on Enable having run first. The material hints write one
 * ToolMat_ field per material. The normal server hint also writes a separate Tool_ class file for
 * each tool through exportTool, and the texture hint writes each tool's image under an items
 * folder.
 */
package net.dordenix.plugin.Tool;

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
import net.dordenix.events.Priority;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class ExportScript {

    /**
     * Hold the hint instances created by Enable so that Disable can unregister exactly those
     * objects.
     */
    private static Export.ExportHint serverVarHigh;
    private static Export.ExportHint serverVarNormal;
    private static Export.ExportHint serverRender;
    private static Export.ExportHint clientRender;
    private static Export.ExportTextureHint exportTexture;

    public static void Enable(final Plugin plugin) {
        // Writes one EnumToolMaterial field per ToolMaterial; it is the only hint registered with
        // Priority.HIGH.
        serverVarHigh = new Export.ExportHint(
                new ArrayList<String>(), plugin) {
            @Override
            public void onExporting(BufferedWriter bf, Mod mod, File root)
                    throws IOException {
                for (SaveBase sb : mod.object) {
                    if (sb instanceof ToolMaterial) {
                        final ToolMaterial mat = (ToolMaterial) sb;
                        // Example: a material "Iron Ore" with harvestLevel 2, maxUses 250,
                        // StrengthVsBlock 6, StrengthVsEntity 2 and enchanteability 14 produces
                        // ToolMat_Iron_Ore = EnumHelper.addToolMaterial("Iron Ore", 2, 250, 6f, 2,
                        // 14); only the block strength gets an f suffix.
                        bf.write("    public final static EnumToolMaterial ToolMat_"
                                + sb.getName().replace(" ", "_")
                                + " = EnumHelper.addToolMaterial(" + "\""
                                + sb.getName()
                                + "\", "
                                + mat.harvestLevel
                                + ", "
                                + mat.maxUses
                                + ", "
                                + mat.StrengthVsBlock
                                + "f, "
                                + mat.StrengthVsEntity
                                + ", "
                                + mat.enchanteability + ");");
                        bf.newLine();
                    }
                }
            }

        };

        // Writes one field per tool found among the materials' children and, as a side effect,
        // writes that tool's own class file into the same export root.
        serverVarNormal = new Export.ExportHint(
                new ArrayList<String>(), plugin) {
            @Override
            public void onExporting(BufferedWriter bf, Mod mod, File root)
                    throws IOException {
                for (SaveBase sb : mod.object) {
                    if (sb instanceof ToolMaterial) {
                        final ToolMaterial mat = (ToolMaterial) sb;
                        for (SaveBase child : mat.getChildren()) {
                            if (child instanceof Tool) {
                                Tool tool = (Tool) child;
                                bf.write("    public final static Tool_"
                                        + tool.getJavaName() + " "
                                        + tool.getJavaName() + " = new Tool_"
                                        + tool.getJavaName() + "();");
                                bf.newLine();
                                // The class file is written while the variables are written, so
                                // each tool's Tool_ file is created exactly when its field line
                                // is.
                                exportTool(root, tool, mat);

                            }
                        }
                    }
                }
            }
        };

        // Adds a customCraftingMaterial assignment for each material that has one; materials
        // without it produce no line.
        serverRender = new Export.ExportHint(
                new ArrayList<String>(), plugin) {
            @Override
            public void onExporting(BufferedWriter bf, Mod mod, File root)
                    throws IOException {
                for (SaveBase sb : mod.object) {
                    if (sb instanceof ToolMaterial) {
                        final ToolMaterial mat = (ToolMaterial) sb;

                        // The field name must be built with the same space-to-underscore
                        // replacement as in serverVarHigh, or the generated assignment would point
                        // at a field that does not exist.
                        if (mat != null
                                && mat.customCraftingMaterial != null) {
                            bf.write("        ToolMat_"
                                    + mat.getName().replace(" ", "_")
                                    + ".customCraftingMaterial = "
                                    + mat.customCraftingMaterial
                                            .getJavaName() + ";");
                            bf.newLine();
                        }

                    }
                }
            }
        };

        // Registers a display name on the client side for each tool under each material, pairing
        // the underscored field name with the raw tool name.
        clientRender = new Export.ExportHint(
                new ArrayList<String>(), plugin) {
            @Override
            public void onExporting(BufferedWriter bf, Mod mod, File root)
                    throws IOException {
                for (SaveBase sb : mod.object) {
                    if (sb instanceof ToolMaterial) {
                        final ToolMaterial mat = (ToolMaterial) sb;

                        for (SaveBase child : mat.getChildren()) {
                            if (child instanceof Tool) {
                                Tool tool = (Tool) child;
                                // Example: a tool named "Ruby Pick" gives
                                // LanguageRegistry.addName(Ruby_Pick, "Ruby Pick");
                                bf.write("        LanguageRegistry.addName("
                                        + tool.getJavaName() + ", \""
                                        + tool.getName() + "\");");
                                bf.newLine();

                            }
                        }

                    }
                }
            }
        };

        // Unlike the hints above, this one scans listAllSaveBase rather than mod.object, so it
        // reaches tools wherever they sit in the mod's tree.
        exportTexture = new Export.ExportTextureHint() {

            public void onExportTextureHint(Mod mod, File parent)
                    throws IOException {
                for (SaveBase sb : mod.listAllSaveBase()) {
                    // Each tool is wrapped in its own try, so a missing texture or failed write is
                    // logged and the remaining tools are still exported.
                    try {
                        if (sb instanceof Tool) {
                            Tool tool = (Tool) sb;
                            ExportScript.exportTexture(parent, tool);
                        }
                    } catch (Exception e) {
                        Console.Err(e);
                    }
                }
            }

        };
        // Only serverVarHigh is given an explicit priority; the others use the default
        // registration.
        Server.addVariables(serverVarHigh, Priority.HIGH);
        Server.addVariables(serverVarNormal);
        Server.addRenderInfo(serverRender);
        Client.addRenderInfo(clientRender);
        Export.addExportTextureHint(exportTexture);
    }

    /**
     * Each removal mirrors one registration in Enable, with the same priority where one was given.
     */
    public static void Disable() {
        Server.removeVariables(serverVarHigh, Priority.HIGH);
        Server.removeVariables(serverVarNormal);
        Server.removeRenderInfo(serverRender);
        Client.removeRenderInfo(clientRender);
        Export.removeExportTextureHint(exportTexture);
    }

    /**
     * Writes the tool's image as PNG to <root>/items/<javaName>.png; mkdirs creates the folder the
     * first time and is harmless when it already exists.
     */
    private static void exportTexture(File root, Tool tool)
            throws IOException {
        File tRoot = new File(root.getPath() + "/items");
        tRoot.mkdirs();
        ImageIO.write(tool.getTexture().getImage(), "PNG", new File(
                tRoot.getPath() + "/" + tool.getJavaName() + ".png"));
    }

    /**
     * Writes <root>/Tool_<javaName>.java: package, fixed imports, event imports, custom code
     * slots, a constructor bound to Server.ToolMat_<material>, icon registration, optional action
     * and rotation methods, then each event's generated code.
     */
    private static void exportTool(File root, Tool tool, ToolMaterial mat)
            throws IOException {
        BufferedWriter bf = new BufferedWriter(
                new FileWriter(root.getPath() + "/Tool_"
                        + tool.getJavaName() + ".java"));
        try {

        // The package is mods.<mod name with underscores>, e.g. "My Mod" becomes mods.My_Mod.
        bf.write("package mods." + tool.getMod().name.replace(" ", "_")
                + ";");
        bf.newLine();
        bf.newLine();

        bf.write("import cpw.mods.fml.relauncher.Side;");
        bf.newLine();
        bf.write("import cpw.mods.fml.relauncher.SideOnly;");
        bf.newLine();

        bf.write("import net.minecraft.client.renderer.texture.IconRegister;");
        bf.newLine();

        bf.write("import net.minecraft.creativetab.CreativeTabs;");
        bf.newLine();
        bf.write("import net.minecraft.entity.player.EntityPlayer;");
        bf.newLine();
        bf.write("import net.minecraft.item.*;");
        bf.newLine();
        bf.write("import net.minecraft.world.World;");
        bf.newLine();
        // Import lines from events are normalized, so "import a.b.C;", "a.b.C;" and "a.b.C" all
        // come out as the single line import a.b.C;
        for (EventBase event : tool.getEvents()) {
            for (String importLine : event.getExportHint().imports) {
                String importName = importLine;
                if (importLine.startsWith("import ")) {
                    importName = importLine.substring("import ".length());
                }
                if (importName.endsWith(";")) {
                    importName = importName.substring(0,
                            importName.length() - 1);
                }
                bf.write("import " + importName + ";");
                bf.newLine();
            }

        }
        // Custom code slot 0 holds imports, slot 1 the constructor body and slot 2 extra methods;
        // a missing list, a list too short for the slot or a null slot each yield a blank line
        // between the markers.
        bf.write("//Start Custom imports");
        bf.newLine();
        if (tool.getCustomCode() != null) {
            if (tool.getCustomCode().size() >= 1) {
                if (tool.getCustomCode().get(0) == null
                        && !("".equals(tool.getCustomCode().get(0)))) {
                    bf.newLine();
                } else {
                    bf.write(tool.getCustomCode().get(0));
                }
            } else {
                bf.newLine();
            }
        } else {
            bf.newLine();
        }
        bf.newLine();
        bf.write("//End Custom imports");
        bf.newLine();
        bf.newLine();
        Export.writeCredits(bf, tool.getMod());
        bf.newLine();
        // The superclass is "Item" followed by the type string, so the default type "Pickaxe"
        // gives extends ItemPickaxe.
        bf.write("public class Tool_" + tool.getJavaName()
                + " extends Item" + tool.type + "{");

        bf.newLine();

        bf.write("    public Tool_" + tool.getJavaName() + "(){");
        bf.newLine();
        // This refers to the field written by serverVarHigh, so both must derive the material name
        // in the same way.
        bf.write("        super(" + tool.getId() + ", Server.ToolMat_"
                + mat.getName().replace(" ", "_") + ");");
        bf.newLine();
        bf.write("        setCreativeTab(CreativeTabs.tab" + tool.tab
                + ");");
        bf.newLine();
        bf.write("        setMaxStackSize(" + tool.maxStack + ");");
        bf.newLine();
        bf.write("        setUnlocalizedName(" + "\"" + tool.getName()
                + "\");");

        // No newline is written after setUnlocalizedName, so when retItem is set the
        // setContainerItem call lands on that same line.
        if (tool.retItem != null) {
            bf.write("        setContainerItem(" + tool.retItem.getJavaName()
                    + ");");
        }

        bf.newLine();
        if (tool.full3D) {
            bf.write("        setFull3D();");
        }

        bf.newLine();
        bf.write("        //Start Custom constructor");
        bf.newLine();
        // Same slot handling as for the imports, using slot 1.
        if (tool.getCustomCode() != null) {
            if (tool.getCustomCode().size() >= 2) {
                if (tool.getCustomCode().get(1) == null
                        && !("".equals(tool.getCustomCode().get(1)))) {
                    bf.newLine();
                } else {
                    bf.write(tool.getCustomCode().get(1));
                }
            } else {
                bf.newLine();
            }
        } else {
            bf.newLine();
        }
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
        // The icon key is the lowercased, underscored mod name plus the tool's Java name, e.g. mod
        // "My Mod" and tool "Ruby Pick" give "my_mod:Ruby_Pick", matching the file name written by
        // exportTexture.
        bf.write("        itemIcon = iconRegister.registerIcon(" + "\""
                + tool.getMod().name.replace(" ", "_").toLowerCase() + ":"
                + tool.getJavaName() + "\");");
        bf.newLine();
        bf.write("    }");
        bf.newLine();
        bf.newLine();

        // Any action other than "None" becomes an EnumAction constant in lower case, so the
        // default "Block" yields EnumAction.block.
        if (!tool.action.equals("None")) {
            bf.write("    public EnumAction getItemUseAction(ItemStack par1ItemStack){");
            bf.newLine();
            bf.write("        return EnumAction." + tool.action.toLowerCase()
                    + ";");
            bf.newLine();
            bf.write("    }");
            bf.newLine();
            bf.newLine();
        }

        if (tool.rotateWhenRendering) {
            bf.write("    public boolean shouldRotateAroundWhenRendering(){");
            bf.newLine();
            bf.write("        return true;");
            bf.newLine();
            bf.write("    }");
            bf.newLine();
            bf.newLine();
        }

        // Each event appends its own method code to this same writer, inside the class body and
        // before the custom methods slot.
        for (EventBase event : tool.getEvents()) {

            event.getExportHint().onExporting(bf, tool.getMod(), root);

        }

        bf.write("    //Start Custom methodes");
        bf.newLine();

        // Same slot handling as for the imports, using slot 2.
        if (tool.getCustomCode() != null) {
            if (tool.getCustomCode().size() >= 3) {
                if (tool.getCustomCode().get(2) == null
                        && !("".equals(tool.getCustomCode().get(2)))) {
                    bf.newLine();
                } else {
                    bf.write(tool.getCustomCode().get(2));
                }
            } else {
                bf.newLine();
            }
        } else {
            bf.newLine();
        }
        bf.newLine();
        bf.write("    //End Custom methodes");
        bf.newLine();

        bf.write("}");

        } finally {
        // The writer is closed even if an earlier write throws.
        bf.close();
        }

    }

}
