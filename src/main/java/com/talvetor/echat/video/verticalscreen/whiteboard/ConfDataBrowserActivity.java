/*
 * Landscape activity that lets the presenter browse conference documents and their pages through
 * the SDK's document browse kit. onCreate finds the toolbar views, sets up ImageLoader, and builds
 * a PageViewManager and a DocViewManager that receive this activity as their IView. It then shows
 * the two-column document grid in the content frame. The managers drive the toolbar through the
 * IView methods: setIsPageView records whether a page or a whiteboard is open and toggles the
 * back-to-documents button, and changeDelState switches delete mode. onDestroy closes both kit
 * views and clears the image caches.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.echat.R;
import com.talvetor.echat.video.tool.ToastUtils;
import com.talvetor.echat.video.verticalscreen.whiteboard.docbrowse.DocViewManager;
import com.talvetor.echat.video.verticalscreen.whiteboard.docbrowse.IView;
import com.talvetor.echat.video.verticalscreen.whiteboard.docbrowse.PageViewManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import renmelio.core.antEx.docBrowse.ThumbnailDisplayOptions;
import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;
import renmelio.sdk.RENMELIO;

public class ConfDataBrowserActivity extends Activity implements IView {
	DocViewManager mDocViewManager;
	FrameLayout mPageContainer;
	
	private boolean mIsWB;
	/**
	 * Set in onCreate to the most recently created activity.
	 */
	public static ConfDataBrowserActivity instance = null;
	
	private int mModuleType = 0;

	private TextView mivDirectToDoc = null;
	ImageView mivDelete = null;
	TextView mtvCurrentThumbnailPageTitle = null;
	FrameLayout mflContent = null;
	private ImageView mivClose = null;
	boolean mIsPageView; // 是否在浏览某个文档的某个页
	ThumbnailDisplayOptions.Builder mBuilder;
	private PageViewManager mPageViewManager;

	// 是否处于删除状态
	private boolean mItemDeleteViewVisible = false;
	/**
	 * Read once from the kit in onCreate; later changes to the sync info are not picked up.
	 */
	private BaseThumbnailInfo mCurrentInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gh_base_activity_video_conf_data_browser);
		instance = this;
		
		mtvCurrentThumbnailPageTitle = (TextView) findViewById(R.id.doc_browser_toolbar_title);
		mivDelete = (ImageView) findViewById(R.id.conf_browser_toolbar_id_delete);
		mivDirectToDoc = (TextView) findViewById(R.id.conf_browser_toolbar_id_direct);
		
		mflContent = (FrameLayout) findViewById(R.id.conf_data_browser_content);
		mPageContainer = (FrameLayout) findViewById(R.id.page_container);
		mBuilder = new ThumbnailDisplayOptions.Builder();
		mBuilder.setColumn(2);
		
		mivClose = (ImageView) findViewById(R.id.doc_browser_toolbar_close);
		mCurrentInfo = RENMELIO.getInstance().getDocBrowseModuleKit().getCurrentSyncInfo();

		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		
		//添加视图管理类，由子视图中控制自身操作的视图范围
		mPageViewManager = new PageViewManager(this);
		mDocViewManager = new DocViewManager(this, mBuilder, mPageViewManager);
		
		// Start state: page container hidden, document grid shown, list title and closed-state
		// delete icon set, page view closed and page flags cleared before the document view opens.
		mPageContainer.setVisibility(View.GONE);
		mflContent.setVisibility(View.VISIBLE);
		mtvCurrentThumbnailPageTitle.setText(R.string.tb_doc_list);
		mivDelete.setVisibility(View.VISIBLE);
		mivDelete.setBackgroundResource(R.drawable.gh_base_video_browser_delete_state_close);
		RENMELIO.getInstance().getDocBrowseModuleKit().closePagesView();
		setIsPageView(false, false);
		RENMELIO.getInstance().getDocBrowseModuleKit().showDocumentsView(mflContent, mBuilder.build(), mDocViewManager);
		
		
		// Returns from a page to the document list by repeating the exact start-up sequence from
		// onCreate.
		mivDirectToDoc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPageContainer.setVisibility(View.GONE);
				mflContent.setVisibility(View.VISIBLE);
				mtvCurrentThumbnailPageTitle.setText(R.string.tb_doc_list);
				mivDelete.setVisibility(View.VISIBLE);
				mivDelete.setBackgroundResource(R.drawable.gh_base_video_browser_delete_state_close);
				RENMELIO.getInstance().getDocBrowseModuleKit().closePagesView();
				setIsPageView(false, false);
				RENMELIO.getInstance().getDocBrowseModuleKit().showDocumentsView(mflContent, mBuilder.build(), mDocViewManager);
			}
		});
		
		mivDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 切换删除状态，成功后刷新视图
				if (changeDelState(true)) {
					// The refresh is told whether a page is open, so the kit redraws the view
					// currently on screen.
					RENMELIO.getInstance().getDocBrowseModuleKit().invalidView(mIsPageView);
				}
			}
		});
		
		mivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		// Orientation is requested after all views and listeners are set up.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	@Override
	protected void onDestroy() {
		// Both kit views are closed and the image caches cleared before the superclass teardown.
		RENMELIO.getInstance().getDocBrowseModuleKit().closePagesView();
		RENMELIO.getInstance().getDocBrowseModuleKit().closeDocumentsView();
		
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public ImageView getIvDelete() {
		return mivDelete;
	}

	@Override
	public TextView getCurrentPageTitle() {
		return mtvCurrentThumbnailPageTitle;
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public FrameLayout getDocView() {
		return mflContent;
	}

	@Override
	public FrameLayout getPageView() {
		return mPageContainer;
	}
	
	@Override
	public void setIsPageView(boolean isPageView, boolean isWB)
	{
		mIsPageView = isPageView;
		mIsWB = isWB;
		
		// The back-to-documents button follows the page flag on every call, including the call
		// made from onCreate.
		_updateDirectToDocButton(mIsPageView);
	}

	@Override
	public void setItemDeleteViewIsVisible(boolean isVisible) {
		mItemDeleteViewVisible = isVisible;
	}

	@Override
	public boolean isItemDeleteViewVisible() {
		return mItemDeleteViewVisible;
	}

	@Override
	public boolean isPresenter() {
		// Reports presenter status for every caller.
		return true;
	}

	@Override
	public void setModuleType(int type) {
		mModuleType = type;
		
	}

	@Override
	public boolean changeDelState(boolean showAlertDialog) {
		boolean res = false;
		if (!mItemDeleteViewVisible) {
			if (_isDeletableNow(showAlertDialog))
			{
				mItemDeleteViewVisible = true;
			}
			else
			{
				return false;
			}
		} else {
			mItemDeleteViewVisible = false;
		}

		res = true;
		return res;
	}
	
	private boolean _isDeletableNow(boolean showAlertDialog)
	{
		// In page view a non-whiteboard is deletable, a whiteboard needs a non-zero own-whiteboard
		// count, and the document list needs a non-zero own-document count.
		if (mIsPageView)
		{
			if (!mIsWB)
			{
				return true;
			}
			else if (RENMELIO.getInstance().getDocBrowseModuleKit().getOwnWBCount() != 0)
			{
				return true;
			}
			else
			{
				if (showAlertDialog)
					ToastUtils.showCenter(this, "\u53ea\u80fd\u5220\u9664\u81ea\u5df1\u521b\u5efa\u7684\u767d\u677f");
				return false;
			}
		}
		else if (RENMELIO.getInstance().getDocBrowseModuleKit().getOwnDocCount() != 0)
		{
			return true;
		}
		else
		{
			if (showAlertDialog)
				ToastUtils.showCenter(this, "\u53ea\u80fd\u5220\u9664\u81ea\u5df1\u521b\u5efa\u7684\u56fe\u7247");
			return false;
		}
		
	}

	private void _updateItemDeleteViewImage() {
		if (mItemDeleteViewVisible) {
			mivDelete.setBackgroundResource(R.drawable.gh_base_video_browser_delete_state_close);
		} else {
			mivDelete.setBackgroundResource(R.drawable.gh_base_video_browser_delete_state_close);
		}
	}

	private void _initIvDelete() {
		
		// The delete button is shown only when the current sync info's module is 2.
		if (mCurrentInfo.module == 2) {
			mivDelete.setVisibility(View.VISIBLE);
		} else {
			mivDelete.setVisibility(View.GONE);
		}
	}

	private void _dealWithIsPresenter() {

		if (mIsPageView) {
			// In page view the button stays visible only for module type 2; otherwise its icon is
			// reset and it is hidden, and in the document list it is visible.
			if (mModuleType == 2) {
				mivDelete.setVisibility(View.VISIBLE);
			} else {
				mivDelete.setBackgroundResource(R.drawable.gh_base_video_browser_delete_state_close);
				mivDelete.setVisibility(View.GONE);
			}
		} else {
			// doc
			mivDelete.setVisibility(View.VISIBLE);
		}
	}
	
	private void _updateDirectToDocButton(boolean isPageView)
	{
		if (isPageView)
		{
			// Visibility is changed only when it differs, which avoids redundant updates.
			if (mivDirectToDoc.getVisibility() != View.VISIBLE)
			{
				mivDirectToDoc.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (mivDirectToDoc.getVisibility() == View.VISIBLE)
			{
				// INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
				mivDirectToDoc.setVisibility(View.INVISIBLE);
			}
		}
	}
	
}
