/*
 * Collects written characters in a growing buffer and, on flush or close, turns them into log
 * lines through Console.Script, one per newline-separated piece, then restarts with an empty
 * 1024-char buffer.
 */
package net.dordenix.Console;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public class ConsoleWriter extends Writer {
	private char[] buffer = new char[1024];
	private int count = 0;
	
	@Override
	public void write(char[] cbuf, int off, int len) throws IOException {
		if(count + len > buffer.length){
			// Grows to double size or the exact need, whichever is larger: with 1000 chars held
			// and 100 written, 1024 becomes 2048.
			buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, count + len));
		}
		for(int i = 0;i < len;i++){
			buffer[count+i]=cbuf[off+i];
		}
		count += len;
	}
	
	@Override
	public void flush() throws IOException {
		if(count == 0){
			return;
		}
		String out = new String(buffer, 0, count);
		buffer = new char[1024];
		count = 0;
		if(out.contains("\n")){
			// split drops trailing empty pieces, so "a\nb\n" logs "a" and "b" only.
			String[] split = out.split("\n");
			for(String l:split){
				Console.Script(l);
			}
		}else{
			Console.Script(out);
		}
	}
	
	@Override
	public void close() throws IOException{
		if(count == 0){
			return;
		}
		String out = new String(buffer, 0, count);
		buffer = new char[1024];
		count = 0;
		if(out.contains("\n")){
			String[] split = out.split("\n");
			for(String l:split){
				Console.Script(l);
			}
		}else{
			Console.Script(out);
		}
	}
	
	public static void main(String[] args){
		char[] test = new char[22];
		char[] test2 = new char[1];
		
		new String(test);

		System.out.println("".equals(test));
	}
	
}
