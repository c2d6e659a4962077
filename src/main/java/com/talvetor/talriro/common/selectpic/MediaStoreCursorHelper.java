/*
 * Static helpers that query the external images MediaStore. getBuckets returns an "all" entry
 * first, then one bucket for each distinct bucket id in order of first appearance in a
 * newest-first cursor. getImagePathsInBucket and getAllImagePaths return file paths from the DATA
 * column, newest first, using managed cursors. queryImages returns a raw cursor that its caller
 * must close.
 */
package com.talvetor.talriro.common.selectpic;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MediaStoreCursorHelper {

	/**
	 * Shared by every query here, so each cursor exposes the same five columns.
	 */
	public static final String[] projection = {
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.MINI_THUMB_MAGIC,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.BUCKET_ID };

	public static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	public static List<MediaStoreBucket> getBuckets(Context context) {
		// A null context yields null rather than an empty list.
		if (context != null) {
			ArrayList<MediaStoreBucket> resultList = new ArrayList<MediaStoreBucket>();

			MediaStoreBucket allBucket = MediaStoreBucket.getAllBucket(context);
			resultList.add(allBucket);

			Cursor cursor = queryImages(context, imageUri);

			if (cursor != null) {
				// The cursor from queryImages is unmanaged, so it is closed here once the buckets
				// are collected.
				collectBuckets(cursor, resultList);

				// Close the cursor
				cursor.close();
			}

			return resultList;
		}

		return null;
	}

	/**
	 * 获取id为bucketid的分类下的图片
	 */
	@SuppressWarnings("deprecation")
	public static ArrayList<String> getImagePathsInBucket(Activity activity,
			String bucketId) {
		ArrayList<String> imagePaths = new ArrayList<String>();

		final String where = MediaStore.Images.Media.BUCKET_ID + " = ?";
		// The bucket id is bound as a selection argument rather than spliced into the where
		// clause.
		final String[] selectionArgs = { bucketId };
		final String sortOrder = MediaStore.Images.Media.DATE_ADDED + " desc";
		Cursor cursor = activity.managedQuery(MediaStoreCursorHelper.imageUri,
				projection, where, selectionArgs, sortOrder);

		if (cursor != null) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				int dataColumn = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				imagePaths.add(cursor.getString(dataColumn));
			}

			// Close the cursor
			if (Build.VERSION.SDK_INT < 14) {
				cursor.close();
			}
		}

		return imagePaths;
	}

	public static ArrayList<String> getAllImagePaths(Activity activity) {
		ArrayList<String> allImagePaths = new ArrayList<String>();

		@SuppressWarnings("deprecation")
		Cursor imagecursor = activity.managedQuery(
				MediaStoreCursorHelper.imageUri, projection, null, null,
				MediaStore.Images.Media.DATE_ADDED + " desc");

		if (imagecursor != null) {
			for (int i = 0; i < imagecursor.getCount(); i++) {
				imagecursor.moveToPosition(i);
				int dataColumnIndex = imagecursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				allImagePaths.add(imagecursor.getString(dataColumnIndex));
			}

			// Close the cursor
			if (Build.VERSION.SDK_INT < 14) {
				imagecursor.close();
			}
		}

		return allImagePaths;
	}

	/**
	 * 收集图片分类
	 */
	public static void collectBuckets(Cursor cursor,
			ArrayList<MediaStoreBucket> resultList) {

		// HashSet.add returns false for an id already seen, so each bucket is added once. With
		// date-descending rows, buckets end up ordered by their newest image.
		final HashSet<String> bucketIds = new HashSet<String>();
		final int idColumnIndex = cursor
				.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
		final int nameColumnIndex = cursor
				.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

		// An empty cursor adds nothing beyond the "all" entry.
		if (cursor.moveToFirst()) {
			do {
				// A row that fails to read is logged and skipped, and collection continues.
				try {
					final String bucketId = cursor.getString(idColumnIndex);
					if (bucketIds.add(bucketId)) {
						final String bucketName = cursor
								.getString(nameColumnIndex);
						MediaStoreBucket bucket = new MediaStoreBucket(
								bucketId, bucketName);
						resultList.add(bucket);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Sorted by "date_added desc", the same column as DATE_ADDED. The caller owns the returned
	 * cursor.
	 */
	public static Cursor queryImages(Context context, Uri uri) {
		return context.getContentResolver().query(uri, projection, null, null,
				"date_added desc");
	}
}
