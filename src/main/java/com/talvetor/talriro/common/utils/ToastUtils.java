/*
 * Most methods here are aliases. The text and resource variants end in the two show methods, and
 * the icon variants end in showWithIcon. Only showLong uses the long duration.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts for messages and string resources, optionally with an icon above the text.
 */
public class ToastUtils {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Takes a string resource id; the toast looks up the text itself.
	 */
	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Note the argument order: the icon comes first, then the text.
	 */
	public static void show(Context context, int iconRes, String msg) {
		showWithIcon(context, iconRes, msg);
	}

	public static void showShort(Context context, int resId) {
		show(context, resId);
	}

	public static void showLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static void showMessage(Context context, String msg) {
		show(context, msg);
	}

	public static void showMessageRes(Context context, int resId) {
		show(context, resId);
	}

	public static void showText(Context context, String msg) {
		show(context, msg);
	}

	public static void showTextRes(Context context, int resId) {
		show(context, resId);
	}

	public static void showToast(Context context, String msg) {
		show(context, msg);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showToastById(Context context, int resId) {
		show(context, resId);
	}

	public static void showImageToast(Context context, int iconRes, String msg) {
		showWithIcon(context, iconRes, msg);
	}

	/**
	 * A centred toast with the icon above the message.
	 */
	public static void showWithIcon(Context context, int iconRes, String msg) {
		// Builds the toast's view by hand: a vertical, centred layout with the icon on top and the
		// text below, using default styles.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(context);
		icon.setImageResource(iconRes);
		layout.addView(icon);
		TextView text = new TextView(context);
		text.setText(msg);
		layout.addView(text);
		// A Toast made with the constructor has no view until setView, so setView must come before
		// show.
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
