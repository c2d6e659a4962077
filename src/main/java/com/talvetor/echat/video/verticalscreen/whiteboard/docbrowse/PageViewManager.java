/*
 * Drives the page thumbnails of one document as the listener DocViewManager passes to the module's
 * pages view, using the same item layout. ThumbnailItem_DocInfo tags each item with module type,
 * document id and page id, and the bind and click handlers read those values back. Tapping a page
 * sends the three values to the module as sync info and ends the activity, while the delete icon
 * removes a single page. Image paths wait in id-keyed maps during scrolling and are loaded when
 * the scroll state returns to 0.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard.docbrowse;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.echat.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.HashMap;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

public class PageViewManager implements ITBUIDocBrowseThumbnailItemListener {

	/**
	 * Path per id from ThumbnailItem_ImageURL, cleared when a page is deleted.
	 */
	HashMap<Integer, String> mUrlMap = new HashMap<Integer, String>();
	HashMap<Integer, ImageView> mImageViewMap = new HashMap<Integer, ImageView>();
	IView mIView;

	private DisplayImageOptions moptions;
	private DisplayImageOptions moptionsWB;
	private DisplayImageOptions moptionsAS;

	private DisplayImageOptions mInitOptionS;

	/**
	 * Starts at 0, so images load at once until a non-zero scroll state arrives.
	 */
	private int mScrollState;

	public PageViewManager(IView iView) {
		this.mIView = iView;
		_initOption();
	}

	@Override
	public RecyclerView.ViewHolder ThumbnailItem_onCreateViewHolder(ViewGroup parent,
			int viewType) {
		final View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.tb_doc_browser_gridview_item, parent, false);
		return new ViewHolder(v);

	}

	@Override
	public void ThumbnailItem_onBindViewHolder(final RecyclerView.ViewHolder holder,
			int position) {
		DataEntity dataEntity = (DataEntity) holder.itemView.getTag();
		// For module type 2, each bind overwrites the page-view title with a fixed label.
		if (dataEntity.moduleType == 2) {
			mIView.getCurrentPageTitle().setText("白板列表");
		}
		// The listener reads the tag from the clicked view at click time, so it always carries the
		// page id set by ThumbnailItem_DocInfo.
		holder.itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DataEntity dataEntity = (DataEntity) v.getTag();
				// Sync info is sent before finishActivity so the chosen page is recorded before
				// the screen closes.
				RENMELIO.getInstance()
						.getDocBrowseModuleKit()
						.setSyncInfo(dataEntity.moduleType, dataEntity.docID,
								dataEntity.pageId);
				mIView.finishActivity();
			}
		});

		dataEntity = (DataEntity) holder.itemView.getTag();

		// Page delete needs delete mode on and the module's permission for this exact page.
		if (mIView.isItemDeleteViewVisible()
				&& RENMELIO.getInstance().getDocBrowseModuleKit()
						.canDelWhiteboard(dataEntity.moduleType, dataEntity.docID, dataEntity.pageId)) {
			_showItemDel(true, holder);
		} else {
			_showItemDel(false, holder);
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
		params.topMargin = 5;
		params.rightMargin = 10;
		((ViewHolder) holder).ivDel.setLayoutParams(params);
		((ViewHolder) holder).ivDel.setBackgroundResource(R.drawable.gh_cm_video_delete_doc);
		((ViewHolder) holder).ivDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empties both maps so only paths reported again afterward are reloaded on idle.
				mUrlMap.clear();
				mImageViewMap.clear();
				DataEntity dataEntity = (DataEntity) holder.itemView.getTag();
				// Removes one page, addressed by module type, document id and page id.
				RENMELIO.getInstance()
						.getDocBrowseModuleKit()
						.delPage(dataEntity.moduleType, dataEntity.docID,
								dataEntity.pageId);
				mIView.changeDelState(false);
			}
		});

	}

	@Override
	public void ThumbnailItem_onEmpty() {
		// No pages left ends the activity.
		mIView.finishActivity();

	}

	@Override
	public void ThumbnailItem_docCurPage(RecyclerView.ViewHolder holder, boolean isCurPage) {
		((ViewHolder) holder).ivContainer.setSelected(isCurPage);

	}

	@Override
	public void ThumbnailItem_DocInfo(RecyclerView.ViewHolder holder, int moudleType,
			int docID, int page) {
		DataEntity dataEntity = new DataEntity();
		dataEntity.docID = docID;
		dataEntity.moduleType = (byte) moudleType;
		// Unlike the document list, page items keep the page number so click, delete and
		// permission checks can address it.
		dataEntity.pageId = page;
		holder.itemView.setTag(dataEntity);
	}

	/**
	 * Shows the supplied name for every module type, unlike the document list.
	 */
	@Override
	public void ThumbnailItem_docName(RecyclerView.ViewHolder holder, String name) {
		((ViewHolder) holder).tvThumbnailName.setText(name);
	}

	@Override
	public void ThumbnailItem_ImageURL(RecyclerView.ViewHolder holder, String url,
			final int moduleType, final int docID) {
		((ViewHolder) holder).ivThumbnail.setTag(docID);
		// The last parameter is the map key; entries are recorded even mid-scroll for later
		// loading.
		mUrlMap.put(docID, url);
		mImageViewMap.put(docID, ((ViewHolder) holder).ivThumbnail);
		// Loads immediately only while the scroll state is 0.
		if (mScrollState == 0) {
			if (moduleType == 3) {
				mInitOptionS = moptionsAS;
			} else if (moduleType == 2) {
				mInitOptionS = moptionsWB;
			} else {
				mInitOptionS = moptions;
			}
			ImageLoader.getInstance().displayImage("file://" + url,
					((ViewHolder) holder).ivThumbnail, mInitOptionS);
		}
	}

	@Override
	public void ThumbnailView_ScrollListener(int scrollstate, int first,
			int last) {
		mScrollState = scrollstate;
		// Only a return to 0 loads the visible range.
		if (scrollstate == 0) {
			notifyImageView(first, last);
		}
	}
	
	private void _initOption() {

		// Same three option sets as DocViewManager: only moptions has a loading placeholder, and
		// all cache in memory and on disk with RGB_565 and EXACTLY scaling.
		moptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.tb_ic_stub)
				.showImageForEmptyUri(R.drawable.tb_ic_empty)
				.showImageOnFail(R.drawable.tb_ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY).build();
		
		moptionsWB = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.tb_white_picture)
		.showImageOnFail(R.drawable.tb_white_picture)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.EXACTLY).build();
		
		moptionsAS = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.tb_ic_desktop_sharing)
		.showImageOnFail(R.drawable.tb_ic_desktop_sharing)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.EXACTLY).build();

	}

	

	/**
	 * Looks up the same child views of tb_doc_browser_gridview_item as DocViewManager's holder.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		ImageView ivThumbnail;
		TextView tvThumbnailName;
		FrameLayout flBorder;
		ImageView ivDel;
		RelativeLayout ivContainer;
		FrameLayout flContentContainer;

		public ViewHolder(View view) {
			super(view);
			ivThumbnail = (ImageView) view.findViewById(R.id.image);
			tvThumbnailName = (TextView) view.findViewById(R.id.name);
			flBorder = (FrameLayout) view.findViewById(R.id.framelayout);
			ivDel = (ImageView) view.findViewById(R.id.iv_dell);
			ivContainer = (RelativeLayout) view.findViewById(R.id.iv_container);
			flContentContainer = (FrameLayout) view
					.findViewById(R.id.content_container);

		}

	}

	private void _showItemDel(boolean isShow, RecyclerView.ViewHolder holder) {
		if (isShow) {
			((ViewHolder) holder).ivDel.setVisibility(View.VISIBLE);
		} else {
			((ViewHolder) holder).ivDel.setVisibility(View.GONE);
		}

	}
	
	private void notifyImageView(final int first, final int last) {
		// Inclusive loop: first 0 and last 2 look up keys 0, 1 and 2; missing or empty paths are
		// skipped.
		for (int i = first; i < last + 1; i++) {
			String url = mUrlMap.get(i);
			ImageView imageView = mImageViewMap.get(i);
			if ((url != null) && (url.length() > 0)) {
				// Uses the loader's default options, not the per-module placeholders.
				ImageLoader.getInstance().displayImage("file://"+url, imageView);
			}
		}
	}
}
