/*
 * Lets the caller supply and fill each thumbnail list item: ViewHolder creation and binding, image
 * URL, name, current-page flag, document info, empty-list notice and visible-range scroll reports.
 */
package renmelio.sdk.listener;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ITBUIDocBrowseThumbnailItemListener {

    /**
     * Mirrors the RecyclerView.Adapter create/bind pair, so the caller owns the item layout.
     */
    public RecyclerView.ViewHolder ThumbnailItem_onCreateViewHolder(ViewGroup parent, int type);

    public void ThumbnailItem_onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position);

    public void ThumbnailItem_ImageURL(RecyclerView.ViewHolder itemHolder, String url, int docID, int pageIndex);

    public void ThumbnailItem_docCurPage(RecyclerView.ViewHolder itemHolder, boolean isCurrent);

    public void ThumbnailItem_docName(RecyclerView.ViewHolder itemHolder, String docName);

    public void ThumbnailItem_onEmpty();

    /**
     * Reports the first and last visible positions and the item count.
     */
    public void ThumbnailView_ScrollListener(int first, int last, int count);

    public void ThumbnailItem_DocInfo(RecyclerView.ViewHolder itemHolder, int typeDoc, int docID, int pageIndex);

}
