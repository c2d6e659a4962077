// Stand-in for the native conference engine's Java face (com.tb.conf.api.TBConfMgr, a JNI wrapper of the
// conference SDK). No media, no network: every TBConfMgr of this process that joins the same meeting id
// shares one in-memory room. Joining succeeds and fires TbConfSink_OnMeetingJoined, users join and leave,
// whiteboard pages, shared pictures, strokes and the sync position (page turns) are passed to every
// member through the project's own TBConfModuleSink, on the main looper as the native engine posts them.
package com.tb.conf.api;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntDocInfo;
import com.tb.conf.api.struct.ant.CAntThumbnail;
import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;
import com.tb.conf.api.struct.ant.CPointTrack;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;
import com.tb.conf.api.struct.video.ScreenProperty;
import com.tb.conf.api.struct.video.VideoPlayConfigure;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renmelio.core.listener.ITBAntDocListener;
import renmelio.core.listener.ITBAntModuleListener;
import renmelio.core.listener.ITBAntStrokeListener;
import renmelio.core.listener.ITBAntVideoListener;
import renmelio.core.listener.ITBAudioModuleListener;
import renmelio.core.listener.ITBConfModuleListener;
import renmelio.core.listener.ITBUserListModuleListener;
import renmelio.core.listener.ITBVideoModuleListener;

public class TBConfMgr {

	public static final int MODULE_WHITEBOARD = 2;
	public static final int MODULE_DOCUMENT = 4;
	private static final int WB_DOC_ID = 1;

	/** Global option of the meeting: permission bit 1 = audio allowed for all. */
	public static class GlobalOption {
		public int permission = 1;
	}

	static final class Doc {
		int module;
		int docId;
		String name;
		final ArrayList<Integer> pages = new ArrayList<Integer>();
		int curPage;
	}

	static final class Room {
		final String id;
		final int mtgId;
		final ArrayList<TBConfMgr> members = new ArrayList<TBConfMgr>();
		final ArrayList<Doc> docs = new ArrayList<Doc>();
		final Map<String, ArrayList<CTBAntObj>> strokes = new HashMap<String, ArrayList<CTBAntObj>>();
		TBSyncInfo sync = new TBSyncInfo();
		short nextUid = 1;
		int nextDoc = 1;
		int nextWbPage = 1;
		final GlobalOption option = new GlobalOption();
		short host = -1;

		Room(String id, int mtgId) {
			this.id = id;
			this.mtgId = mtgId;
		}

		Doc doc(int module, int docId) {
			for (Doc d : docs) {
				if (d.module == module && d.docId == docId) return d;
			}
			return null;
		}
	}

	private static final Map<String, Room> ROOMS = new HashMap<String, Room>();
	private static int sNextMtgId = 1000;
	private static final ArrayList<long[]> sPageHandles = new ArrayList<long[]>();

	private final TBConfModuleSink mSink = new TBConfModuleSink();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Room mRoom;
	private CTBUserEx mSelf = new CTBUserEx();
	private TBSyncInfo mAntSync = new TBSyncInfo();
	private String mLicense;
	private boolean mAudio;
	private boolean mBackground;
	private int mSplitMode;
	private int mTalkMode;
	private int mLevel;
	private final int[] mBitrate = new int[4];
	private int mUpRate = 100;
	private int mDownRate = 100;

	// ---------------------------------------------------------------- listeners
	public void setOnConfSinkListener(ITBConfModuleListener l) { mSink.setConfSink(l); }
	public void setAntSinkListener(ITBAntModuleListener l) { mSink.setAntSink(l); }
	public void setAntStrokeListener(ITBAntStrokeListener l) { mSink.setAntStrokeSink(l); }
	public void setAntDocListener(ITBAntDocListener l) { mSink.setAntDocSink(l); }
	public void setAntVideoListener(ITBAntVideoListener l) { mSink.setAntVideoSink(l); }
	public void setVideoSinkListener(ITBVideoModuleListener l) { mSink.setVideoSink(l); }
	public void setAudioSinkListener(ITBAudioModuleListener l) { mSink.setAudioSink(l); }
	public void setUserEventListener(ITBUserListModuleListener l) { mSink.setUserEventSink(l); }

	private void post(Runnable r) {
		mHandler.post(r);
	}

	// ---------------------------------------------------------------- conference
	public void ConfInit(String licJson) { mLicense = licJson; }
	public void ConfMobileInit(boolean b, int layout, boolean dynamicAssign) { }
	public void ConfTerm() { }
	public void ConfRegister() { }
	public void ConfHeartbeat() { }
	public void ConfCleanData() { }
	public void ConfCallCDNGateway() { }
	public void ConfCallCDNGatewayClose() { }

	/** cmdLine: JSON array of one-key objects (meetingId, userName, ...) as the web service returns it. */
	public int ConfJoin(short clientType, String cmdLine) {
		String meetingId = null;
		String userName = null;
		try {
			JSONArray array = new JSONArray(cmdLine);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				if (o.has("meetingId")) meetingId = o.getString("meetingId");
				if (o.has("userName")) userName = o.getString("userName");
				if (o.has("displayName")) userName = o.getString("displayName");
			}
		} catch (Exception e) {
			return -1;
		}
		if (meetingId == null) return -1;
		final Room room;
		final ArrayList<TBConfMgr> others;
		synchronized (TBConfMgr.class) {
			Room r = ROOMS.get(meetingId);
			if (r == null) {
				r = new Room(meetingId, sNextMtgId++);
				ROOMS.put(meetingId, r);
			}
			room = r;
			// the self entry is the one the SDK filled before joining (uid = the web service's sequence id)
			if (mSelf.uid == 0) mSelf.uid = room.nextUid++;
			if (mSelf.name == null) mSelf.name = userName;
			if (mSelf.szSortName == null) mSelf.szSortName = mSelf.name;
			if (mSelf.szRegUsername == null) mSelf.szRegUsername = userName;
			if (mSelf.wClientType == 0) mSelf.wClientType = clientType;
			if (room.host < 0) room.host = mSelf.uid;
			others = new ArrayList<TBConfMgr>(room.members);
			room.members.add(this);
			mRoom = room;
			mAntSync = copy(room.sync);
		}
		post(new Runnable() {
			public void run() {
				mSink.TbConfSink_OnMeetingJoined(0, false, 0); // error code 0: joined
				for (TBConfMgr o : others) {
					mSink.TbConfSink_OnUserJoined(o.mSelf);
					mSink.TbConfSink_OnUserJoinedCompleted(o.mSelf);
				}
			}
		});
		for (final TBConfMgr o : others) {
			o.post(new Runnable() {
				public void run() {
					o.mSink.TbConfSink_OnUserJoined(mSelf);
					o.mSink.TbConfSink_OnUserJoinedCompleted(mSelf);
				}
			});
		}
		return room.mtgId;
	}

	public void ConfRejoin() { }

	/**
	 * Leaves the meeting; the others see this user leave. Closing the meeting (closeConf) ends it
	 * for everyone: each member, this one included, is told the meeting was left. A plain leave
	 * is not answered to the one leaving (the SDK finishes it itself).
	 */
	public void ConfLeave(boolean closeConf) {
		final Room room = mRoom != null ? mRoom : new Room(null, 0); // in no room a closing leave is still answered
		final ArrayList<TBConfMgr> others;
		synchronized (TBConfMgr.class) {
			room.members.remove(this);
			others = new ArrayList<TBConfMgr>(room.members);
			if (closeConf) room.members.clear();
			if (room.members.isEmpty()) ROOMS.remove(room.id);
			mRoom = null;
		}
		final CTBUserEx self = mSelf;
		for (final TBConfMgr o : others) {
			if (closeConf) o.mRoom = null;
			o.post(new Runnable() {
				public void run() {
					o.mSink.TbConfSink_OnUserLeft(self, false);
					if (closeConf) o.mSink.TbConfSink_OnMeetingLeft(0, false);
				}
			});
		}
		if (closeConf) {
			post(new Runnable() {
				public void run() {
					mSink.TbConfSink_OnMeetingLeft(0, false); // reason 0: the meeting was closed
				}
			});
		}
	}

	public CTBUserEx ConfGetSelfUserInfo() { return mSelf; }
	public String ConfGetOwnName() { return mSelf.name; }
	public String ConfGetLogWsdl() { return "http://127.0.0.1/conf/log"; }
	public boolean ConfIsHostUid(short uid) { return mRoom != null && mRoom.host == uid; }
	public boolean ConfIsPresenterUid(short uid) { return ConfIsHostUid(uid); }
	public boolean ConfIsSelfHost() { return ConfIsHostUid(mSelf.uid); }
	public boolean ConfIsSelfPresenter() { return ConfIsSelfHost(); }
	public GlobalOption ConfGetGlobalOption() { return mRoom != null ? mRoom.option : new GlobalOption(); }
	public boolean ConfGetConfSynchr() { return true; }
	public boolean ConfGetSynchr() { return true; }
	public boolean ConfGetFollowConference() { return true; }
	public TBSyncInfo ConfGetSyncInfo() { return mRoom != null ? copy(mRoom.sync) : new TBSyncInfo(); }
	public void ConfHandsUp() { mSelf.status |= CTBUserEx.STATUS_HANDUP; }
	public void ConfHandsDown() { mSelf.status &= ~CTBUserEx.STATUS_HANDUP; }
	public void ConfSetPhoneStatus(boolean b) { }

	/** Hands the host role to a member; everyone receives the change. */
	public void ConfChangeHost(short uid, boolean b) {
		if (mRoom == null) return;
		final short old = mRoom.host;
		mRoom.host = uid;
		final short now = uid;
		for (final TBConfMgr o : new ArrayList<TBConfMgr>(mRoom.members)) {
			o.post(new Runnable() {
				public void run() {
					o.mSink.TbConfSink_OnRecvModifyHost(old, now);
				}
			});
		}
	}

	public void ConfSetPresenter(short uid) {
		ConfChangeHost(uid, true);
	}

	public void MediaSetTalkMode(int mode) { mTalkMode = mode; }
	public void ConfSendModifyMtgStatus(int status) { }
	public void ConfSendModifyGlobalPermission(int type, int value, boolean b) {
		if (mRoom != null) mRoom.option.permission = value;
	}
	public void ConfSendModifyGlobalPresenterPermission(int type, int value) { }
	public void ConfSendMsgToPeer(int msg, short dst) { }
	public void ConfSendMsgToPeer(int msg, short dst, int p1, int p2, int p3) { }
	public void ConfSendVideoSynchr(ScreenProperty synchr, ScreenProperty mosaic) { }
	public void ConfMobileSetVideoSplitMode(int mode) { mSplitMode = mode; }

	/** Sets the meeting's sync position; every member follows it (page turns, module switches). */
	public void ConfSetSyncInfo(TBSyncInfo info) {
		if (mRoom == null) return;
		final TBSyncInfo old = copy(mRoom.sync);
		final TBSyncInfo now = copy(info);
		mRoom.sync = copy(info);
		Doc d = mRoom.doc(now.nModuleType, now.nDocId);
		final int oldPage = d != null ? d.curPage : 0;
		if (d != null) d.curPage = now.nPageId;
		for (final TBConfMgr o : new ArrayList<TBConfMgr>(mRoom.members)) {
			o.post(new Runnable() {
				public void run() {
					// every member follows the meeting's position
					o.mAntSync = copy(now);
					o.mSink.TbConfSink_OnSyncInfoChanged(copy(now), copy(old));
					if (now.nModuleType == MODULE_DOCUMENT || now.nModuleType == MODULE_WHITEBOARD) {
						o.mSink.TbAntSink_OnDocInfoChanged_CurPage(now.nModuleType, now.nDocId, oldPage, now.nPageId);
						Doc doc = o.mRoom != null ? o.mRoom.doc(now.nModuleType, now.nDocId) : null;
						if (doc != null) {
							o.mSink.TbAntSink_OnDocInfoChanged_CurIndex(doc.pages.size(), doc.pages.indexOf(now.nPageId));
						}
					}
				}
			});
		}
	}

	// ---------------------------------------------------------------- annotation (whiteboard, documents)
	public void AntInit(boolean enable, int param, short sParam, String szParam) { }
	public void AntTerm() { }
	public void AntSetLocalTempDirPath(String path) { }
	public TBSyncInfo AntGetMySyncInfo() { return copy(mAntSync); }
	public void AntSetSyncInfo(TBSyncInfo info) { mAntSync = copy(info); }

	public int AntGetDocCount() { return mRoom != null ? mRoom.docs.size() : 0; }

	public ArrayList<CAntThumbnail> AntGetDocList() {
		ArrayList<CAntThumbnail> list = new ArrayList<CAntThumbnail>();
		if (mRoom == null) return list;
		for (Doc d : mRoom.docs) {
			CAntThumbnail t = new CAntThumbnail();
			t.moduleType = d.module;
			t.docId = d.docId;
			t.pageId = d.curPage;
			list.add(t);
		}
		return list;
	}

	public ArrayList<CAntThumbnail> AntGetPageList(int module, int docId) {
		ArrayList<CAntThumbnail> list = new ArrayList<CAntThumbnail>();
		Doc d = mRoom != null ? mRoom.doc(module, docId) : null;
		if (d == null) return list;
		for (int page : d.pages) {
			CAntThumbnail t = new CAntThumbnail();
			t.moduleType = module;
			t.docId = docId;
			t.pageId = page;
			list.add(t);
		}
		return list;
	}

	public CAntDocInfo AntGetDocInfoByDocId(int module, int docId) {
		Doc d = mRoom != null ? mRoom.doc(module, docId) : null;
		if (d == null) return null;
		CAntDocInfo info = new CAntDocInfo();
		info.szName = d.name;
		info.nCurPageId = d.curPage;
		return info;
	}

	public int AntIsSuperSharingDocsAmount() {
		return mRoom != null && mRoom.docs.size() >= 20 ? 1 : 0;
	}

	/** Adds a whiteboard page owned by this user (owner uid in the upper 16 bits) and moves the meeting to it. */
	public int AntAddWhiteboardPage() {
		if (mRoom == null) return -1;
		boolean newDoc = false;
		Doc wb = mRoom.doc(MODULE_WHITEBOARD, WB_DOC_ID);
		if (wb == null) {
			wb = new Doc();
			wb.module = MODULE_WHITEBOARD;
			wb.docId = WB_DOC_ID;
			wb.name = "whiteboard";
			mRoom.docs.add(wb);
			newDoc = true;
		}
		final int pageId = (mSelf.uid << 16) | (mRoom.nextWbPage++ & 0xffff);
		wb.pages.add(pageId);
		final boolean fireDoc = newDoc;
		for (final TBConfMgr o : new ArrayList<TBConfMgr>(mRoom.members)) {
			o.post(new Runnable() {
				public void run() {
					if (fireDoc) o.mSink.TbAntSink_OnAntDocAdd(MODULE_WHITEBOARD, WB_DOC_ID);
					o.mSink.TbAntSink_OnAntPageAdd(MODULE_WHITEBOARD, WB_DOC_ID, pageId);
				}
			});
		}
		return 0;
	}

	public void AntDelWhiteboardPage(int pageId) {
		Doc wb = mRoom != null ? mRoom.doc(MODULE_WHITEBOARD, WB_DOC_ID) : null;
		if (wb == null || !wb.pages.remove(Integer.valueOf(pageId))) return;
		final int page = pageId;
		for (final TBConfMgr o : new ArrayList<TBConfMgr>(mRoom.members)) {
			o.post(new Runnable() {
				public void run() {
					o.mSink.TbAntSink_OnAntPageDel(MODULE_WHITEBOARD, WB_DOC_ID, page);
				}
			});
		}
	}

	public int AntDelAllWhiteboard() {
		Doc wb = mRoom != null ? mRoom.doc(MODULE_WHITEBOARD, WB_DOC_ID) : null;
		if (wb == null) return -1;
		for (Integer page : new ArrayList<Integer>(wb.pages)) AntDelWhiteboardPage(page);
		return 0;
	}

	/** Shares a picture as a one-page document (module 4), sent to every member with its background picture. */
	public int AntSharePicture(String path, int width, int height) {
		if (mRoom == null) return -1;
		final Doc d = new Doc();
		d.module = MODULE_DOCUMENT;
		d.docId = (mSelf.uid << 16) | (mRoom.nextDoc++ & 0xffff);
		d.name = path;
		d.pages.add(1);
		d.curPage = 1;
		mRoom.docs.add(d);
		final String file = path;
		for (final TBConfMgr o : new ArrayList<TBConfMgr>(mRoom.members)) {
			o.post(new Runnable() {
				public void run() {
					o.mSink.TbAntSink_OnAntDocAdd(d.module, d.docId);
					o.mSink.TbAntSink_OnAntPageAdd(d.module, d.docId, 1);
					CAntBgPicInfo bg = new CAntBgPicInfo();
					bg.nModule = d.module;
					bg.nDocId = d.docId;
					bg.nPageId = 1;
					bg.byteStepId = 1;
					o.mSink.TbAntSink_OnAntBgPicAdd(bg, file);
				}
			});
		}
		return 0;
	}

	public int AntDelDocShare(int docId) {
		if (mRoom == null) return -1;
		final Doc d = mRoom.doc(MODULE_DOCUMENT, docId);
		if (d == null) return -1;
		mRoom.docs.remove(d);
		for (final TBConfMgr o : new ArrayList<TBConfMgr>(mRoom.members)) {
			o.post(new Runnable() {
				public void run() {
					o.mSink.TbAntSink_OnAntDocDel(d.module, d.docId);
				}
			});
		}
		return 0;
	}

	public int AntPageNext(boolean b) {
		return _turnPage(1);
	}

	public int AntPagePrevious(boolean b) {
		return _turnPage(-1);
	}

	private int _turnPage(int step) {
		Doc d = mRoom != null ? mRoom.doc(mAntSync.nModuleType, mAntSync.nDocId) : null;
		if (d == null) return -1;
		int idx = d.pages.indexOf(mAntSync.nPageId) + step;
		if (idx < 0 || idx >= d.pages.size()) return -1;
		ConfSetSyncInfo(new TBSyncInfo(d.module, d.docId, d.pages.get(idx)));
		return 0;
	}

	private static String key(int module, int docId, int pageId) {
		return module + "/" + docId + "/" + pageId;
	}

	/** Adds a stroke on this member's current page; the others receive it. Returns the stroke's index (from 1). */
	public int AntAddStroke(CTBAntObj obj) {
		if (mRoom == null) return 0;
		final TBSyncInfo at = copy(mAntSync);
		String k = key(at.nModuleType, at.nDocId, at.nPageId);
		ArrayList<CTBAntObj> list = mRoom.strokes.get(k);
		if (list == null) {
			list = new ArrayList<CTBAntObj>();
			mRoom.strokes.put(k, list);
		}
		final CTBAntObjText stored = copy(obj);
		stored.szDisplayname = mSelf.name;
		list.add(stored);
		final int index = list.size();
		stored.nRemoteCreateIndex = index;
		_sendStroke(at, index, stored, true);
		return index;
	}

	/** Appends the points of a stroke already added (nRemoteCreateIndex). */
	public int AntAppendStroke(CTBAntObj obj) {
		if (mRoom == null) return 0;
		final TBSyncInfo at = copy(mAntSync);
		ArrayList<CTBAntObj> list = mRoom.strokes.get(key(at.nModuleType, at.nDocId, at.nPageId));
		int index = obj.nRemoteCreateIndex;
		if (list == null || index <= 0 || index > list.size()) return AntAddStroke(obj);
		CTBAntObj stored = list.get(index - 1);
		stored.pointList = new ArrayList<CPointTrack>(obj.pointList);
		_sendStroke(at, index, stored, false);
		return index;
	}

	private void _sendStroke(final TBSyncInfo at, final int index, final CTBAntObj stored, final boolean add) {
		for (final TBConfMgr o : new ArrayList<TBConfMgr>(mRoom.members)) {
			if (o == this) continue;
			final CTBAntObjText send = copy(stored);
			o.post(new Runnable() {
				public void run() {
					if (add) {
						o.mSink.TbAntSink_OnAntStrokeAdd(at.nModuleType, at.nDocId, at.nPageId, send);
					} else {
						o.mSink.TbAntSink_OnAntStrokeModify(at.nModuleType, at.nDocId, at.nPageId, send);
					}
				}
			});
		}
	}

	public void AntDelStrokeArrow() { }

	public void AntClearAllStroke() {
		if (mRoom == null) return;
		final TBSyncInfo at = copy(mAntSync);
		mRoom.strokes.remove(key(at.nModuleType, at.nDocId, at.nPageId));
		for (final TBConfMgr o : new ArrayList<TBConfMgr>(mRoom.members)) {
			o.post(new Runnable() {
				public void run() {
					o.mSink.TbAntSink_OnAntPageClearscreen(at.nModuleType, at.nDocId, at.nPageId);
				}
			});
		}
	}

	public long AntGetPageHandleByPageId(int module, int docId, int pageId) {
		synchronized (sPageHandles) {
			for (int i = 0; i < sPageHandles.size(); i++) {
				long[] h = sPageHandles.get(i);
				if (h[0] == module && h[1] == docId && h[2] == pageId) return i + 1;
			}
			sPageHandles.add(new long[] {module, docId, pageId});
			return sPageHandles.size();
		}
	}

	private ArrayList<CTBAntObj> _strokes(long handle) {
		if (mRoom == null || handle <= 0 || handle > sPageHandles.size()) return null;
		long[] h = sPageHandles.get((int) handle - 1);
		return mRoom.strokes.get(key((int) h[0], (int) h[1], (int) h[2]));
	}

	public int AntGetStrokeCount(long handle) {
		ArrayList<CTBAntObj> list = _strokes(handle);
		return list == null ? 0 : list.size();
	}

	public CTBAntObj AntGetStrokeInfo(long handle, int index) {
		ArrayList<CTBAntObj> list = _strokes(handle);
		return list == null || index < 0 || index >= list.size() ? null : copy(list.get(index));
	}

	public int AntGetPageWBBgPicCount(long handle) { return 0; }
	public CAntWBBgPicInfo AntGetPageWBBgPicByIdx(long handle, int index) { return null; }
	public int AntAsRequesStartAnnotation(boolean b) { return 0; }
	public void AntPlayAntASVideo(boolean b) { }
	public void AntStopPlayAntASVideo(boolean b) { }
	public void AntPlayScanerVideo(boolean b) { }
	public void AntStopPlayScanerVideo(boolean b) { }

	// ---------------------------------------------------------------- media
	public void MediaSetMicDevice(boolean b) { }
	public void MediaSetSpeakerDevice(boolean b) { }
	public int MediaSetVideoDevice(boolean b, int id, byte type) { return 0; }
	public void MediaSetVideoDeviceFault(boolean fault, int id) { }
	public void MediaSetAudioDeviceFault(boolean fault) { }
	public void MediaSetAppBackground(boolean background) { mBackground = background; }
	public void MediaReqAudio() { mAudio = true; mSelf.status |= CTBUserEx.STATUS_AUDIO_ENABLED; }
	public void MediaStopAudio() { mAudio = false; mSelf.status &= ~CTBUserEx.STATUS_AUDIO_ENABLED; }
	public boolean MediaIsAudioEnable() { return mAudio; }
	public void MediaReqVideo(int id) { mSelf.GetVideoInfoByChannelId(id).status |= 0x400; }
	public void MediaStopVideo(int id) { mSelf.GetVideoInfoByChannelId(id).status &= ~0x400; }
	public void MediaStopAllVideoByNetworkUnstable() { }
	public int MediaCreateUdp(short uid, int port) { return 0; }
	public int MediaDestroyUdp(short uid, int port) { return 0; }
	public int MediaMobileSubscribeUserVideo(short uid, int channel, byte type) { return 0; }
	public int MediaMobileUnSubscribeUserVideo(short uid, int channel) { return 0; }
	public int MediaStartPlayVideo(short uid, int channel, int dataType, VideoPlayConfigure configure) { return 0; }
	public int MediaStopPlayVideo(short uid, int channel, int dataType) { return 0; }
	public int MediaUpdateRenderWindow(Surface surface, short uid, int channel, int dataType, int scaleType) { return 0; }
	public boolean MediaConfigureVideoSource(int a, int b, int c, int d) { return true; }
	public boolean MediaCaptureVideo(int id, int w, int h, int fps, int bitrate, int a, int b, boolean c, int d) { return true; }
	public void MediaInputCaptureVideoData(byte[] data, int len) { }
	public boolean MediaStopCaptrueVideo(int id) { return true; }
	public boolean MediaUpdateEncodeParam(int id, int w, int h, int fps, int bitrate, int a, int b, int c) { return true; }

	/** Percent of packets arriving (the stand-in's network is loss-free unless a test sets it). */
	public int ConfGetUpRate() { return mUpRate; }
	public int ConfGetDownRate() { return mDownRate; }

	/** Network quality the engine reports, in percent; for tests of the bitrate and network checks. */
	public void setNetworkRate(int upRate, int downRate) {
		mUpRate = upRate;
		mDownRate = downRate;
	}

	/** Bitrate check: the down and up counters become the rates the check reads back. */
	public void ConfCheckBitrate(int downStatic, int downDrop, int upStatic, int upDrop, int a, int b, int c) {
		mBitrate[0] = downStatic;
		mBitrate[1] = downDrop;
		mBitrate[2] = upStatic;
		mBitrate[3] = upDrop;
	}

	public void tbconfSetAutoAdjustBirateLevel(int level) { mLevel = level; }
	public void tbconfSetVideoEncodeInitConfig(int bitrate, int w, int h) { }
	public void tbconfSetVideoEncodeMaxConfig(int bitrate, int w, int h) { }

	// ---------------------------------------------------------------- copies
	static TBSyncInfo copy(TBSyncInfo s) {
		return s == null ? new TBSyncInfo() : new TBSyncInfo(s.nModuleType, s.nDocId, s.nPageId);
	}

	static CTBAntObjText copy(CTBAntObj o) {
		CTBAntObjText c = new CTBAntObjText();
		c.nThisKind = o.nThisKind;
		c.nColorPen = o.nColorPen;
		c.nPenWidth = o.nPenWidth;
		c.nRemoteCreateIndex = o.nRemoteCreateIndex;
		c.szDisplayname = o.szDisplayname;
		c.ptCur = o.ptCur;
		c.pointList = new ArrayList<CPointTrack>(o.pointList);
		if (o instanceof CTBAntObjText) {
			c.szText = ((CTBAntObjText) o).szText;
			c.rcTextRect = ((CTBAntObjText) o).rcTextRect;
		}
		return c;
	}
}
