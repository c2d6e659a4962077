/*
 * Contract for a cached layer of background pictures: a cache context is created for a page size,
 * pictures are added, changed or removed one at a time with a success flag, and clear empties the
 * cache.
 */
package renmelio.core.antEx.paintboard.drawmodule.interfacekit;

import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;

import tb.base.utils.TBSize;

public interface DrawWBBgKit {
    /**
     * 创建缓存图片绘制上下文
     * @param mPageSize
     */
    public void createBgCacheContext(TBSize mPageSize);

    /**
     * 添加绘制图片
     */
    public boolean addImageCache(CAntWBBgPicInfo bgPicInfo);

    /**
     * 修改绘制图片
     */
    public boolean modifyImageCache(CAntWBBgPicInfo bgPicInfo);

    /**
     * 移除绘制图片
     */
    public boolean removeImageCache(CAntWBBgPicInfo bgPicInfo);

    /**
     *  清空缓存
     */
    public boolean clear();

    /**
     * 旧的 背景标注等 绘制
     */
    public void drawOldBgModule(int TransferFlag,int page,int offset);
}
