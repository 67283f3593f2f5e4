/*
 * Applies file commands written as cmd:value, first from the command-line arguments and then from
 * a batch file, one command per line. Each command name is matched without regard to case and its
 * value is passed to Rename, Copy, Delete or Run, while a Batch argument only chooses which batch
 * file is read afterwards. When the batch file exists, the updater waits for a marker file to
 * disappear, runs every line, starts the launcher jar and deletes the batch file; otherwise it
 * prints usage.
 */
package net.dordenix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class ProgramUpdater {
	public static void main(String[] arg) {
		// Default batch file in the working directory. It is read only after every argument has
		// been handled, whatever the position of a Batch argument.
		File f = new File("Update.dat");
		for (String argument : arg) {
			try {
				if (argument.contains(":")) {
					String[] args = argument.split(":");
					String cmd = args[0];
					String value = args[1];
					// Re-joins the pieces after the first colon, so "Rename:C:/a.txt>C:/b.txt"
					// gives cmd "Rename" and value "C:/a.txt>C:/b.txt"; a bare "Delete:" leaves no
					// args[1] and throws.
					for (int index = 2; index < args.length; index++) value += ":" + args[index];
					if (cmd.equalsIgnoreCase("Rename")) Rename(value);
					else if (cmd.equalsIgnoreCase("Copy")) Copy(value);
					else if (cmd.equalsIgnoreCase("Delete")) Delete(value);
					else if (cmd.equalsIgnoreCase("Run")) Run(value);
					else if (cmd.equalsIgnoreCase("Batch")) f = new File(value);
				}
			} catch (Throwable e) {
				// Any failure in an argument shows its stack trace and exits with code 1, so later
				// arguments never run.
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				JOptionPane.showMessageDialog(null, "Something went wrong:\n\n" + sw.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			}
		}
		// Usage is printed whenever no batch file exists, even after arguments ran successfully.
		if (!f.exists()) {
			System.out.println("Example Mod Editor: Program Updater 1.0");
			System.out.println("Copyright © ExampleAuthor. All rights reserved");
			System.out.println();
			System.out.println("Usage: <cmd>:<value>");
			System.out.println("-----------------------------");
			System.out.println("| cmd     |  value          |");
			System.out.println("-----------------------------");
			System.out.println("| Rename  | [file1]>[file2] |");
			System.out.println("| Copy    | [file1]>[file2] |");
			System.out.println("| Delete  | [file1]         |");
			System.out.println("| Run     | [program]       |");
			System.out.println("| Batch   | [file]          |");
			System.out.println("-----------------------------");
			System.out.println("Example:");
			System.out.println("  1. Rename:C:/someFile.txt>C:/nowItisThis.yml");
			System.out.println("  2. Copy:C:/someFile.txt>C:/nowItisThis.yml");
			System.out.println("  3. Delete:C:/someFile.txt");
			System.out.println("  4. Run:\"C:/Program Files/Java/jre7/bin/java.exe\" \"-jar\" \"someJar.jar\"");
			System.out.println("  5. Batch:C:/Update.dat");
		} else {
			try {
				// Makes the error dialogs use the operating system's native look.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				File f3 = new File("temp.temp");
				BufferedReader bf = new BufferedReader(new FileReader(f));
				int tick = 0;
				// wait a few seconds at most for the parent program to remove its marker file
				while (f3.exists()) {
					// 10 ms per tick with a 500-tick cap gives a wait of about five seconds at
					// most.
					Thread.sleep(10);
					tick++;
					if (tick>500) break;
				}
				// A further one-second pause runs whether the marker vanished or the cap was hit.
				Thread.sleep(1000);
				String line;
				try {
				while((line = bf.readLine()) != null) {
					if (line.contains(":")) {
						String[] args = line.split(":");
						String cmd = args[0];
						String value = args[1];
						for (int index = 2; index < args.length; index++) value += ":" + args[index];
						if (cmd.equalsIgnoreCase("Rename")) Rename(value);
						else if (cmd.equalsIgnoreCase("Copy")) Copy(value);
						else if (cmd.equalsIgnoreCase("Delete")) Delete(value);
						else if (cmd.equalsIgnoreCase("Run")) Run(value);
					}
				}
				} finally {
				// closed also when a step throws, so the delete below can remove the batch on Windows
				bf.close();
				}
				// Relaunches the editor through its launcher in the working directory once every batch
				// line has been handled, but only if no step threw first.
				new ProcessBuilder("java", "-jar", "Deathly's Mod Editor Launcher.jar").inheritIO().start();
			} catch(Exception e) {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				JOptionPane.showMessageDialog(null, "Something went wrong:\n\n" + sw.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			}
			// Runs even after a failed step, but not when Rename or Copy call System.exit, which
			// leaves the batch file in place.
			f.delete();
		}
	}

	private static void Rename(String value) {
		// Source and destination are separated by '>', as in "C:/a.txt>C:/b.txt".
		String[] args = value.split(">");
		String fName1 = args[0];
		String fName2 = args[1];
		File f1 = new File(fName1);
		if (!f1.exists()) {
			JOptionPane.showMessageDialog(null, "Something went wrong:\n\nCannot Find File:\n" + f1.getPath(), "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		File f2 = new File(fName2);
		File parent = f2.getParentFile();
		// Creates any missing destination directories, because renameTo cannot create them.
		if (parent != null) parent.mkdirs();
		// renameTo reports failure by returning false rather than by throwing, so the result is
		// checked here.
		boolean succeed = f1.renameTo(f2);
		if (!succeed) {
			JOptionPane.showMessageDialog(null, "Something went wrong:\n\nFailed to rename File:\n" + f1.getPath() + "\n\nTo:\n" + f2.getPath(), "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
	}

	private static void Copy(String value) throws IOException {
		String[] args = value.split(">");
		String fName1 = args[0];
		String fName2 = args[1];
		File f1 = new File(fName1);
		if (!f1.exists()) {
			JOptionPane.showMessageDialog(null, "Something went wrong:\n\nCannot Find File:\n" + f1.getPath(), "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		File f2 = new File(fName2);
		File parent = f2.getParentFile();
		if (parent != null) parent.mkdirs();
		// FileOutputStream replaces any existing destination file, which is then filled in chunks
		// of up to 1024 bytes.
		InputStream in = new FileInputStream(f1);
		OutputStream out = new FileOutputStream(f2);
		byte[] buffer = new byte[1024];
		int offset = 0;
		int read;
		while ((read = in.read(buffer, offset, 1024)) != -1) out.write(buffer, offset, read);
		in.close();
		out.close();
	}

	private static void Delete(String value) {
		String fName1 = value;
		File f1 = new File(fName1);
		// The result is ignored, so a file that is missing or cannot be deleted is passed over
		// silently.
		f1.delete();
	}

	private static void Run(String program) throws IOException, InterruptedException {
		// Splits on spaces, keeping "quoted parts" whole.
		ArrayList<String> cmd = new ArrayList<String>();
		// For example, "\"C:/Program Files/x.exe\" -jar a.jar" yields C:/Program Files/x.exe, -jar
		// and a.jar, with the quotes dropped.
		Matcher m = Pattern.compile("\"([^\"]*)\"|\\S+").matcher(program);
		while (m.find()) cmd.add(m.group(1) != null ? m.group(1) : m.group());
		// Merging stderr into stdout lets one reader drain both, so the child cannot stall on a
		// full error pipe.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		BufferedReader bf = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line;
		while ((line = bf.readLine()) != null) System.out.println(line);
		int ret = p.waitFor();
		// A nonzero exit code throws. In batch mode this skips the remaining lines and the
		// relaunch; as an argument it exits with code 1.
		if (ret != 0) throw new IOException("Program failed to run: " + program);
	}
}
