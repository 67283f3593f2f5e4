/*
 * Shows source text as a vertical stack of JTextArea blocks in one panel, with a separate
 * read-only rowNumbers area listing running line numbers for the whole stack. readJavaFile fills
 * the stack from a file, splitting it at //Start and //End lines into blocks that alternate
 * between read-only and editable, and getText returns only the editable ones. Every add, remove or
 * edit of a block calls init, which sizes each block and the panel at 18 pixels per row and
 * rewrites rowNumbers. A thread built in the constructor runs readDoc over the blocks every 500 ms
 * to color keywords blue.
 */
package net.dordenix.Gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;

import net.dordenix.Console.Console;
import net.dordenix.IO.SaveManager;

public class CodeTextArea extends JPanel{

	public CodeTextArea(){
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		rowNumbers.setFont(new Font("Monospaced", Font.PLAIN, 13));
		rowNumbers.setEditable(false);
		rowNumbers.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		rowNumbers.setBackground(Color.DARK_GRAY);
		rowNumbers.setForeground(Color.white);
		rowNumbers.setEnabled(false);

		// Each pass runs readDoc on every block and then pauses half a second; an exception in a
		// pass goes to Console.Err and the loop keeps going.
		coloringText = new Thread(new Runnable() {
			public void run(){
				while(true){
					try{
						for(JTextArea ta : textAreas){
							readDoc(ta);
						}
					}catch(Exception e){
						Console.Err(e);
					}
					try {
						Thread.sleep(500);
					} catch (Exception e) {
						//No Problem
					}
				}
			}
		});

		coloringText.setName("Coloring Text");
	}

	/**
	 * Appends a block to the end; a null text becomes an empty block, and read-only blocks get a
	 * light gray background.
	 */
	public void addText(String text, boolean editable) throws IOException{
		if(text == null){
			text = "";
		}
		JTextArea ta = new JTextArea();
		ta.setText(text);
		ta.setTabSize(4);
		ta.setEditable(editable);
		Font font = new Font("Monospaced", Font.PLAIN, 13);
		ta.setFont(font);

		if(editable){
			ta.setBackground(Color.white);
		}else{
			ta.setBackground(Color.lightGray);
		}

		// Every change to this block reruns init, since one block growing shifts the numbering of
		// all blocks below it.
		ta.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				init();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				init();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				init();
			}
		});
		add(ta);
		textAreas.add(ta);
		init();
	}

	/**
	 * Same as the two-argument form, but the block goes to the given slot of textAreas and the
	 * component to the same slot in the panel.
	 */
	public void addText(String text, boolean editable, int index) throws IOException{
		if(text == null){
			text = "";
		}
		JTextArea ta = new JTextArea();
		ta.setEditable(editable);
		ta.setText(text);
		Font font = new Font("Monospaced", Font.PLAIN, 13);
		ta.setFont(font);
		ta.setTabSize(4);
		if(editable){
			ta.setBackground(Color.white);
		}else{
			ta.setBackground(Color.lightGray);
		}

		ta.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				init();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				init();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				init();
			}
		});
		// The panel insert runs first, so an index past the end fails there before textAreas
		// changes.
		add(ta, index);
		textAreas.add(index, ta);
		init();
	}

	/**
	 * Drops the block from the list and its component from the panel.
	 */
	public void removeText(int index){
		remove(textAreas.remove(index));
		init();
	}

	/**
	 * Every block whose whole text equals the string is removed, so duplicates all go; the
	 * iterator's remove keeps the loop valid while the list shrinks.
	 */
	public void removeText(String text){
		Iterator<JTextArea> it = textAreas.iterator();
		while(it.hasNext()){
			JTextArea ta = it.next();
			if(ta.getText().equals(text)){
				it.remove();
				remove(ta);
			}
		}
		init();
	}

	public void clear(){
		textAreas.clear();
		removeAll();
		init();
	}

	public ArrayList<JTextArea> getTextAreas(){
		return textAreas;
	}


	private ArrayList<JTextArea> textAreas = new ArrayList<JTextArea>();
	private JTextArea rowNumbers = new JTextArea();

	public JTextArea getRowNumbers() {
		return rowNumbers;
	}

	private StyledDocument doc;
	private Thread coloringText;

	public void stopColoringText(){
		if(coloringText.isAlive()){
			coloringText.stop();
		}
	}

	public void startColoringText(){
	}

	/**
	 * Example: blocks "a\nb\nc" and "x" count as 3 and 2 rows, so they get heights 54 and 36, the
	 * panel gets 5 * 18 = 90 and rowNumbers lists 1 to 5. Block width follows the panel's current
	 * preferred width, and the panel is held at 2000 wide.
	 */
	private void init(){
		int rows = 0;
		for(int a = 0; a < textAreas.size(); a++){
			JTextArea ta = textAreas.get(a);
			ta.setPreferredSize(new Dimension(getPreferredSize().width, getRows(ta.getText()) * 18));
			ta.setMaximumSize(ta.getPreferredSize());
			rows += getRows(ta.getText());
		}
		setPreferredSize(new Dimension(2000, rows*18));
		setMaximumSize(getPreferredSize());
		updateRowNumbers(rows);
	}

	/**
	 * Numbers are padded to four columns by space, so 1 becomes "   1" and 12 becomes "  12".
	 */
	private void updateRowNumbers(int rows){
		String text = "   1";
		for(int a = 2; a <= rows; a++){
			text += "\n"+space(a)+a;
		}
		rowNumbers.setText(text);
	}

	private String space(int a){
		String spaces = "    ";
		// A row number with five or more digits gets no padding.
		spaces = spaces.substring(0, Math.max(0, 4-String.valueOf(a).length()));
		return spaces;
	}

	/**
	 * Text without a newline, including null and "", counts as two rows; otherwise rows are
	 * newlines plus one, so "a\nb\nc" gives 3 and a single line gets the same height as two.
	 */
	private int getRows(String text){
		if(text == null){
			return 2;
		}

		if(text.equals("")){
			return 2;
		}

		if(!text.contains("\n")){
			return 2;
		}

		int rows = countOccurrences(text);
		return rows + 1;
	}

	private static int countOccurrences(String s) {
		int counter = 0;
		for (int i = 0; i < s.length(); i++) {
			if(s.charAt(i) == '\n'){
				counter++;
			}
		}
		return counter;
	}

	/**
	 * Clears codeArea, then reads the file line by line into block texts. Without partEditable the
	 * whole file is one editable block. With it, the //Start line closes the current block and the
	 * //End line opens the next, so marker lines land in read-only blocks. Example: A, //Start, B,
	 * //End, C gives "A\n//Start", "B" and "//End\nC".
	 */
	public static void readJavaFile(CodeTextArea codeArea, File file, boolean partEditable) throws IOException{
		codeArea.clear();

		BufferedReader reader = new BufferedReader(new FileReader(file));
		ArrayList<String> texts = new ArrayList<String>();
		String line = null;

		String text = null;
		boolean enabled = false;
		while((line = reader.readLine()) != null){
			if(partEditable){
				if(!enabled){
					// Markers are tested on SaveManager.removeSpaces of the line, not on the raw
					// line.
					if(SaveManager.removeSpaces(line).startsWith("//Start")){
						if(text == null){
							text = line;
						}else{
							text += "\n"+line;
						}
						texts.add(text);
						text = null;
						enabled = true;
					}else{
						if(text == null){
							text = line;
						}else{
							text += "\n"+line;
						}
					}
				}else{
					if(SaveManager.removeSpaces(line).startsWith("//End")){
						// If no line stood between //Start and //End, text is null here and
						// becomes an empty editable block.
						texts.add(text);
						text = line;
						enabled = false;
					}else{
						if(text == null){
							text = line;
						}else{
							text += "\n"+line;
						}
					}
				}
			}else{
				if(text == null){
					text = line;
				}else{
					text += "\n"+line;
				}
			}
		}

		reader.close();

		texts.add(text);

		// Blocks alternate starting from read-only when partEditable, so the parts before, inside
		// and after a marker pair map to read-only, editable, read-only; otherwise the single
		// block is editable.
		boolean e = !partEditable;
		for(String str : texts){
			codeArea.addText(str, e);
			e = !e;
		}
	}

	public ArrayList<String> getText(){
		ArrayList<String> text = new ArrayList<String>();

		for(JTextArea area : textAreas){
			if(area.isEditable()){
				text.add(area.getText());
			}
		}

		return text;
	}

	/**
	 * Walks the document one character at a time, building a word until a space, '<' or '>' ends
	 * it; a word found in blue gets a blue foreground and is logged. Any exception from the
	 * document stops the scan of this block.
	 */
	private void readDoc(JTextArea editor){

		HTMLDocument doc = (HTMLDocument) editor.getDocument();

		String word = "";
		for(int a = 0; a < doc.getLength(); a ++){
			try{
				// The second argument of getText is a length, so this reads one character.
				String c = doc.getText(a, 1);
				if(c.equals(" ") || c.equals("<") || c.equals(">")){
					if(!word.equals("")){
						for(String line : blue ){
							if(line.equals(word)){
								SimpleAttributeSet atts = new SimpleAttributeSet();

								StyleConstants.setForeground(atts, Color.blue);

								doc.setCharacterAttributes(a-word.length(), word.length(), atts,false);
								try {
									Console.Info("Blue: "+doc.getText(a-word.length(), word.length()));
								} catch (Exception e) {
									
								}
							}
						}

					}

					word = "";
				}else{
					word += c;
				}
			}catch(Exception e){
				return;
			}
		}

	}

	private String[] blue = new String[]{"public", "static", "void", "class", "private", "public", "true", "false", "import", "int", "boolean", "float", "long", "short", "byte", "interface", "enum", "for", "while", "break", "continue", "if", "else", "null", "return", "new", "this", "super", "extends", "implements", "try", "catch", "final", "throw", "throws", "char", "do", "package"};

}
