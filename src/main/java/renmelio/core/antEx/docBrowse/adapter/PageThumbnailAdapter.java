/*
 * Adapter for single-page thumbnails. Each bind sends the listener the page's identity, including
 * its page id, plus its name and selection flag. It then sends the image URL of the background
 * picture stored under the page's maxStep key, or null when that key is absent.
 */
package renmelio.core.antEx.docBrowse.adapter;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.core.antEx.docBrowse.DocInfoModule$BgPicThumbnailInfo;
import renmelio.core.antEx.docBrowse.DocInfoModule$PageThumbnailInfo;

/**
 * 页码缩略图适配器
 */
public class PageThumbnailAdapter extends BaseThumbnailAdapter<DocInfoModule$PageThumbnailInfo> {

	private Logger LOG = LoggerFactory.getLogger(PageThumbnailAdapter.class);

	public PageThumbnailAdapter(Context ctx, List<DocInfoModule$PageThumbnailInfo> datas) {
		super(ctx, datas);
	}

	@Override
	public void bindViewHolderData(RecyclerView.ViewHolder holder, DocInfoModule$PageThumbnailInfo data, int position) {
		if (null == mThumbnailItemListener) {
			LOG.error("page,bindViewHolderData,null == mThumbnailItemListener");
			return;
		}

		// Unlike the document adapter, the real page id is passed, so the listener can tell pages
		// of one document apart.
		mThumbnailItemListener.ThumbnailItem_DocInfo(holder, data.module, data.docID, data.pageID);
		mThumbnailItemListener.ThumbnailItem_docName(holder, data.docName);
		// The selection flag is sent before the image check, so even a page without a picture
		// shows its selected state.
		mThumbnailItemListener.ThumbnailItem_docCurPage(holder, data.bSelect);
		// The containsKey guard ensures that the get in the else branch finds an entry for that
		// key.
		if (false == data.bgpic.containsKey(data.maxStep)) {
			mThumbnailItemListener.ThumbnailItem_ImageURL(holder, null, data.module, position);
			LOG.error("page,bindViewHolderData,not contain step ");
		} else {
			DocInfoModule$BgPicThumbnailInfo pics = data.bgpic.get(data.maxStep);
			String url = pics.fileUrl;
			mThumbnailItemListener.ThumbnailItem_ImageURL(holder, url, data.module, position);
		}
	}
}
