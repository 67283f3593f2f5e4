/*
 * Writes GameRegistry recipe calls into exported code for a mod. Enable registers one anonymous
 * export hint with Server, and Disable removes it. When the hint runs, onExporting scans the mod's
 * saved objects and writes each Recipes object through the shapeless or the shaped writer, chosen
 * by its flag.
 */
package net.dordenix.plugin.Recipes;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.Export.Server;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.SaveBase;

public class ExportScript {

    /**
     * Kept static so that Disable removes the same hint instance that Enable registered.
     */
    private static Export.ExportHint addRecipe;

    public static void Enable(final Plugin plugin) {
        addRecipe = new Export.ExportHint(new ArrayList<>(), plugin) {
            @Override
            public void onExporting(BufferedWriter bf, Mod mod, File root) throws IOException {
                // Objects that are not Recipes are skipped.
                for(SaveBase sb : mod.object){
                    if(sb instanceof Recipes){
                        Recipes r = (Recipes)sb;
                        if(r.isShapeless){
                            addShapelessRecipe(r, bf);
                        }else{
                            addRecipe(r, bf);
                        }
                    }
                }
            }

            // The first slots are the crafting grid; items[9] holds the result.
            private void addShapelessRecipe(Recipes r, BufferedWriter bf) throws IOException {
                bf.write("        //Add Shapeless Recipe: " + r.getName());
                bf.newLine();

                String outItems = "";

                for(int a = 0; a < r.items.length - 1; a++){
                    BlockItemHolder bih = r.items[a];
                    if(bih != null){
                        // Each ingredient gets count 1. An id such as "35:14" adds ", 14" as a
                        // third ItemStack argument, while an id without a colon gives only two
                        // arguments.
                        outItems += ", new ItemStack(" + bih.getJavaName() + ", 1" + (bih.getId().contains(":")?", "+bih.getId().split(":")[1]:"") + ")";
                    }
                }

                // The result takes the recipe's amount, and its colon suffix goes inside the
                // closing parenthesis before the ingredient list is appended.
                bf.write("        GameRegistry.addShapelessRecipe(new ItemStack(" + r.items[9].getJavaName() + ", " + r.amount + (r.items[9].getId().contains(":")?", "+r.items[9].getId().split(":")[1]+")":")") + outItems + ");");
                bf.newLine();
            }


            private void addRecipe(Recipes r, BufferedWriter bf) throws IOException {
                bf.write("        //Add Recipe: " + r.getName());
                bf.newLine();

                String outItems = "";

                char alphabet = 'A';

                for(int a = 0; a < r.items.length - 1; a++){
                    BlockItemHolder bih = r.items[a];
                    if(bih != null){
                        outItems += ", '" + alphabet + "', new ItemStack(" + bih.getJavaName() + ", 1" + (bih.getId().contains(":")?", "+bih.getId().split(":")[1]:"") + ")";
                    }
                    // The letter advances even past empty slots, so slot 0 stays 'A' and slot 8
                    // stays 'I', matching the fixed "ABC", "DEF", "GHI" pattern. An empty slot
                    // just gets no letter mapping.
                    alphabet++;
                }

                bf.write("        GameRegistry.addRecipe(new ItemStack(" + r.items[9].getJavaName() + ", " + r.amount + (r.items[9].getId().contains(":")?", "+r.items[9].getId().split(":")[1]:"")+ "), \"ABC\", \"DEF\", \"GHI\"" + outItems + ");");
                bf.newLine();

            }

        };
        // Registration is what makes onExporting run during export.
        Server.addRenderInfo(addRecipe);
    }

    public static void Disable() {
        Server.removeRenderInfo(addRecipe);
    }
}
