/*
 * Owns the RecyclerView that shows document thumbnails in a grid. initModule must run first: it
 * creates the view and its scroll listener, and without it setParent only stores the listener.
 * setParent moves the view into a parent and sets the column count from the display options.
 * initItem creates the adapter once and hands it the listener held at that moment, so setParent
 * should precede it. The edit methods only forward position notifications to the adapter.
 * unInitModule detaches and clears everything, after which initModule is needed again.
 */
package renmelio.core.antEx.docBrowse.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import renmelio.base.ITBBaseModule;
import renmelio.core.antEx.docBrowse.DocInfoModule$DocThumbnailInfo;
import renmelio.core.antEx.docBrowse.ThumbnailDisplayOptions;
import renmelio.core.antEx.docBrowse.adapter.DocThumbnailAdapter;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

/**
 * 文档模块UI，列车模式 实现UI行为编辑相关接口
 */
public class DocumentsViewModule implements ITBBaseModule, ViewEditKit<DocInfoModule$DocThumbnailInfo> {

	ITBUIDocBrowseThumbnailItemListener mTumbnailItemListener;
	private Context mContext;
	private RecyclerView mrecyclerView;
	private DocThumbnailAdapter mDocThumnailAdapter;
	private ThumbnailDisplayOptions mConfig;

	public DocumentsViewModule(Context context) {
		mContext = context;
	}

	/**
	 * 设置父布局及缩略图监听回调
	 * @param v
	 * @param options
	 * @param l
	 */
	public void setParent(ViewGroup v, ThumbnailDisplayOptions options,
			ITBUIDocBrowseThumbnailItemListener l) {
		// Stored before any checks, so the listener is kept even when the view does not exist yet
		// or is already in this parent.
		mTumbnailItemListener = l;
		if (null == mrecyclerView) {
			return;
		}

		ViewGroup group = (ViewGroup) mrecyclerView.getParent();
		if (group != null) {
			// Already attached to v: the method returns here, so mConfig and the layout manager
			// stay as they were.
			if (group == v) {
				return;
			}
			// An Android view can have only one parent, so it must leave the old group before
			// addView.
			group.removeView(mrecyclerView);
		}

		if (null == v) {
			return;
		}
		v.addView(mrecyclerView);
		mConfig = options;
		if (null != mConfig) {
			// The grid's column count comes from the options. With null options no layout manager
			// is set here, and mConfig stays null, which turns off the scroll in updateSelectItem.
			mrecyclerView.setLayoutManager(new GridLayoutManager(mContext, mConfig.getColumn()));
		}
	}

	/**刷新全部缩略图**/
	public void notifyChanged() {
		if (null != mDocThumnailAdapter) {
			mDocThumnailAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initModule() {
		mrecyclerView = new RecyclerView(mContext);
		_setScrollListener();
	}
	
	/**设置缩略图滑动监听*/
	private void _setScrollListener(){
		// The listener keeps a reference to this module so it can read its current item listener
		// at each scroll event.
		mrecyclerView.setOnScrollListener(new DocumentsViewModule$1(this));
	}

	@Override
	public void unInitModule() {
		// Calling this before initModule, or twice, throws, because mrecyclerView is null then.
		mrecyclerView.setOnScrollListener(null);
		mrecyclerView.setAdapter(null);
		ViewGroup group = (ViewGroup) mrecyclerView.getParent();
		if (group != null) {
			group.removeView(mrecyclerView);
		}
		mDocThumnailAdapter = null;
		mrecyclerView = null;
		mTumbnailItemListener = null;
	}

	@Override
	public void createResource() {
	}

	@Override
	public void destroyResource() {
	}

	@Override
	public void initItem(List<DocInfoModule$DocThumbnailInfo> data, int position) {
		// The adapter is built only on the first call. Later calls keep that first list and only
		// scroll.
		if (null == mDocThumnailAdapter) {
			mDocThumnailAdapter = new DocThumbnailAdapter(mContext, data);
			mrecyclerView.setAdapter(mDocThumnailAdapter);
			// The adapter copies the listener reference now. A listener set by a later setParent
			// reaches the scroll callback but not this adapter.
			mDocThumnailAdapter.setThumbnailItemListener(mTumbnailItemListener);
		}

		mrecyclerView.scrollToPosition(position);
	}

	@Override
	public void addItem(DocInfoModule$DocThumbnailInfo data, int position) {
		mDocThumnailAdapter.addData(data, position);
	}

	@Override
	public void deleteItem(int position) {
		mDocThumnailAdapter.removeData(position);
	}

	@Override
	public void updateItem(DocInfoModule$DocThumbnailInfo data, int position) {
		mDocThumnailAdapter.updateData(position);
	}

	@Override
	public void updateSelectItem(DocInfoModule$DocThumbnailInfo data, int position) {
		mDocThumnailAdapter.updateData(position);
		// Scrolls only once setParent has set mConfig. The first row is already visible, so only positions past
		// it scroll. With 4 columns, positions 0 to 3 stay put.
		if (null != mConfig && position > mConfig.getColumn() - 1) {
			mrecyclerView.scrollToPosition(position);
		}
	}
    @Override
    public void empty() {
        // Only a callback to the listener; the grid and its adapter are left untouched.
        if (null != mTumbnailItemListener) {
            mTumbnailItemListener.ThumbnailItem_onEmpty();
        }
    }
}
