/*
 * Adapter for whole-document thumbnails. Each bind sends the listener the entry's module, document
 * id, name, cover image URL and selection flag. The cover comes from the document's first page,
 * using that page's background picture keyed by its maxStep.
 */
package renmelio.core.antEx.docBrowse.adapter;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.core.antEx.docBrowse.DocInfoModule$BgPicThumbnailInfo;
import renmelio.core.antEx.docBrowse.DocInfoModule$DocThumbnailInfo;
import renmelio.core.antEx.docBrowse.DocInfoModule$PageThumbnailInfo;

/**
 * 文档缩略图适配器
 * 
 */
public class DocThumbnailAdapter extends BaseThumbnailAdapter<DocInfoModule$DocThumbnailInfo> {

	private Logger LOG = LoggerFactory.getLogger(DocThumbnailAdapter.class);

	public DocThumbnailAdapter(Context ctx, List<DocInfoModule$DocThumbnailInfo> datas) {
		super(ctx, datas);
	}

	@Override
	public void bindViewHolderData(RecyclerView.ViewHolder holder, DocInfoModule$DocThumbnailInfo data, int position) {
		// Without a listener nothing can be drawn, so the row is left unbound and only an error is
		// logged.
		if (null == mThumbnailItemListener) {
			LOG.error("doc,bindViewHolderData,null == mThumbnailItemListener");
			return;
		}

		// -1 is passed as the page id because this row stands for the whole document, not one
		// page.
		mThumbnailItemListener.ThumbnailItem_DocInfo(holder, data.module, data.docID, -1);
		mThumbnailItemListener.ThumbnailItem_docName(holder, data.docName);

		// A document with no pages gets a null image URL, and the selection flag is not sent for
		// it.
		if (data.pageList.size() <= 0) {
			mThumbnailItemListener.ThumbnailItem_ImageURL(holder, null, data.module, position);
			LOG.error("doc,bindViewHolderData,pagelist size <= 0");
		} else {
			DocInfoModule$PageThumbnailInfo pages = data.pageList.get(0);
			// The map lookup can return null when maxStep has no entry; the next line turns that
			// into a null URL instead of throwing.
			DocInfoModule$BgPicThumbnailInfo pics = pages.bgpic.get(pages.maxStep);
			String url = null == pics ? null : pics.fileUrl;
			mThumbnailItemListener.ThumbnailItem_ImageURL(holder, url, data.module, position);
			mThumbnailItemListener.ThumbnailItem_docCurPage(holder, data.bSelect);
		}
	}
}
