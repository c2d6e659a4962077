package renmelio.core.listener;

import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;

/**
 * Callbacks for annotation strokes and whiteboard background pictures on a given document page.
 */
public interface ITBAntStrokeListener
{
    /**
     * 标注普通笔迹添加通知
     *
     * @param docId  文档ID
     * @param pageId 页ID
     * @param userId 目标用户ID
     * @param obj 笔迹对象
     * @return
     */
	boolean TbAntSink_OnAntStrokeAdd(int docId, int pageId, int userId, CTBAntObjText obj);

    /**
     * 标注普通笔迹修改通知
     *
     * @param docId  文档ID
     * @param pageId 页ID
     * @param userId 目标用户ID
     * @param obj 笔迹对象
     * @return
     */
    boolean TbAntSink_OnAntStrokeModify(int docId, int pageId, int userId, CTBAntObj obj);

    /**
     * 标注普通笔迹删除通知
     *
     * @param docId  文档ID
     * @param pageId 页ID
     * @param userId 目标用户ID
     * @param obj 笔迹对象 参数为null表示清屏 参数为“标注类型-ANT_STROKE_TYPE_MAX”时删除所有的笔迹
     * @return
     */
    boolean TbAntSink_OnAntStrokeDel(int docId, int pageId, int userId, CTBAntObj obj);

    /**
     * 清屏标注对象通知
     *
     * @param docId  文档ID
     * @param pageId 页ID
     * @param userId 目标用户ID
     * @return
     */
    boolean TbAntSink_OnAntPageClearscreen(int docId, int pageId, int userId);

    /**
     * 加白板/标注背景图片通知（含页面）通知
     *
     * @param obj 背景图信息对象
     * @return
     */
	boolean TbAntSink_OnAntWbBgPicAdd(CAntWBBgPicInfo obj);

    /**
     * 删白板/标注背景图片通知（含页面）通知
     *
     * @param obj 背景图信息对象
     * @return
     */
	boolean TbAntSink_OnAntWbBgPicDel(CAntWBBgPicInfo obj);

    /**
     * 调整白板/标注背景图片位置通知
     *
     * @param obj 背景图信息对象
     * @return
     */
	boolean TbAntSink_OnAntWbBgPosModify(CAntWBBgPicInfo obj);
}
