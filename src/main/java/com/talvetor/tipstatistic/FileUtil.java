/*
 * Static helpers that take a path string. createFile makes the file and any missing folders,
 * writeFile replaces or appends text, and readFile returns the text. Create and write failures are
 * thrown to the caller, while a read failure comes back as null.
 */
package com.talvetor.tipstatistic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Small text files for the statistics (the stored uuid).
 */
class FileUtil {

	/**
	 * Creates the file and its folders when missing.
	 */
	static void createFile(String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		// A bare file name has no parent folder, which is why the null check is needed.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// An existing file is left untouched, so calling this again keeps its content.
		if (!file.exists()) {
			file.createNewFile();
		}
	}

	static void writeFile(String path, String content, boolean append) throws IOException {
		// With append false the whole file is replaced; with true the text is added to its end.
		FileWriter writer = new FileWriter(path, append);
		try {
			writer.write(content);
		} finally {
			writer.close();
		}
	}

	/**
	 * The file's text without line breaks; null when it cannot be read.
	 */
	static String readFile(String path) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines are joined with nothing between them. For example, lines "ab" and "cd"
					// read back as "abcd".
					sb.append(line);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// An empty file gives an empty string, not null. Null means only that reading failed.
		return sb.toString();
	}
}
