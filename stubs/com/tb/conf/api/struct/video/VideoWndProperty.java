// Stand-in for the native conference SDK's video window slot of a screen layout.
package com.tb.conf.api.struct.video;

public class VideoWndProperty {
	public short uid;
	public int nChannelId;
	public int nPos;
}
