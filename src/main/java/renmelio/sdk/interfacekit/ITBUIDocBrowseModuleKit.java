/*
 * Declares thumbnail browsing of shared documents and pages. The show methods take a parent
 * ViewGroup, display options and an item listener, and each has a matching close method. The
 * interface also provides own document and whiteboard counts, delete and can-delete checks keyed
 * by document, page and operator IDs, and a get/set pair for the current sync position.
 */
package renmelio.sdk.interfacekit;

import android.view.ViewGroup;

import renmelio.core.antEx.docBrowse.ThumbnailDisplayOptions;
import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

/**
 * Use：操作模块接口
 * 请在ITBUIAntModuleKit.getDocBrowseModuleKit()获取该模块句柄
 * 增加对象时，使用{@link #showDocumentsView(ViewGroup, ThumbnailDisplayOptions, ITBUIDocBrowseThumbnailItemListener)}
 * 或{@link #showPagesView(ViewGroup, ThumbnailDisplayOptions, ITBUIDocBrowseThumbnailItemListener, int, int)}
 * 两个方法会创建一个recycleView，里面是文档或者页面列表
 * 将recycleView添加至所需要呈现的view中
 * 若对该doc或者page进行操作，需要实现{@link ITBUIDocBrowseThumbnailItemListener}
 * {@link ITBUIDocBrowseThumbnailItemListener}是列表配合item对该doc或page要添加的点击事件等操作
 *                      设置文档缩略图上“当前页”图标的方法{@link ITBUIDocBrowseThumbnailItemListener#ThumbnailItem_docCurPage}
 */

public interface ITBUIDocBrowseModuleKit {

    /**
     * 关闭文档列表的view
     */
    boolean closeDocumentsView();

    /**
     * 关闭单一文档的所有页的列表
     */
    boolean closePagesView();

    /**
     * 关闭所有页的列表
     */
    boolean closeAllPagesView();

    /**
     * 显示文档列表的view
     */
    boolean showDocumentsView(ViewGroup parent, ThumbnailDisplayOptions options, ITBUIDocBrowseThumbnailItemListener docItemListener);

    /**
     * Unlike the other two show methods, this one selects a single document by docId and also
     * takes a rotation in degrees.
     */
    boolean showPagesView(ViewGroup parent, ThumbnailDisplayOptions aoptions,
                          ITBUIDocBrowseThumbnailItemListener pageItemListener, int docId, int rotaDegree);

    /**
     * Takes the same three arguments as showDocumentsView and has no document ID.
     */
    boolean showAllPagesView(ViewGroup parent, ThumbnailDisplayOptions options, ITBUIDocBrowseThumbnailItemListener docItemListener);

    /**
     * @return 自己的文档数
     */
    int getOwnDocCount();

    /**
     * Counterpart of getOwnDocCount for whiteboards.
     */
    int getOwnWBCount();

    /**
     * 删除文档
     */
    int delDocument(int docId, int pageId);

    /**
     * Takes an operatorId like canDelWhiteboard and returns boolean, whereas delDocument returns
     * an int.
     */
    boolean delPage(int docId, int pageId, int operatorId);

    /**
     * 判断是否能删除一个页
     * docId:文档ID
     * pageId:页ID
     * operatorId:操作者的大会ID
     */
    boolean canDelWhiteboard(int docId, int pageId, int operatorId);

    /**
     * ｜判断是否能删除一个文档
     * docId:文档ID
     * operatorId:操作者的大会ID
     */
    boolean canDelDoc(int docId, int operatorId);

    /**
     * Takes the sync type as a byte plus document and page IDs; the matching read is
     * getCurrentSyncInfo.
     */
    boolean setSyncInfo(byte syncType, int syncDocId, int syncPageId);

    /**
     * @return 当前同步信息
     * 当前文档或者页面信息
     */
    BaseThumbnailInfo getCurrentSyncInfo();

    /**
     * 即时刷新view
     */
    void invalidView(boolean bFull);
}
