/*
 * Holds the maximum and initial encode bitrates and an auto-adjust level; both bitrates default to
 * 512 and the level to the HIGHT constant.
 */
package com.tb.conf.api.struct.video;

public class VideoBitrateConfig {
	 public int   nVideoEncodeMaxBitrate;
	 public int   nVideoEncodeInitBitrate;
	 public int   mnAutoAdjustBitrateLevel;
	 
	 public VideoBitrateConfig() {
		nVideoEncodeMaxBitrate = 512;
		nVideoEncodeInitBitrate = 512;
		mnAutoAdjustBitrateLevel = EAutoAdjustBirateLevel.AutoAdjustBirateLevel_HIGHT;
	}
	 
	 /**
	  * Resets to the constructor's defaults, which must stay in step.
	  */
	 public void clear(){
		nVideoEncodeMaxBitrate = 512;
		nVideoEncodeInitBitrate = 512;
		mnAutoAdjustBitrateLevel = EAutoAdjustBirateLevel.AutoAdjustBirateLevel_HIGHT;
	}
}
