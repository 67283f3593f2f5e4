/*
 * Starts a separate JVM running the editor jar and relays its output. main picks the jar from lib
 * or else the working directory, then finds a java executable in three ways, in order: the javac
 * path saved in the .ini, findJdk, and the user's answer to requestJdkPath. launchDME runs the
 * child and saves the javac path when it came from the search or the prompt. It copies the child's
 * stdout and stderr into a new file named by getNewLogName and, after a nonzero exit, offers an
 * IOPanel showing that log. main calls System.exit only after launchDME returns, which is once the
 * child has exited.
 */
package net.dordenix.launcher;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class DMELauncher {
	
	/** ".exe" on Windows, nothing elsewhere. */
	private static final String EXE=File.separatorChar=='\\'?".exe":"";
	
	public static void main(String[] args) 
	{
		// Switches to the Windows look and feel only when it is installed; a failure here is
		// shown, but launching goes on.
		try {
			for (UIManager.LookAndFeelInfo info : UIManager
					.getInstalledLookAndFeels()) {
				if ("Windows".equals(info.getName())) {
					UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			JOptionPane.showMessageDialog(null,
					"Something went wrong with the UI:\n\n" + sw.toString());
		}
		try
		{
			// The working directory, made absolute, is the base for lib; the .ini and the logs
			// folder are also resolved against it through relative paths.
			File dir=new File("").getAbsoluteFile();
			File lib=new File(dir.getPath()+"/lib");
			File app=null;
			final File[] dirList=dir.listFiles();
			final File[] list=lib.listFiles();
			// A jar qualifies when its lowercased name contains deathly, mod and editor but not
			// launcher, and it is larger than 26*1024 = 26624 bytes. The first match in lib wins,
			// and the working directory is searched only when lib gives none.
			if(list!=null&&list.length>0)
			{
				for(File file:list)
				{
					if(file.getName().toLowerCase().endsWith(".jar"))
					{
						String ln=file.getName().toLowerCase();
						if(ln.contains("deathly")&&
								ln.contains("mod")&&
								ln.contains("editor")&&
								!ln.contains("launcher")&&
								file.length()>26*1024)
						{
							app=file;
							break;
						}
					}
				}
			}
			if(dirList!=null&&app==null&&dirList.length>0)
			{
				for(File file:dirList)
				{
					if(file.getName().toLowerCase().endsWith(".jar"))
					{
						String ln=file.getName().toLowerCase();
						if(ln.contains("deathly")&&
								ln.contains("mod")&&
								ln.contains("editor")&&
								!ln.contains("launcher")&&
								file.length()>26*1024)
						{
							app=file;
							break;
						}
					}
				}
			}
			if(app==null)
			{
				JOptionPane.showMessageDialog(null, "Could not find Deathly's Mod Editor.jar", "Fatal Error!", JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			}
			// The .ini holds one line, the path of the javac chosen on an earlier run.
			File input=new File("Deathly's Mod Editor.ini");
			if(input.exists()&&input.isFile())
			{
				// Only the first line is read; an empty file gives null, and the saved choice is
				// then ignored.
				BufferedReader reader=new BufferedReader(new FileReader(input));
				String path=reader.readLine();
				reader.close();
				if(path!=null)
				{
					File file=new File(path);
					if(file.exists()&&file.isFile())
					{
						// Goes up two levels from javac to the JDK root, for example
						// C:\jdk\bin\javac.exe becomes C:\jdk\bin\java.exe.
						file=file.getParentFile();
						if(file!=null)
						{
							file=file.getParentFile();
							if(file!=null)
							{
								// Null as the second element tells launchDME not to write the .ini
								// again with the path it already holds.
								file=new File(file.getPath()+"/bin/java"+EXE);
								if(file.exists()&&file.isFile()&&file.canExecute())
								{
									launchDME(new File[]{file,null}, app);
									// Reached only after the child has exited, since launchDME
									// waits for it.
									System.exit(0);
								}
							}
						}
					}
				}
			}
			else if(input.isDirectory())
			{
				// A directory with the .ini's name would make the later FileWriter fail, so it is
				// removed.
				if(!input.delete())
				{
					JOptionPane.showMessageDialog(null, "Could not delete Deahtly's Mod Editor.ini","Could not delete directory",JOptionPane.ERROR_MESSAGE);
				}
			}
			// Reached when there is no .ini, or when its path no longer leads to an executable
			// java.
			File[] jdkFiles=findJdk();
			if(jdkFiles!=null)
			{
				launchDME(jdkFiles, app);
				System.exit(0);
			}
			else
			{
				// Null means the user cancelled the prompt, which ends the launcher without an
				// error.
				File r=requestJdkPath(true);
				if(r==null)
				{
					System.exit(0);
				}
				File file=r.getParentFile();
				if(file!=null)
				{
					file=file.getParentFile();
					if(file!=null)
					{
						file=new File(file.getPath()+"/bin/java"+EXE);
						if(file.exists()&&file.isFile()&&file.canExecute())
						{
							// Passing r as the second element makes launchDME save the typed javac
							// path for the next run.
							launchDME(new File[]{file,r}, app);
							System.exit(0);
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
			StringWriter sw=new StringWriter();
			PrintWriter pw=new PrintWriter(sw);
			e.printStackTrace(pw);
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Fatal Error:\n\n"+sw.toString(),"Fatal Error!", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		
		
	}
	
	/**
	 * Runs javas[0] -Xms512m -jar dme and blocks until the child exits. When javas[1] is non-null,
	 * its path becomes the whole content of the .ini. This happens only after the start succeeds,
	 * so a failed start never saves it.
	 */
	private static void launchDME(final File[] javas,File dme)
	{
		try
		{
			final ProcessBuilder pb=new ProcessBuilder();
			ArrayList<String> cmd=new ArrayList<String>();
			cmd.add(javas[0].getPath());
			cmd.add("-Xms512m");
			cmd.add("-jar");
			cmd.add(dme.getPath());
			pb.command(cmd);
			final Process p = pb.start();
			if(javas[1]!=null)
			{
				try
				{
					File file=new File("Deathly's Mod Editor.ini");
					BufferedWriter out=new BufferedWriter(new FileWriter(file));
					out.write(javas[1].getPath());
					out.flush();
					out.close();
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
			String fileName=getNewLogName();
			final BufferedWriter logWriter=new BufferedWriter(new FileWriter(fileName));
			// Both pipes are drained at the same time; otherwise the child could block once an OS
			// pipe buffer fills. Each line is echoed to this process's matching stream and
			// appended to the shared log.
			Thread errorCopy=new Thread()
			{
				public void run()
				{
					try {
						BufferedReader input = new BufferedReader(new InputStreamReader(p.getErrorStream()));
						String line;
						while ((line = input.readLine()) != null) {
							try
							{
								System.err.println(line);
								// Locking on the shared writer keeps each line from the two
								// threads whole, and flushing per line keeps the file current
								// while the child runs.
								synchronized(logWriter)
								{
									logWriter.write(line);
									logWriter.newLine();
									logWriter.flush();
								}
							}
							catch (Throwable e)
							{
								e.printStackTrace();
							}
						}
					} catch (Throwable e)
					{
						e.printStackTrace();
					}
				}
			};
			errorCopy.start();
			Thread outputCopy=new Thread()
			{
				public void run()
				{
					try {
						BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
						String line;
						while ((line = input.readLine()) != null) {
							try
							{
								System.out.println(line);
								synchronized(logWriter)
								{
									logWriter.write(line);
									logWriter.newLine();
									logWriter.flush();
								}
							}
							catch (Throwable e)
							{
								e.printStackTrace();
							}
						}
					} catch (Throwable e)
					{
						e.printStackTrace();
					}
				}
			};
			outputCopy.start();
			// The log is closed only after the child exits and its output is copied.
			int rtrn=p.waitFor();
			errorCopy.join();
			outputCopy.join();
			try
			{
				logWriter.close();
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			// A nonzero exit code is the only trigger for offering the log; a normal exit shows
			// nothing.
			if(rtrn!=0)
			{
				int ret=JOptionPane.showConfirmDialog(null, "Something went wrong\nExit value: "+rtrn+"\n\nDo you want to see the logs?", "Error!", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
				if(ret==JOptionPane.YES_OPTION)
				{
					JDialog frame=new JDialog();
					IOPanel panel=new IOPanel();
					// The log is reread from disk, and each line goes through IOPanel.addLine for
					// its color.
					BufferedReader reader=new BufferedReader(new FileReader(fileName));
					String line;
					while ((line = reader.readLine()) != null) 
					{
						panel.addLine(line);
					}
					reader.close();
					frame.setContentPane(panel);
					frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
					Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
					// Centers a 639 by 329 dialog: on a 1920x1080 screen the origin is
					// 960-319=641, 540-164=376.
					frame.setBounds((int)d.getWidth()/2-319, (int)d.getHeight()/2-164, 639, 329);
					// Modal, so setVisible blocks, and launchDME returns only after the user
					// closes the log view.
					frame.setModal(true);
					frame.setTitle(new File(fileName).getAbsolutePath());
					frame.setVisible(true);
				}
			}
		}
		catch (Throwable e)
		{
			StringWriter sw=new StringWriter();
			PrintWriter pw=new PrintWriter(sw);
			e.printStackTrace(pw);
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Fatal Error:\n\n"+sw.toString(),"Fatal Error!", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
	}
	
	/**
	 * Returns the first logs/log_N.log that does not exist, counting N up from 0, and creates the
	 * logs folder when needed.
	 */
	private static String getNewLogName()
	{
		File file=new File("logs");
		// A plain file named logs is deleted so the directory can be made in its place.
		if(!file.exists()||file.isFile())
		{
			file.delete();
			file.mkdirs();
		}
		File[] files=file.listFiles(new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String name) {
				if(name.endsWith(".log")&&name.startsWith("log_"))
				{
					return true;
				}
				return false;
			}
		});
		// The filtered listing is used only to see whether logs could be listed at all; when it is
		// null, log_0 is returned.
		if(files==null)
		{
			return "logs/log_0.log";
		}
		// Gaps are reused: with log_0 and log_2 present, log_1 is returned.
		for(int i=0;i<=Integer.MAX_VALUE;i++)
		{
			file=new File("logs/log_"+i+".log");
			if(!file.exists())
			{
				return "logs/log_"+i+".log";
			}
		}
		return "logs/log_0.log";
	}
	
	/**
	 * Returns {java executable, javac}, or null when neither PATH nor the standard Program
	 * Files Java folders contain a JDK.
	 */
	private static File[] findJdk()
	{
		String path=System.getenv("PATH");
		if(path!=null)
		{
			// Each PATH entry is scanned for a file named exactly javac plus EXE, and the first
			// usable hit returns.
			String[] paths=path.split(File.pathSeparator);
			for(String pt:paths)
			{
				File firstDir=new File(pt);
				if(firstDir.exists())
				{
					File[] files=firstDir.listFiles();
					if(files!=null)
					{
						for(File file:files)
						{
							if(file.getName().equals("javac"+EXE))
							{
								// Prefers the jre/bin/java.exe two levels up from javac's folder,
								// then the java beside javac.
								File javaExe=new File(file.getParentFile().getParent()+"/jre/bin/java.exe");
								if(javaExe.exists())
								{
									return new File[]{javaExe,file};
								}
								javaExe=new File(file.getParent()+"/java"+EXE);
								if(javaExe.exists())
								{
									return new File[]{javaExe,file};
								}
							}
						}
					}
				}
			}
		}
		// Only when PATH gives nothing are these two fixed folders checked, taking the first jdk*
		// subfolder that has bin/javac.exe.
		File[] javaDirs=new File[]{
			new File("C:\\Program Files (x86)\\Java"),
			new File("C:\\Program Files\\Java")
		};
		for(File javaDir:javaDirs)
		{
			if(javaDir.exists()&&javaDir.isDirectory())
			{
				File[] files=javaDir.listFiles();
				if(files!=null)
				{
					for(File file:files)
					{
						if(file.getName().startsWith("jdk"))
						{
							File javac=new File(file+"/bin/javac.exe");
							File javaExe=new File(file+"/bin/java.exe");
							File jreJava=new File(file+"/jre/bin/java.exe");
							if(javac.exists())
							{
								if(jreJava.exists())
								{
									return new File[]{jreJava,javac};
								}
								else if(javaExe.exists())
								{
									return new File[]{javaExe,javac};
								}
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Keeps asking, with the extra "can't find" line after the first try, until a javac is
	 * found or the user cancels.
	 */
	private static File requestJdkPath(boolean first)
	{
		String msg=null;
		if(first)
		{
			msg="Could not find Java Developments Kit (JDK)."
				+"\nDowload and install it from:"
				+"\n\n"
				+"http://www.oracle.com/technetwork/java/javase/downloads/jdk7-downloads-1880260.html"
				+"\n\n"
				+"If you have installed a jdk, you can below put the path";
		}
		else
		{
			msg="Could not find Java Developments Kit (JDK)."
					+"\nDowload and install it from:"
					+"\n\n"
					+"http://www.oracle.com/technetwork/java/javase/downloads/jdk7-downloads-1880260.html"
					+"\n\n"
					+"If you have installed a jdk, you can below put the path"
					+"\n\n"
					+"Can't find jdk in given path!";
		}
		// showInputDialog returns null on cancel, which ends the retries with null.
		String path=JOptionPane.showInputDialog(null, msg, "Missing Java Developments Kit (JDK)", JOptionPane.ERROR_MESSAGE);
		if(path!=null)
		{
			File pt=new File(path);
			File out=null;
			// Accepts the javac itself, a bin folder, a java (in bin or jre/bin) or the
			// JDK root folder.
			if(pt.getName().endsWith("javac"+EXE)&&pt.isFile())
			{
				out=pt;
			}
			else if(pt.getName().endsWith("bin"))
			{
				// Tries javac inside the given bin folder first, then bin/javac two levels up; for
				// C:\jdk\jre\bin the second try is C:\jdk\bin\javac.
				File temp=new File(pt.getPath()+"/javac"+EXE);
				if(temp.exists())
				{
					out=temp;
				}
				else
				{
					temp=new File(pt.getParentFile().getParent()+"/bin/javac"+EXE);
					if(temp.exists())
					{
						out=temp;
					}
				}
			}
			else if(pt.getName().endsWith("java"+EXE))
			{
				File temp=new File(pt.getParentFile()+"/javac"+EXE);
				if(temp.exists())
				{
					out=temp;
				}
				else
				{
					// For a JDK's jre\bin\java, going up three levels reaches the JDK root.
					temp=new File(pt.getParentFile().getParentFile().getParent()+"/bin/javac"+EXE);
					if(temp.exists())
					{
						out=temp;
					}
				}
			}
			else
			{
				// Any other entry is treated as a JDK root folder.
				File temp=new File(pt.getPath()+"/bin/javac"+EXE);
				if(temp.exists())
				{
					out=temp;
				}
			}
			if(out!=null)
			{
				// The java in the same bin as the chosen javac must be an executable file, since
				// main runs that one; otherwise the prompt repeats.
				File java=new File(out.getAbsoluteFile().getParentFile().getParent()+"/bin/java"+EXE);
				if(java.isFile()&&java.canExecute())
				{
					return out.getAbsoluteFile();
				}
			}
			// Each failed entry recurses with first set to false, so the prompt gains the
			// not-found line.
			return requestJdkPath(false);
		}
		return null;
	}
	
}
