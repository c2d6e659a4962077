/*
 * Holds the seven integer thresholds and step that the network checker passes, in declared order,
 * to the conference manager's bitrate check.
 */
package renmelio.core.video.bitrateadjust;

public class ConfAutoAdjustBitrateConfig {
	/**
	 * 设置调节码率相关参数
	 */
	public int mDownStaticCount = 8;
	public int mDownDropStaticCount = 2;
	public int mDownContinousNoDropStaticsCount = 16;
	public int mUpStaticCount = 8;
	public int mUpDropStaticCount = 2;
	public int mUpContinousNoDropStaticsCount = 8;
	public int mStepBitrate = 16;
}
