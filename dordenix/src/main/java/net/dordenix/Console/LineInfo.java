package net.dordenix.Console;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**LineInfo a Information of a Log-Line*/
public class LineInfo{
	private final String text;
	private final long time;
	
	/**A simple Class the get a Information of a log-Line.*/
	public LineInfo(String line){
		text = line;
		// The timestamp is taken when the line is created, not when it is displayed.
		time = System.currentTimeMillis();
	}
	/**The Date of the Log-Line.*/
	public String getDate(){
		// A new formatter on every call, because SimpleDateFormat cannot be shared between
		// threads.
		DateFormat form = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date(time);
		return form.format(date);
	}
	@Override
	public String toString(){
		// For example: "[2000/01/31 13:05:09] [INFO] text".
		String line = "[" + getDate() + "]" + ' ';
		line = line + text;
		return line;
	}
	/**The raw Text of the Log-Line*/
	public String getText(){
		return text;
	}
	/**The time the log-Line was logged.
	 * @see System.currentTimeMillis*/
	public long getTime(){
		return time;
	}
}
