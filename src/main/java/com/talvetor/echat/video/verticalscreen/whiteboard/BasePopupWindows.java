/*
 * Abstract base that wraps one PopupWindow and tracks whether it is shown. A subclass calls either
 * setContentView overload, which stores the root and calls onViewCreate. showWnd then runs
 * _preShow and onShow(anchor), where the subclass places the popup, and marks it shown. _preShow
 * throws IllegalStateException if no content view was set. The shown flag is cleared on dismissal,
 * just before the subclass's onDismiss runs.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePopupWindows {
	protected Context mcontext;
	protected PopupWindow mwndPop;
	protected View mviewRoot;
	protected Drawable mdrawbleBackground = null;
	boolean mbIsShow = false;
	private boolean mbTouchable = true;
	
	private Logger LOG = LoggerFactory.getLogger(BasePopupWindows.class);
	
	public BasePopupWindows(Context context) {
		this.mcontext = context;
		mwndPop = new PopupWindow(context);
		// An ACTION_OUTSIDE event dismisses the popup and is consumed; any other event returns
		// false, so the popup handles it normally.
		mwndPop.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mwndPop.dismiss();
					return true;
				}
				return false;
			}
		});
		
		mwndPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// The flag is cleared before the subclass hook runs, so isShow already returns
				// false inside onDismiss.
				mbIsShow = false;
				BasePopupWindows.this.onDismiss();
				
			}
		});
	}

	public void showWnd(View anchor) {
		showWnd(anchor, false);
	}

	public void showWnd(View anchor, boolean OutsideTouchable) {

		// The shorter overloads default to WRAP_CONTENT in both directions and to no outside
		// touch.
		showWnd(anchor, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, OutsideTouchable);
		
	}

	public void showWnd(View anchor, int width, int height) {
		showWnd(anchor, width, height, false);
	}

	public void showWnd(View anchor, int width, int height,
			boolean OutsideTouchable) {
		_preShow(width, height, OutsideTouchable);
		onShow(anchor);
		// The flag is set once onShow returns, whether or not the subclass actually displayed the
		// window.
		mbIsShow = true;
	}

	public void dismiss() {
		if (mwndPop != null) {
			// Dismissing goes through the dismiss listener, which resets the shown flag.
			mwndPop.dismiss();
		}
		
	}
	
	public boolean isShow() {
		return mbIsShow;
	}

	public void setContentView(View view) {
		mviewRoot = view;
		mwndPop.setContentView(mviewRoot);
		onViewCreate(view);
	}
	
	public void setContentView(int layoutId) {
		LayoutInflater inflator = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent, so layout parameters on the layout's root element are not
		// applied.
		setContentView(inflator.inflate(layoutId, null));
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		final PopupWindow.OnDismissListener userListener = listener;
		// Replaces the constructor's listener with one that keeps the same flag reset and subclass
		// hook, then forwards to the caller's listener if it is not null.
		mwndPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				mbIsShow = false;
				BasePopupWindows.this.onDismiss();
				if (userListener != null) {
					userListener.onDismiss();
				}
			}
		});
	}

	public void setBackgroundDrawable(Drawable background) {
		mdrawbleBackground = background;
	}

	public View getContentView() {
		return mviewRoot;
	}
	
	public int getPopWidth() {
		// Returns the size measured in _preShow, so before the first show it reflects no
		// measurement.
		return mwndPop.getContentView().getMeasuredWidth();
	}
	
	public int getPopHeight() {
		return mwndPop.getContentView().getMeasuredHeight();
	}
	
	public void setViewTouchable(boolean bTouchable) {
		mbTouchable = bTouchable;
	}
	public void _preShow(int width, int height, boolean OutsideTouchable) {

		if (mviewRoot == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}

		if (mdrawbleBackground == null) {
			// When no background was supplied, a blank BitmapDrawable is used.
			mwndPop.setBackgroundDrawable(new BitmapDrawable(mcontext
					.getResources()));
		} else {
			mwndPop.setBackgroundDrawable(mdrawbleBackground);
		}

		mwndPop.update();
		mwndPop.setWidth(width);
		mwndPop.setHeight(height);
		mwndPop.setTouchable(mbTouchable);
		// The popup never takes focus, so key input stays with the window underneath.
		mwndPop.setFocusable(false);
		mwndPop.setOutsideTouchable(OutsideTouchable);
		mwndPop.setContentView(mviewRoot);
		try{
		// Passing 0 for both specs means UNSPECIFIED, so the content reports its natural size; a
		// failed measure is only logged at debug level.
		mwndPop.getContentView().measure(0, 0);
		}catch(Exception e)
		{
			LOG.debug("BasePopupWindows ,_preShow , "+e.toString());
			
		}

	}

	public abstract void onViewCreate(View v);

	public abstract void onShow(View anchor);

	public abstract void onDismiss();
}
