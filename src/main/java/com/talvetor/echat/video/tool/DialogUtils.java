/*
 * Builds, shows and returns an alert dialog in one call, so the caller can keep it and dismiss it
 * later.
 */
package com.talvetor.echat.video.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Error dialogs of the call screens; they can only be closed through their buttons. */
public class DialogUtils {

	/**
	 * The context must be one that can show a window, such as an activity.
	 */
	public static AlertDialog showSingleErrorDialog(Context context, String title, String message,
			String button, DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(button, listener).setCancelable(false).create();
		dialog.show();
		return dialog;
	}

	public static AlertDialog showDoubleErrorDialog(Context context, String title, String message,
			String leftButton, DialogInterface.OnClickListener leftListener, String rightButton,
			DialogInterface.OnClickListener rightListener) {
		// The left button is the negative one and the right button the positive one; a null
		// listener still gives a button that closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(leftButton, leftListener).setPositiveButton(rightButton, rightListener)
				.setCancelable(false).create();
		dialog.show();
		return dialog;
	}
}
