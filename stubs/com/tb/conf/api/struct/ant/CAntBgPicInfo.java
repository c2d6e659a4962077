// Stand-in for the native annotation SDK's document page background picture info.
package com.tb.conf.api.struct.ant;

public class CAntBgPicInfo {
	public int nModule;
	public int nDocId;
	public int nPageId;
	public int nASType;
	public byte byteStepId;
}
