/*
 * Keeps one conference's module choice as a bit mask and answers, bit by bit, which modules are
 * on; it also gives the engine a log folder under the app's internal files directory. Each MODULE_
 * constant is a single bit, so masks combine with |: MODULE_AUDIO | MODULE_VIDEO is 3.
 */
package renmelio.core.confcontrol;

import android.content.Context;

import java.io.File;

/** Which modules a conference uses (bit mask from the init option) and where the engine logs. */
public class ConfConfig {

	public static final int MODULE_AUDIO = 1;
	public static final int MODULE_VIDEO = 1 << 1;
	public static final int MODULE_ANT = 1 << 2;
	public static final int MODULE_APPSHARE = 1 << 3;
	public static final int MODULE_VIDEOSCANER = 1 << 4;
	public static final int MODULE_SETMAINVIEW = 1 << 5;
	public static final int MODULE_CONFTOOLBAR = 1 << 6;

	/**
	 * Zero until setModule is called, so every hasModule method answers false before then.
	 */
	private int mModule;

	public void setModule(int module) {
		mModule = module;
	}

	public boolean hasModuleAudio() { return (mModule & MODULE_AUDIO) != 0; }
	public boolean hasModuleVideo() { return (mModule & MODULE_VIDEO) != 0; }
	public boolean hasModuleAnt() { return (mModule & MODULE_ANT) != 0; }
	public boolean hasModuleAppShare() { return (mModule & MODULE_APPSHARE) != 0; }
	public boolean hasModuleVideoScaner() { return (mModule & MODULE_VIDEOSCANER) != 0; }
	public boolean hasModuleSetMainView() { return (mModule & MODULE_SETMAINVIEW) != 0; }
	public boolean hasModuleConfToolbar() { return (mModule & MODULE_CONFTOOLBAR) != 0; }

	/** The engine's log folder, handed to it as its init text. */
	public String getLogDir(Context context) {
		File dir = new File(context.getFilesDir(), "conflog");
		// Missing parent folders are created too; when the folder already exists nothing changes
		// and the same path comes back.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
