/*
 * Downloads URLs with HttpURLConnection on a shared pool into a "files" folder under the cache
 * directory. getFile maps each URL to a fixed name, and load skips the network when that file
 * already exists. fetch writes to a temporary part file and renames it into place only after the
 * whole body has arrived, so a partly written file never looks cached. Results reach the listener
 * through a Handler on the main looper.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches files (voice messages) once into the app's cache folder, one file per URL, and tells
 * the listener on the main thread. A file already fetched is handed over at once.
 */
public class FileLoaderManager {

	/**
	 * The pool is static, so all instances share two workers and further downloads wait in the
	 * queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

	private final File dir;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public FileLoaderManager(Context context) {
		dir = new File(context.getCacheDir(), "files");
	}

	/**
	 * The file a URL is (or will be) saved to.
	 */
	public File getFile(String url) {
		// A URL always maps to the same name, which is what lets load's exists check find earlier
		// downloads.
		String name = Integer.toHexString(url.hashCode());
		int dot = url.lastIndexOf('.');
		// A short extension from the last path segment is kept: ".../a.amr" gets ".amr", because
		// length minus dot is 4. A dot before the last slash, or a longer tail such as ".mpeg4",
		// adds nothing.
		if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) {
			name += url.substring(dot);
		}
		return new File(dir, name);
	}

	/**
	 * Fetches the URL unless its file is there; the listener may be null.
	 */
	public FileLoaderManager$FileLoader load(final String url, final FileLoaderManager$FileDownloadListener listener) {
		final FileLoaderManager$FileLoader loader = new FileLoaderManager$FileLoader(url, getFile(url));
		// For a cached file, success is reported at once on the calling thread and nothing is
		// fetched.
		if (loader.getFile().exists()) {
			if (listener != null) {
				listener.onDownloadSuccess(loader, loader.getFile());
			}
			return loader;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					fetch(url, loader.getFile());
					// post hands the result to the main thread. Any exception from fetch,
					// including a status other than 200, goes to onDownloadFailed.
					post(listener, loader, null);
				} catch (Exception e) {
					post(listener, loader, e);
				}
			}
		});
		return loader;
	}

	private void post(final FileLoaderManager$FileDownloadListener listener, final FileLoaderManager$FileLoader loader,
			final Exception failure) {
		// With a null listener the download still runs; it is simply not reported.
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (failure == null) {
					listener.onDownloadSuccess(loader, loader.getFile());
				} else {
					listener.onDownloadFailed(loader, failure);
				}
			}
		});
	}

	private static void fetch(String url, File target) throws IOException {
		File parent = target.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// The part file's name carries the worker's thread id, so two workers fetching the same
		// URL never write to the same temporary file.
		File part = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status other than 200, such as 204 or 404, counts as a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				// The streams are closed even when copying throws, and the connection is released
				// in the outer finally block.
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
		// The target appears only once the body is complete. If the rename fails, the download is
		// reported as failed.
		if (!part.renameTo(target)) {
			throw new IOException("cannot save " + target);
		}
	}
}
