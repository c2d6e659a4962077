/*
 * Process-wide static log settings read by EchatLoggerFactory: logLevel gates logcat output,
 * logLevelSave gates file writing, and curLogFilePath holds the chosen file. A message passes when
 * the setting is at least its level, so larger values enable more output. At INFO (4), debug (3)
 * and info pass but error (6) does not. Both settings start at NOTHING (0), which disables all
 * output.
 */
package com.talvetor.echat.base.log;

public class EchatLoggerConfigration {
    public final static int NOTHING = 0;
    public final static int VERBOSE = 2;
    public final static int DEBUG = 3;
    public final static int INFO = 4;
    public final static int WARN = 5;
    public final static int ERROR = 6;
    public final static int ASSERT = 7;
    
    private static int logLevelSave =NOTHING ;
    private static int logLevel = NOTHING;
    private static String curLogFilePath;
    
	public static int getLogLevel() {
		return logLevel;
	}
	public static void setLogLevel(int logLevel) {
		EchatLoggerConfigration.logLevel = logLevel;
	}
	
	
	public static int getLogLevelSave() {
		return logLevelSave;
	}
	public static void setLogLevelSave(int logLevelSave) {
		EchatLoggerConfigration.logLevelSave = logLevelSave;
	}
	
	public static String getCurLogFilePath() {
		return curLogFilePath;
	}
	
	public static void setCurLogFilePath(String curLogFilePath) {
		EchatLoggerConfigration.curLogFilePath = curLogFilePath;
	}
	
}
