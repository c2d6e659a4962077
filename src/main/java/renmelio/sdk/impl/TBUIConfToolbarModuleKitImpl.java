/*
 * Builds and maintains a conference toolbar of up to six menu items (audio, video, hand-up, new
 * whiteboard, share picture, browse documents). It turns their clicks into conference-manager
 * calls or listener callbacks. createItems reads a bit flag to create, reuse or release each item.
 * _initMenu then sets each item's enabled state or icon from the self-user info and from the
 * presenter and host roles queried from the manager. The TbConfSink_ and TBAntDocChange_ methods
 * recompute part or all of that state. Raising a hand schedules a delayed handler message that
 * lowers it again unless the user lowers it first.
 */
package renmelio.sdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.OtherUtils;
import tb.tbconfsdk.R;

import renmelio.core.confcontrol.TBMenuItem;
import renmelio.sdk.interfacekit.ITBUIConfToolbarModuleKit;
import renmelio.sdk.listener.ITBUIConfToolbarListenr;

public final class TBUIConfToolbarModuleKitImpl implements View.OnClickListener, ITBUIConfToolbarModuleKit {

	/**
	 * Two minutes (120 × 1000 ms), the delay before a raised hand is lowered automatically.
	 */
	private static final int HANDUP_DURATION = 120 * 1000;
	/**
	 * What code of the auto-lower message; onClick removes it on a manual lower or before
	 * rescheduling, and ConfHandlerCallback acts on it.
	 */
	private static final int CONFHANDLER_HAND_DOWN = 3;

	/**
	 * Built with Handler(Callback), so it uses the Looper of the thread that constructs this
	 * instance; the callback holds a reference back to this instance.
	 */
	private Handler mhandlerConf = new Handler(new ConfHandlerCallback(this));
	/**
	 * Optional; every use null-checks it, so clicks that only notify the listener do nothing while
	 * it is unset.
	 */
	private ITBUIConfToolbarListenr mTBUIConfToolbarListenr = null;
	private Context mContext = null;
	/**
	 * Each item field stays null until createItems makes it, and is nulled again when its flag is
	 * off or destroyItems runs; the _initItem helpers skip null items.
	 */
	private TBMenuItem mitemAudio = null;
	private TBMenuItem mitemVideo = null;
	private TBMenuItem mitemHandUp = null;
	private TBMenuItem mitemNewWB = null;
	private TBMenuItem mitemSharePic = null;
	private TBMenuItem mitemBrowseDoc = null;
	/**
	 * createItems returns this same instance, and the next createItems or destroyItems clears it,
	 * so callers holding it see those changes.
	 */
	private List<TBMenuItem> mMenuItemList = new ArrayList<TBMenuItem>();

	TBConfMgr mTbConfMgr = null;

	private Logger LOG = LoggerFactory.getLogger(TBUIConfToolbarModuleKitImpl.class);

	/**
	 * The manager is dereferenced without null checks by clicks and refreshes.
	 */
	public TBUIConfToolbarModuleKitImpl(Context context, TBConfMgr tbConfMgr) {
		mContext = context;
		mTbConfMgr = tbConfMgr;
	}

	public void initModule() {
	}

	/**
	 * Drops the listener, then detaches and releases every item through destroyItems.
	 */
	public void unInitModule() {
		mTBUIConfToolbarListenr = null;
		destroyItems();
	}

	public void destroyRes() {
		unInitModule();
	}

	@Override
	public void setConfUIToolbarListener(ITBUIConfToolbarListenr listener) {
		mTBUIConfToolbarListenr = listener;
	}

	/**
	 * Example: createFlag 0x05 (bits 0x1 and 0x4) keeps or creates audio and hand-up, releases
	 * video, whiteboard, share-picture and browse-document, and returns [audio, handUp]. An item
	 * that already exists is reused, so its listener and current state carry over; list order is
	 * fixed by the order of the checks below.
	 */
	@Override
	public List<TBMenuItem> createItems(int createFlag) {
		// Cleared first so the list holds only items whose bit is set in this call.
		mMenuItemList.clear();

		if (_isNeedCreateItemAudio(createFlag)) {
			if (mitemAudio == null) {
				mitemAudio = new TBMenuItem(mContext);
				mitemAudio.setId(R.id.tb_conf_toolbar_id_audio);
				mitemAudio.setOnClickListener(this);
				mitemAudio.setImageResource(R.drawable.tb_conf_toolbar_audio_bg);
			}
			mMenuItemList.add(mitemAudio);
		} else {
			// A dropped item stops using this instance as its click listener, so it can no longer
			// call back after release.
			if (mitemAudio != null) {
				mitemAudio.setOnClickListener(null);
				mitemAudio = null;
			}
		}

		if (_isNeedCreateItemVideo(createFlag)) {
			if (mitemVideo == null) {
				mitemVideo = new TBMenuItem(mContext);
				mitemVideo.setId(R.id.tb_conf_toolbar_id_video);
				mitemVideo.setOnClickListener(this);
				mitemVideo.setImageResource(R.drawable.tb_conf_toolbar_video_bg);
			}
			mMenuItemList.add(mitemVideo);
		} else {
			if (mitemVideo != null) {
				mitemVideo.setOnClickListener(null);
				mitemVideo = null;
			}
		}

		if (_isNeedCreateItemHandUp(createFlag)) {
			if (mitemHandUp == null) {
				mitemHandUp = new TBMenuItem(mContext);
				mitemHandUp.setId(R.id.tb_conf_toolbar_id_handup);
				mitemHandUp.setOnClickListener(this);
				mitemHandUp.setImageResource(R.drawable.tb_conf_toolbar_handup_bg);
			}
			mMenuItemList.add(mitemHandUp);
		} else {
			if (mitemHandUp != null) {
				mitemHandUp.setOnClickListener(null);
				mitemHandUp = null;
			}
		}

		if (_isNeedCreateItemWB(createFlag)) {
			if (mitemNewWB == null) {
				mitemNewWB = new TBMenuItem(mContext);
				mitemNewWB.setId(R.id.tb_conf_toolbar_id_newwb);
				mitemNewWB.setOnClickListener(this);
				mitemNewWB.setImageResource(R.drawable.tb_conf_toolbar_new_wb_bg);
			}
			mMenuItemList.add(mitemNewWB);
		} else {
			if (mitemNewWB != null) {
				mitemNewWB.setOnClickListener(null);
				mitemNewWB = null;
			}
		}

		if (_isNeedCreateItemSharePic(createFlag)) {
			if (mitemSharePic == null) {
				mitemSharePic = new TBMenuItem(mContext);
				mitemSharePic.setId(R.id.tb_conf_toolbar_id_sharepic);
				mitemSharePic.setOnClickListener(this);
				mitemSharePic.setImageResource(R.drawable.tb_conf_toolbar_share_pic_bg);
			}
			mMenuItemList.add(mitemSharePic);
		} else {
			if (mitemSharePic != null) {
				mitemSharePic.setOnClickListener(null);
				mitemSharePic = null;
			}
		}

		if (_isNeedCreateItemBrowseDoc(createFlag)) {
			if (mitemBrowseDoc == null) {
				mitemBrowseDoc = new TBMenuItem(mContext);
				mitemBrowseDoc.setId(R.id.tb_conf_toolbar_id_browsedoc);
				mitemBrowseDoc.setOnClickListener(this);
				mitemBrowseDoc.setImageResource(R.drawable.tb_conf_toolbar_browse_doc_bg);
			}
			mMenuItemList.add(mitemBrowseDoc);
		} else {
			if (mitemBrowseDoc != null) {
				mitemBrowseDoc.setOnClickListener(null);
				mitemBrowseDoc = null;
			}
		}

		// Sets icons and enabled flags for the kept items, so new items start from the current
		// conference state.
		_initMenu();

		return mMenuItemList;
	}

	/**
	 * Detaches and drops all six items regardless of any flag; always returns true.
	 */
	@Override
	public boolean destroyItems() {
		if (mitemAudio != null) {
			mitemAudio.setOnClickListener(null);
		}
		if (mitemVideo != null) {
			mitemVideo.setOnClickListener(null);
		}
		if (mitemHandUp != null) {
			mitemHandUp.setOnClickListener(null);
		}
		if (mitemNewWB != null) {
			mitemNewWB.setOnClickListener(null);
		}
		if (mitemSharePic != null) {
			mitemSharePic.setOnClickListener(null);
		}
		if (mitemBrowseDoc != null) {
			mitemBrowseDoc.setOnClickListener(null);
		}

		mitemAudio = null;
		mitemVideo = null;
		mitemHandUp = null;
		mitemNewWB = null;
		mitemSharePic = null;
		mitemBrowseDoc = null;

		mMenuItemList.clear();
		return true;
	}

	/**
	 * Dispatches on the clicked view's id; an id matching none of the six items has no effect.
	 */
	@Override
	public void onClick(View v) {
		int ID = v.getId();

		final int ID_TOOLBAR_AUDIO = R.id.tb_conf_toolbar_id_audio;
		final int ID_TOOLBAR_VIDEO = R.id.tb_conf_toolbar_id_video;
		final int ID_TOOLBAR_HANDUP = R.id.tb_conf_toolbar_id_handup;
		final int ID_TOOLBAR_WHITEBOARD = R.id.tb_conf_toolbar_id_newwb;
		final int ID_TOOLBAR_SHAREPIC = R.id.tb_conf_toolbar_id_sharepic;
		final int ID_TOOLBAR_BROWSEDOC = R.id.tb_conf_toolbar_id_browsedoc;

		if (ID == ID_TOOLBAR_AUDIO) {
			// Audio toggles only when the user has audio: an enabled stream or a pending request
			// is stopped, otherwise a request is made.
			CTBUserEx selfinf = mTbConfMgr.ConfGetSelfUserInfo();

			if (selfinf.HasAudio()) {
				if (selfinf.IsAudioEnabled() || selfinf.IsAudioReq()) {
					mTbConfMgr.MediaStopAudio();
				} else {
					mTbConfMgr.MediaReqAudio();
				}
			}
		} else if (ID == ID_TOOLBAR_VIDEO) {
			if (mTBUIConfToolbarListenr != null) {
				mTBUIConfToolbarListenr
						.TBUIConfToolbarDelegate_showLocalVideoControl(v);
			}

		} else if (ID == ID_TOOLBAR_HANDUP) {
			CTBUserEx selfinf = mTbConfMgr.ConfGetSelfUserInfo();

			// A raised hand is lowered and its auto-lower message cancelled; otherwise the hand is
			// raised.
			if (selfinf.IsHandup()) {
				mTbConfMgr.ConfHandsDown();
				mhandlerConf.removeMessages(CONFHANDLER_HAND_DOWN);
			} else
			{
				mTbConfMgr.ConfHandsUp();
				// lower the hand automatically after the timeout
				mhandlerConf.removeMessages(CONFHANDLER_HAND_DOWN);
				// Together with the removal just above, this keeps at most one auto-lower message
				// pending, so each raise restarts the 120000 ms timer.
				mhandlerConf.sendEmptyMessageDelayed(CONFHANDLER_HAND_DOWN,HANDUP_DURATION);
			}
		} else if (ID == ID_TOOLBAR_WHITEBOARD) {
			if (mTBUIConfToolbarListenr != null) {
				mTBUIConfToolbarListenr.TBUIConfToolbarDelegate_newWB();
			}

		} else if (ID == ID_TOOLBAR_SHAREPIC) {	
			// A result of exactly 7 shows the maximum-amount tip; any other non-negative value
			// opens picture sharing; a negative value does nothing beyond the debug log.
			int nAddResult = mTbConfMgr.AntIsSuperSharingDocsAmount();
			LOG.debug("Add doc result is " + nAddResult);
			if (7 == nAddResult) {
				if (mTBUIConfToolbarListenr != null) {
					mTBUIConfToolbarListenr
							.TBUIConfToolbarDelegate_showTips(mContext
									.getResources()
									.getString(
											R.string.tb_toast_conf_super_add_doc_max_ammount));
				}
			} else {
				if (nAddResult >= 0) {
					if (mTBUIConfToolbarListenr != null) {
						mTBUIConfToolbarListenr
								.TBUIConfToolbarDelegate_sharePic();
					}
				}
			}

		} else if (ID == ID_TOOLBAR_BROWSEDOC) {
			// Clicks that OtherUtils.isFastDoubleClick reports as too close together are ignored,
			// so the browser is not opened twice.
			if(!OtherUtils.isFastDoubleClick()){
				if (mTBUIConfToolbarListenr != null) {
					mTBUIConfToolbarListenr
						.TBUIConfToolbarDelegate_showDocBrowser();
				}
			}
		}
	}

	/**
	 * XOR of the old and new status leaves set only the bits that changed, and the whole menu is
	 * refreshed when any of 0x4, 0x10, 0x80 or 0x100 flips. Example: old 0x10 and new 0x00 give a
	 * change of 0x10, so _initMenu runs. Always returns false.
	 */
	public boolean TbConfSink_OnMyStatusChanged(int nOldStatus, int nNewStatus) {
		int nChange = nOldStatus ^ nNewStatus;

		if (((nChange & 0x10) != 0)
				|| ((nChange & 0x80) != 0)
				|| ((nChange & 0x100) != 0)
				|| ((nChange & 4) != 0)) {
			_initMenu();
		}
		return false;
	}

	public boolean TbConfSink_OnMyPermissionChanged(int nOldPermission,
			int nNewPermission) {
		int nChange = nOldPermission ^ nNewPermission;

		// A change in bit 4 refreshes only while the user is presenter; a change in bit 1 or 2
		// refreshes unconditionally, so one call can run _initMenu twice.
		if (((nChange & 4) != 0)
				&& mTbConfMgr.ConfIsSelfPresenter()) {
			_initMenu();
		}

		if (((nChange & 1) != 0)
				|| ((nChange & 2) != 0)) {
			_initMenu();
		}
		return false;
	}

	/**
	 * Refreshes the whole menu for any video status event, ignoring its arguments; returns true.
	 */
	public boolean TbConfSink_OnMyVideoStatusChanged(byte byMediaType,
			int wVideoStatus, int wStreamID, int wUserUniqueID) {
		_initMenu();
		return true;
	}

	/**
	 * A host change affects only the hand-up item, whose enabled state depends on the host and
	 * presenter roles.
	 */
	public boolean TbConfSink_OnRecvModifyHost(short dwOldUserUniqueID,
			short dwNewUserUniqueID) {
		_initItemHandup();
		return true;
	}

	public boolean TbConfSink_OnRecvModifyPresenter(short dwOldUserUniqueID, short dwNewUserUniqueID )
	{
		_initMenu();
		return false;
	}

	/**
	 * A document or page count change re-evaluates only the browse-document item.
	 */
	public boolean TBAntDocChange_OnAntDocOrPageCountChange() {
		_initItemDocbrowseDoc();
		return true;
	}

	/**
	 * Each helper skips a null item, so calling this before createItems or after destroyItems has
	 * no effect.
	 */
	private boolean _initMenu() {
		_initItemAudio();
		_initItemVideo();
		_initItemNewWB();
		_initItemHandup();
		_initItemDocbrowseDoc();
		_initItemSharePic();

		return true;
	}

	/**
	 * Share-picture is enabled only for the presenter.
	 */
	private void _initItemSharePic() {
		if (mitemSharePic != null) {
			if (mTbConfMgr.ConfIsSelfPresenter()) {
				mitemSharePic.setEnabled(true);
			} else {
				mitemSharePic.setEnabled(false);
			}
		}
	}

	/**
	 * Enabled only while the document count is above zero.
	 */
	private void _initItemDocbrowseDoc() {
		if (mitemBrowseDoc != null) {
			{
				if (mTbConfMgr.AntGetDocCount() > 0) {
					mitemBrowseDoc.setEnabled(true);
				} else {
					mitemBrowseDoc.setEnabled(false);
				}
			}
		}
	}

	private void _initItemNewWB() {
		if (mitemNewWB != null) {
			if (mTbConfMgr.ConfIsSelfPresenter()) {
				mitemNewWB.setEnabled(true);
			} else {
				mitemNewWB.setEnabled(false);
			}
		}
	}

	/**
	 * The icon shows one of five states. With send permission, a pending request shows wait,
	 * otherwise open or close by the enabled flag. Without permission, it shows forbid if a
	 * request is pending, else close-and-forbid. Only the USB video flags are read.
	 */
	private void _initItemVideo() {
		if (mitemVideo != null) {
			CTBUserEx selfinf = mTbConfMgr.ConfGetSelfUserInfo();

			if (selfinf.HasPermissionSendVideo()) {
				if (selfinf.IsVideoReq_USB()) {
					mitemVideo
							.setImageResource(R.drawable.tb_ic_menu_video_wait);
				} else {
					if (selfinf.IsVideoEnabled_USB()) {
						mitemVideo
								.setImageResource(R.drawable.tb_ic_menu_video_open);
					} else {
						mitemVideo
								.setImageResource(R.drawable.tb_ic_menu_video_close);
					}
				}
			} else {
				if (selfinf.IsVideoReq_USB()) {
					mitemVideo
							.setImageResource(R.drawable.tb_ic_menu_video_forbid);
				} else {
					mitemVideo
							.setImageResource(R.drawable.tb_ic_menu_video_close_and_forbid);
				}
			}
		}
	}

	/**
	 * Same five-way icon choice as video, using the audio permission, request and enabled flags.
	 */
	private void _initItemAudio() {
		if (mitemAudio != null) {
			CTBUserEx selfinf = mTbConfMgr.ConfGetSelfUserInfo();
			if (selfinf.HasPermissionSendAudio()) {
				if (selfinf.IsAudioReq()) {
					mitemAudio
							.setImageResource(R.drawable.tb_ic_menu_audio_wait);
				} else {
					if (selfinf.IsAudioEnabled()) {
						mitemAudio
								.setImageResource(R.drawable.tb_ic_menu_audio_open);
					} else {
						mitemAudio
								.setImageResource(R.drawable.tb_ic_menu_audio_close);
					}
				}
			} else {
				if (selfinf.IsAudioReq()) {
					mitemAudio
							.setImageResource(R.drawable.tb_ic_menu_audio_forbid);
				} else {
					mitemAudio
							.setImageResource(R.drawable.tb_ic_menu_audio_close_and_forbid);
				}
			}
		}
	}

	/**
	 * Disabled for a presenter or host; the icon shows the raised-hand drawable while the hand is
	 * up, otherwise the toolbar default.
	 */
	private void _initItemHandup() {
		if (mitemHandUp != null) {
			CTBUserEx selfinf = mTbConfMgr.ConfGetSelfUserInfo();

			if (mTbConfMgr.ConfIsSelfPresenter()
					|| mTbConfMgr.ConfIsSelfHost()) {
				mitemHandUp.setEnabled(false);
			} else {
				mitemHandUp.setEnabled(true);
			}

			if (selfinf.IsHandup()) {
				mitemHandUp
						.setImageResource(R.drawable.tb_ic_menu_hands_up);
			} else {
				mitemHandUp
						.setImageResource(R.drawable.tb_conf_toolbar_handup_bg);
			}
		}
	}

	/**
	 * Flag bits: 0x1 audio, 0x2 video, 0x4 hand-up, 0x8 whiteboard, 0x10 share picture, 0x20
	 * browse documents; other bits are ignored.
	 */
	private boolean _isNeedCreateItemBrowseDoc(int createFlag) {
		return (createFlag & 0x20) != 0;
	}

	private boolean _isNeedCreateItemSharePic(int createFlag) {
		return (createFlag & 0x10) != 0;
	}

	private boolean _isNeedCreateItemWB(int createFlag) {
		return (createFlag & 8) != 0;
	}

	private boolean _isNeedCreateItemHandUp(int createFlag) {
		return (createFlag & 4) != 0;
	}

	private boolean _isNeedCreateItemVideo(int createFlag) {
		return (createFlag & 2) != 0;
	}

	private boolean _isNeedCreateItemAudio(int createFlag) {
		return (createFlag & 1) != 0;
	}

	/**
	 * Static nested callback holding a strong reference to the toolbar; it lowers the hand for the
	 * auto-lower message and returns true for every message, marking each one handled.
	 */
	private static class ConfHandlerCallback implements Handler.Callback{

		final TBUIConfToolbarModuleKitImpl toolbarImpl;

		ConfHandlerCallback(TBUIConfToolbarModuleKitImpl impl){
			toolbarImpl = impl;
		}

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case CONFHANDLER_HAND_DOWN:
				toolbarImpl.mTbConfMgr.ConfHandsDown();
				break;
			}
			return true;
		}
	}
}
