/*
 * Immutable pair of a download URL and its target file. load creates it and passes it to listeners
 * so they can tell which download ended.
 */
package com.talvetor.talriro.common.utils;

import java.io.File;

/**
 * One file being fetched: its URL and the file it is saved to.
 */
public class FileLoaderManager$FileLoader {

	private final String url;
	private final File file;

	FileLoaderManager$FileLoader(String url, File file) {
		this.url = url;
		this.file = file;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}
}
