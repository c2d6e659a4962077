/*
 * Receives the outcome of a FileLoaderManager.load call. For a file that is already cached,
 * onDownloadSuccess runs at once on the thread that called load.
 */
package com.talvetor.talriro.common.utils;

import java.io.File;

/**
 * Hears one download end, on the main thread.
 */
public interface FileLoaderManager$FileDownloadListener {

	void onDownloadSuccess(FileLoaderManager$FileLoader fileLoader, File file);

	void onDownloadFailed(FileLoaderManager$FileLoader fileLoader, Exception ex);
}
