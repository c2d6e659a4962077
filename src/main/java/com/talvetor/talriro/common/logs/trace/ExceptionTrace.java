/*
 * init must run once, early, to put this handler in front of the previous default. Each uncaught
 * exception is then saved to its own text file before the previous handler, if any, deals with it.
 */
package com.talvetor.talriro.common.logs.trace;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to a file under the app's files/crash folder,
 * then hands the exception on to the handler that was in place before.
 */
public class ExceptionTrace implements Thread.UncaughtExceptionHandler {

	private final Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public ExceptionTrace(Context context) {
		this.context = context;
	}

	public void init() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Saving failures are only printed, so the previous handler still runs and the app ends as
		// it would without this class.
		try {
			save(thread, ex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void save(Thread thread, Throwable ex) throws Exception {
		File dir = new File(context.getFilesDir(), "crash");
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		// Files are named by local time to the second, so a second crash within the same second
		// reuses the name and FileWriter rewrites that file.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")));
		try {
			writer.println("model: " + Build.MODEL + ", sdk: " + Build.VERSION.SDK_INT);
			writer.println("thread: " + thread.getName());
			ex.printStackTrace(writer);
		} finally {
			writer.close();
		}
	}
}
