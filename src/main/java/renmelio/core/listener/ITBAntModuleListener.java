package renmelio.core.listener;

import com.tb.conf.api.struct.ant.CAntBgPicInfo;

/**
 * Module-level annotation callbacks. Note that the page add and delete methods here take the user
 * id first, unlike ITBAntDocListener.
 */
public interface ITBAntModuleListener
{
    /**
     * Regard Ant.Doc
     */

    /** 文档信息改变通知 当前页码
     * @param docId  文档id
     * @param pageId 页码
     */
    public void TbAntSink_OnDocInfoChanged_CurIndex(int docId, int pageId);

    /** 文档或页数量更改通知
     * @return Returns /
     */
    public boolean TbAntSink_OnAntDocOrPageCountChange();

    /** 新添加页通知
     * @param userId  目标用户id
     * @param docId  文档id
     * @param pageId 页码
     */
    public void TbAntSink_OnAntPageAdd(int userId, int docId, int pageId);

    /** 删除文档页通知
     * @param userId  目标用户id
     * @param docId  文档id
     * @param pageId 页码
     */
    public void TbAntSink_OnAntPageDel(int userId, int docId, int pageId);

    /** 文档背景图更改通知
     * @param picInfo 文档背景图信息
     * @param data  背景图数据
     */

    public boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo picInfo, String data);

    /**
     * Regard Ant.AS
     */

    /** 全云会议下，协作或停止协作
     * @param added 是否协作
     * @return Returns /
     */
    public boolean TbAntSink_OnAsAntStatusChanged(boolean added);

    /** 全云会议下，共享白板内容部分隐藏
     * @return Returns
     */
    public boolean TbAntSink_OnAsAntASContentPartialHiding();

}
