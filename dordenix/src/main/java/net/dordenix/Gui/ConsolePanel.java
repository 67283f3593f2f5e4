/*
 * Displays the shared Console log in a read-only styled text pane, coloring each line by its
 * leading tag, under a header with a title label and Copy and Clear buttons. The no-argument
 * constructor builds components and styles through the titled one, subscribes to Console updates,
 * writes a start banner and replays the lines already in Console.log, so earlier output shows too.
 * Every line shown is also kept in lineInfos, which the Copy button joins into clipboard text.
 * Double-clicking the title collapses or restores a surrounding JSplitPane.
 */
package net.dordenix.Gui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import net.dordenix.Console.Console;
import net.dordenix.Console.LineInfo;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.Textures;
import net.dordenix.events.ConsoleUpdateEvent;
import net.dordenix.events.Listeners.ConsoleUpdateListener;
import net.dordenix.events.Priority;

public class ConsolePanel extends JPanel implements ClipboardOwner{



	/**
	 * this(...) must run first so doc and the styles exist before the listener or the replay loop
	 * call addText.
	 */
	public ConsolePanel(){
		this("Console");
		// One update event may carry several lines; they are appended in the event's order.
		Console.addConsoleUpdateListener(new ConsoleUpdateListener(Priority.NORMAL) {

			@Override
			public void onConsoleUpdate(ConsoleUpdateEvent event) {
				for(LineInfo line : event.getLineInfo()){
					addText(line);
				}
			}
		});
		try{
			// The label text already starts with a space from the titled constructor, so the
			// banner reads "--------- Start Console ---------".
			doc.insertString(doc.getLength(), "--------- Start"+jLabel1.getText()+" ---------", info);
		}catch(Throwable e){
			// errorHasTrowen is static, so across all panels only the first failure opens a dialog
			// with the stack trace; later ones pass without notice.
			if(!errorHasTrowen){
				errorHasTrowen = true;
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Something went wrong console:\n\n"+sw.toString());
			}
		}
		// Replays lines logged before this panel existed, reading Console.log as it stands now.
		for(int a = 0;a < Console.log.size(); a++){
			addText(Console.log.get(a));
		}
	}


	/**
	 * Builds the components and one style per tag on the pane's own document, without subscribing
	 * to Console; addText picks among these styles by line prefix.
	 */
	public ConsolePanel(String title) {
		initComponents();
		doc = jTextPane1.getStyledDocument();

		info = doc.addStyle("Info", null);
		StyleConstants.setForeground(info, Color.green);
		warning = doc.addStyle("Warning", null);
		StyleConstants.setForeground(warning, Color.orange);
		error = doc.addStyle("Error", null);
		StyleConstants.setForeground(error, new Color(107, 0, 0));
		scripts = doc.addStyle("Scripts", null);
		StyleConstants.setForeground(scripts, Color.blue);
		msg = doc.addStyle("Message", null);
		StyleConstants.setForeground(msg, Color.BLACK);
		no = doc.addStyle("Nothing", null);
		StyleConstants.setForeground(no, Color.BLACK);


		// The leading space keeps the title off the label's left edge; setTitle sets the text as
		// given, without it.
		jLabel1.setText(" "+title);
		jTextPane1.setSelectionStart(jTextPane1.getText().length()-1);
		jTextPane1.setSelectionEnd(jTextPane1.getText().length()-1);
	}

	public void setTitle(String title){
		jLabel1.setText(title);
	}

	/**
	 * Appends text in the green info style with no newline added; failures use the same one-time
	 * dialog as the constructor.
	 */
	public void setText(String text){
		try{
			doc.insertString(doc.getLength(), text, info);
		}catch(Throwable e){
			if(!errorHasTrowen){
				errorHasTrowen = true;
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Something went wrong console:\n\n"+sw.toString());
			}
		}
	}

	/**
	 * Records the line in lineInfos even if the insert later fails, then appends it on a new line.
	 * The tag test runs on the text with the newline already prefixed, so "[WARNING] disk low"
	 * matches "\n[WARNING]" and turns orange, while a tag not at the very start falls through to
	 * the black default.
	 */
	public void addText(LineInfo li){
		lineInfos.add(li);
		String line = "\n"+li.getText();
		try{

			if(line.startsWith("\n[INFO]")){
				doc.insertString(doc.getLength(), line, info);
			}else if(line.startsWith("\n[WARNING]")){
				doc.insertString(doc.getLength(), line, warning);
			}else if(line.startsWith("\n[ERROR]")){
				doc.insertString(doc.getLength(), line, error);
			}else if(line.startsWith("\n[SCRIPTS]")){
				doc.insertString(doc.getLength(), line, scripts);
			}else if(line.startsWith("\n[MSG]") || line.startsWith("\n[MESSAGE]")){
				doc.insertString(doc.getLength(), line, msg);
			}else{
				doc.insertString(doc.getLength(), line, no);
			}

		}catch(Throwable e){
			// Insert failures here go to System.err instead of a dialog.
			System.err.println("Something went wrong with the console: "+e.getMessage());
		}
		// Caret and vertical scroll bar are moved to the end so the newest line stays in view.
		jTextPane1.setSelectionStart(jTextPane1.getText().length()-1);
		jTextPane1.setSelectionEnd(jTextPane1.getText().length()-1);
		jScrollPane1.getVerticalScrollBar().setValue(jScrollPane1.getVerticalScrollBar().getMaximum());
	}

	/**
	 * Grows by one for each addText call; the Clear button leaves it as is.
	 */
	public ArrayList<LineInfo> lineInfos = new ArrayList<LineInfo>();

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT
	 * modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		customPaintPanel21 = new net.dordenix.Gui.CustomPaintPanel2();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTextPane1 = new javax.swing.JTextPane();
		jPanel1 = new javax.swing.JPanel();
		jButton2 = new javax.swing.JButton();
		jButton3 = new javax.swing.JButton();
		jLabel1 = new javax.swing.JLabel();

		setBackground(new java.awt.Color(51, 51, 51));

		jScrollPane1.setBackground(new java.awt.Color(51, 51, 51));
		jScrollPane1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

		jTextPane1.setEditable(false);
		jTextPane1.setBackground(new java.awt.Color(100, 100, 100));
		jScrollPane1.setViewportView(jTextPane1);

		jPanel1.setOpaque(false);

		// The Copy icon is loaded as a classpath resource at this path, so it has to be packaged
		// with the classes.
		jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/net/dordenix/res/Copy.png"))); // NOI18N
		jButton2.setToolTipText("Copy Console");
		jButton2.setContentAreaFilled(false);
		jButton2.setFocusPainted(false);
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jButton3.setIcon(new javax.swing.ImageIcon(Textures.smallClear)); // NOI18N
		jButton3.setToolTipText("Clear Console");
		jButton3.setBorderPainted(false);
		jButton3.setContentAreaFilled(false);
		jButton3.setFocusPainted(false);
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		jLabel1.setForeground(new java.awt.Color(204, 204, 204));
		jLabel1.setText("  Console");
		jLabel1.setToolTipText("dubbel click to hide");
		jLabel1.setDoubleBuffered(true);
		// Single clicks reach the handler as well; it acts only on a click count of 2.
		jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jLabel1MouseClicked(evt);
			}
		});

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Header row: the label stretches across the width, followed on the right by the Clear and
		// Copy buttons at 25 pixels each.
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
						.addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 803, Short.MAX_VALUE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButton3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
						.addGap(0, 0, 0)
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
								.addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
								.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(jButton2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jButton3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))))
				);

		javax.swing.GroupLayout customPaintPanel21Layout = new javax.swing.GroupLayout(customPaintPanel21);
		customPaintPanel21.setLayout(customPaintPanel21Layout);
		// Inside customPaintPanel21 the header sits above the scroll pane, which takes all the
		// remaining height.
		customPaintPanel21Layout.setHorizontalGroup(
				customPaintPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 873, Short.MAX_VALUE)
				.addGroup(customPaintPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 787, Short.MAX_VALUE))
				);
		customPaintPanel21Layout.setVerticalGroup(
				customPaintPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 343, Short.MAX_VALUE)
				.addGroup(customPaintPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(customPaintPanel21Layout.createSequentialGroup()
								.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)))
				);

		// This panel only wraps customPaintPanel21 with zero gaps, so that panel fills it on both
		// axes.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(0, 0, 0)
						.addComponent(customPaintPanel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(0, 0, 0))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(0, 0, 0)
						.addComponent(customPaintPanel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(0, 0, 0))
				);
	}// </editor-fold>//GEN-END:initComponents

	private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
		// Only a Yes answer in the dialog clears anything.
		int ret = OptionPane.showConfirmDialog(Settings.getFrame(), "Are you sure you want to clear the console?", "Clear Console", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if(ret == JOptionPane.YES_OPTION){
			// Console.log is replaced by a new list rather than emptied, so code holding the old
			// list keeps its lines; lineInfos is untouched, so Copy still returns lines from
			// before the clear.
			Console.log = new ArrayList<LineInfo>();
			// doc is the pane's own document, so this empties doc as well and the banner below
			// becomes the first text again.
			jTextPane1.setText("");
			try{
				doc.insertString(doc.getLength(), "--------- Start"+jLabel1.getText()+" ---------", info);
			}catch(Throwable e){
				if(!errorHasTrowen){
					errorHasTrowen = true;
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, "Something went wrong console:\n\n"+sw.toString());
				}
			}
		}
	}//GEN-LAST:event_jButton3ActionPerformed

	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
		try{

			// With no lines recorded the button does nothing; otherwise the lines are joined with
			// newlines through each LineInfo's toString, not taken from the styled pane text.
			if(!lineInfos.isEmpty()){
				String copy = lineInfos.get(0).toString();
				for(int a = 1; a < lineInfos.size(); a++){
					copy += "\n"+lineInfos.get(a);
				}
				setClipboardContents(copy);
				OptionPane.showMessageDialog(Settings.getFrame(), "Console Copyed", "Copyed", JOptionPane.INFORMATION_MESSAGE);
			}
		}catch(Exception e){
			Console.Err(e);
		}
	}//GEN-LAST:event_jButton2ActionPerformed

	private void jLabel1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
		try{
			if(evt.getClickCount() == 2){
				if(getParent() instanceof JSplitPane){
					JSplitPane sp = (JSplitPane) getParent();
					// 27 pixels are left for the header. Example: in a split pane 600 tall, a
					// divider at 573 or more counts as collapsed and returns to
					// getLastDividerLocation; any smaller value is moved to 573.
					if(sp.getDividerLocation() >= sp.getHeight() - 27){
						sp.setDividerLocation(sp.getLastDividerLocation());
					}else{
						sp.setDividerLocation(sp.getHeight() - 27);
					}
				}
			}
		}catch(Throwable e){
			Console.Err(e);
		}
	}//GEN-LAST:event_jLabel1MouseClicked


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private net.dordenix.Gui.CustomPaintPanel2 customPaintPanel21;
	private javax.swing.JButton jButton2;
	private javax.swing.JButton jButton3;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTextPane jTextPane1;
	// End of variables declaration//GEN-END:variables

	private final StyledDocument doc;

	/**
	 * Each style is created on doc, and insertString with a style gives the inserted text that
	 * style's foreground.
	 */
	private final Style info;
	private final Style warning;
	private final Style error;
	private final Style scripts;
	private final Style msg;
	private final Style no;

	/**
	 * This panel is registered as clipboard owner; its lostOwnership does nothing when other
	 * contents replace the selection.
	 */
	public void setClipboardContents( String aString ){
		StringSelection stringSelection = new StringSelection(aString);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(stringSelection, this);
	}


	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		
	}

	/**
	 * Shared by every ConsolePanel and set to true only, so at most one error dialog appears for
	 * the life of the program.
	 */
	private static boolean errorHasTrowen = false;
}
