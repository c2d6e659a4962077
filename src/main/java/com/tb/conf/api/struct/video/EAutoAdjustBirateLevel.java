/*
 * Integer constants for the three automatic bitrate adjustment levels, 0 to 2.
 */
package com.tb.conf.api.struct.video;

public class EAutoAdjustBirateLevel {
	public static final int AutoAdjustBirateLevel_LOW =0;
	public static final int AutoAdjustBirateLevel_MID =1;
	public static final int AutoAdjustBirateLevel_HIGHT =2;
}
