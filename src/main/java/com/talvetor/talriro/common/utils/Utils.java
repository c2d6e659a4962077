/*
 * getPathFromUri returns a file Uri's path directly and asks the content resolver for the DATA
 * column of any other Uri. deleteFile removes a file, or walks a folder depth first.
 */
package com.talvetor.talriro.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * File helpers: the path behind a picked Uri, and deleting files or folders.
 */
public class Utils {

	/**
	 * The file path of a file: or content: Uri; null when it cannot be found.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			// Any failure of the query is printed and ends in null. The cursor is closed in every
			// case.
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				return index < 0 ? null : cursor.getString(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Deletes a file, or a folder's content; the folder itself too unless keepRoot.
	 */
	public static void deleteFile(File file, boolean keepRoot) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// Children are always deleted whole; keepRoot only spares the folder passed
					// in.
					deleteFile(child, false);
				}
			}
		}
		if (!keepRoot || !file.isDirectory()) {
			// The result of delete is ignored, so a file that cannot be removed stays without
			// notice.
			file.delete();
		}
	}
}
