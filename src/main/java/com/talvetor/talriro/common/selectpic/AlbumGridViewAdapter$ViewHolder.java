/*
 * Keeps one grid cell's picture and check-mark views together with the adapter passed in at
 * construction.
 */
package com.talvetor.talriro.common.selectpic;

import android.widget.ImageView;

/**
 * Views of one grid cell: the picture and its check mark.
 */
class AlbumGridViewAdapter$ViewHolder {
	final AlbumGridViewAdapter adapter;
	ImageView imageView;
	ImageView checkView;

	AlbumGridViewAdapter$ViewHolder(AlbumGridViewAdapter adapter) {
		this.adapter = adapter;
	}
}
