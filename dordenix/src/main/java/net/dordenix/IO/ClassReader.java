package net.dordenix.IO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class ClassReader {
	/**
	 * Closed in the finally of analizeClass, so each ClassReader can be analysed only once.
	 */
	private final Reader reader;
	/**
	 * The full source without carriage returns once read; readClass and readMethode split it again
	 * into the same lines.
	 */
	private String text = "";
	private int rows = 0, rowCount = 0;
	private ClassObject classObj;

	public ClassReader(Reader reader) {
		this.reader = reader;
	}
	
	public ClassReader(File file) throws FileNotFoundException {
		this(new FileReader(file));
	}
	
	public ClassReader(String file) throws FileNotFoundException {
		this(new FileReader(file));
	}
	
	public void analizeClass() throws Exception {
		classObj = new ClassObject();
		try {
			char[] buffer = new char[1024];
			int its = 0;
			
			while ((its = reader.read(buffer)) != -1) {
				// All 1024 slots are scanned regardless of its; unfilled ones hold the zero char
				// and are skipped, which also drops any real zero char in the input.
				for (int i = 0; i < 1024; i++) {
					char[] chars = new char[1];
					// skip the unfilled (null) characters of the buffer
					if (buffer[i] != chars[0]) {
						text += buffer[i];
					}
				}
				// A fresh zeroed buffer for each read, so chars from a longer earlier read are not
				// appended again when a later read fills fewer slots.
				buffer = new char[1024];
			}
			
			text = text.replace("\r", ""); // damn windows...
			// split drops trailing empty strings, so blank lines at the end of the file are not
			// counted in rows.
			String[] lines = text.split("\n");
			rows = lines.length;
			rowCount = 0;
			
			boolean comment = false;
			
			while (rowCount < rows) {
				String line = lines[rowCount];
				if (line.contains("//")) {
					// Keeps the text before the first //, e.g. "int a; // x" becomes "int a; ".
					line = line.split("//")[0]; // removes parts of the line with comments
				}
				
				if (!comment) {
				
					if (line.contains("/*")) {
						if (line.contains("*/")) {
							comment = false;
							
							readLine(line.split(Pattern.quote("/*"))[0]);
							String[] iii = line.split(Pattern.quote("*/"));
							if (iii.length > 1) {
								readLine(iii[iii.length - 1]);
							}
						} else {
							comment = true;
						}
					} else {
						readLine(line);
					}
				} else {
					if (line.contains("*/")) {
						comment = false;
						String[] iii = line.split(Pattern.quote("*/"));
						if (iii.length > 1) {
							readLine(iii[iii.length - 1]);
						}
					}
				}
				
				// If readLine reached readClass, rowCount is already at or past rows here, so this
				// loop ends after the class.
				rowCount++;
			}
		} catch (Throwable tt) {
			// Wraps the error with the failing line and its zero-based index, falling back to the
			// original error if that lookup fails; errors are printed, not thrown, so classObj may
			// be only partly filled.
			Throwable t = null;
			try {
				t = new Exception(text.split("\n")[rowCount] + " (Line: " + rowCount + ")", tt);
			} catch (Exception e) {
				t = tt;
			}
			t.printStackTrace();
		} finally {
			reader.close();
		}
	}
	
	private void readLine(String line) {
		while (line.startsWith(" ")) {
			line = line.substring(1);
		}
		while (line.endsWith(" ")) {
			line = line.substring(0, line.length() - 1);
		}
		if ("".equals(line) || line == null) {
			// An empty line carries no information
			return;
		} else if (line.startsWith("package ")) {
			// Adds the Packagename to the java code
			classObj.setPackage(line.substring(("package ").length()));
			// E.g. "package a.b;" leaves "a.b".
			if (classObj.getPackage().endsWith(";")) {
				classObj.setPackage(classObj.getPackage().substring(0, classObj.getPackage().length() - 1));
			}
			while (classObj.getPackage().startsWith(" ")) {
				classObj.setPackage(classObj.getPackage().substring(1));
			}
		} else if (line.startsWith("import ")) {
			// Adds imports to the java code
			String im = line.substring(("import ").length());
			// E.g. "import java.util.List;" gives "java.util.List"; a static import keeps its
			// "static " prefix, as only "import " is cut.
			if (im.endsWith(";")) {
				im = im.substring(0, im.length() - 1);
			}
			while (im.startsWith(" ")) {
				im = im.substring(1);
			}
			while (im.endsWith(" ")) {
				im = im.substring(0, im.length() - 1);
			}
			classObj.getImports().add(im);
		} else if (line.contains("class")) {
			// The class is declared
			readClass();
		}
	}
	
	private void readClass() {
		String[] lines = text.split("\n");
		// Searching for annotations
		int row = 1;
		// row is incremented, so the lookback goes rowCount-1, then rowCount-2 and so on; it
		// stops at the first line without "@" or at the first line of the text.
		while (this.rowCount - row >= 0) {
			String l = lines[this.rowCount - row];
			while (l.startsWith(" ")) {
				l = l.substring(1);
			}
			while (l.endsWith(" ")) {
				l = l.substring(0, l.length() - 1);
			}
			if (l.startsWith("@")) {
				// Annotations are added nearest first, so @A above @B above the declaration are
				// stored as @B, @A.
				classObj.getAnnotations().add(l);
				row++;
			} else {
				break;
			}
		}
		
		// rowCount still points at the declaration line, since analizeClass passed that line to
		// readLine.
		String l = lines[this.rowCount];
		
		l = l.replace("  ", " "); // First we destroy the spaces!
		l = l.replace("   ", " ");
		l = l.replace("    ", " ");
		l = l.replace("     ", " ");
		
		// E.g. "public final class Foo extends Bar implements Baz {" splits into "public final "
		// and "Foo extends Bar implements Baz {"; the first part yields the pre entries public and
		// final.
		String[] spl = l.split("class ");
		
		String begin = spl[0];
		
		if (!begin.equals("")) {
			String[] spb = begin.split(" ");
			
			for (String str : spb) {
				classObj.getPre().add(str);
			}
		}
		
		String end = spl[1];
		
		boolean curly = false;
		
		while (end.startsWith(" ")) {
			end = end.substring(1);
		}
		while (end.endsWith(" ")) {
			end = end.substring(0, end.length() - 1);
		}
		
		// A "{" on the declaration line marks the body as open; otherwise lines are skipped below
		// until one holds "{".
		if (end.endsWith("{")) {
			curly = true;
			end = end.substring(0, end.length() - 1);
		}
		
		while (end.endsWith(" ")) {
			end = end.substring(0, end.length() - 1);
		}
		
		String[] endSp = end.split(" ");
		
		// From the example the name is Foo, extends Bar and implements Baz; only the word right
		// after each keyword is kept, so "implements A, B" stores "A,".
		classObj.setName(endSp[0]);
		
		for (int i = 1; i < endSp.length; i++) {
			if (endSp[i].equals("extends")) {
				if (i + 1 < endSp.length) {
					classObj.setExtends(endSp[++i]);
				}
			} else if (endSp[i].equals("implements")) {
				if (i + 1 < endSp.length) {
					classObj.setImplements(endSp[++i]);
				}
			}
		}
		
		rowCount++;
		
		boolean comment = false;
		
		// Runs to the end of the text, not just to the class's closing brace; lines of only "}"
		// are ignored by readClassLine.
		while (rowCount < rows) {
			String line = lines[rowCount];
			
			while (line.startsWith(" ")) {
				line = line.substring(1);
			}
			while (line.endsWith(" ")) {
				line = line.substring(0, line.length() - 1);
			}
			
			// The line holding the first "{" is itself skipped, so a member written on that line
			// is not read.
			if (!curly) {
				if (line.contains("{")) {
					curly = true;
					rowCount++;
				} else {
					rowCount++;
				}
				continue;
			}
			
			if (line.contains("//")) {
				line = line.split("//")[0]; // removes parts of the line with comments
			}
			
			if (!comment) {
			
				if (line.contains("/*")) {
					if (line.contains("*/")) {
						comment = false;
						
						readClassLine(line.split(Pattern.quote("/*"))[0], lines);
						String[] iii = line.split(Pattern.quote("*/"));
						if (iii.length > 1) {
							readClassLine(iii[iii.length - 1], lines);
						}
					} else {
						comment = true;
					}
				} else {
					if (rowCount == 42) {
					}
					readClassLine(line, lines);
				}
			} else {
				if (line.contains("*/")) {
					comment = false;
					String[] iii = line.split(Pattern.quote("*/"));
					if (iii.length > 1) {
						readClassLine(iii[iii.length - 1], lines);
					}
				}
			}
			
			rowCount++;
		}
	}
	
	private void readClassLine(String line, String[] lines) {
		while (line.startsWith(" ")) {
			line = line.substring(1);
		}
		while (line.endsWith(" ")) {
			line = line.substring(0, line.length() - 1);
		}
		// Annotation lines are passed over here because each member collects its own by looking
		// back from its line.
		if (line == null || "".equals(line) || line.startsWith("@")) {
			
		} else if (line.startsWith("}")) {
			
		} else if (line.contains("(") && !line.contains("=")) {
			// this is a method.
			MethodeObject meth = new MethodeObject();
			// Searching for annotations
			int row = 1;
			// No lower bound on the index: the lookback stops at the first line not starting with
			// "@", which the class declaration above any member provides.
			while (true) {
				String l = lines[this.rowCount - row];
				while (l.startsWith(" ")) {
					l = l.substring(1);
				}
				while (l.endsWith(" ")) {
					l = l.substring(0, l.length() - 1);
				}
				if (l.startsWith("@")) {
					meth.getAnnotations().add(l);
					row++;
				} else {
					break;
				}
			}
			
			// A line with "(" but no "=" counts as a method; "int x = f();" holds "=" and goes to
			// the field branch instead.
			String pre = line.split(Pattern.quote("("))[0];
			// Longest runs are replaced first, so any run of two to five spaces ends as one.
			pre = pre.replace("     ", " "); // First we destroy the spaces!
			pre = pre.replace("    ", " ");
			pre = pre.replace("   ", " ");
			pre = pre.replace("  ", " ");
			
			// E.g. "public static void main" gives name main, pres public and static, and type
			// void.
			String[] preSplit = pre.split(" ");
			
			meth.setName(preSplit[preSplit.length - 1]);
			
			// here we now read the pre declaration
			
			ArrayList<String> pres = new ArrayList<String>();
			
			if (preSplit.length >= 3) {
				for (int i = 0; i < preSplit.length - 2; i++) {
					pres.add(preSplit[i]);
				}
			}
			
			if (preSplit.length >= 2) {
				final String part = preSplit[preSplit.length - 2];
				// For "public Foo" the word before the name is an access modifier, so type is set
				// to null and the modifier joins pres.
				if (part.equals("public") || part.equals("private") || part.equals("protected")) {
					meth.setType(null); // this is a constructor
					pres.add(part);
				} else {
					meth.setType(part);
				}
			}
			
			meth.setPre(pres);
			
			// For "void a(int x, String s) {" the text after "(" is cut at ")" and split at commas
			// into "int x" and "String s"; for "void a() {" the cut leaves "" and no parameter
			// list is set.
			String pars = line.split(Pattern.quote("("))[1];
			if (!pars.equals(")")) {
				pars = pars.split(Pattern.quote(")"))[0]; // Loads the parameters.
				
				while (pars.startsWith(" ")) {
					pars = pars.substring(1);
				}
				while (pars.endsWith(" ")) {
					pars = pars.substring(0, pars.length() - 1);
				}
				
				ArrayList<String> pArray = new ArrayList<String>();
				
				if (pars.contains(",")) {
					String[] pSplit = pars.split(",");
					for (String str : pSplit) {
						while (str.startsWith(" ")) {
							str = str.substring(1);
						}
						while (str.endsWith(" ")) {
							str = str.substring(0, str.length() - 1);
						}
						pArray.add(str);
					}
					meth.setParms(pArray);
				} else {
					if (!pars.equals("")) {
						pArray.add(pars);
						meth.setParms(pArray);
					}
				}
			}
			/*
			 * Find the beginning of the method code.
			 * If the method declaration does not end with a curly search for it!
			 */
			if (!line.endsWith("{") && !line.endsWith(";")) {
				while (rowCount < rows && !lines[rowCount].contains("{")) {
					rowCount++;
				}
			}
			// A declaration ending in ";" has no body, so no code is set.
			if (!line.endsWith(";")) {
				readMethode(meth);
			}
			if (meth.getType() == null) {
				classObj.getConstructor().add(meth);
			} else {
				classObj.getMethodes().add(meth);
			}
		} else {
			// Every other line is a field: the last word before any "=" is the name, the word
			// before it the type, and earlier words the modifiers.
			VariableObject var = new VariableObject();
			// Searching for annotations
			int row = 1;
			while (true) {
				String l = lines[this.rowCount - row];
				while (l.startsWith(" ")) {
					l = l.substring(1);
				}
				while (l.endsWith(" ")) {
					l = l.substring(0, l.length() - 1);
				}
				if (l.startsWith("@")) {
					var.getAnnotations().add(l);
					row++;
				} else {
					break;
				}
			}
			// this is a variable.
			if (line.contains("=")) {
				// E.g. "private int x = 5;" gives init "5" and leaves "private int x", so name x,
				// type int and pres private.
				String init = line.split("=")[1];
				if (init.endsWith(";")) {
					init = init.substring(0, init.length() - 1);
				}
				while (init.startsWith(" ")) {
					init = init.substring(1);
				}
				while (init.endsWith(" ")) {
					init = init.substring(0, init.length() - 1);
				}
				var.setInit(init);
				line = line.split("=")[0];
				while (line.startsWith(" ")) {
					line = line.substring(1);
				}
				while (line.endsWith(" ")) {
					line = line.substring(0, line.length() - 1);
				}
			} else {
				// Without "=", only the ";" is cut, e.g. "protected String s;" gives name s and
				// type String.
				if (line.endsWith(";")) {
					line = line.substring(0, line.length() - 1);
				}
				while (line.startsWith(" ")) {
					line = line.substring(1);
				}
				while (line.endsWith(" ")) {
					line = line.substring(0, line.length() - 1);
				}
			}
			
			line = line.replace("     ", " "); // First we destroy the spaces!
			line = line.replace("    ", " ");
			line = line.replace("   ", " ");
			line = line.replace("  ", " ");
			
			String[] preSplit = line.split(" ");
			
			var.setName(preSplit[preSplit.length - 1]);
			
			ArrayList<String> pres = new ArrayList<String>();
			
			if (preSplit.length >= 3) {
				for (int i = 0; i < preSplit.length - 2; i++) {
					pres.add(preSplit[i]);
				}
			}
			
			if (preSplit.length >= 2) {
				final String part = preSplit[preSplit.length - 2];
				var.setType(part);
			}
			
			var.setPre(pres);
			
			classObj.getVariables().add(var);
		}
	}
	
	private void readMethode(MethodeObject meth) {
		String[] lines = text.split("\n");
		
		String mText = "";
		int count = 0;
		boolean broken = false; // true if the curlys } < {
		
		String l = lines[this.rowCount];
		// Parts after the first "{" are rejoined with the "{" that split removed, so further
		// braces on this line are still counted.
		String[] brackSplit = l.split(Pattern.quote("{"));
		String after = null;
		if (brackSplit.length > 1) {
			for (int i = 1; i < brackSplit.length; i++) {
				if (after == null) {
					after = brackSplit[i];
				} else {
					after += "{" + brackSplit[i];
				}
			}
			for (int i = 0; i < after.length(); i++) {
				String c = after.substring(i, i + 1);
				mText += c;
				if (c.equals("{")) {
					count++;
				} else if (c.equals("}")) {
					count--;
				}
				// count starts at zero just inside the body, so it reaches -1 only at the matching
				// closing "}", which stays as the last char of the code.
				if (count < 0) {
					broken = true;
				}
				if (broken) {
					break;
				}
			}
			if (broken) {
				// A body opened and closed on one line, e.g. "void a() { return; }", gives code "
				// return; }", and rowCount stays on this line for readClass to step past.
				meth.setCode(mText);
				return;
			}
			mText += "\n";
			rowCount++;
		} else {
			// Nothing follows "{" on this line, so the body starts on the next one.
			rowCount++;
			mText = "\n";
		}
		
		// Whole lines are appended with "\n" until the closing brace; rowCount is left on that
		// brace's line for readClass's rowCount++, and text after the brace there is dropped.
		while (rowCount < rows) {
			String line = lines[rowCount];
			
			for (int i = 0; i < line.length(); i++) {
				String c = line.substring(i, i + 1);
				mText += c;
				if (c.equals("{")) {
					count++;
				} else if (c.equals("}")) {
					count--;
				}
				if (count < 0) {
					broken = true;
				}
				if (broken) {
					break;
				}
			}
			
			if (broken) {
				break;
			}
			
			mText += "\n";
			rowCount++;
		}
		
		meth.setCode(mText);
		
	}
	
	public ClassObject getClassObject() {
		return classObj;
	}
	
	/**
	 * analizeClass replaces this with a new ClassObject, so a value set before analysis is lost.
	 */
	public void setClassObject(ClassObject classObj) {
		this.classObj = classObj;
	}
	
	/**
	 * Reads every .java file of a fixed folder, prints each class name padded before its
	 * superclass, sets a new package and writes the class with ClassWriter into a second folder.
	 */
	public static void main(String[] arr) throws Throwable {
		File root = new File("C:\\Program Files\\Example Mod Editor\\MCP\\forge\\mcp\\src\\minecraft\\net\\minecraft\\client\\model");
		File out = new File("C:\\Program Files\\Example Mod Editor\\MCP\\forge\\mcp\\src\\minecraft\\net\\minecraft\\client\\model2");
		out.mkdirs();
		File[] list = root.listFiles();
		if (list != null) {
			for (File file : list) {
				if (file.getName().endsWith(".java")) {
					ClassReader reader = new ClassReader(file);
					reader.analizeClass();
					
					ClassObject clas = reader.getClassObject();
					
					int i = clas.getName().length();
					String str = "";
					// A 5-char name gets 16 spaces, filling 21 columns before " extends"; names of
					// 21 or more chars get none.
					for (int iii = 0; iii < 21 - i; iii++) {
						str += " ";
					}
					
					System.out.println(clas.getName() + str + " extends " + clas.getExtends());
					
					clas.setPackage("net.minecraft.client.model2");
					
					ClassWriter writer = new ClassWriter(out + "/" + file.getName());
					writer.writeClass(clas);
				}
			}
		}
	}
}
