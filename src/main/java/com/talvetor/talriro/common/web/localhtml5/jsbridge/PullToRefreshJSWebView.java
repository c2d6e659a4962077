/*
 * Wraps a BridgeWebView in a pull-to-refresh container. Each constructor installs a shared refresh
 * listener and a per-instance chrome client, then registers this view as the web view's scroll
 * listener. The base class asks isReadyForPullDown and isReadyForPullUp whether a pull may begin.
 * Reported scroll offsets go through webViewScroll into scrollChange, which also turns them into
 * an opacity for an optional IAlphable. Saved state carries the web view's own state next to the
 * base state.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

public class PullToRefreshJSWebView extends PullToRefreshBase<BridgeWebView> implements
		BridgeWebView.IScrollChanged {

	public interface IAlphable {
		void setAlpha(float alpha);
	}

	/**
	 * Static, so a single listener object is shared by every instance of this view.
	 */
	private static final OnRefreshListener<BridgeWebView> defaultOnRefreshListener = new DefaultOnRefreshListener();
	private final WebChromeClient defaultWebChromeClient = new DefaultWebChromeClient(this);

	private IAlphable alphable;

	public PullToRefreshJSWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(defaultOnRefreshListener);
		mRefreshableView.setWebChromeClient(defaultWebChromeClient);
		mRefreshableView.setScrollChangeListener(this);
	}

	public PullToRefreshJSWebView(Context context, Mode mode) {
		super(context, mode);
		setOnRefreshListener(defaultOnRefreshListener);
		mRefreshableView.setWebChromeClient(defaultWebChromeClient);
		mRefreshableView.setScrollChangeListener(this);
	}

	public PullToRefreshJSWebView(Context context) {
		super(context);
		setOnRefreshListener(defaultOnRefreshListener);
		mRefreshableView.setWebChromeClient(defaultWebChromeClient);
		mRefreshableView.setScrollChangeListener(this);
	}

	@TargetApi(9)
	@Override
	protected BridgeWebView createRefreshableView(Context context, AttributeSet attrs) {
		BridgeWebView webView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			webView = new BridgeWebView(context, attrs);
		} else {
			webView = new BridgeWebView(context, attrs);
		}
		return webView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		// A pull-down may start only when the page is scrolled to its very top.
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		// Content height is scaled by the zoom before it is compared with the scroll offset, and
		// the result is floored. For example, content 1000 × scale 1.5 = 1500; with an
		// 800-pixel-high view, a pull-up needs scrollY ≥ 700.
		float exactContentHeight = (float) Math.floor(mRefreshableView.getContentHeight()
				* mRefreshableView.getScale());
		return mRefreshableView.getScrollY() >= (exactContentHeight - mRefreshableView.getHeight());
	}

	@Override
	protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
		super.onPtrRestoreInstanceState(savedInstanceState);
		mRefreshableView.restoreState(savedInstanceState);
	}

	@Override
	protected void onPtrSaveInstanceState(Bundle saveState) {
		super.onPtrSaveInstanceState(saveState);
		mRefreshableView.saveState(saveState);
	}

	@Override
	protected void scrollChange(float y) {
		super.scrollChange(y);
		if (alphable != null) {
			float mHeaderHeightFixed = 80;
			// Maps y linearly across a 160-pixel band: y = -80 gives 0, y = 0 gives 0.5 and y = 80
			// gives 1. Values outside that band are clamped to the 0..1 range below.
			float alpha = (y + mHeaderHeightFixed) / (mHeaderHeightFixed * 2);
			if (alpha < 0) {
				alpha = 0;
			} else if (alpha > 1) {
				alpha = 1;
			}
			alphable.setAlpha(alpha);
		}

	}

	/**
	 * Passing null turns the fading off, because scrollChange skips the alpha step when this is
	 * null.
	 */
	public void setAlphable(IAlphable alphable) {
		this.alphable = alphable;
	}

	@Override
	public void webViewScroll(int y) {
		scrollChange(y);
	}
}
