/*
 * File helpers built on java.io, java.nio, zip4j and java.util.zip: size totals, directory
 * listings filtered by regex or wildcard, recursive listings, a rename-based lock check, text
 * writing, copying, line searches for text between two tags, zipping and unzipping. The wildcard
 * variants convert their pattern to a regex and pass it to the regex listings, which apply it
 * through FileFilter. zipFiles resets the static fileList2ZIP, then generateFileList fills it, and
 * only after that is the archive written, so these steps must run in that order.
 */
package de.eldavex.mdkutils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.jboss.logging.Logger;

public class FileUtils {
	private final static Logger LOGGER = Logger.getLogger(FileUtils.class);
	/**
	 * Shared by zipFiles and generateFileList; it holds the canonical paths of the files to zip,
	 * and each zipFiles call replaces it with a new list.
	 */
	private static List<String> fileList2ZIP;

	/**
	 * Divides the byte total by 1048576 (1024*1024); for example, 3145728 bytes gives 3.0, and a
	 * directory counts the sum of its nested files.
	 */
	public static float getFileSizeInMB(String fileName) {
		float ret = getFileSizeInBytes(fileName);
		// conversion to 1MB
		ret = ret / 1048576;

		return ret;
	}

	/**
	 * Returns a file's length, or for a directory the sum over all nested files, recursing into
	 * subdirectories; a path that is neither, such as a missing one, yields 0.
	 */
	public static long getFileSizeInBytes(String fileName) {
		long ret = 0;
		File f = new File(fileName);

		if (f.isFile()) {
			return f.length();
		}

		if (f.isDirectory()) {
			File[] contents = f.listFiles();

			// an unreadable directory lists nothing and counts 0
			for (int i = 0; contents != null && i < contents.length; i++) {
				if (contents[i].isFile()) {
					ret += contents[i].length();
				} else if (contents[i].isDirectory()) {
					ret += getFileSizeInBytes(contents[i].getPath());
				}
			}
		}

		return ret;
	}

	/**
	 * Any exception from listing is rethrown as a plain Exception carrying only its message; the
	 * result is null when the path is not a readable directory, as File.listFiles returns null
	 * then.
	 */
	public static File[] getDirectoryList(File directory, String filterPattern) throws Exception {
		File[] fileArray = null;

		try {
			// A null pattern lists every entry; otherwise each name, directory names included,
			// must match the whole regex.
			if (filterPattern != null) {
				FilenameFilter filter = new FileFilter(filterPattern);
				fileArray = directory.listFiles(filter);
			} else {
				fileArray = directory.listFiles();
			}

			return fileArray;
		} catch (Exception ex) {
			throw new Exception(ex.getLocalizedMessage());
		}
	}

	/**
	 * Keeps files modified strictly after the given date, so equal times are dropped; a missing
	 * file has lastModified 0 and passes only for dates before the epoch.
	 */
	public static File[] filterDateModified(File[] fileList, Date dateTimeModified) {
		List<File> fileListTemp = new ArrayList<File>();

		// compare to all files
		for (File f : fileList) {
			Date d = new Date(f.lastModified());
			// if date-modified is after @dateTimeModified, add to return-list
			if (d.after(dateTimeModified)) {
				fileListTemp.add(f);
			}
		}

		File[] fileListNew = new File[fileListTemp.size()];
		fileListNew = fileListTemp.toArray(fileListNew);

		return fileListNew;
	}

	public static File[] getDirectoryList(String directoryPath, String filterPattern) throws Exception {
		File directory = new File(directoryPath);

		return getDirectoryList(directory, filterPattern);
	}

	public static File[] getDirectoryList(File directory) throws Exception {
		return getDirectoryList(directory, null);
	}

	public static File[] getDirectoryList(String directoryPath) throws Exception {
		return getDirectoryList(directoryPath, null);
	}

	/**
	 * Example: "*.txt" becomes ".*?\.txt", so "a.txt" matches but "a.txt.bak" does not, because
	 * matches needs the whole name. Characters other than . ? * keep their regex meaning, and a
	 * null or empty filter lists everything.
	 */
	public static File[] getDirectoryListWildCardFilter(File directory, String wildCardFilter) throws Exception {
		String regExpFilter = null;
		if (wildCardFilter != null && !wildCardFilter.isEmpty()) {
			// convert wildcard-filter to regular-expression
			// . -> \.
			// ? -> .
			// * -> .*?
			regExpFilter = wildCardFilter.replace(".", "\\.").replace("?", ".").replace("*", ".*?");
		}

		return getDirectoryList(directory, regExpFilter);
	}

	public static File[] getDirectoryListWildCardFilter(String directoryPath, String wildCardFilter) throws Exception {
		File directory = new File(directoryPath);

		return getDirectoryListWildCardFilter(directory, wildCardFilter);
	}

	/**
	 * Collects all subdirectory paths first, then appends the root, then lists each directory with
	 * the same filter, so the root's files come last. The pattern applies to directory entries
	 * too, so matching subdirectories appear in the result alongside files.
	 */
	public static File[] getDirectoryListRecursive(File directory, String filterPattern) throws Exception {
		List<String> dirList = new ArrayList<String>();
		dirList = FileUtils.getAllSubDirectories(directory, dirList);
		// also: add the root-directory
		dirList.add(directory.getAbsolutePath());

		List<File> fileList = new ArrayList<File>();
		for (String dir : dirList) {
			File[] result = FileUtils.getDirectoryList(dir, filterPattern);
			// A directory that lists as null, such as an unreadable one, adds nothing.
			if (result != null) {
				for (File f : result) {
					fileList.add(f);
				}
			}
		}

		File[] fileArray = new File[fileList.size()];
		fileArray = fileList.toArray(fileArray);

		return fileArray;
	}

	public static File[] getDirectoryListRecursive(String directoryPath, String filterPattern) throws Exception {
		File directory = new File(directoryPath);

		return getDirectoryListRecursive(directory, filterPattern);
	}

	/**
	 * Same wildcard-to-regex conversion as getDirectoryListWildCardFilter, applied to the
	 * recursive listing.
	 */
	public static File[] getDirectoryListRecursiveWildCardFilter(File directory, String wildCardFilter) throws Exception {
		String regExpFilter = null;
		if (wildCardFilter != null && !wildCardFilter.isEmpty()) {
			// convert wildcard-filter to regular-expression
			// . -> \.
			// ? -> .
			// * -> .*?
			regExpFilter = wildCardFilter.replace(".", "\\.").replace("?", ".").replace("*", ".*?");
		}

		return getDirectoryListRecursive(directory, regExpFilter);
	}

	public static File[] getDirectoryListRecursiveWildCardFilter(String directoryPath, String wildCardFilter) throws Exception {
		File directory = new File(directoryPath);

		return getDirectoryListRecursiveWildCardFilter(directory, wildCardFilter);
	}

	// helper-method.
	// recurse into sub-directories and add to return-list
	private static List<String> getAllSubDirectories(File root, List<String> dirList) {
		// Depth-first: each subdirectory's absolute path is added before its children, into the
		// same list that is returned; a directory that cannot be listed adds nothing below it.
		File[] list = root.listFiles();

		if (list == null)
			return dirList;

		for (File f : list) {
			if (f.isDirectory()) {
				dirList.add(f.getAbsolutePath());
				dirList = getAllSubDirectories(f, dirList);
			}
		}

		return dirList;
	}

	/**
	 * Renames the file onto its own path and reports it as locked whenever File.renameTo returns
	 * false.
	 */
	public static boolean isLocked(File file) {
		boolean fileIsNotLocked = file.renameTo(file);

		return !fileIsNotLocked;
	}

	public static boolean isLocked(String filePath) {
		File file = new File(filePath);

		return isLocked(file);
	}

	// helper-method
	private static void writeString2File(File outFile, String output, boolean append) {
		// Writes output plus a line separator via println; append true adds to the end, false
		// truncates first. Errors are printed rather than thrown, so callers get no failure
		// signal.
		FileOutputStream outFileStream = null;
		PrintStream outPrintStream = null;
		try {
			outFileStream = new FileOutputStream(outFile, append);
			outPrintStream = new PrintStream(outFileStream);
			outPrintStream.println(output);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				outPrintStream.close();
				outFileStream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the file's contents with output.
	 */
	public static void writeString2FileOvw(File outFile, String output) {
		writeString2File(outFile, output, false);
	}

	public static void writeString2FileOvw(String outFileNamePath, String output) {
		File file = new File(outFileNamePath);

		writeString2File(file, output, false);
	}

	/**
	 * Appends output to the file; FileOutputStream creates the file if it is absent.
	 */
	public static void writeString2File(File outFile, String output) {
		writeString2File(outFile, output, true);
	}

	public static void writeString2File(String outFileNamePath, String output) {
		File file = new File(outFileNamePath);
		FileUtils.writeString2File(file, output);
	}

	public static boolean fileExists(String fileNamePath) {
		File file = new File(fileNamePath);

		return file.exists();
	}

	public static boolean fileDelete(String fileNamePath) {
		File file = new File(fileNamePath);

		return file.delete();
	}

	// Input and Output streams are closed after copy
	public static void fileCopy(File source, File dest) throws IOException {
		// Checks run before any stream opens: a missing source or an existing read-only
		// destination raises IOException, while an existing writable destination is overwritten.
		// Data moves in 1 KB chunks until read returns -1.
		InputStream is = null;
		OutputStream os = null;
		// source must exist
		if (!source.exists()) {
			throw new IOException("Source file not found");
		}

		// destination may not exist or must be writeable
		if (dest.exists() && !dest.canWrite()) {
			throw new IOException("Destination file already exists (read only)");
		}

		try {
			is = new FileInputStream(source);
			os = new FileOutputStream(dest);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
		} finally {
			if (is != null)
				is.close();
			if (os != null)
				os.close();
		}
	}

	public static void fileCopy(String sourceFileNamePath, String destFileNamePath) throws IOException {
		File source = new File(sourceFileNamePath);
		File dest = new File(destFileNamePath);

		fileCopy(source, dest);
	}

	/**
	 * Returns File.renameTo's result, so a failed rename yields false rather than an exception.
	 */
	public static boolean fileRename(String sourceFileNamePath, String destFileNamePath) throws Exception {
		try {
			File source = new File(sourceFileNamePath);
			File dest = new File(destFileNamePath);

			return source.renameTo(dest);
		} catch (Exception ex) {
			throw new Exception(ex.getLocalizedMessage());
		}
	}

	// Read the text from an input stream instead of a file.
	// if mode == Forward: search from searchFromLine towards the end
	// if mode == Backward: search from searchFromLine towards the beginning
	// the search stops at the boundary of the enclosing <Einsatz> element
	public static String findXmlTagInFile(InputStream is, String startSearchTag, String endSearchTag, int searchFromLine,
			SearchMode mode) {
		// read the lines into an array first
		ArrayList<String> xmlArray = new ArrayList<String>();

		String foundString = null;

		try {
			// Reads every line into memory before searching. The stream is left open, so closing
			// it stays with the caller.
			Scanner scanner = new Scanner(is);

			while (scanner.hasNextLine()) {
				String readLine = scanner.nextLine();

				xmlArray.add(readLine);
			}

			// now search the array
			foundString = findXmlTagInFileSub(xmlArray, startSearchTag, endSearchTag, searchFromLine, mode);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return foundString;
	}

	// returns null: failure or search-tag is not found
	public static String findXmlTagInFile(File file, String startSearchTag, String endSearchTag, int searchFromLine,
			SearchMode mode) {
		String foundString = null;

		// Uses the Scanner-based search, which counts lines from 1 and has no <Einsatz> boundary;
		// try-with-resources closes the file.
		try (Scanner scanner = new Scanner(file)) {
			foundString = findXmlTagInFileSub(scanner, startSearchTag, endSearchTag, searchFromLine, mode);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		return foundString;
	}

	// search "backward":
	// starting from searchFromLine, test 2 lines before and after
	// return null: no match
	private static String findXmlTagInFileSub(Scanner scanner, String startSearchTag, String endSearchTag,
			int searchFromLine, SearchMode mode) {
		// Both modes take the text between the end of the first startSearchTag and the first
		// endSearchTag on the same line, so tags split across lines never match.
		String foundString = null;

		int lineNum = 0;
		while (scanner.hasNextLine()) {
			String readLine = scanner.nextLine();
			lineNum++;

			// Backward also reads from the top: a match found on a line is discarded unless the
			// loop stops on that same line.
			if (mode == SearchMode.Backward) {
				if (readLine.contains(startSearchTag)) {
					int startPos = readLine.indexOf(startSearchTag) + startSearchTag.length();
					int endPos = readLine.indexOf(endSearchTag);

					// Empty content also gives null; for "<a></a>" with tags "<a>" and "</a>",
					// startPos 3 equals endPos 3.
					if (endPos > startPos) {
						foundString = readLine.substring(startPos, endPos);
					} else {
						// should not happen!
						foundString = null;
					}
				}

				if (Math.abs(lineNum - searchFromLine) <= 2) {
					break; // while
				} else {
					foundString = null;
				}

			} else {
				// mode == Forward
				// search String after this
				if (lineNum >= searchFromLine) {
					if (readLine.contains(startSearchTag)) {
						int startPos = readLine.indexOf(startSearchTag) + startSearchTag.length();
						int endPos = readLine.indexOf(endSearchTag);

						if (endPos > startPos) {
							foundString = readLine.substring(startPos, endPos);
						} else {
							// should not happen!
							foundString = null;
						}

						break; // while
					}
				}
			}
		}

		return foundString;
	}

	// search in array
	private static String findXmlTagInFileSub(ArrayList<String> scanner, String startSearchTag, String endSearchTag,
			int searchFromLine, SearchMode mode) {
		String readLine = null;

		// Lowers an index past the end to the list size, since listIterator accepts at most size.
		if (searchFromLine > scanner.size()) {
			searchFromLine = scanner.size();
		}

		// start @searchFromLine!
		ListIterator<String> it = scanner.listIterator(searchFromLine);

		// Backward walks from index searchFromLine-1 toward 0, and Forward from searchFromLine
		// toward the end. A boundary line, matched case-insensitively, ends with null before that
		// line is tested for the tag. Example: lines "<Einsatz>", "<Id>7</Id>", "<x/>",
		// searchFromLine 2, Backward, tags "<Id>" and "</Id>" returns "7" from index 1.
		while (mode.equals(SearchMode.Backward) ? it.hasPrevious() : it.hasNext()) {
			if (mode.equals(SearchMode.Backward)) {
				readLine = it.previous();

				// check for start of "Einsatz"
				if (readLine.toLowerCase().contains(("<Einsatz>").toLowerCase())) {
					return null;
				}

			} else {
				readLine = it.next();

				// check for end of "Einsatz"
				if (readLine.toLowerCase().contains(("</Einsatz>").toLowerCase())) {
					return null;
				}
			}

			if (readLine.contains(startSearchTag)) {
				int startPos = readLine.indexOf(startSearchTag) + startSearchTag.length();
				int endPos = readLine.indexOf(endSearchTag);

				// Unlike the Scanner variant, a line whose end tag does not follow the start tag
				// is skipped and the search continues.
				if (endPos > startPos) {
					return readLine.substring(startPos, endPos);
				}
			}
		}

		return null;
	}

	// returns false only if an exception occurred;
	// a locked fileToAdd is skipped and still returns true
	public static Boolean addFileToZIP(File fileToAdd, String destZipFileName) {
		Boolean ret = true;

		ZipFile zipFile = null;
		ZipParameters zipParameters = null;

		try {
			zipFile = new ZipFile(destZipFileName);

			// Entries are added with deflate compression at normal level.
			zipParameters = new ZipParameters();
			zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

			// Deletion follows the add, so an exception in addFile or addFolder jumps to the catch
			// and leaves the source in place.
			if (FileUtils.isLocked(fileToAdd) == false) {
				LOGGER.info("Start compressing to ZIP: " + destZipFileName);

				if (fileToAdd.isFile()) {
					LOGGER.info("Adding file " + fileToAdd.getName());
					zipFile.addFile(fileToAdd, zipParameters);
					LOGGER.info("Deleting file: " + fileToAdd.getName());
					fileToAdd.delete();
				}
				if (fileToAdd.isDirectory()) {
					LOGGER.info("Adding folder " + fileToAdd.getName());
					zipFile.addFolder(fileToAdd, zipParameters);
					LOGGER.info("Deleting folder: " + fileToAdd.getName());
					org.apache.commons.io.FileUtils.deleteDirectory(fileToAdd);
				}
			} else {
				LOGGER.error("File not accessible: " + fileToAdd.getName());
			}

			LOGGER.info("Done compressing to ZIP: " + destZipFileName);
		} catch (Exception e) {
			LOGGER.error("Error during file compression: " + e.getMessage());
			ret = false;
		}

		return ret;
	}

	// zip a file or directory with all content in all sub-directories
	public static void zipFiles(File[] fileList, String destZipFileName) {
		ZipOutputStream zos = null;
		FileInputStream fin = null;
		byte[] buffer = new byte[1024];

		// create directory-list, start with top-level
		// files and eventually path for zip-archive
		fileList2ZIP = new ArrayList<String>();

		// Locked top-level entries are skipped. The output file is created only when at least one
		// file was collected, so with nothing to add no archive is written.
		if (fileList.length > 0) {
			try {
				// create file-list, use private global fileList2ZIP-variable for this!
				for (int i = 0; i < fileList.length; i++) {
					if (FileUtils.isLocked(fileList[i]) == false) {
						generateFileList(fileList[i]);
					} else {
						LOGGER.error("File not accessible: " + fileList[i].getName());
					}
				}

				// are there files at all
				if (fileList2ZIP.size() > 0) {
					// Zip-Part
					FileOutputStream fos = new FileOutputStream(destZipFileName);
					zos = new ZipOutputStream(fos);

					LOGGER.info("Start compressing to ZIP: " + destZipFileName);

					for (String file : fileList2ZIP) {
						try {
							// Entry names are paths relative to the zip's parent directory. With
							// the zip at /out/a.zip, the file /out/logs/x.txt becomes
							// "logs/x.txt", while /data/x.txt is not under /out and stays
							// "/data/x.txt".
							String relativePath = new File(destZipFileName).getAbsoluteFile().getParentFile().toURI()
									.relativize(new File(file).toURI()).getPath();
							LOGGER.info("Adding file to ZIP: " + relativePath);
							ZipEntry ze = new ZipEntry(relativePath);
							zos.putNextEntry(ze);

							fin = new FileInputStream(file);

							int len;
							while ((len = fin.read(buffer)) > 0) {
								zos.write(buffer, 0, len);
							}
							zos.flush();
							zos.closeEntry();
							fin.close();
						} catch (Exception e) {
							LOGGER.error("Error while adding file to ZIP: " + e.getMessage());
						}
					}
				}

			} catch (Exception e) {
				LOGGER.error("Error during zipping: " + e.getMessage());
			} finally {
				// fin may already be closed by the loop; closing zos finishes the archive.
				try {
					if (fin != null)
						fin.close();

					if (zos != null) {
						zos.flush();
						zos.close();
					}
				} catch (IOException e) {
					LOGGER.error("Error during zipping: " + e.getMessage());
				}

				LOGGER.info("Done compressing to ZIP: " + destZipFileName);
			}
		} else {
			LOGGER.info("Nothing to zip!");
		}

	}

	// collect all files below node (recursively) into fileList2ZIP
	private static void generateFileList(File node) {
		// add file only
		if (node.isFile()) {
			try {
				// Canonical paths have . and .. parts and symbolic links resolved.
				fileList2ZIP.add(node.getCanonicalPath());
			} catch (IOException e) {
				LOGGER.error("Error during zipping [node.getCanonicalPath()]: " + e.getMessage());
			}
		}

		if (node.isDirectory()) {
			try {
				// listFiles gives null for an unreadable directory; the loop then throws, and the
				// catch logs it, so that directory adds nothing.
				for (File file : node.listFiles()) {
					if (FileUtils.isLocked(file) == false) {
						generateFileList(file);
					} else {
						LOGGER.error("File not accessible: " + file.getName());
					}
				}
			} catch (Exception e) {
				LOGGER.error("Error during zipping [node.listFiles()]: " + e.getMessage());
			}
		}
	}

	/**
	 * Instance method, unlike the others here. mkdir creates only the last level of destination.
	 * The zip file is opened before any entry is checked.
	 */
	public void extractArchive(File archive, File destination) throws Exception {
		if (!destination.exists()) {
			destination.mkdir();
		}

		java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(archive);
		Enumeration<?extends ZipEntry> entries = zipFile.entries();

		byte[] buffer = new byte[16384];
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			String entryFilename = entry.getName();

			// reject entries that would be written outside of the destination
			if (!new File(destination, entryFilename).getCanonicalPath()
					.startsWith(destination.getCanonicalPath() + File.separator)) {
				throw new IOException("Entry outside of destination: " + entryFilename);
			}

			// Creates the folders named before the last '/', so a file entry still gets its
			// parents when no directory entry precedes it; directory entries end in '/' and are
			// created whole here.
			File directory = buildDirectoryHierarchyFor(entryFilename, destination);
			if (!directory.exists()) {
				directory.mkdirs();
			}

			if (!entry.isDirectory()) {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(new File(destination, entryFilename)));
				BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));

				int length;
				while ((length = bis.read(buffer)) > 0) {
					bos.write(buffer, 0, length);
				}
				bos.flush();
				bos.close();
				bis.close();
			}
		}

		zipFile.close();

		LOGGER.info("Dateien erfolgreich entpackt");
	}

	/**
	 * Falls back to the last-modified time when the attributes cannot be read.
	 */
	public static Date getCreationDate(File file) {
		try {
			Path p = file.toPath();
			BasicFileAttributes attr = Files.readAttributes(p, BasicFileAttributes.class);
			return new Date(attr.creationTime().toMillis());
		} catch (IOException e1) {
			return new Date(file.lastModified());        	
		}
	}	
	
	// helper-method
	private File buildDirectoryHierarchyFor(String entryName, File destination) {
		// A name without '/' gives lastIndex -1 and an empty prefix, meaning destination itself;
		// "a/b/c.txt" gives "a/b/".
		int lastIndex = entryName.lastIndexOf('/');
		String internalPathToEntry = entryName.substring(0, lastIndex + 1);
		return new File(destination, internalPathToEntry);
	}

}
