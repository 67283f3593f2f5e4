/*
 * Rebuilds a ModelBase from the Java source of a model class by reading its text line by line,
 * without compiling or loading it. importModel checks the superclass, asks findParent for the
 * parent's source when the class does not extend ModelBase directly, and then calls readModel on
 * the parent and the child in that order against the same ModelBase. The two passes share state
 * through model.boxList: readModel takes the renderers left there by the earlier pass, lets the
 * constructor lines refer to them by name, and writes the rebuilt list back. Inside readModel,
 * ModelRenderer fields are registered first, then each constructor line is matched against a few
 * fixed statement shapes. Those shapes are texture size assignments, local renderer declarations,
 * property assignments and calls such as addBox, addChild or setTextureOffset, and
 * getModelRenderer resolves renderer names passed as call arguments.
 */
package net.dordenix.viewport3d;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import net.dordenix.Console.Console;
import net.dordenix.IO.ClassObject;
import net.dordenix.IO.ClassReader;
import net.dordenix.IO.MethodeObject;
import net.dordenix.IO.VariableObject;

/**
 * Builds a ModelBase by reading the Java source of a model class line by line, without compiling
 * it. Only field declarations and simple constructor statements are understood.
 */
public class ModelIO
{
    /**
     * The class must extend ModelBase either directly or through one parent found on disk. Deeper
     * chains are rejected with a NullPointerException carrying "No ModelBase Extensions".
     */
    public static ModelBase importModel(File file) throws Exception {
        // The model starts empty, so renderers created before any textureWidth or textureHeight
        // line take whatever texture size ModelBase begins with.
        ModelBase model = new ModelBase();
        ClassReader reader = new ClassReader(file);
        // Analysis runs before the class object is read; from here on only that class object is
        // used, never the raw file.
        reader.analizeClass();
        ClassObject cls = reader.getClassObject();
        // A class with no extends clause cannot be a model, so the import stops before any
        // renderer is created.
        if(cls.getExtends() == null) {
            throw new NullPointerException("No ModelBase Extensions");
        }
        if(cls.getExtends().equals("ModelBase")) {
            // A direct subclass needs a single pass, and boxList is still empty, so no renderers
            // are inherited.
            readModel(cls, model);
        }else {
            // Any other superclass must be found as a source file; findParent returns null when no
            // candidate file matches the name.
            ClassObject parent = findParent(cls, file);
            if(parent == null) {
                throw new NullPointerException("No ModelBase Extensions");
            }
            if(parent.getExtends() == null) {
                throw new NullPointerException("No ModelBase Extensions");
            }
            if(!parent.getExtends().equals("ModelBase")) {
                throw new NullPointerException("No ModelBase Extensions");
            }
            // The parent is read first so that statements in the child constructor can refer to,
            // and override, renderers the parent declared.
            readModel(parent, model);
            // This second pass sees the parent's renderers because readModel copies boxList before
            // clearing it.
            readModel(cls, model);
        }
        // For the parent-plus-child case, the returned boxList holds the parent's renderers first,
        // then the child's fields and locals, as ordered at the end of readModel.
        return model;
    }
    
    /**
     * First collects every field of type ModelRenderer into models, then replays each
     * constructor's lines against them. A failing line is logged with its 1-based row and skipped,
     * so one bad statement does not abort the import.
     */
    private static void readModel(ClassObject cls, ModelBase model) {
        // a child's constructor finds the renderers its parent left by name, as fields
        ArrayList<ModelRenderer> inherited = new ArrayList<ModelRenderer>(model.boxList);
        ArrayList<ModelRenderer> models = new ArrayList<ModelRenderer>(inherited);
        // The list is cleared because it is rebuilt from scratch at the end of this method;
        // without this, every inherited renderer would appear twice.
        model.boxList.clear();
        // Holds renderers declared as locals inside a constructor; they are searched after fields
        // and are appended to boxList after all fields.
        ArrayList<ModelRenderer> childModels = new ArrayList<ModelRenderer>();
        // Only fields whose type text is exactly "ModelRenderer" are registered; fields of any
        // other type are ignored here.
        for(VariableObject var : cls.getVariables()) {
            String name = var.getName();
            String type = var.getType();
            if(type.equals("ModelRenderer")) {
                // This loop has an empty body, so a duplicate field name still adds a second
                // renderer with the same name.
                for(ModelRenderer mr : models) {
                    if(mr.boxName.equals(name)) {
                    }
                }
                // The renderer copies the model's texture size now, before any constructor line
                // has run, so a later textureWidth line does not change it.
                ModelRenderer mr = new ModelRenderer(model, name);
                models.add(mr);
                Console.Info("new ModelRender: " + name);
            }
        }
        // All constructors are replayed in turn into the same renderers, and the row counter
        // restarts for each one.
        for(MethodeObject con : cls.getConstructor()) {
            String code = con.getCode().replace("\r", "");
            // "this.x" becomes "x"; "this," in "new ModelRenderer(this, u, v)" stays.
            code = code.replace("this.", "");
            // The \r characters were stripped above so that CRLF sources split into the same lines
            // as LF sources.
            String[] linesPrimary = code.split("\n");
            // The row is counted within the constructor text, not within the file, so the
            // warning's number is relative to the constructor's code.
            int row = 0;
            for(String line : linesPrimary) {
                row++;
                try {
                    // Only spaces are trimmed, not tabs, so a tab-indented statement does not
                    // match the prefix tests below.
                    while(line.startsWith(" ")) {
                        line = line.substring(1);
                    }
                    while(line.endsWith(" ")) {
                        line = line.substring(0, line.length() - 1);
                    }
                    // Only the first "=" splits the line. A value containing another "=" would be
                    // cut short, and a non-integer value makes parseInt throw, which the outer
                    // catch logs.
                    if(line.startsWith("textureWidth")) {
                        if(line.contains("=")) {
                            // Example: "textureWidth = 64;" splits into " 64;", which is trimmed
                            // to "64;", loses the semicolon and parses to 64.
                            String val = line.split("=")[1];
                            while(val.startsWith(" ")) {
                                val = val.substring(1);
                            }
                            while(val.endsWith(" ")) {
                                val = val.substring(0, val.length() - 1);
                            }
                            if(val.endsWith(";")) {
                                val = val.substring(0, val.length() - 1);
                            }
                            // Only the model's value changes; renderers built earlier keep the
                            // size they copied when they were created.
                            model.textureWidth = Integer.parseInt(val);
                            Console.Info("textureWidth = " + model.textureWidth);
                        }
                    }else if(line.startsWith("textureHeight")) {
                        if(line.contains("=")) {
                            String val = line.split("=")[1];
                            while(val.startsWith(" ")) {
                                val = val.substring(1);
                            }
                            while(val.endsWith(" ")) {
                                val = val.substring(0, val.length() - 1);
                            }
                            if(val.endsWith(";")) {
                                val = val.substring(0, val.length() - 1);
                            }
                            // The same steps as the width branch; renderers created after this
                            // line pick up the new height.
                            model.textureHeight = Integer.parseInt(val);
                            Console.Info("textureHeight = " + model.textureHeight);
                        }
                    }else if(line.startsWith("ModelRenderer ")) {
                        if(line.contains("=")) {
                            // Example: "ModelRenderer tail = new ModelRenderer(this, 0, 16);"
                            // gives begin "ModelRenderer tail ", and splitting on spaces yields
                            // "tail" as the second element.
                            String begin = line.split("=")[0];
                            String end = line.split("=")[1];
                            String[] split = begin.split(" ");
                            String name = split[1];
                            ModelRenderer m = new ModelRenderer(model, name);
                            // An initializer that is not a constructor call still leaves a
                            // registered renderer, with no texture offset and with a warning.
                            if(end.contains("new ModelRenderer(")) {
                                if(end.endsWith(";")) {
                                    end = end.substring(0, end.length() - 1);
                                }
                                while(end.endsWith(" ")) {
                                    end = end.substring(0, end.length() - 1);
                                }
                                // Takes the text after the first "(". For "new ModelRenderer(this,
                                // 0, 16)" that gives "this, 0, 16)". The first argument is ignored
                                // and only the two offsets are parsed.
                                String parm = end.split(Pattern.quote("("))[1];
                                // "new ModelRenderer()" leaves ")" and is skipped; "new
                                // ModelRenderer(this)" leaves "this", a single element, so no
                                // offset is set.
                                if(!parm.equals(")")) {
                                    parm = parm.split(Pattern.quote(")"))[0];
                                    String[] parms = parm.split(",");
                                    // Only the three-argument form sets a texture offset. Other
                                    // arities leave the renderer without an offset.
                                    if(parms.length == 3) {
                                        int w = 0;
                                        int h = 0;
                                        // The loop starts at 1 to skip the first argument. Each
                                        // unparsable offset stays 0 and is warned about, while the
                                        // other offset is still parsed; "(this, 0, x)" sets w = 0
                                        // and h = 0 with one warning for h.
                                        for(int i = 1; i < parms.length; i++) {
                                            while(parms[i].startsWith(" ")) {
                                                parms[i] = parms[i].substring(1);
                                            }
                                            while(parms[i].endsWith(" ")) {
                                                parms[i] = parms[i].substring(0, parms[i].length() - 1);
                                            }
                                            try {
                                                if(i == 1) {
                                                    w = Integer.parseInt(parms[i]);
                                                }
                                                if(i == 2) {
                                                    h = Integer.parseInt(parms[i]);
                                                }
                                            }catch(Throwable e) {
                                                Console.Warning("Unknown value for " + name + " textureOffset " + ((i == 1) ? "w" : ((i == 2) ? "h" : "")) + " = " + parms[i]);
                                            }
                                        }
                                        m.setTextureOffset(w, h);
                                    }
                                }
                            }else {
                                Console.Warning("Unknown ModelRenderer: " + end);
                            }
                            // The local is recorded even when its initializer was not understood,
                            // so later statements naming it still resolve.
                            childModels.add(m);
                            Console.Info("new ChildModelRender: " + m.boxName);
                        }else {
                            // A declaration without an initializer, such as "ModelRenderer foo;",
                            // still registers the name so later statements can find it.
                            String[] split = line.replace(";", "").split(" ");
                            if(split.length >= 2) {
                                ModelRenderer m = new ModelRenderer(model, split[1]);
                                childModels.add(m);
                                Console.Info("new ChildModelRender: " + split[1]);
                            }
                        }
                    }else if(line != null || !"".equals(line)) {
                        String name = null;
                        String var = null;
                        if(line.contains("=")) {
                            String pre = line.split("=")[0];
                            // The value is the text between the first and the second "=", and is
                            // then stripped of a trailing ";" and of spaces.
                            String end = line.split("=")[1];
                            while(pre.startsWith(" ")) {
                                pre = pre.substring(1);
                            }
                            while(pre.endsWith(" ")) {
                                pre = pre.substring(0, pre.length() - 1);
                            }
                            if(end.endsWith(";")) {
                                end = end.substring(0, end.length() - 1);
                            }
                            while(end.startsWith(" ")) {
                                end = end.substring(1);
                            }
                            while(end.endsWith(" ")) {
                                end = end.substring(0, end.length() - 1);
                            }
                            // A statement of the form "name.field = value". The target is looked
                            // up in fields first, then in locals. An unknown name throws, and the
                            // outer catch turns that into a warning.
                            if(pre.contains(".")) {
                                // Example: "body.rotateAngleX = 0.5F" gives name "body" and var
                                // "rotateAngleX". For "a.b.c" only "a" and "b" are used.
                                String[] split = pre.split(Pattern.quote("."));
                                name = split[0];
                                var = split[1];
                                ModelRenderer mr = null;
                                // Fields, including inherited ones, are searched before locals, so
                                // a field wins over a local with the same name.
                                for(ModelRenderer m : models) {
                                    if(m.boxName.equals(name)) {
                                        mr = m;
                                        break;
                                    }
                                }
                                if(mr == null) {
                                    for(ModelRenderer m : childModels) {
                                        if(m.boxName.equals(name)) {
                                            mr = m;
                                            break;
                                        }
                                    }
                                }
                                if(mr == null) {
                                    throw new NullPointerException("Unknown variable name: " + name);
                                }
                                // Numbers are parsed with Float.parseFloat, so literals such as
                                // "0.5F" are accepted. Expressions such as "(float)Math.PI / 2F"
                                // throw and the line is skipped.
                                if(var.equals("textureWidth")) {
                                    mr.textureWidth = Float.parseFloat(end);
                                }else if(var.equals("textureHeight")) {
                                    mr.textureHeight = Float.parseFloat(end);
                                }else if(var.equals("rotationPointX")) {
                                    mr.rotationPointX = Float.parseFloat(end);
                                }else if(var.equals("rotationPointY")) {
                                    mr.rotationPointY = Float.parseFloat(end);
                                }else if(var.equals("rotationPointZ")) {
                                    mr.rotationPointZ = Float.parseFloat(end);
                                }else if(var.equals("rotateAngleX")) {
                                    mr.rotateAngleX = Float.parseFloat(end);
                                }else if(var.equals("rotateAngleY")) {
                                    mr.rotateAngleY = Float.parseFloat(end);
                                }else if(var.equals("rotateAngleZ")) {
                                    mr.rotateAngleZ = Float.parseFloat(end);
                                }else if(var.equals("mirror")) {
                                    // Boolean.parseBoolean yields true only for "true", ignoring
                                    // case; any other text, such as a variable name, sets false.
                                    mr.mirror = Boolean.parseBoolean(end);
                                }else if(var.equals("showModel")) {
                                    mr.showModel = Boolean.parseBoolean(end);
                                }else if(var.equals("isHidden")) {
                                    mr.isHidden = Boolean.parseBoolean(end);
                                }else if(var.equals("field_82906_o")) {
                                    mr.field_82906_o = Float.parseFloat(end);
                                }else if(var.equals("field_82908_p")) {
                                    mr.field_82908_p = Float.parseFloat(end);
                                }else if(var.equals("field_82907_q")) {
                                    mr.field_82907_q = Float.parseFloat(end);
                                }else {
                                    Console.Warning("Cannot resolve in ModelRenderer " + name + ": " + var);
                                }
                            }else {
                                // A plain "name = value" statement replaces the renderer with a
                                // fresh one, so boxes added to the old object before this line are
                                // dropped from the lists. local records whether the name was not a
                                // field.
                                name = pre;
                                boolean local = true;
                                // Removing at index i while incrementing i skips the element that
                                // shifts into that slot. This matters only if two entries share a
                                // name.
                                for(int i = 0; i < models.size(); i++) {
                                    if(models.get(i).boxName.equals(name)) {
                                        models.remove(i);
                                        local = false;
                                    }
                                }
                                // Locals with the name are removed too, so reassigning a local
                                // does not leave a second renderer with the same name.
                                for(int i = 0; i < childModels.size(); i++) {
                                    if(childModels.get(i).boxName.equals(name)) {
                                        childModels.remove(i);
                                    }
                                }
                                // At this point the name has already been removed from both lists,
                                // so when the value is not a constructor call, nothing under that
                                // name remains.
                                if(end.contains("new ModelRenderer(")) {
                                    ModelRenderer mr = new ModelRenderer(model, name);
                                    // A reassigned field is appended to models rather than put
                                    // back in place. Example: "head = new ModelRenderer(this, 0,
                                    // 0)" moves head to the end of models, and the final ordering
                                    // pass restores declaration order by name.
                                    if(local) {
                                        childModels.add(mr);
                                    }else {
                                        models.add(mr);
                                    }
                                    if(end.endsWith(";")) {
                                        end = end.substring(0, end.length() - 1);
                                    }
                                    while(end.endsWith(" ")) {
                                        end = end.substring(0, end.length() - 1);
                                    }
                                    // The same argument parsing as in the declaration branch: the
                                    // first argument is skipped and the other two become the
                                    // texture offset.
                                    String parm = end.split(Pattern.quote("("))[1];
                                    if(!parm.equals(")")) {
                                        parm = parm.split(Pattern.quote(")"))[0];
                                        String[] parms = parm.split(",");
                                        if(parms.length == 3) {
                                            int w = 0;
                                            int h = 0;
                                            for(int i = 1; i < parms.length; i++) {
                                                while(parms[i].startsWith(" ")) {
                                                    parms[i] = parms[i].substring(1);
                                                }
                                                while(parms[i].endsWith(" ")) {
                                                    parms[i] = parms[i].substring(0, parms[i].length() - 1);
                                                }
                                                try {
                                                    if(i == 1) {
                                                        w = Integer.parseInt(parms[i]);
                                                    }
                                                    if(i == 2) {
                                                        h = Integer.parseInt(parms[i]);
                                                    }
                                                }catch(Throwable e) {
                                                    Console.Warning("Unknown value for " + name + " textureOffset " + ((i == 1) ? "w" : ((i == 2) ? "h" : "")) + " = " + parms[i]);
                                                }
                                            }
                                            mr.setTextureOffset(w, h);
                                        }
                                    }
                                }else {
                                    Console.Warning("Unknown ModelRenderer: " + end);
                                }
                            }
                        }else if(line.contains("(") && line.contains(")")) {
                            String pre = line.split(Pattern.quote("("))[0];
                            // Only the text after the first "(" is kept, so a nested parenthesis
                            // such as a cast ends the argument text early.
                            String parm = line.split(Pattern.quote("("))[1];
                            while(pre.startsWith(" ")) {
                                pre = pre.substring(1);
                            }
                            while(pre.endsWith(" ")) {
                                pre = pre.substring(0, pre.length() - 1);
                            }
                            if(parm.endsWith(";")) {
                                parm = parm.substring(0, parm.length() - 1);
                            }
                            while(parm.startsWith(" ")) {
                                parm = parm.substring(1);
                            }
                            while(parm.endsWith(" ")) {
                                parm = parm.substring(0, parm.length() - 1);
                            }
                            // Calls without a receiver, such as "super(...)", have no "." and are
                            // ignored.
                            if(pre.contains(".")) {
                                String[] split = pre.split(Pattern.quote("."));
                                name = split[0];
                                var = split[1];
                                ArrayList<String> prms = new ArrayList<String>();
                                // "head.foo()" leaves ")" here, so prms stays empty and the call
                                // is matched only by its name with zero arguments.
                                if(!parm.equals(")")) {
                                    parm = parm.split(Pattern.quote(")"))[0];
                                    if(parm.contains(",")) {
                                        String[] parms = parm.split(",");
                                        for(String p : parms) {
                                            while(p.endsWith(" ")) {
                                                p = p.substring(0, p.length() - 1);
                                            }
                                            while(p.startsWith(" ")) {
                                                p = p.substring(1);
                                            }
                                            prms.add(p);
                                        }
                                    }else {
                                        prms.add(parm);
                                    }
                                }
                                ModelRenderer mr = null;
                                for(ModelRenderer m : models) {
                                    if(m.boxName.equals(name)) {
                                        mr = m;
                                        break;
                                    }
                                }
                                if(mr == null) {
                                    for(ModelRenderer m : childModels) {
                                        if(m.boxName.equals(name)) {
                                            mr = m;
                                            break;
                                        }
                                    }
                                }
                                if(mr == null) {
                                    throw new NullPointerException("Unknown variable name: " + name);
                                }
                                // Dispatch depends on both the method name and the argument count;
                                // a quoted first argument marks the named addBox. A call with an
                                // unmatched count is ignored without a warning.
                                if(var.equals("addChild") && prms.size() == 1) {
                                    mr.addChild(getModelRenderer(prms.get(0), models, childModels));
                                }else if(var.equals("setTextureOffset") && prms.size() == 2) {
                                    int w = 0;
                                    int h = 0;
                                    try {
                                        w = Integer.parseInt(prms.get(0));
                                    }catch(Throwable e) {
                                        Console.Warning("Unknown parameter: " + prms.get(0) + " replaced by: 0");
                                    }
                                    try {
                                        h = Integer.parseInt(prms.get(1));
                                    }catch(Throwable e) {
                                        Console.Warning("Unknown parameter: " + prms.get(1) + " replaced by: 0");
                                    }
                                    mr.setTextureOffset(w, h);
                                }else if(var.equals("addBox") && prms.size() == 7 && prms.get(0).startsWith("\"")) {
                                    String blockName = prms.get(0).replace("\"", "");
                                    float[] flt = new float[3];
                                    int[] in = new int[3];
                                    for(int i = 1; i < prms.size(); i++) {
                                        try {
                                            // Indices 1 to 3 fill the position floats and indices
                                            // 4 to 6 the integer sizes. Example: ("eye", 1F, 2F,
                                            // 3F, 1, 1, 1) gives flt {1, 2, 3} and in {1, 1, 1}.
                                            if(i > 3) {
                                                in[i - 4] = Integer.parseInt(prms.get(i));
                                            }else {
                                                flt[i - 1] = Float.parseFloat(prms.get(i));
                                            }
                                        }catch(Throwable e) {
                                            // Here and in the other addBox forms, an unparsable
                                            // value becomes 1, not 0, so a bad size still gives a
                                            // box of unit extent.
                                            Console.Warning("Unknown parameter: " + prms.get(i) + " replaced by: 1");
                                            if(i > 3) {
                                                in[i - 4] = 1;
                                            }else {
                                                flt[i - 1] = 1;
                                            }
                                        }
                                    }
                                    mr.addBox(blockName, flt[0], flt[1], flt[2], in[0], in[1], in[2]);
                                }else if(var.equals("addBox") && prms.size() == 6) {
                                    float[] flt = new float[3];
                                    int[] in = new int[3];
                                    // Indices 0 to 2 are the position floats and 3 to 5 the sizes;
                                    // the box gets no grow.
                                    for(int i = 0; i < prms.size(); i++) {
                                        try {
                                            if(i > 2) {
                                                in[i - 3] = Integer.parseInt(prms.get(i));
                                            }else {
                                                flt[i] = Float.parseFloat(prms.get(i));
                                            }
                                        }catch(Throwable e) {
                                            Console.Warning("Unknown parameter: " + prms.get(i) + " replaced by: 1");
                                            if(i > 2) {
                                                in[i - 3] = 1;
                                            }else {
                                                flt[i] = 1;
                                            }
                                        }
                                    }
                                    mr.addBox(flt[0], flt[1], flt[2], in[0], in[1], in[2]);
                                }else if(var.equals("addBox") && prms.size() == 7) {
                                    float[] flt = new float[4];
                                    int[] in = new int[3];
                                    // Index 6 is the grow value, stored in flt[3]. A size written
                                    // with a float suffix, such as "8F", fails parseInt and
                                    // becomes 1.
                                    for(int i = 0; i < prms.size(); i++) {
                                        try {
                                            if(i > 2 && i < 6) {
                                                in[i - 3] = Integer.parseInt(prms.get(i));
                                            }else if(i < 3) {
                                                flt[i] = Float.parseFloat(prms.get(i));
                                            }else {
                                                flt[3] = Float.parseFloat(prms.get(i));
                                            }
                                        }catch(Throwable e) {
                                            Console.Warning("Unknown parameter: " + prms.get(i) + " replaced by: 1");
                                            if(i > 2 && i < 6) {
                                                in[i - 3] = 1;
                                            }else if(i < 3) {
                                                flt[i] = 1;
                                            }else {
                                                flt[3] = 1;
                                            }
                                        }
                                    }
                                    mr.addBox(flt[0], flt[1], flt[2], in[0], in[1], in[2], flt[3]);
                                }else if(var.equals("setRotationPoint") && prms.size() == 3) {
                                    float[] flt = new float[3];
                                    for(int i = 0; i < prms.size(); i++) {
                                        try {
                                            flt[i] = Float.parseFloat(prms.get(i));
                                        }catch(Throwable e) {
                                            Console.Warning("Unknown parameter: " + prms.get(i) + " replaced by: 0");
                                            flt[i] = 0;
                                        }
                                    }
                                    mr.setRotationPoint(flt[0], flt[1], flt[2]);
                                }else if(var.equals("setTextureSize") && prms.size() == 2) {
                                    int[] flt = new int[2];
                                    for(int i = 0; i < prms.size(); i++) {
                                        try {
                                            flt[i] = Integer.parseInt(prms.get(i));
                                        }catch(Throwable e) {
                                            Console.Warning("Unknown parameter: " + prms.get(i) + " replaced by: 1");
                                            flt[i] = 1;
                                        }
                                    }
                                    mr.setTextureSize(flt[0], flt[1]);
                                }
                            }
                        }
                    }
                }catch(Throwable e) {
                    e.printStackTrace();
                    Console.Warning("Error in line " + row + ": " + e.getMessage());
                }
            }
        }
        // The parent's renderers, then fields in the order they were declared (a field assigned in
        // the constructor moved to the end of models, so each is looked up by name), then the
        // constructor's locals.
        for(ModelRenderer old : inherited) {
            // The lookup finds the renderer now stored under the parent's name, which is a new
            // object if the child reassigned it; a name removed without replacement is not added.
            for(ModelRenderer mr : models) {
                if(mr.boxName.equals(old.boxName)) {
                    model.boxList.add(mr);
                    break;
                }
            }
        }
        // Fields are taken in the order ClassReader lists them; a name with no renderer in models
        // adds nothing.
        for(VariableObject var : cls.getVariables()) {
            for(ModelRenderer mr : models) {
                if(mr.boxName.equals(var.getName())) {
                    model.boxList.add(mr);
                    break;
                }
            }
        }
        // Locals follow all fields, in the order they were created or last reassigned.
        model.boxList.addAll(childModels);
    }
    
    /**
     * Looks up a renderer first among fields, then among locals. It throws if the name is unknown,
     * so an addChild with an unknown child fails for the whole line.
     */
    private static ModelRenderer getModelRenderer(String name, ArrayList<ModelRenderer> models, ArrayList<ModelRenderer> childModels) {
        // The name is compared exactly, so it must match the declared renderer name character for
        // character.
        ModelRenderer mr = null;
        for(ModelRenderer m : models) {
            if(m.boxName.equals(name)) {
                mr = m;
                break;
            }
        }
        if(mr == null) {
            for(ModelRenderer m : childModels) {
                if(m.boxName.equals(name)) {
                    mr = m;
                    break;
                }
            }
        }
        if(mr == null) {
            throw new NullPointerException("Unknown variable name: " + name);
        }
        return mr;
    }
    
    /**
     * Searches for the superclass source: first beside the file, then through imports resolved
     * against the source root. Returns null if nothing matches.
     */
    private static ClassObject findParent(ClassObject cls, File file) throws Exception {
        String extend = cls.getExtends();
        // listFiles returns null when the parent directory cannot be listed, and the sibling
        // search is then skipped.
        File[] listFile = file.getParentFile().listFiles();
        ClassObject parent = null;
        if(listFile != null) {
            for(File f : listFile) {
                if(f.getName().endsWith(".java")) {
                    // Example: "ModelQuadruped.java" loses its ".java" suffix and is compared with
                    // the extends name "ModelQuadruped". The first match is parsed and returned.
                    if(f.getName().substring(0, f.getName().length() - ".java".length()).equals(extend)) {
                        ClassReader r = new ClassReader(f);
                        r.analizeClass();
                        parent = r.getClassObject();
                        return parent;
                    }
                }
            }
        }
        // Climbs one directory for each package segment to reach the source root. For package
        // "a.b.c" at root/a/b/c/X.java, three climbs from c reach root.
        String[] childSplit = cls.getPackage().split(Pattern.quote("."));
        File root = file.getParentFile();
        for(int i = 0; i < childSplit.length; i++) {
            root = root.getParentFile();
        }
        // Every match above returns at once, so parent is still null when this runs.
        if(parent == null) {
            for(String im : cls.getImports()) {
                // An import without a dot cannot name a package path and is skipped.
                if(!im.contains(".")) {
                    continue;
                }
                String[] split = im.split(Pattern.quote("."));
                if(split[split.length - 1].endsWith("*")) {
                    // Example: "net.foo.model.*" becomes the directory root/net/foo/model, which
                    // is then scanned like the sibling directory.
                    File pack = new File(root + "/" + im.substring(0, im.lastIndexOf('.')).replace(".", "/"));
                    File[] listFile2 = pack.listFiles();
                    if(listFile2 != null) {
                        for(File f : listFile2) {
                            if(f.getName().endsWith(".java")) {
                                if(f.getName().substring(0, f.getName().length() - ".java".length()).equals(extend)) {
                                    ClassReader r = new ClassReader(f);
                                    r.analizeClass();
                                    parent = r.getClassObject();
                                    return parent;
                                }
                            }
                        }
                    }
                }else {
                    // The last segment of the import must equal the class name.
                    if(split[split.length - 1].equals(extend)) {
                        // Example: "net.foo.model.ModelQuadruped" maps to
                        // root/net/foo/model/ModelQuadruped.java. If that file does not exist, the
                        // next import is tried.
                        File javaFile = new File(root + "/" + im.replace(".", "/") + ".java");
                        if(javaFile.exists()) {
                            ClassReader r = new ClassReader(javaFile);
                            r.analizeClass();
                            parent = r.getClassObject();
                            return parent;
                        }
                    }
                }
            }
        }
        // Reached only when neither the siblings nor any import gave a match, so the result is
        // null.
        return parent;
    }
    
    /**
     * Imports one fixed source path. The returned model is discarded, so only the console output
     * shows the result.
     */
    public static void main(String[] args) throws Exception {
        ModelIO.importModel(new File("C:\\Program Files\\Sample Studio\\MCP\\forge\\mcp\\src\\minecraft\\net\\minecraft\\client\\model\\ModelBat.java"));
    }
    
    /**
     * This field is never read in this class.
     */
    private static String[] renderParms = new String[] {"Entity", "float", "float", "float", "float", "float", "float"};
}
