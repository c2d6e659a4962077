// Stand-in for the native annotation SDK's whiteboard background picture info.
package com.tb.conf.api.struct.ant;

import android.graphics.Rect;

public class CAntWBBgPicInfo {
	public int nModule;
	public int nDocId;
	public int nPageId;
	public String picKey;
	public String filePath;
	public long lPicTickCount;
	public Rect rcPos = new Rect();
}
