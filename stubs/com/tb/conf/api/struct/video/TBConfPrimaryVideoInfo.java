// Stand-in for the native conference SDK's primary video info.
package com.tb.conf.api.struct.video;

public class TBConfPrimaryVideoInfo {
	public short uid;
	public int nChannelId;
}
