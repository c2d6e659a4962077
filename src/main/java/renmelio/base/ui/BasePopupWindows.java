/*
 * Wraps an Android PopupWindow so subclasses supply only the content, where it appears and what
 * happens on close. A content view must be set first through setContentView, which also hands the
 * view to onViewCreate. Each showWnd overload funnels into one path that configures and measures
 * the window in _preShow and then lets onShow place it, after which isShow reports true. Touches
 * outside the window dismiss it, and every dismissal clears the shown flag and runs the subclass
 * onDismiss.
 */
package renmelio.base.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.widget.PopupWindow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePopupWindows {

	protected Context mcontext;

	protected PopupWindow mwndPop;

	protected Drawable mdrawbleBackground = null;

	/**
	 * Set only after onShow returns and cleared by the dismiss listener, so it tracks this
	 * wrapper's calls rather than querying the window.
	 */
	boolean mbIsShow = false;
	private boolean mbTouchable = true;
	
	private Logger LOG = LoggerFactory.getLogger(BasePopupWindows.class);

	protected View mviewRoot;

	public BasePopupWindows(Context context) {

		mcontext = context;
		mwndPop = new PopupWindow(context);
		// An outside touch closes the window and consumes the event; all other touches return
		// false and reach the content normally.
		mwndPop.setTouchInterceptor(new View.OnTouchListener() {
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
				mbIsShow = false;

				BasePopupWindows.this.onDismiss();
			}
		});
	}

	/**
	 * Defaults to wrap-content size and to outside touches not being delivered.
	 */
	public void showWnd(View anchor) {
		showWnd(anchor, false);
	}

	public void showWnd(View anchor, boolean bOutViewTouch) {
		showWnd(anchor, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, bOutViewTouch);
	}

	public void showWnd(View anchor, int nwidth, int nheight) {
		showWnd(anchor, nwidth, nheight, false);
	}

	public void showWnd(View anchor, int nwidth, int nheight,
			boolean bOutViewTouch) {
		_preShow(nwidth, nheight, bOutViewTouch);
		onShow(anchor);

		mbIsShow = true;
	}

	public void dismiss() {
		if (mwndPop != null) {
			mwndPop.dismiss();
		}
	}

	public boolean isShow() {
		return mbIsShow;
	}

	/**
	 * Keeps the view so _preShow can reattach it on every show and so getContentView works before
	 * the first show.
	 */
	public void setContentView(View root) {
		mviewRoot = root;
		mwndPop.setContentView(root);
		onViewCreate(root);
	}

	public void setContentView(int layoutResID) {
		setContentView(((LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				layoutResID, null));
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		final PopupWindow.OnDismissListener userListener = listener;
		// Replaces the constructor's listener, so the shown flag and subclass hook are repeated
		// here before the caller's listener, which may be null.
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

	/**
	 * Meaningful only after _preShow has measured the content; before that the measured size is
	 * typically zero.
	 */
	public int getPopWidth() {
		return mwndPop.getContentView().getMeasuredWidth();
	}

	public int getPopHeight() {
		return mwndPop.getContentView().getMeasuredHeight();
	}
	
	public void setViewTouchable(boolean bTouch) {
		mbTouchable = bTouch;
	}

	public abstract void onShow(View anchor);

	public abstract void onViewCreate(View contentView);

	public abstract void onDismiss();

	/**
	 * Throws IllegalStateException if no content view was set. The third argument decides whether
	 * outside touches reach the window, while focus is always turned off.
	 */
	public void _preShow(int nwidth, int nheight, boolean bFocusable) {
		if (mviewRoot == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}

		if (mdrawbleBackground == null) {
			// An empty drawable is still set when none was supplied, since a popup without a
			// background does not reliably receive outside touches or dismiss on them.
			mwndPop.setBackgroundDrawable(new BitmapDrawable(mcontext.getResources()));
		} else {
			mwndPop.setBackgroundDrawable(mdrawbleBackground);
		}
		mwndPop.update();

		mwndPop.setWidth(nwidth);
		mwndPop.setHeight(nheight);
		mwndPop.setTouchable(mbTouchable);
		mwndPop.setFocusable(false);
		mwndPop.setOutsideTouchable(bFocusable);
		mwndPop.setContentView(mviewRoot);
		
		// measure up front so getPopWidth/getPopHeight return real sizes
		try {
			mwndPop.getContentView().measure(MeasureSpec.UNSPECIFIED,
					MeasureSpec.UNSPECIFIED);
		}catch(Exception e) {
			LOG.debug("BasePopupWindows ,_preShow , "
					+ e.toString());
		}
	}
}
