/*
 * Downloads a URL over HTTP, either as a raw stream or into a file, and reports progress along the
 * way. Each method opens its own connection and asks for the byte range starting at 0. It throws
 * on any status outside 2xx and only warns when the reported length is below 1. The file variants
 * then copy in chunks of up to 1024 bytes and send a percentage either to the main panel's
 * progress display or to the given update record; the class keeps no fields, so calls share no
 * state.
 */
package net.dordenix.IO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dordenix.Console.Console;
import net.dordenix.Gui.MainPanel;
import net.dordenix.plugin.PluginManager;

public class DownloadManager {

	
	/**
	 * Returns the open response stream without reading from it, so the caller owns the stream and
	 * must close it. Both 200 and 206 pass the status check, since 200 / 100 and 206 / 100 are
	 * both 2.
	 */
	public static InputStream DownloadtoStream(final URL url) throws Exception {

		int startIndex = 0;
		int endIndex = -1;
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		urlConnection.setRequestProperty("Range", "bytes=" + startIndex + "-");
		urlConnection.connect();
		if (urlConnection.getResponseCode() / 100 != 2) {
			throw new Exception("Getting Wrong ResponseCode: " + urlConnection.getResponseCode());
		}
		int contentLength = urlConnection.getContentLength();
		if (contentLength < 1) {
			Console.Warning("Getting Wrong ResponseLengt:" + contentLength);
		}
		if (endIndex == -1) {
			endIndex = contentLength;
		}
		return urlConnection.getInputStream();
		
		
	}
	
	public static void DownloadtoFile(final URL url, final File file) throws Exception {
		int startIndex = 0;
		int endIndex = -1;

		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

		urlConnection.setRequestProperty("Range", "bytes=" + startIndex + "-");

		
		
		urlConnection.connect();
		if (urlConnection.getResponseCode() / 100 != 2) {
			throw new Exception("Getting Wrong ResponseCode: " + urlConnection.getResponseCode());
		}
		int contentLength = urlConnection.getContentLength();
		if (contentLength < 1) {
			Console.Warning("Getting Wrong ResponseLengt:" + contentLength);
		}
		if (endIndex == -1) {
			endIndex = contentLength;
		}
		
		
		InputStream in = urlConnection.getInputStream();
		FileOutputStream out = null;
		try {
		// A bare file name has no parent directory, so directories are only created when a parent
		// exists.
		if(file.getParentFile() != null) file.getParentFile().mkdirs();
		
		out = new FileOutputStream(file);
		
		
		byte[] download = null;
		while ( true) {
			
			// When the length is known and 1 to 1024 bytes remain, the buffer shrinks to the
			// remainder; e.g. length 2500 after 2048 bytes gives a 452-byte buffer.
			if (endIndex - startIndex <= 1024 && endIndex > startIndex) {
				download = new byte[endIndex - startIndex];
			} else {

				download = new byte[1024];

			}
			
			int count = in.read(download);

			if (count == -1)
				break;
			
			
			out.write(download, 0, count);
			startIndex += count;

			// The label drops the last four characters of the name, so "mods.zip" shows as "mods".
			// The percentage is bytes read over the reported length, so 512 of 2048 gives 25.
			MainPanel.setProgress("Download: " + file.getName().substring(0, file.getName().length()-4),(int) (((double) startIndex / (double) endIndex) * 100d));
			
		}
		
		// Clears the progress display once the stream reports its end.
		MainPanel.setProgress("", 0);
		} finally {
		try {
			in.close();
		} catch (Exception e) {
		}
		try {
			out.close();
		} catch (Exception e) {
		}
		}

	}


	/**
	 * Does the same transfer as the URL variant, but takes the source link from the update record
	 * and sends progress to that record instead of to the main panel.
	 */
	public static void DownloadtoFile(final File file, final PluginManager.UpdateData ud) throws Exception {

		int startIndex = 0;
		int endIndex = -1;

		HttpURLConnection urlConnection = (HttpURLConnection) ud.getLink().openConnection();

		urlConnection.setRequestProperty("Range", "bytes=" + startIndex + "-");
		
		urlConnection.connect();
		if (urlConnection.getResponseCode() / 100 != 2) {
			throw new Exception("Getting Wrong ResponseCode: " + urlConnection.getResponseCode());
		}
		int contentLength = urlConnection.getContentLength();
		if (contentLength < 1) {
			Console.Warning("Getting Wrong ResponseLengt:" + contentLength);
		}
		if (endIndex == -1) {
			endIndex = contentLength;
		}
		
		
		InputStream in = urlConnection.getInputStream();
		FileOutputStream out = null;
		try {
		file.getParentFile().mkdirs();
		out = new FileOutputStream(file);
		
		
		byte[] download = null;
		while ( true) {
			
			if (endIndex - startIndex <= 1024 && endIndex > startIndex) {
				download = new byte[endIndex - startIndex];
			} else {

				download = new byte[1024];

			}
			
			int count = in.read(download);

			if (count == -1)
				break;
			
			
			out.write(download, 0, count);
			startIndex += count;
			
			
			if(ud != null)ud.setProgress ((int) (((double) startIndex / (double) endIndex) * 100d));
			
		}

		// Sets 100 after the loop because the integer percentage can end below it, for example
		// when no positive length was reported.
		if(ud != null)ud.setProgress(100);
		} finally {
		try {
			in.close();
		} catch (Exception e) {
		}
		try {
			out.close();
		} catch (Exception e) {
		}
		}

	}


	
}
