/*
 * Thin wrapper over a FileLoaderManager. download fetches a voice file once into the cache, and
 * getFile names that same file, so callers can check whether it exists before playing it.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Fetches the voice messages of a chat.
 */
public class ChatAudioDownloader {

	private final FileLoaderManager manager;

	public ChatAudioDownloader(Context context) {
		manager = new FileLoaderManager(context);
	}

	public void download(String url, FileLoaderManager$FileDownloadListener listener) {
		manager.load(url, listener);
	}

	/**
	 * Where the fetched file is kept; it does not exist while it is not there.
	 */
	public File getFile(String url) {
		return manager.getFile(url);
	}
}
