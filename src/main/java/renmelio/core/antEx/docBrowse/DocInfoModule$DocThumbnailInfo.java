/*
 * Holds one entry of the document list: the document's pages in list order, its position index and
 * its current page id. The constructor starts with a placeholder name and an empty page list, and
 * clone is left to the base class.
 */
package renmelio.core.antEx.docBrowse;

import java.util.ArrayList;
import java.util.List;

import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;

public class DocInfoModule$DocThumbnailInfo extends BaseThumbnailInfo implements Cloneable {


	final DocInfoModule owner;
	public List<DocInfoModule$PageThumbnailInfo> pageList;
	public int index;
	public int curPage; // 当前文档页
	
	public DocInfoModule$DocThumbnailInfo(DocInfoModule owner, int module, int docID){
		this.owner = owner;
		docName = "docName";
		this.module = module;
		this.docID = docID;
		pageList = new ArrayList<DocInfoModule$PageThumbnailInfo>();
	}
	
	 
	
	@Override
	protected Object clone() {
		return super.clone();
	}  
}
