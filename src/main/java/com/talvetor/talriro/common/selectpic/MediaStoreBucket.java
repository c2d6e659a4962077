/*
 * Immutable id and name pair for one gallery album. getAllBucket makes the id-less bucket that
 * AlbumChanceActivity treats as every image. toString returns the name, so list adapters show it.
 */
package com.talvetor.talriro.common.selectpic;

import android.content.Context;

/**
 * One album (MediaStore bucket) of the gallery; the "all" bucket has no id.
 */
public class MediaStoreBucket {

	private final String id;
	private final String name;

	public MediaStoreBucket(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static MediaStoreBucket getAllBucket(Context context) {
		return new MediaStoreBucket(null, "所有图片");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
