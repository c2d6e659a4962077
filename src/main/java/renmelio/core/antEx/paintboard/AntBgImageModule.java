package renmelio.core.antEx.paintboard;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;

import java.util.HashMap;
import java.util.Map;

import tb.base.utils.BitmapUtils;
import tb.base.utils.BitmapUtils.BitmapInfo;

/**
 * Background pictures of shared document pages: the engine hands each page's picture file over
 * (TbAntSink_OnAntBgPicAdd), and the page shown loads it as the paint board's background.
 */
public class AntBgImageModule {

	private static final Map<String, String> sPicturePaths = new HashMap<String, String>();

	private TBConfMgr mtbConfMgr;
	private boolean mbInit;

	public AntBgImageModule(TBConfMgr tbConfMgr) {
		mtbConfMgr = tbConfMgr;
	}

	static String key(int module, int docId, int pageId) {
		return module + "_" + docId + "_" + pageId;
	}

	static void putPicturePath(int module, int docId, int pageId, String path) {
		synchronized (sPicturePaths) {
			sPicturePaths.put(key(module, docId, pageId), path);
		}
	}

	public void initModule() {
		mbInit = true;
	}

	public void unInitModule() {
		mbInit = false;
	}

	/** The picture of the page now shown (curSyncInfo), or null when the page has none. */
	public BitmapInfo loadBackgroundImage(TBSyncInfo curSyncInfo, TBSyncInfo synInfo) {
		if (!mbInit || curSyncInfo == null) {
			return null;
		}
		String path;
		synchronized (sPicturePaths) {
			path = sPicturePaths.get(key(curSyncInfo.nModuleType, curSyncInfo.nDocId, curSyncInfo.nPageId));
		}
		if (path == null) {
			return null;
		}
		BitmapInfo info = BitmapUtils.decodeSampledBitmapFromFile(path, 0, 0);
		if (info.bitmap == null) {
			return null;
		}
		info.picPath = path;
		return info;
	}
}
