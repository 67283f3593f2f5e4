/*
 * Holds user-written Java import lines and body code for a Script action and turns them into
 * generated source. onEdit fills both strings from a ScriptEditor. toString and setData carry them
 * on a single line, where '<next>' separates fields and '<br>' stands for a newline. getExportHint
 * hands the import lines to the exporter and writes the code with an eight-space indent. Both
 * fields start null, and several methods replace a null field with an empty string on first use.
 */
package net.dordenix.MinecraftEvents.Actions;

import java.awt.Window;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.Gui.EventDialogs.ScriptEditor;
import net.dordenix.MinecraftEvents.ActionBase;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;

public class ActionScript extends ActionBase{
    /**
     * Newline-separated import lines, null until the action is edited or loaded.
     */
    private String imports;
    private String code;
    
    public ActionScript(){
        super("Script");
    }
    
    @Override
    public void onEdit(Window parent) {
        // The editor gets this action, so it can show the current text through getImports and
        // getCode. The status is read straight after setVisible returns, so the editor's result
        // must be set by then.
        ScriptEditor se = new ScriptEditor(parent,this);
        se.setVisible(true);
        // Only a return status of RET_OK from the editor replaces imports and code; any other status
        // leaves the previous values untouched.
        if(se.getReturnStatus()==ScriptEditor.RET_OK){
            imports=se.getImports();
            code=se.getCode();
        }
    }

    @Override
    public Export.ExportHint getExportHint() {
        // One hint entry per line of imports. For example, "import a.B;\nimport c.D;" gives two
        // entries, a single non-empty line gives one, and an empty or null string gives none.
        ArrayList<String> im=new ArrayList<String>();
        if(imports!=null){
            if(imports.contains("\n")) {
                String[] str=imports.split("\n");
                for(String i:str) {
                    im.add(i);
                }
            }else if(!imports.equals("")) {
                im.add(imports);
            }
        }
        return new Export.ExportHint(im,null) {

            @Override
            public void onExporting(BufferedWriter bf,Mod mod,File root) throws IOException {
                // A Script never edited has no code yet and exports as an empty line.
                if(code==null) code="";
                // Each code line goes on its own output line with eight spaces in front, one level
                // inside the four-space method header the event writes. For example, "x();\ny();"
                // becomes two indented lines.
                if(!code.contains("\n")) {
                    bf.write("        "+code);
                    bf.newLine();
                }else {
                    String[] split=code.split("\n");
                    for(String line:split) {
                        bf.write("        "+line);
                        bf.newLine();
                    }
                }
            }
        };
    }
    public String getImports(){
        if(imports==null) imports="";
        return imports;
    }
    public String getCode(){
        if(code==null) code="";
        return code;
    }

    @Override
    public String getDescription() {
        // Only the first line of the code is shown as the description.
        if(code==null) return "";
        if(code.contains("\n")) {
            return code.split("\n")[0];
        }
        return code;
    }

    @Override
    public String toString() {
        // Newlines become '<br>' so the whole action fits on one line. With the name Script,
        // imports "a\nb" and code "x();", the result is "Script<next>a<br>b<next>x();".
        if(imports==null) imports="";
        if(code==null) code="";
        return getName()+"<next>"+imports.replace("\n","<br>")+"<next>"+code.replace("\n","<br>");
    }

    @Override
    public void setData(String data) {
        // Reverses toString: index 0 is the name and is ignored, index 1 is imports and index 2 is
        // code. split drops trailing empty parts, so "Script<next>a<next>" has only two parts. The
        // failing code access is then caught, and code keeps its previous value.
        String[] split=data.split("<next>");
        try {
            imports=split[1].replace("<br>","\n");
        }catch(Exception e) {}
        try {
            code=split[2].replace("<br>","\n");
        }catch(Exception e) {}
    }

    @Override
    public boolean checkEvent(EventBase event) {
        // A Script may be attached to any event.
        return true;
    }
}
