package net.dordenix.IO;

import java.util.ArrayList;

/**
 * Holds the parts of a field declaration and renders them as source text.
 */
public class VariableObject {

	private String name;
	private String type = "";
	private String init;
	private ArrayList<String> pre = new ArrayList<String>();
	private ArrayList<String> annotations = new ArrayList<String>();



	public ArrayList<String> getAnnotations() {
		return annotations;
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
	/**
	 * The initializer without "=" and ";", or null for none.
	 */
	public void setInit(String init) {
		this.init = init;
	}

	public void setPre(ArrayList<String> part) {
		this.pre = part;
	}

	/**
	 * Joins modifiers, type and name with spaces and appends " = " and the initializer if there is
	 * one, e.g. "private static int a = 5". The ";" is left to the writer; annotations are not
	 * included, as in MethodeObject.
	 */
	@Override
	public String toString() {
		String out = "";

		for(String p : pre) {
			out = out + p + " ";
		}
		// An empty type is skipped, so no double space is written.
		if(type != null && !type.equals(""))
			out = out + type + " ";
		out = out + name;
		if(init != null)
			out = out + " = " + init;
		return out;
	}
}
