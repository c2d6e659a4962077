/*
 * Maps bitrate level codes to bitrate numbers. For example, getBitrate(BitrateType_128), whose
 * code is 3, returns 128.
 */
package renmelio.core.video.videomacro;

public class TBUIVideoBitrateType {
	public static final int BitrateType_UNKNOW = 0;
	public static final int BitrateType_32 = 1;
	public static final int BitrateType_64 = 2;
	public static final int BitrateType_128 = 3;
	public static final int BitrateType_256 = 4;
	public static final int BitrateType_512 = 5;

	/**
	 * 根据提供的数据类型转化为对应的int值
	 * 
	 * @param bitrateType
	 *            码率表示
	 * 
	 * @return 实际码率int值
	 * 
	 */
	public static int getBitrate(int bitrateType) {
		switch (bitrateType) {
		case BitrateType_UNKNOW:
			return 0;
		case BitrateType_32:
			return 32;
		case BitrateType_64:
			return 64;
		case BitrateType_128:
			return 128;
		case BitrateType_256:
			return 256;
		case BitrateType_512:
			return 512;
		// Codes outside 0 to 5 give 0, the same result as BitrateType_UNKNOW.
		default:
			return 0;
		}
	}
}
