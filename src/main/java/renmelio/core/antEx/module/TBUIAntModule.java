package renmelio.core.antEx.module;

import renmelio.core.ant.module.AntConfig;

/** Holds the annotation module's shared configuration while the module is initialised. */
public class TBUIAntModule {

	private static final TBUIAntModule sInstance = new TBUIAntModule();

	private AntConfig mAntConfig = new AntConfig();

	public static TBUIAntModule getSingleInstance() {
		return sInstance;
	}

	public void initModule() {
		mAntConfig = new AntConfig();
	}

	public void unInitMoudle() {
		mAntConfig = new AntConfig();
	}

	public AntConfig getAntConfig() {
		return mAntConfig;
	}
}
