package net.dordenix.Console;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.IO.Settings;
import net.dordenix.events.ConsoleUpdateEvent;
import net.dordenix.events.Listeners.ConsoleUpdateListener;
import net.dordenix.events.Priority;

/**Console The main Console. Do all console operations with this class!*/
public class Console {
	/**Just a simple log-process like System.out.println.
	 * @param line the line to display*/
	public static synchronized void Out(Object line) {
		LineInfo li;
		// The line goes to standard out, into the log, and to the listeners, all as the same
		// LineInfo.
		System.out.println(li = new LineInfo(String.valueOf(line)));
		log.add(li);
		triggerConsoleUpdateEvent(new LineInfo[] { li });
	}
	
	/**Just a simple log-process like System.out.println.
	 * The Prefix [MESSAGE] will be added automaticly.
	 * @param line the line to display*/
	public static synchronized void Msg(Object line) {
		LineInfo li;
		System.out.println(li = new LineInfo("[MESSAGE] " + String.valueOf(line)));
		log.add(li);
		triggerConsoleUpdateEvent(new LineInfo[] { li });
	}
	
	/**Just a simple log-process like System.out.println.
	 * The Prefix [INFO] will be added automaticly.
	 * @param line the line to display*/
	public static synchronized void Info(Object line) {
		LineInfo li;
		System.out.println(li = new LineInfo("[INFO] " + String.valueOf(line)));
		log.add(li);
		triggerConsoleUpdateEvent(new LineInfo[] { li });
	}
	
	/**Just a simple log-process like System.out.println.
	 * The Prefix [WARNING] will be added automaticly.
	 * @param line the line to display*/
	public static synchronized void Warning(Object line) {
		LineInfo li;
		System.out.println(li = new LineInfo("[WARNING] " + String.valueOf(line)));
		log.add(li);
		triggerConsoleUpdateEvent(new LineInfo[] { li });
	}
	
	/**Just a simple log-process like System.out.println.
	 * The Prefix [SCRIPTS] will be added automaticly.
	 * @param line the line to display*/
	public static synchronized void Script(Object line) {
		LineInfo li;
		System.out.println(li = new LineInfo("[SCRIPTS] " + String.valueOf(line)));
		log.add(li);
		triggerConsoleUpdateEvent(new LineInfo[] { li });
	}
	
	/**Log a Error.
	 * The Prefix [ERROR] will be added automaticly.*/
	public static synchronized void Err(Throwable err) {
		// The trace also goes to standard error. The log lines themselves are not printed to
		// standard out.
		err.printStackTrace();
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		err.printStackTrace(pw);
		// The stack trace is split into one log line per frame, so a single Err call appends
		// several entries and fires one event carrying all of them.
		String[] errors = sw.toString().split("\n");
		LineInfo[] lis = new LineInfo[errors.length];
		// Only the first line gets the plain prefix. Later lines are indented under it.
		log.add(lis[0] = new LineInfo("[ERROR] " + errors[0]));
		for (int i = 1; i < errors.length; i++) {
			log.add(lis[i] = new LineInfo("[ERROR]         " + errors[i]));
		}
		triggerConsoleUpdateEvent(lis);
	}
	
	/**A Writer to write into the Console.*/
	public static ConsoleWriter getWriter(){
		return writer;
	}
	
	/**Add a ConsoleUpdateListener to the Console.
	 * @param listener the ConsoleUpdateListener to add*/
	public static synchronized void addConsoleUpdateListener(ConsoleUpdateListener listener){
		listeners.add(listener);
	}
	
	/**Remove a ConsoleUpdateListener from the Console.
	 * @param listener the ConsoleUpdateListener to remove*/
	public static synchronized void removeConsoleUpdateListener(ConsoleUpdateListener listener){
		listeners.remove(listener);
	}
	
	/**The Console instance.*/
	private static final Console console = new Console();
	
	/**The Log.*/
	public static ArrayList<LineInfo> log = new ArrayList<LineInfo>();
	
	/**The Console update listener.*/
	private static ArrayList<ConsoleUpdateListener> listeners =
			new ArrayList<ConsoleUpdateListener>();
	
	private static ConsoleWriter writer = new ConsoleWriter();
	
	/**
	 * Listeners run in three passes, HIGH then NORMAL then LOW, keeping their registration order
	 * within each pass. Synchronized, so two threads logging at once never interleave their
	 * notifications.
	 */
	private static synchronized void triggerConsoleUpdateEvent(LineInfo[] li) {
		try {
			ConsoleUpdateEvent event = new ConsoleUpdateEvent(console, li);
			for (ConsoleUpdateListener listener : listeners) {
				// Priorities are compared by their numeric value, so a listener whose value
				// matches none of the three passes is never called.
				if (listener.getPriority().getValue() == Priority.HIGH.getValue()) {
					if (!event.isCanceled()) {
						try {
							listener.onConsoleUpdate(event);
						} catch (Exception e) {
							StringWriter sw = new StringWriter();
							PrintWriter pw = new PrintWriter(sw);
							e.printStackTrace(pw);
							OptionPane.showMessageDialog(Settings.getFrame(), "Error onConsoleUpdate:"
									+ sw.toString(), "Error!", OptionPane.ERROR_MESSAGE);
						}
					} else {
						// Once a listener cancels the event, the rest of this pass is skipped. The
						// later passes check isCanceled too, so no one else sees the event.
						break;
					}
				}
			}
			for (ConsoleUpdateListener listener : listeners) {
				if (listener.getPriority().getValue() == Priority.NORMAL.getValue()) {
					if (!event.isCanceled()) {
						try {
							listener.onConsoleUpdate(event);
						} catch (Exception e) {
							StringWriter sw = new StringWriter();
							PrintWriter pw = new PrintWriter(sw);
							e.printStackTrace(pw);
							OptionPane.showMessageDialog(Settings.getFrame(), "Error onConsoleUpdate:"
									+ sw.toString(), "Error!", OptionPane.ERROR_MESSAGE);
						}
					} else {
						break;
					}
				}
			}
			for (ConsoleUpdateListener listener : listeners) {
				if (listener.getPriority().getValue() == Priority.LOW.getValue()) {
					if (!event.isCanceled()) {
						try {
							listener.onConsoleUpdate(event);
						} catch (Exception e) {
							StringWriter sw = new StringWriter();
							PrintWriter pw = new PrintWriter(sw);
							e.printStackTrace(pw);
							OptionPane.showMessageDialog(Settings.getFrame(), "Error onConsoleUpdate:"
									+ sw.toString(), "Error!", OptionPane.ERROR_MESSAGE);
						}
					} else {
						break;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
