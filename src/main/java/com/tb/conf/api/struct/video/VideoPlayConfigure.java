/*
 * Holds mutable playback settings, including the Android Surface to draw on, a default image size
 * and data, and an acceleration flag; clear() gives every field the constructor's value again.
 */
package com.tb.conf.api.struct.video;

import android.view.Surface;

public class VideoPlayConfigure {
	public int nConfigureSize;
	public int StreamType;
	public int CodecType;
	/**
	 * Null until the caller assigns one; clear() drops this reference again.
	 */
	public Surface surface;
	public int Layout;
	public int AR;
	public int nDefaultImageWidth;
	public int nDefaultImageHeight;
	public String pImageData;
	public boolean bActiveAccelerate;
	
	public VideoPlayConfigure() {
		nConfigureSize = 0;
		StreamType = 1;
		CodecType = 1;
		surface = null;
		Layout = 0;
		AR = 0;
		nDefaultImageWidth = 0;
		nDefaultImageHeight = 0;
		pImageData = null;
		bActiveAccelerate = false;
	}
	
	/**
	 * Each assignment mirrors the constructor, so keep both in step.
	 */
	public void clear(){
		nConfigureSize = 0;
		StreamType = 1;
		CodecType = 1;
		surface = null;
		Layout = 0;
		AR = 0;
		nDefaultImageWidth = 0;
		nDefaultImageHeight = 0;
		pImageData = null;
		bActiveAccelerate = false;
	}

}
