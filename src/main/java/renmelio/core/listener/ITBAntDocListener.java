package renmelio.core.listener;

import com.tb.conf.api.struct.ant.CAntBgPicInfo;

/**
 * Callbacks for annotation document and page changes. Each is tied to a target user by dstId.
 */
public interface ITBAntDocListener
{
    /**
     * 标注文档添加通知
     *
     * @param docId  文档ID
     * @param dstId  目标用户ID
     * @return
     */
	boolean TbAntSink_OnAntDocAdd(int docId, int dstId);

    /**
     * 标注文档删除通知
     *
     * @param docId  文档ID
     * @param dstId  目标用户ID
     * @return
     */
	boolean TbAntSink_OnAntDocDel(int docId, int dstId);

    /**
     * 标注文档页添加通知
     *
     * @param docId	文档ID
     * @param pageId	页ID
     * @param dstId  目标用户ID
     * @return
     */
	boolean TbAntSink_OnAntPageAdd(int docId, int pageId, int dstId);

    /**
     * 标注文档页删除通知
     *
     * @param docId	文档ID
     * @param pageId	页ID
     * @param dstId  目标用户ID
     * @return
     */
	boolean TbAntSink_OnAntPageDel(int docId, int pageId, int dstId);

    /**
     * 当前页改变通知
     *
     * @param docId	文档ID
     * @param pageId	页ID
     * @param pageIdx	页码
     * @param dstId  目标用户ID
     * @return
     */
	boolean TbAntSink_OnDocInfoChanged_CurPage(int docId, int pageId, int pageIdx, int dstId);
	
    /**
     * 文档背景图片添加通知
     *
     * @param picInfo
     * @param picData	图片数据
     * @return
     */
	boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo picInfo, String picData);

    /**
     * 文档背景图片删除通知
     *
     * @param picInfo
     * @return
     */
	boolean TbAntSink_OnAntBgPicDel(CAntBgPicInfo picInfo);
}
