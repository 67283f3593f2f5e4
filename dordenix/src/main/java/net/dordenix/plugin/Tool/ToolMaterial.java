/*
 * Models a tool material, the parent object that holds Tool children. Load and Save map its fields
 * to "Key:value" lines whose keys differ from the field names, and Check logs negative values.
 * ExportScript turns each material into an EnumToolMaterial field and walks its children to find
 * the tools to export.
 */
package net.dordenix.plugin.Tool;

import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.IO.SaveManager;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class ToolMaterial extends SaveBase {

    /**
     * A null mod leaves the name unset here; otherwise the default name is made unique among the
     * mod's materials.
     */
    public ToolMaterial(Plugin plugin, Mod mod) {
        super(plugin, mod);
        if (mod != null)
            this.setName(getToolMaterialName("Tool Material", mod));
    }

    /**
     * The key strings here must stay identical to those written by Save, including their spelling,
     * or saved values would be silently ignored on load.
     */
    @Override
    public void Load(String line) {
        if (line.startsWith("Name:")) {
            setName(line.substring("Name:".length()));
        } else if (line.startsWith("DamageVSEntity:")) {
            this.StrengthVsEntity = Integer.parseInt(line
                    .substring("DamageVSEntity:".length()));
        } else if (line.startsWith("DamageVSBlocks:")) {
            this.StrengthVsBlock = Integer.parseInt(line
                    .substring("DamageVSBlocks:".length()));
        } else if (line.startsWith("Enchantability:")) {
            this.enchanteability = Integer.parseInt(line
                    .substring("Enchantability:".length()));
        } else if (line.startsWith("HarverstLevel:")) {
            this.harvestLevel = Integer.parseInt(line
                    .substring("HarverstLevel:".length()));
        } else if (line.startsWith("MaxUses:")) {
            this.maxUses = Integer.parseInt(line.substring("MaxUses:".length()));
        } else if (line.startsWith("CraftingMaterial:")) {
            this.customCraftingMaterial = new BlockItemHolder(line.substring("CraftingMaterial:".length()), getMod());
        }
    }

    /**
     * The crafting material is written only when set, so after a load without that line it stays
     * null and serverRender skips the assignment.
     */
    @Override
    public void Save(SaveManager.BufWriter bf) throws IOException {
        bf.writeLine("Name:" + getName());
        bf.writeLine("DamageVSEntity:" + StrengthVsEntity);
        bf.writeLine("DamageVSBlocks:" + StrengthVsBlock);
        bf.writeLine("Enchantability:" + enchanteability);
        bf.writeLine("HarverstLevel:" + harvestLevel);
        bf.writeLine("MaxUses:" + maxUses);
        if (customCraftingMaterial != null)
            bf.writeLine("CraftingMaterial:" + customCraftingMaterial.getData());
    }

    /**
     * Logs one message per negative value; zero passes for every field.
     */
    @Override
    public void Check(ArrayList<String> log) {
        String err = Export.ContainsError(this.getName());
        if (err != null) {
            log.add("Tool " + this.getName() + ": " + err);
        }
        if (this.StrengthVsBlock < 0) {
            log.add("Tool " + this.getName() + ": StrengthVsBlock < 0");
        }
        if (this.StrengthVsEntity < 0) {
            log.add("Tool " + this.getName() + ": StrengthVsEntity < 0");
        }
        if (this.enchanteability < 0) {
            log.add("Tool " + this.getName() + ": enchanteability < 0");
        }
        if (this.harvestLevel < 0) {
            log.add("Tool " + this.getName() + ": harvestLevel < 0");
        }
        if (this.maxUses < 0) {
            log.add("Tool " + this.getName() + ": maxUses < 0");
        }
    }

    /**
     * New children are always Tools, edited through a ToolPanel.
     */
    @Override
    public SaveBase getNewChild() {
        return new Tool(this.getPlugin(), this.getMod());
    }

    @Override
    public PanelBase getNewChildPanel(SaveBase child) {
        return new ToolPanel(child);
    }
    
    /**
     * Appends _0, _1 and so on until no ToolMaterial in the mod has the name, rescanning from the
     * start after any change; count is never reset, so suffixes only increase. Example: with "Tool
     * Material" and "Tool Material_0" already present, the result is "Tool Material_1".
     */
    public static String getToolMaterialName(String prefix, Mod mod) {
        boolean isUnique = false;
        String name = prefix;
        int count = 0;
        while (!isUnique) {
            isUnique = true;
            for (SaveBase sb : mod.object) {
                if (sb instanceof ToolMaterial) {
                    if (name.equals(sb.getName())) {
                        name = prefix + "_" + count;
                        count++;
                        isUnique = false;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Defaults for a new material; Check accepts them because none is negative.
     */
    public int harvestLevel = 0;
    public int maxUses = 59;
    public int StrengthVsBlock = 4;
    public int StrengthVsEntity = 0;
    public int enchanteability = 15;
    public BlockItemHolder customCraftingMaterial 	;

}
