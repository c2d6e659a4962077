/*
 * Singleton sink behind EchatLogger. Each d, i or e call checks the logcat level and the file
 * level from EchatLoggerConfigration separately, then writes to android.util.Log, appends a line
 * to a dated text file on external storage, or both. The file path is picked once, when the static
 * instance is built, and stored in the configuration. Every later write reopens that file in
 * append mode, writes one line, and closes it. Each line holds a timestamp, the thread name, the
 * caller's source file name, the message and any stack trace.
 */
package com.talvetor.echat.base.log;

import android.os.Environment;
import android.util.Log;

import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.base.util.ToolUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EchatLoggerFactory {

    private static String EXTRA_TAG = "ECHAT_";

    /**
     * Built eagerly at class initialization, so the file name uses the date of first use and does
     * not change at midnight.
     */
    private static EchatLoggerFactory loggerFactory = new EchatLoggerFactory();

    private EchatLoggerFactory() {
        // Keeps a path that was already set. getLogFile returns null when storage is not mounted,
        // and that null path turns file output off.
        if (EchatLoggerConfigration.getCurLogFilePath() == null) {
            String logFile = getLogFile();
            EchatLoggerConfigration.setCurLogFilePath(logFile);
        }
    }

    public static EchatLogger getLogger(String tag) {
        return new EchatLogger(tag, loggerFactory);
    }

    public static EchatLogger getLogger(Class<?> clazz) {
        // getLogger(Foo.class) yields the tag "ECHAT_Foo", while the String overload uses its tag
        // unchanged.
        return new EchatLogger(EXTRA_TAG + clazz.getSimpleName(), loggerFactory);
    }

    public void d(String tag, String msg) {
        // Worked case: a level of ERROR (6) passes the DEBUG (3), INFO (4) and ERROR checks, but a
        // level of DEBUG passes only this one.
        if (EchatLoggerConfigration.getLogLevel() >= EchatLoggerConfigration.DEBUG) {
            Log.d(tag, msg);
        }
        if (EchatLoggerConfigration.getLogLevelSave() >= EchatLoggerConfigration.DEBUG) {
            this.writeLogFile(tag, msg, null);
        }

    }


    public void i(String tag, String msg) {
        if (EchatLoggerConfigration.getLogLevel() >= EchatLoggerConfigration.INFO) {
            Log.i(tag, msg);
        }
        if (EchatLoggerConfigration.getLogLevelSave() >= EchatLoggerConfigration.INFO) {
            this.writeLogFile(tag, msg, null);
        }

    }

    public void e(String tag, String msg) {
        if (EchatLoggerConfigration.getLogLevel() >= EchatLoggerConfigration.ERROR) {
            Log.e(tag, msg);
        }
        if (EchatLoggerConfigration.getLogLevelSave() >= EchatLoggerConfigration.ERROR) {
            this.writeLogFile(tag, msg, null);
        }

    }

    public void e(String tag, String msg, final Throwable tr) {
        if (EchatLoggerConfigration.getLogLevel() >= EchatLoggerConfigration.ERROR) {
            Log.e(tag, msg, tr);
        }
        if (EchatLoggerConfigration.getLogLevelSave() >= EchatLoggerConfigration.ERROR) {
            this.writeLogFile(tag, msg, tr);
        }
    }

    private void writeLogFile(String tag, String msg, Throwable tr) {
        // File output is skipped unless ToolUtils.hasSDCard returns true and a path was chosen.
        if (ToolUtils.hasSDCard()) {
            String curLogFilePath = EchatLoggerConfigration.getCurLogFilePath();
            if (curLogFilePath == null) {
                return;
            }
            BufferedWriter buf = null;
            try {
                File curLogFile = new File(curLogFilePath);
                if (curLogFile != null) {
                    if (!curLogFile.exists()) {
                        curLogFile.createNewFile();
                    }
                }
                // Opening with append true keeps earlier lines. Because the file is opened and
                // closed for each message, no handle stays open between calls.
                buf = new BufferedWriter(new FileWriter(curLogFile, true));
                buf.append(getFileLogMessage(tag, msg, tr));
                buf.newLine();
            } catch (FileNotFoundException e) {
                // Write failures go only to logcat and are never thrown back to the caller.
                Log.e(EchatLoggerFactory.class.getSimpleName(), "", e);
            } catch (IOException e) {
                Log.e(EchatLoggerFactory.class.getSimpleName(), "", e);
            } finally {
                if (buf != null) {
                    try {
                        buf.flush();
                        buf.close();
                    } catch (Exception e) {
                        Log.e(EchatLoggerFactory.class.getSimpleName(), "", e);
                    }
                }
            }
        }
    }

    private String getFileLogMessage(String tag, String msg, final Throwable tr) {
        String methodName = getMethodName();
        String strOut = null;
        // Produces "[yyyy-MM-dd HH:mm:ss]-[thread]-[File.java]: msg", with any stack trace
        // appended after a space over several lines.
        strOut = time() + "-" + methodName + ": " + msg;
        if (tr != null) {
            strOut = strOut + " " + getExceptionStackTrace(tr);
        }

        return strOut;
    }

    /**
     * Returns the current thread name and the source file of the first caller
     * outside the logging classes, or an empty string if none is found.
     */
    private String getMethodName() {
        String methodName = null;
        // Walks the stack from the top. It skips native frames, the Thread.getStackTrace frame and
        // the two logger classes, so the first frame left is the caller. Only that frame's file
        // name is recorded.
        StackTraceElement aStackTraceElement[] = Thread.currentThread()
                .getStackTrace();
        if (aStackTraceElement != null) {
            for (StackTraceElement element : aStackTraceElement) {
                if (element.isNativeMethod()) {
                    continue;
                }
                if (element.getClassName().equals(Thread.class.getName())) {
                    continue;
                }
                if (element.getClassName().equals(
                        EchatLoggerFactory.class.getName())) {
                    continue;
                }
                if (element.getClassName().equals(EchatLogger.class.getName())) {
                    continue;
                }
                methodName = "[" + Thread.currentThread().getName() + "]" + "-"
                        + "[" + element.getFileName() + "]";
                break;
            }
        }

        // An empty string keeps the word "null" out of the log line when no caller frame is found.
        return methodName == null ? "" : methodName;
    }

    private String getExceptionStackTrace(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter pw = new PrintWriter(stringWriter);
        throwable.printStackTrace(pw);
        pw.close();
        return stringWriter.toString();
    }

    private static String getLogFile() {
        String logFilePath = null;
        try {
            File file = null;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                file = Environment.getExternalStorageDirectory();
            }
            if (file != null) {
                // Gives <storage root>/echat/ for the folder and <storage
                // root>/echat/yyyy-MM-dd.txt for the file.
                File logPath = new File(file + File.separator
                        + EchatConstants.LOG_FILE_PATH);
                if (!logPath.exists()) {

                    // The result of mkdirs is not checked, so a failure shows up later as an
                    // IOException in writeLogFile.
                    logPath.mkdirs();
                }
                logFilePath = new File(logPath + File.separator + date()
                        + ".txt").toString();

            }
        } catch (Exception e) {
            // Any exception leaves the path null, which disables file logging.
            Log.e(EchatLoggerFactory.class.getSimpleName(),
                    "getLogFile exception", e);
        }
        return logFilePath;
    }

    private static String time() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // these methods can run on any thread.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return "[" + formatter.format(new Date(System.currentTimeMillis()))
                + "]";
    }

    private static String date() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(System.currentTimeMillis()));
    }
}
