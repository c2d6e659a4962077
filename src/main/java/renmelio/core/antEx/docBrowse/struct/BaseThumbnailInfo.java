/*
 * Fields shared by document and page thumbnail entries, plus a shallow copy operation.
 */
package renmelio.core.antEx.docBrowse.struct;

/**
 * 基类 实现一些共有方法
 */
public class BaseThumbnailInfo implements Cloneable {

	public int module;// 模块id
	public int docID;// 文档id
	public String docName;// 文档名称
	public boolean bSelect;// 是否被选中

	/**
	 * 浅拷贝
	 */
	@Override
	protected Object clone() {
		BaseThumbnailInfo info = null;
		try {
			// Because the class implements Cloneable, Object.clone succeeds and copies every
			// field. The copy shares the same docName String reference.
			info = (BaseThumbnailInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return info;
	}
}
