/*
 * Generates a call that schedules a block update at the event's block after a delay. The delay is
 * kept as source text rather than a number, so any expression can go into the generated call. It
 * starts as "tickRate()" and changes through an input dialog or setData. checkEvent allows the
 * action only on block events whose signature names world and the three block coordinates, because
 * the generated line uses those names.
 */
package net.dordenix.MinecraftEvents.Actions;

import java.awt.Window;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import net.dordenix.Export.Export;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.MinecraftEvents.ActionBase;
import net.dordenix.MinecraftEvents.BlockEvent;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;

public class ScheduleBlock extends ActionBase{
    public ScheduleBlock(){
        super("Schedule Block");
    }
    @Override
    public void onEdit(Window parent) {
        // The dialog is pre-filled with the current delay. A null result leaves the delay
        // unchanged.
        String text = (String)OptionPane.showInputDialog(
                        parent,
                        "Delay for tick:",
                        "Schedule Block",
                        JOptionPane.PLAIN_MESSAGE,
                        null,
                        tickRate);
        if(text!=null){
            tickRate=text;
        }
    }

    @Override
    public Export.ExportHint getExportHint() {
        return new Export.ExportHint(new ArrayList<String>(),null) {

            @Override
            public void onExporting(BufferedWriter bf,Mod mod,File root) throws IOException {
                // With the default delay this writes world.scheduleBlockUpdate(blockX, blockY,
                // blockZ, blockID, tickRate()); at body indent.
                bf.write("        world.scheduleBlockUpdate(blockX, blockY, blockZ, blockID, "+tickRate+");");
                bf.newLine();
            }
        };
    }

    @Override
    public String getDescription() {
        return tickRate;
    }
    
    @Override
    public String toString(){
        return getName()+"<next>"+tickRate;
    }

    @Override
    public void setData(String data) {
        // Index 1 holds the delay. If it is missing, the catch keeps the previous or default
        // value.
        String[] split=data.split("<next>");
        try{
            tickRate=split[1];
        }catch(Exception e){}
    }
    /**
     * Delay expression inserted verbatim into the generated call.
     */
    private String tickRate="tickRate()";

    @Override
    public boolean checkEvent(EventBase event) {
        // getParameters returns the generated method's signature line, so these contains checks
        // look for parameter names in that text. contains matches substrings, so a longer name
        // that includes "blockX" would also pass.
        if(event instanceof BlockEvent){
            if(event.getParameters().contains("world")&&event.getParameters().contains("blockX")
                    &&event.getParameters().contains("blockY")&&event.getParameters().contains("blockZ")) return true;
        }
        return false;
    }
}
