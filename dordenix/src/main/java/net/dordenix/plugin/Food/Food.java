/*
 * Holds the editable settings of one food item and moves them to and from a line-based save
 * format, one "key:value" line per setting. Save writes the lines and Load takes them back one
 * line at a time, matching on the key prefix. Custom code is stored as numbered CustomCode_<i>
 * lines with newlines encoded as "<br>". Check appends readable problems to a log list, and
 * ExportScript reads the public fields directly when generating the item class.
 */
package net.dordenix.plugin.Food;

import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.IO.SaveManager;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.Unique;
import net.dordenix.plugin.ItemBase;
import net.dordenix.plugin.PanelBase;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class Food extends ItemBase
{
    /**
     * A second serialised image, saved and loaded under the Backup key alongside the texture.
     */
    public BufferedImageSeri backup = null;

    /**
     * Saved and loaded under the Transparent key.
     */
    public boolean isTransparrent = false;


    public String tab = "Food";

    //ItemSpecial
    public int maxStack = 64;
    public int maxDamage = 0;
    /**
     * Saved and loaded; Check reports it when negative.
     */
    public int lifeSpawn = 6000;

    public boolean full3D = false;
    public boolean rotateWhenRendering = false;
    /**
     * Lower-cased at export into an EnumAction constant name.
     */
    public String action = "Eat";

    public String potionEffect = null;
    public int potionDuration = 5;
    public int potionAmplifier = 0;
    /**
     * Written with an f suffix as a float literal in the generated setPotionEffect call.
     */
    public float potionProbability = 1.0f;

    public String information = "";

    /**
     * Container item; when null no setContainerItem is generated and Save writes no retItem line.
     */
    public BlockItemHolder retItem;




      //Food
    public int itemUseDuration = 32;
    public int healAmount = 4;
    public boolean isWolfsFavoriteMeat = false;
    public float saturationModifier = 0.3f;





    /**
     * Only a non-null mod gets a unique name from Unique.getItemName with "Food" as the base; with
     * null, setName is not called here.
     */
    public Food(Plugin plugin, Mod mod)
    {
        super(plugin, mod);
        if (mod != null)
            setName(Unique.getItemName("Food",mod));
    }

    /**
     * Parses one saved line; lines matching no known prefix are ignored. The Name and Texture
     * branches test capitalised prefixes but cut by the lower-case ones, which have the same
     * length, so the value is unaffected. Numeric keys throw NumberFormatException on a malformed
     * number.
     */
    public void Load(String line)
    {
        if (line.startsWith("Name:"))
        {
            setName(line.substring("name:".length()));
        }
        else if (line.startsWith("Id:"))
        {
            setId(Integer.parseInt(line.substring("Id:".length())));
        }
        else if (line.startsWith("Tab:"))
        {
            tab = line.substring("Tab:".length());
        }
        else if (line.startsWith("Texture:"))
        {
            setTexture(new BufferedImageSeri(line.substring("texture:".length())));
        }
        else if (line.startsWith("Backup:"))
        {
            backup = new BufferedImageSeri(line.substring("Backup:".length()));
        }
        else if (line.startsWith("Transparent:"))
        {
            isTransparrent = Boolean.parseBoolean(line.substring("Transparent:".length()));
        }
        else if (line.startsWith("CustomCode_"))
        {
            // The slot index is read from after "CustomCode_" up to the first colon.
            int colon = line.indexOf(':');
            // e.g. "CustomCode_2:foo<br>bar" gives i = 2 and code "foo\nbar".
            int i = Integer.parseInt(line.substring("CustomCode_".length(),colon));
            // The value starts after that colon; "<br>" is turned back into newlines.
            String code = line.substring(colon+1).replace("<br>", "\n");

            if (getCustomCode() == null)
            {
                ArrayList<String> cc = new ArrayList<String>();
                // add(i, ...) throws if i is greater than the current size, so slots that were
                // not saved are filled with null first. Slots must arrive in ascending order,
                // which is the order Save writes them in.
                while (cc.size() < i)
                    cc.add(null);
                cc.add(i,code);
                setCustomCode(cc);
            }
            else
            {
                ArrayList<String> cc = getCustomCode();
                while (cc.size() < i)
                    cc.add(null);
                cc.add(i,code);
                setCustomCode(cc);
            }
        }

        else if (line.startsWith("maxStack:"))
        {
            maxStack = Integer.parseInt(line.substring("maxStack:".length()));
        }
        else if (line.startsWith("maxDamage:"))
        {
            maxDamage = Integer.parseInt(line.substring("maxDamage:".length()));
        }
        else if (line.startsWith("lifeSpawn:"))
        {
            lifeSpawn = Integer.parseInt(line.substring("lifeSpawn:".length()));
        }

        else if (line.startsWith("full3D:"))
        {
            full3D = Boolean.parseBoolean(line.substring("full3D:".length()));
        }

        else if (line.startsWith("rotateWhenRendering:"))
        {
            rotateWhenRendering = Boolean.parseBoolean(line.substring("rotateWhenRendering:".length()));
        }

        else if (line.startsWith("action:"))
        {
            action = line.substring("action:".length());
        }

        else if (line.startsWith("itemUseDuration:"))
        {
            itemUseDuration = Integer.parseInt(line.substring("itemUseDuration:".length()));
        }

        else if (line.startsWith("healAmount:"))
        {
            healAmount = Integer.parseInt(line.substring("healAmount:".length()));
        }

        else if (line.startsWith("saturationModifier:"))
        {
            saturationModifier = Float.parseFloat(line.substring("saturationModifier:".length()));
        }

        else if (line.startsWith("potionEffect:"))
        {
            potionEffect = line.substring("potionEffect:".length());
        }

        else if (line.startsWith("potionDuration:"))
        {
            potionDuration = Integer.parseInt(line.substring("potionDuration:".length()));
        }

        else if (line.startsWith("potionAmplifier:"))
        {
            potionAmplifier = Integer.parseInt(line.substring("potionAmplifier:".length()));
        }

        else if (line.startsWith("potionProbability:"))
        {
            potionProbability = Float.parseFloat(line.substring("potionProbability:".length()));
        }

        else if (line.startsWith("isWolfsFavoriteMeat:"))
        {
            isWolfsFavoriteMeat = Boolean.parseBoolean(line.substring("isWolfsFavoriteMeat:".length()));
        }

        else if (line.startsWith("retItem:"))
        {
            // The holder is built from the saved text together with this food's mod.
            retItem = new BlockItemHolder(line.substring("retItem:".length()),getMod());
        }



    }

    /**
     * Writes the settings in a fixed order. Custom code slots come last in ascending index, the
     * order Load relies on when rebuilding the list.
     */
    public void Save(SaveManager.BufWriter bf) throws IOException
    {
        bf.writeLine("Name:"+this.getName());
        bf.writeLine("Id:"+this.getId());
        bf.writeLine("Tab:"+tab);
        // Texture and backup are skipped when null, so loading such a save leaves them at whatever
        // values they already had.
        if (getTexture() != null)
            bf.writeLine("Texture:"+getTexture().toString());
        if (backup != null)
            bf.writeLine("Backup:"+backup.toString());
        bf.writeLine("Transparent:"+isTransparrent);

        bf.writeLine("maxStack:"+maxStack);
        bf.writeLine("maxDamage:"+maxDamage);
        bf.writeLine("lifeSpawn:"+lifeSpawn);

        bf.writeLine("full3D:"+full3D);
        bf.writeLine("rotateWhenRendering:"+rotateWhenRendering);
        bf.writeLine("action:"+action);

        bf.writeLine("itemUseDuration:"+itemUseDuration);
        bf.writeLine("healAmount:"+healAmount);
        bf.writeLine("saturationModifier:"+saturationModifier);
        bf.writeLine("isWolfsFavoriteMeat:"+isWolfsFavoriteMeat);

        if (potionEffect != null)
            bf.writeLine("potionEffect:"+potionEffect);
        bf.writeLine("potionDuration:"+potionDuration);
        bf.writeLine("potionAmplifier:"+potionAmplifier);
        bf.writeLine("potionProbability:"+potionProbability);

        if (retItem != null)
            bf.writeLine("retItem:" + retItem.getData());

        if (getCustomCode() != null)
        {
            // Slot i is written as CustomCode_i, e.g. slot 1 holding "a\nb" becomes
            // 'CustomCode_1:a<br>b'; null slots are skipped and Load refills them with null.
            for (int i=0; i<getCustomCode().size();i++)
            {
                if (getCustomCode().get(i) != null || "".equals(getCustomCode().get(i)))
                    bf.writeLine("CustomCode_" + i + ":" + getCustomCode().get(i).replace("\n", "<br>"));
            }
        }
    }

    /**
     * Adds one message per problem found. The name check comes from Export.ContainsError, whose
     * non-null result is logged as the message.
     */
    public void Check(ArrayList<String> log)
    {
        String err = Export.ContainsError(getName());

        if (err != null)
            log.add("Food " + getName() + ": "+err);
        // A null texture and a texture without an image produce the same message.
        if (getTexture() == null)
            log.add("Food " + getName() + ": Invalid Texture");
        else if (getTexture().getImage() == null)
            log.add("Food " + getName() + ": Invalid Texture");

        // Ids below 400 and ids 2256 to 2265 are reported; e.g. 399 and 2260 fail, while 400, 2255
        // and 2266 pass.
        if (( getId() < 400) || (getId() > 2255 && getId()< 2266))
            log.add("Food " + getName() + ": Invalid Id:"+getId());

        if (maxStack<1)
            log.add("Food " + getName() + ": Invalid max stack: "+maxStack);
        if (maxDamage<0)
            log.add("Food " + getName() + ": Invalid max Damage"+maxDamage);

        if (lifeSpawn <0)
            log.add("Food " + getName() + ": Invalid lifeSpawn: "+lifeSpawn);
    }

    /**
     * Food objects have no children, so neither a child object nor a child panel is created.
     */
    public SaveBase getNewChild()
    {
        return null;
    }

    public PanelBase getNewChildPanel(SaveBase child)
    {
        return null;
    }

    //Utils
    public String getJavaName()
    {
        // Only spaces are replaced, e.g. "Golden Apple" gives Golden_Apple; ExportScript uses it
        // for the generated class, field and texture file names.
        return getName().replace(" ","_");
    }

}
