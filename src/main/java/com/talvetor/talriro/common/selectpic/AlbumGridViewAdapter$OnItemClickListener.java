/*
 * Callback the grid adapter fires when a cell's check mark is tapped, passing that cell's view,
 * position, path and checked state.
 */
package com.talvetor.talriro.common.selectpic;

import android.widget.ImageView;

/**
 * A tap on a cell's check mark, with the cell's current checked state.
 */
public interface AlbumGridViewAdapter$OnItemClickListener {
	void onItemClick(ImageView view, int position, String path, boolean isChecked);
}
