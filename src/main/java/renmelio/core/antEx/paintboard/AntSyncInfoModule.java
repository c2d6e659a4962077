package renmelio.core.antEx.paintboard;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;

import tb.base.utils.AntSaveBitmapNameUtils;
import tb.base.utils.BitmapUtils.BitmapInfo;
import tb.base.utils.TBSize;

/**
 * Follows the page the conference shows (sync info): on a page change it clears the board, loads
 * the page's background, sizes the drawing caches and replays the page's stored strokes.
 */
public class AntSyncInfoModule {

	public interface IAntSyncInfoModuleListener {
		BitmapInfo AntSyncInfoModule_LoadBGSyncInfo(TBSyncInfo curSyncInfo, TBSyncInfo synInfo);

		boolean AntSyncInfoModule_OnChange(TBSyncInfo curSyncInfo);

		boolean AntSyncInfoModule_OnContentSize(TBSize szContent, float scale);

		boolean AntSyncInfoModule_OnCreateCache(TBSize szContent, boolean bScreenOrContent);

		boolean AntSyncInfoModule_OnCreateWBCache(TBSize szScreen);

		boolean AntSyncInfoModule_OnSaveBitmapFileNameChanged(String fileName);

		boolean AntSyncInfoModule_OnDrawOldStroke(TBSyncInfo synInfo);

		boolean AntSyncInfoModule_OnShowContentSync(Rect rect, int nFlag);
	}

	private TBConfMgr mtbConfMgr;
	private IAntSyncInfoModuleListener mListener;
	private final TBSize mContentSize = new TBSize(0, 0);
	private TBSyncInfo mCurSyncInfo;
	private final Rect mSyncRect = new Rect();

	public AntSyncInfoModule(TBConfMgr tbConfMgr) {
		mtbConfMgr = tbConfMgr;
	}

	public void initModule() {
		mContentSize.set(0, 0);
		mCurSyncInfo = null;
	}

	public void unInitModule() {
		mContentSize.set(0, 0);
		mCurSyncInfo = null;
	}

	public void setSyncInfoModuleListener(IAntSyncInfoModuleListener listener) {
		mListener = listener;
	}

	/** Size of the page drawn now; empty before the first page is shown. */
	public TBSize getContentSize() {
		return mContentSize;
	}

	public boolean isTheSamePage(int module, int docId, int pageId, TBSyncInfo synInfo) {
		return synInfo != null && synInfo.nModuleType == module && synInfo.nDocId == docId
				&& synInfo.nPageId == pageId;
	}

	public void TbAntSink_OnSyncInfoChanged(TBSyncInfo curInfo, TBSyncInfo preInfo) {
		if (curInfo == null) {
			return;
		}
		if (mCurSyncInfo != null && mContentSize.getWidth() > 0
				&& isTheSamePage(curInfo.nModuleType, curInfo.nDocId, curInfo.nPageId, mCurSyncInfo)) {
			return;
		}
		_showPage(curInfo, preInfo);
	}

	public void TbAntSink_OnAntBgPicAdd(CAntBgPicInfo bgPicInfo, String szFilePath, TBSyncInfo synInfo) {
		AntBgImageModule.putPicturePath(bgPicInfo.nModule, bgPicInfo.nDocId, bgPicInfo.nPageId, szFilePath);
		_showPage(synInfo, mCurSyncInfo);
	}

	/** The area this site shows, in content pixels. */
	public void sendSyncRect(Rect rect) {
		mSyncRect.set(rect);
	}

	private void _showPage(TBSyncInfo curInfo, TBSyncInfo preInfo) {
		mCurSyncInfo = new TBSyncInfo(curInfo.nModuleType, curInfo.nDocId, curInfo.nPageId);
		if (mListener == null) {
			return;
		}
		mListener.AntSyncInfoModule_OnChange(mCurSyncInfo);
		BitmapInfo bmpInfo = mListener.AntSyncInfoModule_LoadBGSyncInfo(mCurSyncInfo, preInfo);
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		TBSize screen = new TBSize(Math.max(1, metrics.widthPixels), Math.max(1, metrics.heightPixels));
		if (bmpInfo != null && bmpInfo.width > 0 && bmpInfo.height > 0) {
			mContentSize.set(bmpInfo.width, bmpInfo.height);
		} else {
			mContentSize.set(screen.getWidth(), screen.getHeight());
		}
		mListener.AntSyncInfoModule_OnContentSize(mContentSize, 1.0f);
		mListener.AntSyncInfoModule_OnCreateCache(mContentSize, true);
		if (2 == mCurSyncInfo.nModuleType) {
			mListener.AntSyncInfoModule_OnCreateWBCache(screen);
		}
		mListener.AntSyncInfoModule_OnSaveBitmapFileNameChanged(AntSaveBitmapNameUtils.toFileName(
				mCurSyncInfo.nModuleType, mCurSyncInfo.nDocId, mCurSyncInfo.nPageId));
		mListener.AntSyncInfoModule_OnDrawOldStroke(mCurSyncInfo);
		mListener.AntSyncInfoModule_OnShowContentSync(new Rect(0, 0, mContentSize.getWidth(), mContentSize.getHeight()), 0);
	}
}
