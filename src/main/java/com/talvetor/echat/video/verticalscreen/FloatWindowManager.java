/*
 * Holds one overlay window at a time over other apps. createFloatWindow detaches the given view
 * from any parent and adds it at the top-left corner. updateViewLayout moves it by rewriting the
 * saved layout params, and removeFloatWindow takes it away. The view and its params are kept
 * between calls, so a move only has effect after a create and before a remove.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/** Shows one float window (the call shrunk to a small button) over other apps and moves it. */
public class FloatWindowManager {

	private static FloatWindowManager sInstance;

	private final WindowManager mWindowManager;
	private View mFloatView;
	private WindowManager.LayoutParams mParams;

	private FloatWindowManager(Context context) {
		mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}

	public static synchronized FloatWindowManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FloatWindowManager(context);
		}
		return sInstance;
	}

	/** Puts the view in the float window (top right); a window already shown is replaced. */
	public void createFloatWindow(View view, View.OnTouchListener touchListener) {
		removeFloatWindow();
		// A view still inside a layout cannot be added to the window manager, so it is taken out
		// of its parent first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mParams = new WindowManager.LayoutParams();
		// From API 26 on, windows over other apps need the overlay type; older releases use the
		// phone type.
		mParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		mParams.format = PixelFormat.RGBA_8888;
		// The window is not focusable, so key input stays with the app underneath.
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mParams.gravity = Gravity.LEFT | Gravity.TOP;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.x = 0;
		mParams.y = 0;
		view.setOnTouchListener(touchListener);
		mWindowManager.addView(view, mParams);
		mFloatView = view;
	}

	public void updateViewLayout(int x, int y) {
		if (mFloatView != null) {
			mParams.x = x;
			mParams.y = y;
			mWindowManager.updateViewLayout(mFloatView, mParams);
		}
	}

	public void removeFloatWindow() {
		if (mFloatView != null) {
			mWindowManager.removeView(mFloatView);
			mFloatView.setOnTouchListener(null);
			mFloatView = null;
		}
	}

	public boolean isShowing() {
		return mFloatView != null;
	}
}
