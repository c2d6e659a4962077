/*
 * Tag object holding a thumbnail item's module type, document id and page id.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard.docbrowse;

public class DataEntity {
	public int docID;
	public byte moduleType;
	public int pageId;
}
