/*
 * Swing panel that shows log lines colored by tag, with a Copy button that puts the added lines on
 * the system clipboard. The constructor builds the components, registers six named styles on the
 * text pane's document and writes a header line. addLine picks a style from the first tag it finds
 * and appends the line both to the document and to the text kept for copying, and setText clears
 * the pane and feeds each line to addLine. Only the first failure to insert text is shown in a
 * dialog, through the static errorHasTrowen flag.
 */
package net.dordenix.launcher;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class IOPanel extends javax.swing.JPanel implements ClipboardOwner{

	/**
	 * Plain text of the added lines, used by the Copy button; only addLine changes it.
	 */
	private String text = "";
	
	/**
	 * The text pane's own document, so inserts show at once; the styles below are registered on it
	 * by name.
	 */
	private final StyledDocument doc;
	private final Style info;
	private final Style warning;
	private final Style error;
	private final Style scripts;
	private final Style msg;
	private final Style no;
	
    /**
     * Creates new form IOPanel
     */
    public IOPanel() {
        initComponents();
        // Must come after initComponents, which creates jTextPane1.
        doc=jTextPane1.getStyledDocument();
        info=doc.addStyle("Info", null);
        StyleConstants.setForeground(info, Color.green);
        warning=doc.addStyle("Warning", null);
        StyleConstants.setForeground(warning, Color.orange);
        error=doc.addStyle("Error", null);
        StyleConstants.setForeground(error, Color.red);
        scripts=doc.addStyle("Scripts", null);
        StyleConstants.setForeground(scripts, Color.blue);
        msg=doc.addStyle("Message", null);
        StyleConstants.setForeground(msg, Color.BLACK);
        no=doc.addStyle("Nothing", null);
        StyleConstants.setForeground(no, Color.BLACK);
        try
        {
        	// The header has no leading newline; each addLine prefixes one, so later lines start
        	// on rows below it.
        	doc.insertString(doc.getLength(),"--------- Start Console ---------", info);
        }
        catch (Throwable e)
		{
        	if(!errorHasTrowen)
        	{
        		errorHasTrowen=true;
				StringWriter sw=new StringWriter();
				PrintWriter pw=new PrintWriter(sw);
				e.printStackTrace(pw);
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Something went wrong console:\n\n"+sw.toString());
        	}
		}
        // Scrolls 16 pixels per wheel or arrow step.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(16);
    }

    public void setText(String text)
    {
    	jTextPane1.setText("");
    	String[] split=text.split("\n");
    	for(String line:split)
    	{
    		addLine(line);
    	}
    }
    public void addLine(String line)
    {
    	// The newline prefix starts each entry on its own row when appended at the document's end.
    	// The copy buffer gets two newlines per line: adding "a" appends "\n\na" to text.
    	line="\n"+line;
    	this.text=this.text+"\n"+line;
    	try
    	{
    		// Tags are checked in this order and the first match decides, so a line holding both
    		// [INFO] and [ERROR] is green.
    		if(line.contains("[INFO]"))
        	{
        		doc.insertString(doc.getLength(), line, info);
        	}
        	else if(line.contains("[WARNING]"))
        	{
        		doc.insertString(doc.getLength(), line, warning);
        	}
        	else if(line.contains("[ERROR]"))
        	{
        		doc.insertString(doc.getLength(), line, error);
        	}
        	else if(line.contains("[SCRIPTS]"))
        	{
        		doc.insertString(doc.getLength(), line, scripts);
        	}
        	else if(line.contains("[MSG]"))
        	{
        		doc.insertString(doc.getLength(), line, msg);
        	}
        	else
        	{
        		doc.insertString(doc.getLength(), line, no);
        	}
    	}
    	catch (Throwable e)
		{
    		// The flag is static, so after one failure, later failures in any IOPanel are only
    		// swallowed.
    		if(!errorHasTrowen)
        	{
        		errorHasTrowen=true;
				StringWriter sw=new StringWriter();
				PrintWriter pw=new PrintWriter(sw);
				e.printStackTrace(pw);
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Something went wrong console:\n\n"+sw.toString());
        	}
		}
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jTextPane1 = new javax.swing.JTextPane();
        jButton1 = new javax.swing.JButton();

        setBackground(new java.awt.Color(51, 51, 51));

        jScrollPane1.setBackground(new java.awt.Color(100, 100, 100));

        jPanel1.setBackground(new java.awt.Color(100, 100, 100));

        jTextPane1.setEditable(false);
        // A fully transparent background, together with setOpaque(false), lets jPanel1's gray show
        // through the text.
        jTextPane1.setBackground(new java.awt.Color(0,0,0,0));
        jTextPane1.setOpaque(false);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 398, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jTextPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 269, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jTextPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE))
        );

        // The text pane sits inside jPanel1, which sits inside the scroll pane, so scrolling moves
        // the whole panel.
        jScrollPane1.setViewportView(jPanel1);

        jButton1.setBackground(new java.awt.Color(51, 51, 51));
        jButton1.setText("Copy");
        jButton1.setToolTipText("");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The scroll pane fills the panel, and the Copy button sits below it, pushed to the right
        // edge by the flexible gap.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButton1))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap())
        );
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
    	try
    	{
    		// Copies the whole buffer, header excluded, and confirms with a dialog owned by this
    		// panel.
    		setClipboardContents(text);
    		JOptionPane.showMessageDialog(this, "Console Copyed", "Copyed", JOptionPane.INFORMATION_MESSAGE);
    	}
    	catch (Exception e)
		{
    		e.printStackTrace();
		}
    	
    }

    private void setClipboardContents( String aString ){
		    StringSelection stringSelection = new StringSelection( aString );
		    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		    // Passing this as owner means lostOwnership is called when another program takes the
		    // clipboard; here it does nothing.
		    clipboard.setContents( stringSelection, this );
		  }
    /**
     * Static, so it is shared by every IOPanel in the JVM.
     */
    private static boolean errorHasTrowen=false;
    private javax.swing.JButton jButton1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextPane jTextPane1;

	@Override
	public void lostOwnership(Clipboard clpbrd, Transferable t) {}
}
