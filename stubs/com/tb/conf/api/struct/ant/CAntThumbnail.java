// Stand-in for the native annotation SDK's document/page list entry.
package com.tb.conf.api.struct.ant;

public class CAntThumbnail {
	public int moduleType;
	public int docId;
	public int pageId;
}
