package renmelio.core.antEx.paintboard.drawmodule.interfacekit;

import com.tb.conf.api.struct.ant.CTBAntObj;

import tb.base.utils.TBSize;

/**
 * 绘制标注笔迹Kit
 */
public interface DrawStrokeKit {
    /**
     * 绘笔迹
     *
     * @param antObject
     * @return
     */
    public boolean drawStroke(CTBAntObj antObject);

    /** 清空所有笔迹 */
    public boolean clearContent();

    /**
     * 标注缓存上下文
     *
     * @param pagesize
     * @param bOfflineDraw
     */
    void createAnnotateCacheContext(TBSize pagesize, boolean bOfflineDraw);

    /**
     * 旧标注绘制
     */
    public void drawOldStrokeModule(int TransferFlag, int page, int offset);


    /**
     * 设置缩放比例
     */
    public void setScale(float fScale);
}
