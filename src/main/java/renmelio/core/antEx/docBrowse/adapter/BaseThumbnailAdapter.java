/*
 * Base RecyclerView adapter for document and page thumbnail lists. Row views are built entirely by
 * the external item listener. Binding runs in two steps: the subclass pushes one entry's data
 * through bindViewHolderData, then the listener's bind hook runs. The list is shared with the
 * caller, and the add, remove and update methods only post change notifications. The caller must
 * therefore change the list first and then call the matching method.
 */
package renmelio.core.antEx.docBrowse.adapter;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import java.util.List;

import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

/**
 * 缩略图适配器 缩略图布局 文档缩略图，页码缩略图 提供相关扩展接口，外面可对缩略图布局进行自定义
 * 需要在子类定义相应缩略图数据类
 * 
 * @param <T>
 */
public abstract class BaseThumbnailAdapter<T extends BaseThumbnailInfo> extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_EMPTY = 0;// 空内容
    public static final int VIEW_TYPE_ITEM = 1;// 有内容
    protected SparseBooleanArray msparseBgState = new SparseBooleanArray();// <位置，是否选中>
    /**
     * Stored by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly. It must be non-null once the adapter is attached, or both methods throw.
     */
    private List<T> mlistData = null;// 数据
    // 缩略图监听回调接口 提供基本设置功能
    protected ITBUIDocBrowseThumbnailItemListener mThumbnailItemListener;
    protected BaseThumbnailAdapter$IThumbnailClickListener mThumbnailClickListener;// 缩略图条目点击监听

    public BaseThumbnailAdapter(Context ctx, List<T> datas) {
        super();
        mlistData = datas;
    }

    /** 初始化数据 **/
    public void initData(List<T> data) {
        this.mlistData = data;
        // Swaps in a new list reference and redraws every row, unlike the single-position
        // notifications below.
        notifyDataSetChanged();
    }

    /** 添加数据 **/
    public void addData(T data, int position) {
        // The data argument is not inserted here. The caller must already have placed it in the
        // shared list at position, so the new count and this notification agree.
        notifyItemInserted(position);
    }

    /** 删除数据 **/
    public void removeData(int position) {
        // Also only notifies. The entry must already be gone from the shared list.
        notifyItemRemoved(position);
    }

    /** 刷新数据 **/
    public void updateData(int position) {
        notifyItemChanged(position);
    }

    /** 设置缩略图点击监听事件 **/
    public void setThumbnailClickListener(BaseThumbnailAdapter$IThumbnailClickListener l) {
        mThumbnailClickListener = l;
    }

    /** 设置缩略图回调事件 **/
    public void setThumbnailItemListener(ITBUIDocBrowseThumbnailItemListener l) {
        mThumbnailItemListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row creation depends wholly on mThumbnailItemListener, so it must be set before the
        // RecyclerView asks for views.
        if (mThumbnailItemListener != null) {
            RecyclerView.ViewHolder holder = mThumbnailItemListener.ThumbnailItem_onCreateViewHolder(parent, viewType);
            return holder;
        }
        return null;
    }

    /**
     * 数据绑定扩展接口
     * 
     * @param holder
     * @param data
     * @param position
     */
    public abstract void bindViewHolderData(RecyclerView.ViewHolder holder, T data, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The subclass binds the entry first, and then the listener's generic hook runs for the
        // same holder and position.
        T data = mlistData.get(position);
        bindViewHolderData(holder, data, position);
        if (null != mThumbnailItemListener) {
            mThumbnailItemListener.ThumbnailItem_onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mlistData.size();
    }
}
