/*
 * Models one tool item and its persistence. The constructor gives a new tool a unique name within
 * its mod and sets the super-call return statements of its events. Load and Save convert the
 * fields to and from "Key:value" lines, and Check reports invalid values to a log list. The public
 * fields are read directly by ExportScript when it generates the tool's class.
 */
package net.dordenix.plugin.Tool;

import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.IO.SaveManager;
import net.dordenix.MinecraftEvents.Actions.ReturnStatement;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.Unique;
import net.dordenix.plugin.ItemBase;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class Tool extends ItemBase {

    /**
     * A null mod skips naming, so a tool created that way keeps whatever name ItemBase assigns.
     */
    public Tool(Plugin plugin, Mod mod) {
        super(plugin, mod);
        if (mod != null) {
            setName(Unique.getItemName("Tool", mod));
        }
        // Only the four event names listed get a return statement that calls the superclass method
        // with the generated parameter names; other events keep their existing return statement.
        ArrayList<EventBase> events = getEvents();
        for (EventBase event : events) {
            if (event.getName().equals("hitEntity")) {
                event.setReturnStatement(new ReturnStatement(
                        "super.hitEntity(itemStack, hittedEntity, attackingEntity);"));
            } else if (event.getName().equals("onBlockDestroyed")) {
                event.setReturnStatement(new ReturnStatement(
                        "super.onBlockDestroyed(itemStack, world, blockX, blockY, blockZ, blockSide, entity);"));
            } else if (event.getName().equals("onItemRightClick")) {
                event.setReturnStatement(new ReturnStatement(
                        "super.onItemRightClick(itemStack, world, player);"));
            } else if (event.getName().equals("onItemuse")) {
                event.setReturnStatement(new ReturnStatement(
                        "super.onItemUse(itemStack, player, world, blockX, blockY, blockZ, blockSide, x, y, z);"));
            }
        }

    }

    /**
     * Handles one saved line at a time; the first matching prefix wins, and an unknown key is
     * ignored. Numeric keys go through Integer.parseInt, so a malformed number throws
     * NumberFormatException.
     */
    @Override
    public void Load(String line) {
        if (line.startsWith("Name:")) {
            setName(line.substring("name:".length()));
        } else if (line.startsWith("Id:")) {
            setId(Integer.parseInt(line.substring("Id:".length())));
        } else if (line.startsWith("Tab:")) {
            tab = line.substring("tab:".length());
        } else if (line.startsWith("Texture:")) {
            this.setTexture(new BufferedImageSeri(line
                    .substring("texture:".length())));
        } else if (line.startsWith("Backup:")) {
            // The backup image is stored only on the field and does not replace the texture.
            backup = new BufferedImageSeri(line.substring("Backup:".length()));
        } else if (line.startsWith("Transparent:")) {
            isTransparrent = Boolean.parseBoolean(line
                    .substring("Transparent:".length()));
        } else if (line.startsWith("CustomCode_")) {
            // The index is read from after "CustomCode_" up to the first colon, and the code
            // starts after that colon; "<br>" is turned back into newlines.
            int colon = line.indexOf(':');
            int index = Integer.parseInt(line.substring("CustomCode_".length(), colon));
            String code = line.substring(colon + 1).replace("<br>", "\n");
            if (this.getCustomCode() == null) {
                ArrayList<String> cc = new ArrayList<String>();
                // add(index, ...) requires the slots to arrive in order starting at 0, which
                // matches the order Save writes them. Slots that Save skipped are filled with null.
                while (cc.size() < index) cc.add(null);
                cc.add(index, code);
                this.setCustomCode(cc);
            } else {
                ArrayList<String> cc = this.getCustomCode();
                while (cc.size() < index) cc.add(null);
                cc.add(index, code);
                this.setCustomCode(cc);
            }
        } else if (line.startsWith("maxStack:")) {
            maxStack = Integer.parseInt(line.substring("maxStack:".length()));
        } else if (line.startsWith("maxDamage:")) {
            maxDamage = Integer
                    .parseInt(line.substring("maxDamage:".length()));
        } else if (line.startsWith("lifeSpawn:")) {
            lifeSpawn = Integer
                    .parseInt(line.substring("lifeSpawn:".length()));
        } else if (line.startsWith("full3D:")) {
            full3D = Boolean.parseBoolean(line.substring("full3D:".length()));
        } else if (line.startsWith("rotateWhenRendering:")) {
            rotateWhenRendering = Boolean.parseBoolean(line
                    .substring("rotateWhenRendering:".length()));
        } else if (line.startsWith("action:")) {
            action = line.substring("action:".length());
        } else if (line.startsWith("Type:")) {
            this.type = line.substring("Type:".length());
        } else if (line.startsWith("retItem:")) {
            // The holder is rebuilt from the string produced by getData in Save, resolved against
            // this tool's mod.
            this.retItem = new BlockItemHolder(line.substring("retItem:".length()),getMod());
        }
    }

    /**
     * Writes the lines Load reads back; Texture, Backup and retItem are written only when set, so
     * Load leaves those fields at their defaults when the lines are absent.
     */
    @Override
    public void Save(SaveManager.BufWriter bf) throws IOException {
        bf.writeLine("Name:" + this.getName());
        bf.writeLine("Id:" + this.getId());
        bf.writeLine("Tab:" + tab);
        if (this.getTexture() != null) {
            bf.writeLine("Texture:" + this.getTexture().toString());
        }
        if (backup != null) {
            bf.writeLine("Backup:" + backup.toString());
        }
        bf.writeLine("Transparent:" + isTransparrent);
        bf.writeLine("maxStack:" + maxStack);
        bf.writeLine("maxDamage:" + maxDamage);
        bf.writeLine("lifeSpawn:" + lifeSpawn);
        bf.writeLine("full3D:" + full3D);
        bf.writeLine("rotateWhenRendering:" + rotateWhenRendering);
        bf.writeLine("action:" + action);
        bf.writeLine("Type:" + type);
        if (this.retItem != null)
            bf.writeLine("retItem:" + this.retItem.getData());
        // Each non-null slot is written with its index, and newlines become "<br>" so that one
        // slot fits on one line; null slots are skipped, which is why Load pads the gaps.
        if (getCustomCode() != null) {
            for (int index = 0; index < getCustomCode().size(); index++) {
                if (getCustomCode().get(index) != null
                        || "".equals(getCustomCode().get(index))) {
                    bf.writeLine("CustomCode_"
                            + index
                            + ":"
                            + getCustomCode().get(index).replace("\n", "<br>"));
                }
            }
        }
    }

    /**
     * Adds one message per problem to the log and never throws; an empty log means the tool passed
     * every check.
     */
    @Override
    public void Check(ArrayList<String> log) {
        String err = Export.ContainsError(this.getName());
        if (err != null) {
            log.add("Tool " + getName() + ": " + err);
        }
        if (this.getTexture() == null) {
            log.add("Tool " + getName() + ": Invalid Texture");
        } else if (this.getTexture().getImage() == null) {
            log.add("Tool " + getName() + ": Invalid Texture");
        }
        // Ids below 400 and ids from 2256 to 2265 are rejected: 399 and 2260 are flagged, while
        // 400, 2255 and 2266 pass.
        if (this.getId() < 400
                || (this.getId() > 2255 && this.getId() < 2266)) {
            log.add("Tool " + this.getName() + ": Invalid Id:" + this.getId());
        }
        if (maxStack < 1) {
            log.add("Tool " + getName() + ": Invalid max stack: " + maxStack);
        }
        if (maxDamage < 0) {
            log.add("Tool " + getName() + ": Invalid max Damage" + maxDamage);
        }
        if (lifeSpawn < 0) {
            log.add("Tool " + getName() + ": Invalid lifeSpawn: " + lifeSpawn);
        }
    }

    /**
     * A tool has no children, so both child factories return null.
     */
    @Override
    public SaveBase getNewChild() {
        return null;
    }

    @Override
    public PanelBase getNewChildPanel(SaveBase child) {
        return null;
    }

    /**
     * Gives the identifier form of the name, e.g. "Ruby Pick" becomes "Ruby_Pick", used for the
     * generated class, field and PNG names.
     */
    public String getJavaName() {
        return this.getName().replace(" ", "_");
    }

    public BufferedImageSeri backup = null;
    public boolean isTransparrent = false;
    public String tab = "Tools";

    /**
     * Check requires maxStack to be at least 1, which this default meets.
     */
    public int maxStack = 1;
    public int maxDamage = 0;
    public int lifeSpawn = 6000;
    public boolean full3D = true;
    public boolean rotateWhenRendering = false;
    public String action = "Block";
    public String potionEffect = null;
    public String information = "";
    public String type = "Pickaxe";
    public BlockItemHolder retItem;
}
