/*
 * Callback contract for click, long-click and delete-icon click on a thumbnail item; each call
 * receives the tapped view.
 */
package renmelio.core.antEx.docBrowse.adapter;

import android.view.View;

/**
 * 缩略图相关监听
 */
public interface BaseThumbnailAdapter$IThumbnailClickListener {

	public void onItemClickListener(View v);

	public void onItemLongClickListener(View v);

	public void onItemIvDelClickListener(View v);
}
