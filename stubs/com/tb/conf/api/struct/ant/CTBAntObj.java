// Stand-in for the native annotation SDK's stroke object (kind, pen, points).
package com.tb.conf.api.struct.ant;

import java.util.ArrayList;

public class CTBAntObj {
	public int nThisKind;
	public int nColorPen;
	public int nPenWidth;
	public int nRemoteCreateIndex;
	public String szDisplayname;
	public CPointTrack ptCur;
	public ArrayList<CPointTrack> pointList = new ArrayList<CPointTrack>();
}
