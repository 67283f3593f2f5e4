/*
 * Holds the parts of a method declaration as strings and lists, and toString renders them back as
 * source text. The lists are handed out and taken in directly, so changes made through a getter
 * change this object.
 */
package net.dordenix.IO;

import java.util.ArrayList;

public class MethodeObject {

	private String name;
	private String type;
	private ArrayList<String> parms = new ArrayList<String>();
	private String code;
	private ArrayList<String> pre = new ArrayList<String>();
	private ArrayList<String> annotations = new ArrayList<String>();
	
	
	
	public ArrayList<String> getAnnotations() {
		return annotations;
	}
	public void setAnnotations(ArrayList<String> annotations) {
		this.annotations = annotations;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ArrayList<String> getParms() {
		return parms;
	}
	public void setParms(ArrayList<String> parms) {
		this.parms = parms;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setPre(ArrayList<String> part) {
		this.pre = part;
	}
	/**
	 * Returns the stored list whatever the argument is.
	 */
	public ArrayList<String> getPre(String part) {
		return pre;
	}
	
	/**
	 * Joins the prefix words, type, name and comma-separated parameters, then appends "){", the
	 * code and a newline. For example, pre public static, type void, name run, parameters int a
	 * and String b, and code x(); give "public static void run(int a, String b){x();".
	 */
	@Override
	public String toString() {
		String out = null;
		
		for(String p : pre) {
			if(out == null) out = p;
			else
			out = out + " "+ p;
		}
		if(type != null)
		if(out == null) out = type;
		else out = out + " "+type; 
		if(out == null) out = name;
		else out = out +" "+ name;
		if(out == null) out = "(";
		else out = out + "(";
		String parm = "";
		
		for(String par : getParms()) {
			if(parm.equals("")) { parm = par;}
			else parm = parm + ", " + par;
		}
		out = out + parm +"){"+code+"\n";
		return out;
	}
	
	
	
	
}
