/*
 * Shows short toasts from text or from a string resource, either at the default position or
 * centred on the screen; the resource overloads resolve the string and hand it to the text ones.
 */
package com.talvetor.echat.video.tool;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void showCenter(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showCenter(Context context, int resId) {
		showCenter(context, context.getString(resId));
	}
}
