package renmelio.base.utils.deviceinfo;

import android.os.Build;

import java.io.File;

/** Whether the device is rooted: a test-keys build or an su binary in a system path. */
public class TBIsRootInfosWithSystem {

	private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
			"/data/local/bin/su"};

	public static boolean isDeviceRooted() {
		String tags = Build.TAGS;
		if (tags != null && tags.contains("test-keys")) {
			return true;
		}
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
