package renmelio.core.antEx.docBrowse.view;

import java.util.List;

import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;

/**
 * Edit operations shared by the document and page views. Positions index the list given to
 * initItem.
 */
public interface ViewEditKit<T extends BaseThumbnailInfo> {

	/**
	 * 初始化缩略图，并定位到所选缩略图
	 * @param data
	 * @param position
	 */
	void initItem(List<T> data, int position);
	
	/**
	 * 添加缩略图
	 * @param data
	 * @param position
	 */
	void addItem(T data, int position);

	/**
	 * 删除缩略图
	 * @param position
	 */
	void deleteItem(int position);
	
	/**
	 * 更新缩略图
	 * @param data
	 * @param position
	 */
	void updateItem(T data, int position);

	/**
	 * 更新被选中的缩略图
	 * @param data
	 * @param position
	 */
	void updateSelectItem(T data, int position);

    /**
     * 列表为空时调用
     */
    void empty();
}
