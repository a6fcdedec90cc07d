package com.jalvenex.remy.util.file;

import com.jalvenex.remy.reciperepository.recipeinputter.webimport.WebImportUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Small file helpers for the importers, exporters and desktop tools: read a file or reader into
 * a string or a list of lines, write a string to a file, make and check folders, list files.
 */
public class FileUtil {

	private static final Logger logger = Logger.getLogger(FileUtil.class.getName());

	private static final String UTF8 = "UTF-8";

	/**
	 * Reads every line of the reader, each ending in a newline, and closes it.
	 */
	public static String getContentsOfReader(BufferedReader reader) throws IOException {
		try {
			return WebImportUtil.getContentsOfReader(reader);
		} finally {
			reader.close();
		}
	}

	/**
	 * The reader already decodes; a reader made from a stream should be made with UTF-8.
	 */
	public static String getContentsOfReaderUtf8(BufferedReader reader) throws IOException {
		return getContentsOfReader(reader);
	}

	/**
	 * The whole file read as UTF-8.
	 */
	public static String getContentsOfFile(String path) throws IOException {
		return getContentsOfReader(new BufferedReader(new InputStreamReader(new FileInputStream(path), UTF8)));
	}

	/**
	 * Creates or overwrites the file with the text, as UTF-8.
	 */
	public static void writeToFile(String path, String text) throws IOException {
		Writer writer = new OutputStreamWriter(new FileOutputStream(path), UTF8);
		try {
			writer.write(text);
		} finally {
			writer.close();
		}
	}

	/**
	 * Like writeToFile, but a failure is thrown unchecked.
	 */
	public static void writeToUtf8FileThrow(String path, String text) {
		try {
			writeToFile(path, text);
		} catch (IOException e) {
			throw new RuntimeException("can't write to " + path, e);
		}
	}

	/**
	 * The lines of the file in the platform's encoding. A file that can't be read throws
	 * unchecked.
	 */
	public static List<String> readIntoList(String path) {
		try {
			return readLines(new BufferedReader(new FileReader(path)));
		} catch (IOException e) {
			throw new RuntimeException("can't read " + path, e);
		}
	}

	/**
	 * The lines of the file read as UTF-8. A file that can't be read throws unchecked.
	 */
	public static List<String> readIntoListUtf(String path) {
		try {
			return readLines(new BufferedReader(new InputStreamReader(new FileInputStream(path), UTF8)));
		} catch (IOException e) {
			throw new RuntimeException("can't read " + path, e);
		}
	}

	private static List<String> readLines(BufferedReader reader) throws IOException {
		List<String> lines = new ArrayList<String>();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} finally {
			reader.close();
		}
		return lines;
	}

	public static void createDirIfdoesntExist(String dir) {
		File folder = new File(dir);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			logger.error("could not create directory: " + dir);
		}
	}

	public static boolean checkDirectoryExists(String dir) {
		return new File(dir).isDirectory();
	}

	/**
	 * The paths of the files in the folder, sorted by name, at most max of them; with recurse,
	 * the files of its subfolders too. A folder that does not exist gives an empty list.
	 */
	public static List<String> getFileNames(String dir, long max, boolean recurse) {
		List<String> names = new ArrayList<String>();
		addFileNames(new File(dir), max, recurse, names);
		return names;
	}

	private static void addFileNames(File dir, long max, boolean recurse, List<String> names) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (names.size() >= max) {
				return;
			}
			if (file.isDirectory()) {
				if (recurse) {
					addFileNames(file, max, recurse, names);
				}
			} else {
				names.add(file.getPath());
			}
		}
	}
}
