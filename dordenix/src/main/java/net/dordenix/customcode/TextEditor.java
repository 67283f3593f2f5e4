/*
 * Shows a file's text in an editor pane inside a scroll pane, with a strip below naming the file
 * and package. setText picks the editor's content type from the file extension before loading the
 * text, then recolours the line-number ruler if the row header holds one. Editability goes
 * straight into the editor pane and isEditable reads it back from there, while getFile turns the
 * package and name into a path under the settings root.
 */
package net.dordenix.customcode;

import java.awt.Color;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import jsyntaxpane.components.LineNumbersRuler;

import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.IO.Settings;

public class TextEditor extends javax.swing.JPanel
{

	/**
	 * editable is applied to the editor pane once here; no separate field keeps it.
	 */
	public TextEditor(String file, String pack, boolean editable)
    {
        initComponents();
        jEditorPane2.setEditable(editable);
        jLabel1.setText("File: " + file + "    Package: " + pack);
        this.className = file;
        this.pack = pack;
    }
	
	public void setText(String text)
	{
		// The dot is escaped because split takes a regex, and the last piece is the extension:
		// "Main.java" gives "java", while a name without a dot, such as "Makefile", falls through
		// to text/plain. A null className throws here.
		String[] split = className.split("\\.");
		String extention = split[split.length - 1];
		if(extention.equalsIgnoreCase("java"))
			jEditorPane2.setContentType("text/java");
		else if(extention.equalsIgnoreCase("cpp"))
			jEditorPane2.setContentType("text/cpp");
		else if(extention.equalsIgnoreCase("c"))
			jEditorPane2.setContentType("text/c");
		else if(extention.equalsIgnoreCase("py"))
			jEditorPane2.setContentType("text/python");
		else if(extention.equalsIgnoreCase("xml"))
			jEditorPane2.setContentType("text/xml");
		else if(extention.equalsIgnoreCase("sql"))
			jEditorPane2.setContentType("text/sql");
		else if(extention.equalsIgnoreCase("properties"))
			jEditorPane2.setContentType("text/properties");
		else
			jEditorPane2.setContentType("text/plain");
		// The content type is set first because switching it installs a new editor kit and
		// document, which would drop text loaded earlier.
		jEditorPane2.setText(text);
		
		// The ruler is recoloured only when the row header already holds a LineNumbersRuler;
		// otherwise this step is skipped.
		if(jScrollPane2.getRowHeader() != null && jScrollPane2.getRowHeader().getView() instanceof LineNumbersRuler)
		{
			LineNumbersRuler l = (LineNumbersRuler) jScrollPane2.getRowHeader().getView();
			l.setBackground(new Color(70, 70, 70));
			l.setForeground(new Color(150, 150, 150));
		}
	}
	
	public String getText()
	{
		return jEditorPane2.getText();
	}
	
	public String getClassName()
	{
		return className;
	}
	
	/**
	 * The label switches to the "Class: " form, and the new name affects later setText and getFile
	 * calls; text already loaded keeps its current content type.
	 */
	public void setClassName(String className)
	{
		this.className = className;
		jLabel1.setText("Class: " + className);
	}

	/**
	 * The editor takes all spare height, and the strip with the stretching label sits directly
	 * beneath it at its preferred height.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

	        customPaintPanel11 = new CustomPaintPanel1();
	            jLabel1 = new javax.swing.JLabel();
	            jScrollPane2 = new javax.swing.JScrollPane();
	            jEditorPane2 = new javax.swing.JEditorPane();
	
			        this.setBackground(new java.awt.Color(100, 100, 100));
				
					        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new java.awt.Color(51, 51, 51)));
				
				        javax.swing.GroupLayout customPaintPanel11Layout = new javax.swing.GroupLayout(customPaintPanel11);
				        customPaintPanel11.setLayout(customPaintPanel11Layout);
				        customPaintPanel11Layout.setHorizontalGroup(
				            customPaintPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
				                .addContainerGap()
				                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				            )
				        );
				        customPaintPanel11Layout.setVerticalGroup(
				            customPaintPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
				        );
				
				        jScrollPane2.setBorder(null);
				
				        jScrollPane2.setViewportView(jEditorPane2);
				
				        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
				        this.setLayout(layout);
				        layout.setHorizontalGroup(
				            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				            .addComponent(customPaintPanel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				            .addComponent(jScrollPane2)
				        );
				        layout.setVerticalGroup(
				            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				            .addGroup(layout.createSequentialGroup()
				                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
				                .addGap(0, 0, 0)
				                .addComponent(customPaintPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				        );
				    }
	
	private CustomPaintPanel1 customPaintPanel11;
    private JLabel jLabel1;
    private JEditorPane jEditorPane2;
    private JScrollPane jScrollPane2;
    private String className;
    private String pack;

	public File getFile() {
		// Same mapping as the image viewer: pack "a.b" with "X.java" gives root +
		// /MCP/src/minecraft/a\b/X.java.
		return new File(Settings.getRoot() + "/MCP/src/minecraft/" + pack.replace(".", "\\") + "/" + className);
	}
	
	public boolean isEditable()
	{
		// Reads the pane's own flag, which only the constructor sets.
		return jEditorPane2.isEditable();
	}
}
