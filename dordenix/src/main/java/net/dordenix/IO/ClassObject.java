/*
 * Holds the pieces of one parsed Java class: package, name, superclass, interface, imports,
 * leading modifiers, annotations, fields, constructors, methods and a list of further
 * ClassObjects. ClassReader fills it by adding to the lists the getters return, which are the live
 * lists rather than copies; setters replace a list outright.
 */
package net.dordenix.IO;

import java.util.ArrayList;

public class ClassObject {
	/**
	 * Null until set; ClassReader stores only the single word after extends or implements here.
	 */
	private String pack, name, extend, impl;
	private ArrayList<String> imports = new ArrayList<String>();
	private ArrayList<String> pre = new ArrayList<String>();
	private ArrayList<VariableObject> vars = new ArrayList<VariableObject>();
	private ArrayList<String> annotations = new ArrayList<String>();
	/**
	 * Filled with the methods whose parsed type is null, which is how ClassReader marks
	 * constructors.
	 */
	private ArrayList<MethodeObject> constructor = new ArrayList<MethodeObject>();
	private ArrayList<MethodeObject> methodes = new ArrayList<MethodeObject>();
	private ArrayList<ClassObject> override = new ArrayList<ClassObject>();

	public ArrayList<String> getPre() {
		return pre;
	}

	public void setPre(ArrayList<String> pre) {
		this.pre = pre;
	}

	public ArrayList<String> getAnnotations() {
		return annotations;
	}

	public void setAnnotations(ArrayList<String> annotations) {
		this.annotations = annotations;
	}

	public String getPackage() {
		return pack;
	}

	public void setPackage(String pack) {
		this.pack = pack;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExtends() {
		return extend;
	}

	public void setExtends(String extend) {
		this.extend = extend;
	}

	public String getImplements() {
		return impl;
	}

	public void setImplements(String impl) {
		this.impl = impl;
	}

	public ArrayList<String> getImports() {
		return imports;
	}

	public void setImports(ArrayList<String> imports) {
		this.imports = imports;
	}

	public ArrayList<VariableObject> getVariables() {
		return vars;
	}

	public void setVariables(ArrayList<VariableObject> vars) {
		this.vars = vars;
	}

	public ArrayList<MethodeObject> getConstructor() {
		return constructor;
	}

	public void setConstructor(ArrayList<MethodeObject> constructor) {
		this.constructor = constructor;
	}

	public ArrayList<MethodeObject> getMethodes() {
		return methodes;
	}

	public void setMethodes(ArrayList<MethodeObject> methodes) {
		this.methodes = methodes;
	}

	public void addOverride(ClassObject obj) {
		override.add(obj);
	}

	/**
	 * Removes by equals, which ClassObject does not override, so only the same instance is
	 * removed.
	 */
	public void removeOvverride(ClassObject obj) {
		override.remove(obj);
	}

	public ArrayList<ClassObject> getOverride() {
		return override;
	}

	public void setOverride(ArrayList<ClassObject> override) {
		this.override = override;
	}
}
