/*
 * Reads lines from an input stream and passes each, as a ConsoleInputEvent, to listeners in a
 * static list shared by all instances; run loops until end of stream, and a read failure is logged
 * through Console as a warning and stack trace.
 */
package net.dordenix.Console;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.dordenix.events.ConsoleInputEvent;
import net.dordenix.events.Listeners.ConsoleInputListener;

public class ConsoleInput implements Runnable{
	private BufferedReader bf;
	public ConsoleInput(InputStream in){
		this.bf = new BufferedReader(new InputStreamReader(in));
	}
	private static ArrayList<ConsoleInputListener> listeners =
			new ArrayList<ConsoleInputListener>();
	
	/**Add a ConsoleInputListeners to the Console.
	 * @param listener the ConsoleInputListeners to add*/
	public static void addConsoleInputListeners(ConsoleInputListener listener){
		listeners.add(listener);
	}
	
	/**Remove a ConsoleInputListeners from the Console.
	 * @param listener the ConsoleInputListeners to remove*/
	public static void removeConsoleInputListeners(ConsoleInputListener listener){
		listeners.remove(listener);
	}
	@Override
	public void run() {
		try{
			String line;
			// readLine yields null at end of stream, which ends the loop without logging anything.
			while((line = bf.readLine()) != null){
				doCommand(line);
			}
		}catch(Exception e){
			Console.Warning("System inputStream has forced stop!");
			Console.Err(e);
		}
	}
	public void doCommand(String line){
		ConsoleInputEvent event = new ConsoleInputEvent(this, line);
		// After a listener cancels the event, later listeners in registration order are skipped.
		for (ConsoleInputListener listener : listeners){
			if (!event.isCanceled()){
				listener.onConsoleInput(event);
			}
		}
	}
}
