/*
 * Drives the document-level thumbnail grid as the listener the doc-browse module kit calls to
 * create, tag, name, select and load an image into each item. ThumbnailItem_DocInfo stores a
 * DataEntity as the item view's tag, and the name, bind and click handlers read it back, so that
 * callback has to run first for each holder. Tapping an item hides the document container, shows
 * the page container and opens that document's pages with the PageViewManager as their listener.
 * Thumbnail paths and views go into two id-keyed maps so that images skipped during scrolling can
 * be loaded once the scroll state returns to 0.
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

import renmelio.core.antEx.docBrowse.ThumbnailDisplayOptions;
import renmelio.sdk.RENMELIO;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

public class DocViewManager implements ITBUIDocBrowseThumbnailItemListener {

	/**
	 * File path per id from ThumbnailItem_ImageURL, read by _notifyImageView and emptied when a
	 * document is deleted.
	 */
	HashMap<Integer, String> mDocUrlMap = new HashMap<Integer, String>();
	HashMap<Integer, ImageView> mImageViewMap = new HashMap<Integer, ImageView>();
	IView mIView;
	ThumbnailDisplayOptions.Builder mBuilder;
	/**
	 * Handed to the module as the listener for the pages view opened on tap.
	 */
	PageViewManager mPageViewManager;

	private DisplayImageOptions moptions;
	private DisplayImageOptions moptionsWB;
	private DisplayImageOptions moptionsAS;

	/**
	 * Holds whichever of the three option sets the latest ThumbnailItem_ImageURL call picked.
	 */
	private DisplayImageOptions mInitOptionS;

	/**
	 * Starts at 0, so images load at once until a non-zero scroll state is reported.
	 */
	private int mScrollState;

	public DocViewManager(IView iView, ThumbnailDisplayOptions.Builder builder,
			PageViewManager pageViewManager) {
		this.mIView = iView;
		this.mBuilder = builder;
		this.mPageViewManager = pageViewManager;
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

		// A fresh listener is set on each bind; it reads the tag from the clicked view at click
		// time.
		holder.itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DataEntity dataEntity = (DataEntity) v.getTag();
				mIView.getDocView().setVisibility(View.GONE);
				mIView.getPageView().setVisibility(View.VISIBLE);
				mIView.getIvDelete().setVisibility(View.GONE);
				mIView.setModuleType(dataEntity.moduleType);
				// The title copies the label as shown, so module type 2 yields the fixed label,
				// not the document name.
				mIView.getCurrentPageTitle().setText(
						((ViewHolder) holder).tvThumbnailName.getText().toString());

				// The page-level delete icon shows only for module type 2 when the IView reports
				// presenter; every other case hides it.
				if ((dataEntity.moduleType == 2) && mIView.isPresenter()) {
					mIView.getIvDelete().setVisibility(View.VISIBLE);
				} else {
					mIView.getIvDelete().setVisibility(View.GONE);
				}
				mIView.setIsPageView(true, (dataEntity.moduleType == 2));
				// 先关闭，再打开页面
				RENMELIO.getInstance().getDocBrowseModuleKit().closeDocumentsView();
				// mPageViewManager becomes the page thumbnails' listener, so page items are
				// created and bound there, not here.
				RENMELIO.getInstance()
						.getDocBrowseModuleKit()
						.showPagesView(mIView.getPageView(),
								mBuilder.build(), mPageViewManager,
								dataEntity.moduleType, dataEntity.docID);
			}
		});

		// Relies on ThumbnailItem_DocInfo having already tagged this holder.
		DataEntity dataEntity = (DataEntity) holder.itemView.getTag();

		// The item delete icon needs both delete mode and the module's permission for this
		// document.
		if (mIView.isItemDeleteViewVisible()
				&& RENMELIO.getInstance().getDocBrowseModuleKit()
						.canDelDoc(dataEntity.moduleType, dataEntity.docID)) {
			_showItemDel(true, holder);
		} else {
			_showItemDel(false, holder);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
		// Margins are in pixels; with Gravity.RIGHT they place the icon near the top-right corner.
		params.topMargin = 5;
		params.rightMargin = 10;
		((ViewHolder) holder).ivDel.setLayoutParams(params);
		((ViewHolder) holder).ivDel.setBackgroundResource(R.drawable.gh_cm_video_delete_doc);
		((ViewHolder) holder).ivDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptying both maps means an idle-scroll refresh finds no paths until
				// ThumbnailItem_ImageURL reports them again.
				mDocUrlMap.clear();
				mImageViewMap.clear();
				DataEntity dataEntity = (DataEntity) holder.itemView.getTag();
				RENMELIO.getInstance()
						.getDocBrowseModuleKit()
						.delDocument(dataEntity.moduleType, dataEntity.docID);
				mIView.changeDelState(false);
			}
		});
	}

	@Override
	public void ThumbnailItem_onEmpty() {
		// Called when no thumbnails remain, and ends via IView.finishActivity.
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
		// Narrowing cast: values outside -128..127 wrap, e.g. 300 is stored as 44.
		dataEntity.moduleType = (byte) moudleType;
		// pageId stays 0 because document items carry no page.
		holder.itemView.setTag(dataEntity);
	}

	@Override
	public void ThumbnailItem_docName(RecyclerView.ViewHolder holder, String name) {
		DataEntity dataEntity = (DataEntity) holder.itemView.getTag();
		// Module type 2 shows a fixed label and ignores the supplied name.
		if (dataEntity.moduleType == 2) {
			((ViewHolder) holder).tvThumbnailName.setText("白板列表");
		} else {
			((ViewHolder) holder).tvThumbnailName.setText(name);
		}
	}

	@Override
	public void ThumbnailItem_ImageURL(RecyclerView.ViewHolder holder, String filePath,
			final int moduleType, final int id) {
		((ViewHolder) holder).ivThumbnail.setTag(id);
		// Recorded even while scrolling so _notifyImageView can load it later.
		mImageViewMap.put(id, ((ViewHolder) holder).ivThumbnail);
		mDocUrlMap.put(id, filePath);
		// Loads now only when the scroll state is 0; otherwise the image waits for the next idle
		// report.
		if (mScrollState == 0) {
			// Module types 3 and 2 get their own empty and fail drawables with no loading image;
			// any other type gets the stub, empty and error set.
			if (moduleType == 3) {
				mInitOptionS = moptionsAS;
			} else if (moduleType == 2) {
				mInitOptionS = moptionsWB;
			} else {
				mInitOptionS = moptions;
			}

			ImageLoader.getInstance().displayImage("file://" + filePath,
					((ViewHolder) holder).ivThumbnail, mInitOptionS);
		}
	}

	@Override
	public void ThumbnailView_ScrollListener(int scrollstate, int first,
			int last) {
		mScrollState = scrollstate;
		if (scrollstate == 0) {
			_notifyImageView(first, last);
		}
	}

	private void _notifyImageView(int first, int last) {
		// Inclusive range: first 4 and last 7 visit 4, 5, 6 and 7, using each index as the map
		// key; missing or empty paths are skipped.
		for (int i = first; i < last + 1; i++) {
			String url = mDocUrlMap.get(i);
			ImageView imageView = mImageViewMap.get(i);
			if ((url != null) && (url.length() > 0)) {
				// No options are passed, so the loader's configured defaults apply instead of the
				// per-module placeholders.
				ImageLoader.getInstance().displayImage("file://" + url,
						imageView);
			}
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		ImageView ivThumbnail;
		TextView tvThumbnailName;
		FrameLayout flBorder;
		ImageView ivDel;
		/**
		 * Its selected state marks the current document through ThumbnailItem_docCurPage.
		 */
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

	/**
	 * The three sets differ only in placeholders: all cache in memory and on disk, decode as
	 * RGB_565 and scale EXACTLY, and only moptions has a loading image.
	 */
	private void _initOption() {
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
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY).build();

		moptionsAS = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.tb_ic_desktop_sharing)
				.showImageOnFail(R.drawable.tb_ic_desktop_sharing)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

}
