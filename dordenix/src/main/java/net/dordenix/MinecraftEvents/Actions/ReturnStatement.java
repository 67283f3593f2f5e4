/*
 * Represents the return line of a generated method and holds the expression text that follows
 * 'return'. The text comes from the constructor, setCode, a ReturnEditor dialog or setData. The
 * export hint writes it as an indented return statement and adds no imports.
 */
package net.dordenix.MinecraftEvents.Actions;

import java.awt.Window;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.dordenix.Export.Export;
import net.dordenix.Gui.EventDialogs.ReturnEditor;
import net.dordenix.MinecraftEvents.ActionBase;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Mod.Mod;

public class ReturnStatement extends ActionBase{
    private String code;
    
    public ReturnStatement(String code){
        super("Return");
        this.code=code;
    }
    
    @Override
    public void onEdit(Window parent) {
        ReturnEditor re=new ReturnEditor(parent,this);
        re.setVisible(true);
        // Only an OK status from the dialog replaces the stored expression.
        if(re.getReturnStatus()==ReturnEditor.RET_OK){
            code=re.getCode();
        }
    }

    @Override
    public Export.ExportHint getExportHint() {
        return new Export.ExportHint(new ArrayList<String>(),null) {

            @Override
            public void onExporting(BufferedWriter bf,Mod mod,File root) throws IOException {
                // Trailing spaces are stripped and a semicolon is added if missing. The result is
                // stored back into code, so later descriptions and saves show the finished form.
                // For example, "false  " becomes "false;" and is written as "return false;".
                while(code.endsWith(" ")){
                    code=code.substring(0,code.length()-1);
                }
                if(!code.endsWith(";")) code=code+";";
                bf.write("        return "+code);
                bf.newLine();
            }
        };
    }

    @Override
    public String getDescription() {
        return code;
    }
    
    @Override
    public String toString(){
        return getName()+"<next>"+code;
    }

    @Override
    public void setData(String data) {
        // The text after the first '<next>' becomes the code. There is no catch, so data with
        // nothing after the separator has no second element and the array access throws.
        String[] split=data.split("<next>");
        code=split[1];
    }
    public void setCode(String code){
        this.code=code;
    }
    public String getCode(){
        return code;
    }

    @Override
    public boolean checkEvent(EventBase event) {
        return true;
    }
    
}
