/*
 * Holds source video fields, defaulting to 640x480 with UserDataCS 2 and SrcCodec 0; clear()
 * restores the same values.
 */
package com.tb.conf.api.struct.video;

public class VideoSrcConfigure {
	public int UserDataCS;
	public int nWidth;
	public int nHeight; 
	public int SrcCodec;
	
	public VideoSrcConfigure() {
		UserDataCS = 2;
		nWidth = 640;
		nHeight = 480; 
		SrcCodec = 0;
	}
	
	public void clear(){
		UserDataCS = 2;
		nWidth = 640;
		nHeight = 480; 
		SrcCodec = 0;
	}
}
