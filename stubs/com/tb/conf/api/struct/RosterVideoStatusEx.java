// Stand-in for the native conference SDK's per-camera roster entry (com.tb.conf.api.struct.RosterVideoStatusEx).
package com.tb.conf.api.struct;

public class RosterVideoStatusEx {
	public static final int STATUS_REQ = 0x200;
	public static final int STATUS_ENABLED = 0x400;

	public int channelId;
	public int status;
}
