/*
 * Builds and drives the conference participant list panel: it registers with TBConfMgr as the user
 * event listener and forwards each user event to a ConfUsersEvent, which holds the user list and
 * calls back here when the list order changes. Once a parent view is supplied, it inflates the
 * list layout, binds a ConfUsersAdapter whose row actions come back here, and keeps the user count
 * and all-mute button current. Row actions become TBConfMgr calls: toggling the local user's own
 * audio or video, sending permission changes for other users, or showing a popup with host,
 * presenter and kick-out actions. The expected order is construct, initModule, then attach a
 * parent; unInitModule and destroyRes(true) take it down again.
 */
package renmelio.sdk.impl.confset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.tbconfsdk.R;

import renmelio.base.ui.TbPopwndMenu;
import renmelio.base.ui.adapter.ConfUsersAdapter;
import renmelio.base.ui.adapter.ConfUsersAdapter.IConfUserCallBack;
import renmelio.base.utils.TBTypeUtils;
import renmelio.core.listener.ITBUserListModuleListener;
import renmelio.core.set.ConfUsersEvent;
import renmelio.core.set.ConfUsersEvent.IConUserEventCallBack;
import renmelio.sdk.interfacekit.confset.ITBUIConfUserListModuleKit;
import renmelio.struct.confcontrl.TbJoinConfInfo;

public final class TBUIConfUserListModuleKitImpl implements IConfUserCallBack, ITBUserListModuleListener, IConUserEventCallBack, ITBUIConfUserListModuleKit {
	
	private Context mContext = null;
	private ConfUsersEvent	mconfUsersEvent = null;
	
	private View mContent = null;
	private ViewGroup mParent = null;

	TBConfMgr mtbConfMgr = null;

	/**
	 * Local mirror of whether the global speak bit is cleared; re-read from the conference options
	 * in _updateBtnAllMute and flipped by the mute button click.
	 */
	boolean mbAudioAllMute = false;		

	private ConfUsersAdapter madapterUserList = null;
	private ListView mlvConfUsers = null;
	private TextView mtvUserAccount = null;
	
	

	Button 		mbtnMute = null;	
	

	/**
	 * Created on first use and reused for every later popup, so only one control menu exists per
	 * instance.
	 */
	private TbPopwndMenu mpopwndMenuControlPermission = null;		
	
	Logger LOG = LoggerFactory.getLogger(TBUIConfUserListModuleKitImpl.class);
	/**
	 * Registering as the user event listener here means conference events reach this object before
	 * initModule; they are still forwarded, since mconfUsersEvent is created on the next line.
	 */
	public TBUIConfUserListModuleKitImpl(Context ctx,TBConfMgr tbConfMgr) {
		mContext = ctx;
		mtbConfMgr = tbConfMgr;
		mtbConfMgr.setUserEventListener(this);
		mconfUsersEvent = new ConfUsersEvent(mtbConfMgr);

	}
	
	/**
	 * With isRelease false only the views and adapter are dropped, so a later
	 * setConfUserListParentView can rebuild them; with true the manager, event holder and context
	 * are also cleared, and the instance cannot be attached or initialised again.
	 */
	public void destroyRes(boolean isRelease) {
		mlvConfUsers = null;
		if (madapterUserList != null) {
			madapterUserList.setIConfUserCallBackListener(null);
			madapterUserList.IconRecycle();
			madapterUserList = null;
		}
		mtvUserAccount = null;
		removedFromParent();
		if (isRelease) {
			if (mtbConfMgr != null) {
				mtbConfMgr.setUserEventListener(null);
			}
			mconfUsersEvent = null;
			mContext = null;
			mtbConfMgr = null;
		}
	
	}

	/**
	 * The callback is set only after the event holder has been initialised, so list-order
	 * callbacks start once its state is ready.
	 */
	public void initModule() {
		mconfUsersEvent.initModule();
		mconfUsersEvent.setConUserEventCallBack(this);
		
	}

	/**
	 * The callback is cleared first, so no list-order callback reaches this object while the event
	 * holder is being torn down.
	 */
	public void unInitModule() {
		mconfUsersEvent.setConUserEventCallBack(null);
		mconfUsersEvent.unInitModule();
		
	}
	
	/**
	 * Edits the self-user object returned by the event holder in place rather than a copy, so
	 * later reads of getSelfUserInfo see these values; uid is parsed from userSequenceId to a
	 * short, with 0 passed as the fallback argument.
	 */
	public void modifyselfUserInfo(TbJoinConfInfo info) {
		CTBUserEx ctbUserEx =	mconfUsersEvent.getSelfUserInfo();
		ctbUserEx.wClientType = 3;
		ctbUserEx.name = info.userDisplayName;
		ctbUserEx.szRegUsername = info.userName;
		ctbUserEx.strHeadPortrait = info.headPortait;
		LOG.debug("_joinConf, RegUsername="+ctbUserEx.szRegUsername);
		ctbUserEx.permission = 0;
		ctbUserEx.weight = 0;
		ctbUserEx.uid = TBTypeUtils.stringToShort(info.userSequenceId, (short) 0);
	}
	
	public void modifyselfCount() {
		 mconfUsersEvent.modifySelfUserCount();
	}

	/** IConfUserCallBack Delegate **/
	@Override
	public boolean isSelfHost() {
		return mtbConfMgr.ConfIsSelfHost();
	}

	@Override
	public boolean isSelfPresenter() {
		return mtbConfMgr.ConfIsSelfPresenter();
	}

	@Override
	public boolean isHostByUid(short uid) {
		return mtbConfMgr.ConfIsHostUid(uid);
	}

	@Override
	public boolean isPresenterByUid(short uid) {
		return mtbConfMgr.ConfIsPresenterUid(uid);
	}
	
	@Override
	public CTBUserEx userInfoByUid(short uid){
		return mconfUsersEvent.getConfUserInfoByUid(uid);
	}

	/** ITBUserListModuleListener Delegate **/
	@Override
	public CTBUserEx getSelfUserInfo() {
		return mconfUsersEvent.getSelfUserInfo();
	}

	@Override
	public CTBUserEx getConfUserInfoByUid(short uid) {
		return mconfUsersEvent.getConfUserInfoByUid(uid);
	}

	@Override
	public boolean OnMyMicDeviceRemove() {
		return mconfUsersEvent.OnMyMicDeviceRemove();
	}

	@Override
	public boolean OnMySpeakerDeviceInsert() {
		return mconfUsersEvent.OnMySpeakerDeviceInsert();
	}

	@Override
	public boolean OnMySpeakerDeviceRemove() {
		return mconfUsersEvent.OnMySpeakerDeviceRemove();
	}

	@Override
	public boolean OnMyVideoDeviceInsert(byte mediaType, int mediaIndex) {
		return mconfUsersEvent.OnMyVideoDeviceInsert(mediaType, mediaIndex);
	}

	@Override
	public boolean OnMyVideoDeviceRemove(byte mediaType, int mediaIndex) {
		return mconfUsersEvent.OnMyVideoDeviceRemove(mediaType, mediaIndex);
	}

	@Override
	public boolean onRecvMyWeightChanged(int weight) {
		return mconfUsersEvent.onRecvMyWeightChanged(weight);
	}

	@Override
	public boolean onRecvMyStatusChanged(int status, int extra1, int extra2) {
		return mconfUsersEvent.onRecvMyStatusChanged(status, extra1, extra2);
	}

	@Override
	public boolean onRecvMyPermissionChanged(int permission) {
		return mconfUsersEvent.onRecvMyPermissionChanged(permission);
	}

	@Override
	public boolean OnMyVideoStatusChanged(byte mediaType, int mediaIndex, int extra1, int extra2) {
		return mconfUsersEvent.OnMyVideoStatusChanged(mediaType, mediaIndex, extra1, extra2);
	}

	@Override
	public boolean onRecvMyNicknameChanged(String nickname) {
		return mconfUsersEvent.onRecvMyNicknameChanged(nickname);
	}

	@Override
	public boolean onRecvUserWeightChanged(CTBUserEx u) {
		return mconfUsersEvent.onRecvUserWeightChanged(u);
	}

	@Override
	public boolean onRecvUserStatusChanged(CTBUserEx u, int status) {
		return mconfUsersEvent.onRecvUserStatusChanged(u, status);
	}

	@Override
	public boolean onRecvUserPermissionChanged(CTBUserEx u) {
		return mconfUsersEvent.onRecvUserPermissionChanged(u);
	}

	@Override
	public boolean onRecvUserNicknameChanged(CTBUserEx u) {
		return mconfUsersEvent.onRecvUserNicknameChanged(u);
	}

	@Override
	public boolean OnUserVideoStatusChanged(CTBUserEx u, byte mediaType, int mediaIndex, int extra1, int extra2) {
		return mconfUsersEvent.OnUserVideoStatusChanged(u, mediaType, mediaIndex, extra1, extra2);
	}

	@Override
	public boolean OnUserAudioDeviceInsert(CTBUserEx u) {
		return mconfUsersEvent.OnUserAudioDeviceInsert(u);
	}

	@Override
	public boolean OnUserAudioDeviceRemove(CTBUserEx u) {
		return mconfUsersEvent.OnUserAudioDeviceRemove(u);
	}

	@Override
	public boolean OnUserVideoDeviceInsert(CTBUserEx u, byte mediaType, int mediaIndex) {
		return mconfUsersEvent.OnUserVideoDeviceInsert(u, mediaType, mediaIndex);
	}

	@Override
	public boolean OnUserVideoDeviceRemove(CTBUserEx u, byte mediaType, int mediaIndex) {
		return mconfUsersEvent.OnUserVideoDeviceRemove(u, mediaType, mediaIndex);
	}

	/**
	 * Unlike the other forwarders, this one ignores the holder's result and always returns true,
	 * after re-reading the host state so the all-mute button is shown or hidden for the new host.
	 */
	@Override
	public boolean onRecvModifyHost() {
		mconfUsersEvent.onRecvModifyHost();
		_updateBtnAllMute();
		return true;
	}

	@Override
	public boolean onRecvModifyPresenter() {
		return mconfUsersEvent.onRecvModifyPresenter();
	}

	@Override
	public boolean TbConfSink_OnUserJoined(CTBUserEx u) {
		return mconfUsersEvent.TbConfSink_OnUserJoined(u);
	}

	@Override
	public boolean TbConfSink_OnUserLeft(CTBUserEx u) {
		return mconfUsersEvent.TbConfSink_OnUserLeft(u);
	}

	@Override
	public boolean OnMyMicDeviceInsert() {
		return mconfUsersEvent.OnMyMicDeviceInsert();
	}

	@Override
	public boolean OnBindPstnStatusChanged(CTBUserEx u, CTBUserEx pstnUser, boolean bBind) {
		return mconfUsersEvent.OnBindPstnStatusChanged(u, pstnUser, bBind);
	}
	
	/**
	 * For the local user this toggles their own audio, or, for a host in PSTN audio mode, the
	 * bound PSTN line; for anyone else it toggles their send-audio permission. A host in PSTN mode
	 * with no bound line falls into neither branch and nothing happens.
	 */
	@Override
	public void onAudioChange(CTBUserEx u) {
		
		if (mconfUsersEvent.getSelfUserInfo().uid == u.uid)
		{
			if(mtbConfMgr.ConfIsSelfHost() && u.IsUsePstnAudioMode()){
				if(u.objBindPstn != null){
					if(u.objBindPstn.HasPermissionSendAudio()){
						//close pstn
						_setUserAudioPermission(u.objBindPstn, false);
					}else{
						//permit pstn
						_setUserAudioPermission(u.objBindPstn, true);
					}
				}
			}else{
				// Audio that is on or only requested counts as active, so a pending request is
				// cancelled rather than requested twice.
				if (u.IsAudioEnabled() || u.IsAudioReq()){
					mtbConfMgr.MediaStopAudio();
				}else{
					mtbConfMgr.MediaReqAudio();
				}
			}
		}
		else
		{
			// For a user speaking through a bound PSTN line, the line's permission decides the
			// direction, and u itself is passed so that _setUserAudioPermission updates both the
			// user and the line together.
			if(u.IsUsePstnAudioMode() && !u.IsPstnUser() && u.objBindPstn != null)
			{
				if (u.objBindPstn.HasPermissionSendAudio())
					_setUserAudioPermission(u, false);
				else
					_setUserAudioPermission(u, true);
			}
			else
			{
				if (u.HasPermissionSendAudio())
					_setUserAudioPermission(u, false);
				else
					_setUserAudioPermission(u, true);
			}
		}
	}
	
	/**
	 * For the local user this starts or stops the USB camera, counting a pending request as
	 * active; for others it flips their send-video permission.
	 */
	@Override
	public void onVideoChange(CTBUserEx u) {
		if (mconfUsersEvent.getSelfUserInfo().uid == u.uid) {
			boolean bEnable = u.IsVideoEnabled_USB() || u.IsVideoReq_USB();
			// 1: USB camera
			if (bEnable)
				mtbConfMgr.MediaStopVideo(1);
			else
				mtbConfMgr.MediaReqVideo(1);
		} else {
			if (u.HasPermissionSendVideo())
				_setUserVideoPermission(u, false);
			else
				_setUserVideoPermission(u, true);
		}
	}
	
	@Override
	public void onDisplayNameChange(CTBUserEx u) {

	}
	
	/**
	 * Only mobile and Windows clients get a menu. The mask passed selects entries (1 host, 2
	 * presenter, 4 kick-out): a host who is not presenter gets 2, a presenter who is not host gets
	 * 5 = 1|4, anyone else gets 7, and a user who is both gets none.
	 */
	@Override
	public void onHostPermissionChange(View anchorView,CTBUserEx u) {
		if (!u.IsMobileClient() && !u.IsWindowsClient()) {
			LOG.debug("client type not pc and mobile");
		} else {
			boolean bPresenter = mtbConfMgr.ConfIsPresenterUid(u.uid);
			boolean bHost = mtbConfMgr.ConfIsHostUid(u.uid);
			if (bHost && bPresenter) {
				LOG.debug("bHost && bPresenter");
			} else if (bHost && !bPresenter) {
				LOG.debug("bHost && !bPresenter");
				_showControlPermissionPopwnd(anchorView, u, 2);
			} else if (!bHost && bPresenter) {
				LOG.debug("!bHost && bPresenter");
				_showControlPermissionPopwnd(anchorView, u, 5);
			} else {
				_showControlPermissionPopwnd(anchorView, u, 7);
			}
		}
	}
	
	/**
	 * Only a user who is not already presenter gets a menu, and that menu holds just the
	 * set-presenter entry (mask 2).
	 */
	@Override
	public void onPresenterPermissionChange(View anchorView, CTBUserEx u) {
		if (!u.IsMobileClient() && !u.IsWindowsClient()) {
			LOG.debug("client type not pc and mobile");
		} else {
			boolean bPresenter = mtbConfMgr.ConfIsPresenterUid(u.uid);
			if (bPresenter) {
				LOG.debug("bPresenter");
			} else {
				_showControlPermissionPopwnd(anchorView, u, 2);
			}
		}
	}



	/** IConUserEventCallBack Delegate **/
	@Override
	public void IConUserEventCallBack_UserListSortUpdate() {
		if (mlvConfUsers != null && madapterUserList != null) {
			madapterUserList.setList(mconfUsersEvent.getConfUsersList());
			madapterUserList.notifyDataSetChanged();
			mlvConfUsers.requestLayout();
			_formateUserCount();
			_dismissControlPermissionPopwnd();
		}
	}

	
	
	/** OutsideInterface **/
	@Override
	public void setConfUserListParentView(ViewGroup parent) {
		// Any earlier content is removed first; a null parent therefore just detaches the panel
		// and leaves the view fields as they were.
		removedFromParent();
		
		if (parent != null) {
			mContent = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tb_settings_user_list, null, false);
			this.mParent = parent;
			this.mParent.addView(mContent);
			
			mlvConfUsers = (ListView) mContent.findViewById(R.id.people_list_listview);
			mtvUserAccount = (TextView) mContent.findViewById(R.id.people_list_tv_user_account);
			// The adapter is handed this object as its callback, so row actions arrive in
			// onAudioChange, onVideoChange and the permission-change methods.
			madapterUserList = new ConfUsersAdapter(mContext,mconfUsersEvent.getConfUsersList(), mtbConfMgr);
			madapterUserList.setIConfUserCallBackListener(this);
			mlvConfUsers.setAdapter(madapterUserList);
			_formateUserCount();
			
			mbtnMute = (Button)mContent.findViewById(R.id.userlist_btn_all_mute);
			_updateBtnAllMute();
			mbtnMute.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {				
	                // Non-hosts can't toggle all-mute; the button is also hidden for them by
	                // _updateBtnAllMute.
	                if(!mtbConfMgr.ConfIsSelfHost())
	                {
	                	LOG.debug("not host");
	                    return;
	                }
	                LOG.debug("all mute,"+mbAudioAllMute);
	                // The flag and button text change right away, without waiting for the server;
	                // _updateBtnAllMute later re-derives both from the global permission bit.
	                if (mbAudioAllMute) {					
	                	// 执行 "取消全员静音" 操作
	                	mtbConfMgr.ConfSendModifyGlobalPermission(0, 1, true);
	                	mbtnMute.setText(R.string.tb_conf_set_user_all_mute);
	                	mbAudioAllMute = false;
					} else {
						// 执行 "全员静音" 操作
						mtbConfMgr.ConfSendModifyGlobalPermission(1, 0, true);
						mbtnMute.setText(R.string.tb_conf_set_user_cancel_mute);
						mbAudioAllMute = true;
					}
				}});
		}
	}
	
	/** PrivateInterface **/
	private void removedFromParent() {
		// mContent is removed from the view tree but kept, so a later attach inflates a fresh
		// layout rather than reusing it.
		if (mContent != null && mParent != null) {
			mParent.removeView(mContent);
		}
		mParent = null;
	}
	
	/**
	 * Needs mtvUserAccount set, which holds for both callers since it is assigned with the list
	 * view. For 5 users and 0 standby only the user-count string is shown; with 2 standby the
	 * observer string, filled with 2, is appended after it.
	 */
	private void _formateUserCount() {
		String strUserAccount = "";
		if (mconfUsersEvent.getStandByCount() == 0) {
			strUserAccount = String.format(mContext.getResources().getString(R.string.tb_conf_set_user_account),
					"" + mconfUsersEvent.getConfUserCount());
		}
		else {
			strUserAccount = String.format(mContext.getResources().getString(R.string.tb_conf_set_user_account),
					"" + mconfUsersEvent.getConfUserCount()) 
					+ String.format(mContext.getResources().getString(R.string.tb_conf_set_observer_user_account),
							"" + mconfUsersEvent.getStandByCount());
		}
		mtvUserAccount.setText(strUserAccount);
	}



	/**
	 * Does nothing until the panel has been attached. INVISIBLE rather than GONE keeps the
	 * button's layout space for non-hosts.
	 */
	private void _updateBtnAllMute() {
		if (mbtnMute != null) {
			if (mtbConfMgr.ConfIsSelfHost()) {
				mbtnMute.setVisibility(View.VISIBLE);
			}
			else
			{
				mbtnMute.setVisibility(View.INVISIBLE);
			}
			
			// bit 1 of the global permission: speak
			mbAudioAllMute = ((mtbConfMgr.ConfGetGlobalOption().permission & 1) == 0);

			if (mbAudioAllMute) {
				mbtnMute.setText(R.string.tb_conf_set_user_cancel_mute);
			}
			else {
				mbtnMute.setText(R.string.tb_conf_set_user_all_mute);
			}
		}
	}
	
	/**
	 * A presenter's audio is changed through the global presenter permission; any other user gets
	 * a peer message (1 to grant, 2 to revoke) only when their current permission differs, so
	 * repeated calls send nothing. A bound PSTN line of a non-PSTN user gets the same check and
	 * message, whether or not the user is presenter.
	 */
	private void _setUserAudioPermission(final CTBUserEx u, boolean addOrRemove) {
		if (u != null) {
			if (addOrRemove) {
				if (mtbConfMgr.ConfIsPresenterUid(u.uid))
					mtbConfMgr.ConfSendModifyGlobalPresenterPermission(0, 1);
				else if (!u.HasPermissionSendAudio())
					mtbConfMgr.ConfSendMsgToPeer(1, u.uid);
				
				if (u.IsUsePstnAudioMode() && !u.IsPstnUser() && u.objBindPstn != null && !u.objBindPstn.HasPermissionSendAudio())
				{
					mtbConfMgr.ConfSendMsgToPeer(1, u.objBindPstn.uid);
				}
			} else {
				if (mtbConfMgr.ConfIsPresenterUid(u.uid))
					mtbConfMgr.ConfSendModifyGlobalPresenterPermission(1, 0);
				else if (u.HasPermissionSendAudio())
					mtbConfMgr.ConfSendMsgToPeer(2, u.uid);
				
				if (u.IsUsePstnAudioMode() && !u.IsPstnUser() && u.objBindPstn != null && u.objBindPstn.HasPermissionSendAudio())
				{
					mtbConfMgr.ConfSendMsgToPeer(2, u.objBindPstn.uid);
				}
			}
		}
	}
	
	/**
	 * Same pattern as audio without the PSTN step: a presenter changes the global presenter
	 * permission, any other user gets peer message 3 to grant or 4 to revoke, and only when their
	 * state differs.
	 */
	private void _setUserVideoPermission(final CTBUserEx u, boolean addOrRemove) {
		if (u != null) {
			if (addOrRemove) {
				if (mtbConfMgr.ConfIsPresenterUid(u.uid))
					mtbConfMgr.ConfSendModifyGlobalPresenterPermission(0, 2);
				else if (!u.HasPermissionSendVideo())
					mtbConfMgr.ConfSendMsgToPeer(3, u.uid);
				

			} else {
				if (mtbConfMgr.ConfIsPresenterUid(u.uid))
					mtbConfMgr.ConfSendModifyGlobalPresenterPermission(2, 0);
				else if (u.HasPermissionSendVideo())
					mtbConfMgr.ConfSendMsgToPeer(4, u.uid);
				
			}
		}
	}
	
	// permission bits: 1 = set host, 2 = set presenter, 4 = kick out
	private void _showControlPermissionPopwnd(View anchor, CTBUserEx user, int permission) {
		// Any menu already showing is closed before it is shown again, so the new anchor and user
		// replace the old ones.
		if (mpopwndMenuControlPermission == null) {
			mpopwndMenuControlPermission = new TbPopwndMenu(mContext);
		}
		_dismissControlPermissionPopwnd();

		mpopwndMenuControlPermission.showWnd(anchor,true);
		// The user travels on the content view's tag, not in the listener, so a click always acts
		// on the user of the latest call.
		mpopwndMenuControlPermission.getContentView().setTag(user);
		
		if ((permission & 4) == 0) {
			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_kickout).setVisibility(View.GONE);
		}
		else {
			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_kickout).setVisibility(View.VISIBLE);
		}

		if ((permission & 1) == 0) {
			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_host).setVisibility(View.GONE);
		}
		else {
			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_host).setVisibility(View.VISIBLE);
		}
		
		if ((permission & 2) == 0) {
			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_presenter).setVisibility(View.GONE);
		}
		else {
				mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_presenter).setVisibility(View.VISIBLE);
		}
		
		// Separators follow which entries are visible: all three shows both lines; host plus
		// kick-out (mask 5) hides line two and keeps line one; presenter alone (mask 2) hides
		// both. Any other mix leaves the separators as the previous call set them.
		if((mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_host).getVisibility() == View.VISIBLE)
				&&(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_presenter).getVisibility() == View.VISIBLE)
				&&(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_kickout).getVisibility() == View.VISIBLE))
		{
			 mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_two).setVisibility(View.VISIBLE);
			 mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_one).setVisibility(View.VISIBLE);
		}
		
		if((mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_host).getVisibility() == View.VISIBLE)
				&&(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_presenter).getVisibility() == View.GONE)
				&&(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_kickout).getVisibility() == View.VISIBLE))
		{
			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_two).setVisibility(View.GONE);
			 mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_one).setVisibility(View.VISIBLE);
			
		}
		if((mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_host).getVisibility() == View.GONE)
				&&(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_presenter).getVisibility() == View.VISIBLE)
				&&(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_kickout).getVisibility() == View.GONE))
		{
			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_two).setVisibility(View.GONE);
			 mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_one).setVisibility(View.GONE);
			
		}
		
		mpopwndMenuControlPermission.setOnActionItemClickListener(new TbPopwndMenu.OnActionItemListener() {
			
			@Override
			public void onItemClick(TbPopwndMenu popwnd, View v) {
				// A null tag means no user was attached, and then the click neither acts nor
				// closes the menu.
				CTBUserEx user = (CTBUserEx) popwnd.getContentView().getTag();
				if (user != null) {
					
					if (R.id.popwnd_tv_set_host == v.getId()) {
						 mtbConfMgr.ConfChangeHost(user.uid, true);
					} else if (R.id.popwnd_tv_set_presenter == v.getId()) {
						mtbConfMgr.ConfSetPresenter(user.uid);
					} else if (R.id.popwnd_tv_kickout == v.getId()) {
						// Kick-out goes out as peer message 19 to the chosen user, through the
						// same message call used for permissions.
						mtbConfMgr.ConfSendMsgToPeer(19, user.uid);
					}

					_dismissControlPermissionPopwnd();
				}
			}
			
			@Override
			public void onItemCheckChanged(TbPopwndMenu popwnd, View v, boolean isChecked) {}
		});
		
	}


	/**
	 * Safe to call before any menu exists or while none is showing; it then does nothing.
	 */
	final void _dismissControlPermissionPopwnd() {
		if (mpopwndMenuControlPermission != null)
			if (mpopwndMenuControlPermission.isShow())
				mpopwndMenuControlPermission.dismiss();
	}

}
