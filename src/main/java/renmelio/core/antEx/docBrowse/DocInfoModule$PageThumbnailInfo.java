/*
 * Holds one page entry: its page id, its position index, and a map from step number to background
 * picture. The constructor starts with a placeholder name, an empty map and maxStep 0, and clone
 * is left to the base class.
 */
package renmelio.core.antEx.docBrowse;

import java.util.HashMap;
import java.util.Map;

import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;

public class DocInfoModule$PageThumbnailInfo extends BaseThumbnailInfo implements Cloneable {

	
	final DocInfoModule owner;
	public int pageID;
	public int index;
	public byte maxStep;   // 最大步骤
	public Map<Byte, DocInfoModule$BgPicThumbnailInfo> bgpic; // 图片
	

	public DocInfoModule$PageThumbnailInfo(DocInfoModule owner, int module, int docID, int pageID){
		this.owner = owner;
		this.module = module;
		this.docID = docID;
		this.pageID = pageID;
		docName = "pageName";
		bgpic = new HashMap<Byte, DocInfoModule$BgPicThumbnailInfo>();
		maxStep = 0;
	}
	 
	@Override
	protected Object clone() {
		return super.clone();
	}  

}
