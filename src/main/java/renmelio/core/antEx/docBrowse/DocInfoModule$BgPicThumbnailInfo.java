/*
 * Describes the background picture for one step of one document page: its module, document, page
 * and step ids, the nASType value and the local file path. clone copies the fields through
 * Object.clone.
 */
package renmelio.core.antEx.docBrowse;

public class DocInfoModule$BgPicThumbnailInfo implements Cloneable {

	
	final DocInfoModule owner;
	public int module;    // 模块
	public int docID;     // 文档ID
	public int pageID;    // 文档页ID
	public byte step;      // 步骤
	public int nASType;
	public String fileUrl;
	
	public DocInfoModule$BgPicThumbnailInfo(DocInfoModule owner, int module, int docID, int pageID, byte step){
		this.owner = owner;
		this.module = module;
		this.docID = docID;
		this.pageID = pageID;
		this.step = step;
	}
	 
	@Override
	protected Object clone() {
		Object o = null;  
		try{  
			o = (DocInfoModule$BgPicThumbnailInfo)super.clone();  
		}catch(CloneNotSupportedException e){  
			e.printStackTrace();  
			}  
		return o;  
	}  
}
