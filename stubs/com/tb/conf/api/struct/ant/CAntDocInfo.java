// Stand-in for the native annotation SDK's shared document info.
package com.tb.conf.api.struct.ant;

public class CAntDocInfo {
	public String szName;
	public byte byteShareType;
	public int nCurPageId;
}
