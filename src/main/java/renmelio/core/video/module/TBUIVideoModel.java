/*
 * One instance, built eagerly for the whole process, owns a single VideoUIModuleConfig; init and
 * uninit pass straight to it, and every caller of getVideoUIModuleConfig shares that same object.
 */
package renmelio.core.video.module;

/** Holds the video module's shared configuration. */
public class TBUIVideoModel {

	private static final TBUIVideoModel sInstance = new TBUIVideoModel();

	private final VideoUIModuleConfig mVideoUIModuleConfig = new VideoUIModuleConfig();

	public static TBUIVideoModel getInstance() {
		return sInstance;
	}

	public void initModule() {
		mVideoUIModuleConfig.initModule();
	}

	public void unInitModule() {
		mVideoUIModuleConfig.unInitModule();
	}

	public VideoUIModuleConfig getVideoUIModuleConfig() {
		return mVideoUIModuleConfig;
	}
}
