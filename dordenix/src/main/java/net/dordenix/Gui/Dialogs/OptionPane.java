package net.dordenix.Gui.Dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The program's message, confirm and input dialogs. The usual forms are inherited from
 * JOptionPane.
 */
public class OptionPane extends JOptionPane {

	/**
	 * Asks for a value. A null values array gives a text field, otherwise a choice of the values
	 * with initial preselected if it is one of them.
	 *
	 * @return the typed text or the chosen value, or null on cancel.
	 */
	public static Object showInputDialog(Component parent, Object message, String title, int messageType, Object[] values, Object initial) {
		return JOptionPane.showInputDialog(parent, message, title, messageType, null, values, initial);
	}
}
