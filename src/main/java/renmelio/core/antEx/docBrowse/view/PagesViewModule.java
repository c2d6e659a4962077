/*
 * Owns the RecyclerView that shows page thumbnails in a grid. The call order is initModule, then
 * setParent, then initItem and the edit methods, then unInitModule. initModule creates the view
 * and its scroll listener. setParent places the view in a parent and applies the column count.
 * initItem builds the adapter on the first call; on later calls it swaps in the new list and
 * redraws. Edit calls only post position notifications, and updateSelectItem always scrolls to the
 * selected page.
 */
package renmelio.core.antEx.docBrowse.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import renmelio.base.ITBBaseModule;
import renmelio.core.antEx.docBrowse.DocInfoModule$PageThumbnailInfo;
import renmelio.core.antEx.docBrowse.ThumbnailDisplayOptions;
import renmelio.core.antEx.docBrowse.adapter.PageThumbnailAdapter;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

/**
 * 页码模块UI，列车模式 实现UI行为编辑相关接口
 */
public class PagesViewModule implements ITBBaseModule, ViewEditKit<DocInfoModule$PageThumbnailInfo> {

	ITBUIDocBrowseThumbnailItemListener mThumbnailItemListener;
	private Context mContext;
	private RecyclerView mrecyclerView;
	private PageThumbnailAdapter mPageThumbnailAdapter;

	public PagesViewModule(Context context) {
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
		// Kept even when the method returns early below, so the scroll callback always sees the
		// latest listener.
		mThumbnailItemListener = l;
		if (null == mrecyclerView) {
			return;
		}

		ViewGroup group = (ViewGroup) mrecyclerView.getParent();
		if (group != null) {
			// Same parent: it returns at once, and the options are not applied again.
			if (group == v) {
				return;
			}
			// Removing first is required, since a view already in another parent cannot be added
			// again.
			group.removeView(mrecyclerView);
		}

		if (null == v) {
			return;
		}

		v.addView(mrecyclerView);
		// Unlike the document module, the options are not kept; they only set the grid's column
		// count, and null options leave the layout manager unset.
		if (null != options) {
			mrecyclerView.setLayoutManager(new GridLayoutManager(mContext, options.getColumn()));
		}
	}

	/**刷新全部缩略图**/
	public void notifyChanged() {
		if (null != mPageThumbnailAdapter) {
			mPageThumbnailAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void createResource() {
	}

	@Override
	public void destroyResource() {
	}

	@Override
	public void initModule() {
		mrecyclerView = new RecyclerView(mContext);
		_setScrollListener();
	}

	@Override
	public void unInitModule() {
		// Requires an earlier initModule; after this, every method that touches mrecyclerView
		// needs initModule again.
		mrecyclerView.setOnScrollListener(null);
		mrecyclerView.setAdapter(null);
		ViewGroup group = (ViewGroup) mrecyclerView.getParent();
		if (group != null) {
			group.removeView(mrecyclerView);
		}
		mPageThumbnailAdapter = null;
		mrecyclerView = null;
		mThumbnailItemListener = null;
	}

	/**设置缩略图滑动监听*/
	private void _setScrollListener(){
		// The anonymous listener holds this module and reads its listener field at each idle
		// event.
		mrecyclerView.setOnScrollListener(new PagesViewModule$1(this));
	}

	@Override
	public void initItem(List<DocInfoModule$PageThumbnailInfo> data, int position) {
		if (null == mPageThumbnailAdapter) {
			mPageThumbnailAdapter = new PageThumbnailAdapter(mContext, data);
			mrecyclerView.setAdapter(mPageThumbnailAdapter);
			// The adapter copies the listener reference once, at creation; a later setParent does
			// not update it.
			mPageThumbnailAdapter.setThumbnailItemListener(mThumbnailItemListener);
		} else {
			// On later calls the adapter's list is replaced and all rows redraw, so a new page set
			// fully replaces the old one.
			mPageThumbnailAdapter.initData(data);
		}
		mrecyclerView.scrollToPosition(position);
	}

	@Override
	public void addItem(DocInfoModule$PageThumbnailInfo data, int position) {
		mPageThumbnailAdapter.addData(data, position);
	}

	@Override
	public void deleteItem(int position) {
		mPageThumbnailAdapter.removeData(position);
	}

	@Override
	public void updateItem(DocInfoModule$PageThumbnailInfo data, int position) {
		mPageThumbnailAdapter.updateData(position);
	}

	@Override
	public void updateSelectItem(DocInfoModule$PageThumbnailInfo data, int position) {
		mPageThumbnailAdapter.updateData(position);
		// Scrolls to every selection, with no first-row check.
		mrecyclerView.scrollToPosition(position);
	}

    @Override
    public void empty() {
        // Only tells the listener the list is empty; the grid is not changed.
        if (null != mThumbnailItemListener) {
            mThumbnailItemListener.ThumbnailItem_onEmpty();
        }
    }
}
