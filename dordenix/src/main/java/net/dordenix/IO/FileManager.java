package net.dordenix.IO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.dordenix.Console.Console;

public class FileManager {
	
	/**
	 * Zip files
	 * 
	 * @param f
	 *            The zip file to be written
	 * @param files
	 *            The directory which should be zipped
	 * @throws IOException
	 */
	public static void compress(File f, File files) throws IOException {

		// Creates the source directory if missing, so an absent source yields an empty archive
		// rather than an error.
		Console.Info("Compress " + files.getName() + " to " + f.getName());
		files.mkdirs();

		f.getParentFile().mkdirs();

		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(f));
		try {

		ArrayList<File> dir = new ArrayList<File>();

		// The scan also lists directories and the root itself; only regular files become entries
		// below.
		ScanDir(files, dir);

		byte[] buffer = new byte[1024];

		int i = 0;

		for (int a = 0; a < dir.size(); a++) {
			if (dir.get(a).isFile()) {
				FileInputStream fis = new FileInputStream(dir.get(a));
				try {
				// Entry names are paths relative to the source directory, stripping its path plus
				// one separator; "src/a/b.txt" under "src" becomes "a/b.txt".
				ZipEntry entry = new ZipEntry(dir.get(a) == files ? files.getName() : dir.get(a).getPath().substring(files.getPath().length() + 1));
				zos.putNextEntry(entry);
				while ((i = fis.read(buffer)) != -1) {
					zos.write(buffer, 0, i);
				}
				} finally {
				fis.close();
				}

			}
		}

		} finally {
		zos.close();
		}

	}

	/**
	 * Writes "<name>.zip" into the working directory; the source must exist or an IOException is
	 * thrown.
	 */
	public static void Zip(File f, File workingDir) throws IOException {
		Console.Info("Compress " + workingDir.getName() + " to " + f.getName());

		if (!f.exists())
			throw new IOException("File doesn't Exists");
		workingDir.mkdirs();
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(workingDir.getPath() + "/" + f.getName() + ".zip"));
		try {
		ArrayList<File> dir = new ArrayList<File>();

		ScanDir(f, dir);

		byte[] buffer = new byte[1024];

		int i = 0;

		for (int a = 0; a < dir.size(); a++) {
			if (dir.get(a).isFile()) {
				FileInputStream fis = new FileInputStream(dir.get(a));
				try {
				// Names are relative to the source itself; a plain file as source keeps its own name.
				ZipEntry entry = new ZipEntry(dir.get(a) == f ? f.getName() : dir.get(a).getPath().substring(f.getPath().length() + 1));
				zos.putNextEntry(entry);
				while ((i = fis.read(buffer)) != -1) {
					zos.write(buffer, 0, i);
				}
				} finally {
				fis.close();
				}
			
			}
		}

		} finally {
		zos.close();
		}

	}

	/**
	 * Errors while zipping are logged and rethrown; the stream is still closed, so a partial
	 * archive may remain on disk.
	 */
	public static void Zip2(final String files, final String zip) throws IOException {

		Console.Info("Compress " + files + " to " + zip);
		ZipOutputStream zos = null;

		try {
			zos = new ZipOutputStream(new FileOutputStream(zip));
			zipDir(files, zos, "");
		} catch (Exception e) {
			Console.Err(e);
			throw new IOException(e);
		} finally {
			try {
				zos.close();

			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Recursively adds files under dir2zip, prefixing each entry with path, which grows by "name/"
	 * per directory level.
	 */
	private static void zipDir(String dir2zip, ZipOutputStream zos, String path) throws Exception {

		File zipDir = new File(dir2zip);

		// list() returns null for an unreadable directory or a plain file, which makes the loop
		// throw.
		String[] dirList = zipDir.list();

		byte[] readBuffer = new byte[2156];

		int bytesIn = 0;

		for (int i = 0; i < dirList.length; i++) {

			File f = new File(zipDir, dirList[i]);

			if (f.isDirectory()) {

				String filePath = f.getPath();

				zipDir(filePath, zos, path + f.getName() + "/");

			} else {

				FileInputStream fis = new FileInputStream(f);
				try {

				ZipEntry anEntry = new ZipEntry(path + f.getName());

				zos.putNextEntry(anEntry);

				while ((bytesIn = fis.read(readBuffer)) != -1) {

					zos.write(readBuffer, 0, bytesIn);

				}

				} finally {
				fis.close();
				}

			}

		}

	}

	/**
	 * Depth-first, parent before children; the listFiles null check skips unreadable directories.
	 */
	private static void ScanDir(File f, ArrayList<File> dir) {

		dir.add(f);

		if (f.isDirectory() && f.listFiles() != null) {

			for (File child : f.listFiles()) {

				ScanDir(child, dir);
			}
		}
	}

	/**
	 * Unzip files
	 * 
	 * @param f
	 *            The zip file to be extracted
	 * @param workingDir
	 *            The output directory
	 * @throws Exception
	 *             If something goes wrong
	 */
	public static void UnZip(File f, File workingDir) throws Exception {

		// A failure on one entry is printed and rethrown; the zip file is always closed by the
		// finally block.
		Console.Info("Decompress " + workingDir.getName() + " to " + f.getName());

		ZipFile zip = new ZipFile(f);

		Enumeration ee = zip.entries();

		byte[] buffer = new byte[1024];

		int i = 0;

		workingDir.mkdirs();
		try {
			while (ee.hasMoreElements()) {

				ZipEntry entry = (ZipEntry) ee.nextElement();
				if (entry.isDirectory()) {

					entryFile(workingDir, entry.getName()).mkdirs();
				} else {

					File out = entryFile(workingDir, entry.getName());

					// Parent directories are created per file, since entries need not come after
					// their directory entries.
					out.getAbsoluteFile().getParentFile().mkdirs();
					try {
						extractFile(zip.getInputStream(entry), new FileOutputStream(out));
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				}

			}
		} finally {
			zip.close();
		}

	}

	/**
	 * Resolves an entry name under the working directory and rejects any name whose canonical path
	 * leaves it, such as names with "../".
	 */
	private static File entryFile(File workingDir, String name) throws IOException {
		File out = new File(workingDir.getPath() + "/" + name);
		String base = workingDir.getCanonicalPath();
		// A separator is appended before the prefix test so that a sibling like "/out2" does not
		// pass as inside "/out".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		String path = out.getCanonicalPath();
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + name);
		}
		return out;
	}

	private static void extractFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int i = 0;
		try {
			while ((i = in.read(buffer)) >= 0) {
				out.write(buffer, 0, i);
			}
		} finally {
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}

	/**
	 * Copies a file, or the contents of a directory recursively, to the
	 * destination, replacing existing files.
	 * 
	 * 
	 * @param f1
	 *            The source
	 * @param f2
	 *            The destination
	 * @throws IOException
	 * 
	 */
	public static void Copy(File f1, File f2) throws IOException {

		// For a directory, copies its children into f2 under the same names; directories
		// themselves are created only as parents of copied files.
		if (f1.isDirectory()) {
			for (File f : f1.listFiles()) {

				Copy(f, new File(f2.getPath() + "/" + f.getName()));
			}

		} else {
			f2.getParentFile().mkdirs();
			// The old target is deleted first so the copy replaces it.
			f2.delete();
			FileInputStream fis = new FileInputStream(f1);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(f2);
				byte[] buf = new byte[1024];
				int i = 0;

				while((i = fis.read(buf)) != -1) {

					fos.write(buf, 0, i);
				}
			} catch (IOException e) {
				throw e;
			} finally {
				if (fis != null)
					fis.close();
				if (fos != null)
					fos.close();
			}

		}

	}

	/**
	 * Deletes children before the directory, since a non-empty directory cannot be deleted;
	 * failures are ignored.
	 */
	public static void Delete(File file) {

		if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				FileManager.Delete(f);
			}
			file.delete();
		} else if (file.isFile()) {
			file.delete();
		}
	}

	public static void extractFromResources(String url, File f) throws IOException {

		Console.Info("Extract from resources: " + f.getName());
		byte[] buffer = new byte[1024];

		int i = 0;

		f.getParentFile().mkdirs();

		// Resources are looked up through this class, so the path is resolved from the root of
		// the class path.
		InputStream in = FileManager.class.getResourceAsStream(url);

		if (in == null) {
			throw new IOException("Could not extract from resources: " + url);
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				while ((i = in.read(buffer)) > -1) {

					out.write(buffer, 0, i);

				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static void addToJar(File jar, File dir) throws Exception {
		Console.Info("Add " + dir.getName() + " to " + jar.getName());
		ProcessBuilder pb = new ProcessBuilder();
		pb.directory(dir);
		List args = new ArrayList();

		// The jar tool is looked up next to javac in the JDK bin directory.
		args.add(Settings.getJdkRoot() + (File.separatorChar == '\\' ? "/bin/jar.exe" : "/bin/jar"));
		args.add("uf");
		args.add(jar.getAbsolutePath());
		// Every entry of dir is named, as there is no shell to expand a wildcard.
		args.addAll(Arrays.asList(dir.list()));

		pb.command(args);

		final Process p = pb.start();

		BufferedReader bf = new BufferedReader(new InputStreamReader(p.getErrorStream()));

		// standard output is echoed on a separate thread while this one reads the error stream
		new Thread(new Runnable() {

			@Override
			public void run() {

				BufferedReader bf = new BufferedReader(new InputStreamReader(p.getInputStream()));

				try {
					String line;
					while ((line = bf.readLine()) != null) {
						Console.Info("    " + line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

		String line;
		// Returns once the error stream ends, without waiting for the process exit code.
		while ((line = bf.readLine()) != null) {
			Console.Info("    " + line);
		}

	}


	/**
	 * Compares the files line by line as text, so line-ending differences are ignored; any read
	 * error returns false.
	 */
	public static boolean compareTwoFiles(File f1, File f2) {
		try {

			BufferedReader bf1 = new BufferedReader(new InputStreamReader(new FileInputStream(f1)));
			try {
			BufferedReader bf2 = new BufferedReader(new InputStreamReader(new FileInputStream(f2)));
			try {

			while (true) {

				String l1 = bf1.readLine();
				String l2 = bf2.readLine();

				if (l1 == null) {
					return l2 == null;
				}
				if (l2 == null) {
					return l1 == null;
				}

				if (!l1.equals(l2)) {
					return false;
				}

			}
			} finally {
				bf2.close();
			}
			} finally {
				bf1.close();
			}

		} catch (Exception e) {

		}
		return false;

	}


	/**
	 * Moves files one by one by rename; source directories are left behind, empty if every rename
	 * succeeds.
	 */
	public static void Move(File f1, File f2) {

		if (f1.isDirectory()) {
			for (File f : f1.listFiles()) {

				Move(f, new File(f2.getPath() + "/" + f.getName()));
			}

		} else {
			f2.getParentFile().mkdirs();
			f2.delete();

			f1.renameTo(f2);

		}
	}

	/**
	 * The counter starts at zero per run, so names repeat across runs and earlier temp files are
	 * overwritten.
	 */
	public static File getTempFile() {
		File temp = new File(Settings.getRoot() + "/temp/files/temp" + count + ".tmp");
		count++;
		temp.getParentFile().mkdirs();

		return temp;
	}
	
	private static long count = 0;

}
