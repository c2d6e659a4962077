/*
 * Holds mutable public video settings with fixed defaults: id 1, 640x480, 10 frames per second,
 * bitrate 512, stream and codec type 1, auto-adjust off and no rotation.
 */
package com.tb.conf.api.struct.video;

public class CapVideoConfigure {
	public int nVideoId;
	public int nWidth;
	public int nHeight;
	public int nFPS;
	public int nBitRate;
	public int StreamType;
	public int CodecType;
	
    /**
     * 是否开启码率自动调节策略
     */
	public boolean bBitrateAutoAdjust;

    /**
     * Video Device Spin Degree
     */
    public int nSpinDegree;

	public CapVideoConfigure() {
		nVideoId = 1;
		nWidth = 640;
		nHeight = 480;
		nFPS = 10;
		nBitRate = 512;
		StreamType = 1;
		CodecType = 1;
		bBitrateAutoAdjust = false;
		nSpinDegree = 0;
	}
	
	/**
	 * Restores the same values the constructor sets, so a changed default must be changed in both
	 * places.
	 */
	public void clear(){
		nVideoId = 1;
		nWidth = 640;
		nHeight = 480;
		nFPS = 10;
		nBitRate = 512;
		StreamType = 1;
		CodecType = 1;
		bBitrateAutoAdjust = false;
        nSpinDegree = 0;
	}
}
