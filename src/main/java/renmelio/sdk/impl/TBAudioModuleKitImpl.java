/*
 * Wires a conference's audio to the voice engine and reports audio events back to a
 * caller-supplied listener. The constructor starts an audio engine config check. When the config
 * arrives, the callback stores it and posts message 1 to the handler, which marks the config ready
 * and runs the calls that were queued in mAudioVoeInitEvent. Until then, initModule,
 * OnMyAudioEnabled, OnMyAudioDisabled, TbConfSink_OnMeetingJoined and audio status changes are
 * parked there instead of reaching the engine. Callers must call initModule before any output-mode
 * or echo-cancellation call, because mAudioMgr exists only between initModule and unInitModule.
 */
package renmelio.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.audio.api.export.TbVoeMgr;
import renmelio.base.utils.FilesUtils;

import renmelio.core.audio.AudioEngineConfig;
import renmelio.core.audio.AudioEngineConfig.IAudioEngineConfigCallBack;
import renmelio.core.audio.AudioEvent;
import renmelio.core.audio.AudioEvent.IAudioEventInterface;
import renmelio.core.audio.AudioGetVolumeInDBModule;
import renmelio.core.audio.AudioGetVolumeInDBModule.IAudioGetVolumeInDBListener;
import renmelio.core.audio.AudioNetworkCheckModule;
import renmelio.core.audio.AudioNetworkCheckModule.IAudioNetworkCheckListener;
import renmelio.core.audio.AudioVoeInitEvent;
import renmelio.core.listener.ITBAudioModuleListener;
import renmelio.sdk.interfacekit.ITBAudioModuleKit;
import renmelio.sdk.listener.ITBAudioModuleKitListener;

public final class TBAudioModuleKitImpl
implements IAudioEngineConfigCallBack,IAudioEventInterface,IAudioGetVolumeInDBListener,IAudioNetworkCheckListener,ITBAudioModuleListener,ITBAudioModuleKit 
{
	Logger LOG = LoggerFactory.getLogger(TBAudioModuleKitImpl.class);
	
	private Context 	mContext 		= null;
	TBConfMgr			mtbConfMgr 		= null;
	private TbVoeMgr	mTbVoeMgr		= null;
	private AudioEvent	mAudioEvent		= null;
	/**
	 * Filled in by TbConfSink_OnMeetingRecordAudioPort and passed to startRecordAudio; it stays 0
	 * if that callback has not arrived yet.
	 */
	private int			mnRecordPort	= 0;
	private AudioManager mAudioMgr		= null;
	private String 		mszLogFilePath 	= "";
	AudioVoeInitEvent	mAudioVoeInitEvent = null;
	private String		mszAudioConfig	= "";
	private ITBAudioModuleKitListener	audioModuleKitListener 	= null;
	private ITBAudioModuleKitImplListener mAudioModuleKitImplListener = null;
	private PhoneBroadcastReceiver mPhoneBroadcastReceiver = new PhoneBroadcastReceiver(this);
	private AudioGetVolumeInDBModule mAudioGetVolumeInDBModule = null;
	/**
	 * Divisor that turns a dB reading into a percentage; see
	 * IAudioGetVolumeInDBListener_GetVolumeInDB.
	 */
	private int			mnVolumeInDBRange = 90;
	private AudioNetworkCheckModule mAudioNetworkCheckModule = null;
	/**
	 * Only value 1 lets network-quality notices through to the listener; unInitModule resets it to
	 * 0.
	 */
	private int			mTalkMode = 0;
	/**
	 * Matches the speaker case of audioOutputDeviceMode; unInitModule restores this default.
	 */
	private int 		mAudioOutputDeviceMode = 2;
	/**
	 * Built with no Looper, so it runs on the thread that constructed this object; the config
	 * callback can therefore arrive on any thread while the ready flag is still set here.
	 */
	private Handler handlerMessage = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				// The ready flag is set before the queue is replayed, so replayed calls take their
				// "config ready" branches instead of queuing themselves again.
				case 1:
					//设置配置初始化成功
					mAudioVoeInitEvent.setAudioConfigInit(true);
					//初始化事件
					mAudioVoeInitEvent.processWaitMessage();
					break;
			}

		}
	};
	
	/**
	 * Work starts in this order: the engine objects are built, then the log path is set, and only
	 * then does the config check start; the volume and network modules are created last.
	 */
	public  TBAudioModuleKitImpl(Context context,TBConfMgr tbConfMgr,String version)
	{ 
		mContext= context;
		mtbConfMgr = tbConfMgr;
		mAudioEvent = new AudioEvent(mtbConfMgr);
		mAudioVoeInitEvent = new AudioVoeInitEvent(this);
		mTbVoeMgr = mAudioEvent.getTbVoeMgr();
		//初始化日志路径
		boolean externalStorageWritable = FilesUtils.isExternalStorageWritable();
		String path = null;
		if (externalStorageWritable)
		{
			path = FilesUtils.getPrivateAlbumStorageFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "medialog");
		}
		// Falls back to internal storage when external storage cannot be written or gave no path.
		if (TextUtils.isEmpty(path) || !externalStorageWritable)
		{
			path = FilesUtils.getInternalFilesDir(context, "Download/medialog");
		}
		if (TextUtils.isEmpty(path))
		{
			path = "";
		}
		
		// Ensures a trailing separator, so ".../medialog" becomes ".../medialog/" before it is
		// handed to the engine.
		if (!path.endsWith(File.separator))
		{
			mszLogFilePath = path + File.separator;
		}
		else
		{
			mszLogFilePath = path;
		}
		mAudioEvent.setLogPath(mszLogFilePath);
		//检查音频引擎配置版本，配置获取后回调IAudioEngineConfigCallBack_AcquireAudioEngineConfig
		_initAudioConfig(version);
		mAudioGetVolumeInDBModule = new AudioGetVolumeInDBModule(mTbVoeMgr);
		mAudioGetVolumeInDBModule.setAudioGetVolumeInDBListener(this);
		mAudioNetworkCheckModule = new AudioNetworkCheckModule(mtbConfMgr,mTbVoeMgr);
		mAudioNetworkCheckModule.setAudioUpNetCheckListener(this);
	}
	/**
	 * 初始化音频模块，注册音频属性以及AO的变化回调，设置手机状态变化监听等；如果配置未下载，则会添加绑定服务事件
	 * */
	public void initModule() {
		
		mtbConfMgr.setAudioSinkListener(this);
		mAudioEvent.initModule();
		mAudioEvent.setAudioEventInterface(this);
		mAudioMgr           = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// Communication mode stays on until unInitModule sets it back to MODE_NORMAL.
		mAudioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
		//监听手机状态
		IntentFilter mFilter01 = new IntentFilter();
		mFilter01.addAction("android.intent.action.NEW_OUTGOING_CALL");
		mFilter01.addAction("android.intent.action.PHONE_STATE");
		mContext.registerReceiver(mPhoneBroadcastReceiver, mFilter01);
		// The service cannot be bound without the config string, so the bind is queued by name
		// until the config arrives.
		if (!mAudioVoeInitEvent.isAudioConfigInit()) {
			//添加绑定事件
			mAudioVoeInitEvent.getMessageList().add("bindVoeService");
		} else {
			//绑定服务，
			bindVoeService();
		}
	}

	/**
	 * 通知模块反初始化，注销音频回调，取消手机状态变化监听等；
	 * */
	public void unInitModule() {
		// Clears the listener first, so no callbacks reach the caller while teardown is in
		// progress.
		setAudioModuleListener(null);
		
		mtbConfMgr.setAudioSinkListener(null);
		// The audio event is only torn down when the config is ready.
		if (mAudioVoeInitEvent.isAudioConfigInit()) {
			mAudioEvent.unInitModule(mContext);
		}
		// 取消手机状态变化监听
		mContext.unregisterReceiver(mPhoneBroadcastReceiver);
		mAudioMgr.setMode(AudioManager.MODE_NORMAL);
		mAudioMgr = null;
		// Drops a config-ready message that is still pending, so a late config cannot mark this
		// module ready after teardown.
		if(handlerMessage.hasMessages(1))
			handlerMessage.removeMessages(1);
		mAudioGetVolumeInDBModule.stopVolumeCheck();
		mAudioNetworkCheckModule.unInitModule();
		mAudioNetworkCheckModule.stopNetCheck();
		mTalkMode = 0;
		mAudioVoeInitEvent.clearList();
		mAudioOutputDeviceMode = 2;
	}
	/**
	 * 通知模块释放资源，无论是否已经初始化，都会强制释放资源
	 * 
	 * */
	public void destroyRes() {
		// Releases resources whether or not unInitModule ran; the receiver may already be
		// unregistered, which is why that step is wrapped in try.
		mAudioEvent.destroyRes(mContext);
		try {
			// 取消手机状态变化监听（未注册或已注销时忽略）
			mContext.unregisterReceiver(mPhoneBroadcastReceiver);
		} catch (IllegalArgumentException e) {
			LOG.debug("phone receiver not registered");
		}
		mtbConfMgr = null;
		mContext = null;
		mTbVoeMgr = null;
		mAudioEvent = null;
		mAudioGetVolumeInDBModule.destroyRes();
		mAudioGetVolumeInDBModule = null;
		mAudioNetworkCheckModule.destroyRes();
		mAudioNetworkCheckModule = null;
	}
	public void bindVoeService()
	{
		// mAudioModuleKitImplListener is notified after every bind attempt, whatever ret is.
		boolean ret = mAudioEvent.bindVoeService(mContext,mszAudioConfig);
		LOG.debug("bindVoeService, ret,"+ret + " AudioConfig size: " + mszAudioConfig.length() + "audio version:" + mAudioEvent.getAudioVersion());
		if(mAudioModuleKitImplListener!= null)
		{
			mAudioModuleKitImplListener.ITBAudioModuleKitListener_isAudioConfigInitSuccess();
		}
	}
	public int OnMyAudioEnabled() {
		
		int ret = 0;
		//当配置未下载成功时，将会缓存此消息
		if(!mAudioVoeInitEvent.isAudioConfigInit())
		{
			// Returns -1 to show the request was deferred rather than applied.
			mAudioVoeInitEvent.getMessageList().add("OnMyAudioEnabled");
			ret = -1;
		}
		else
		{
			// Recording starts on the port from TbConfSink_OnMeetingRecordAudioPort, then echo
			// cancellation is matched to the current speaker state; this needs mAudioMgr, so
			// initModule must have run.
			mAudioEvent.startRecordAudio(mnRecordPort);
			mAudioNetworkCheckModule.setMyAudioEnable(true);
			_updateAecMode();
		}
		return ret;
	}

	public int OnMyAudioDisabled() {
		int ret = 0;
		//当配置未下载成功时，将会缓存此消息
		if(!mAudioVoeInitEvent.isAudioConfigInit())
		{
			// Handled by mAudioVoeInitEvent itself rather than queued by name like
			// OnMyAudioEnabled.
			mAudioVoeInitEvent.OnMyAudioDisabled();
			ret = -1;
		}
		else
		{
			mTbVoeMgr.StopRecord(true);
			mAudioNetworkCheckModule.setMyAudioEnable(false);
		}

		return ret;
	}

	public boolean OnUserAudioEnabled(short i4UserID) {
		
		return false;
	}

	public boolean OnUserAudioDisabled(short i4UserID) {
		
		return false;
	}
	
	
	public boolean audioOutputDeviceMute() {

		return false;
	}

	public void audioOutputDeviceMute(boolean bMute) {

	}

	public boolean audioInputDeviceMute() {

        // Counts as muted whenever the conference manager reports audio as not enabled.
        return !mtbConfMgr.MediaIsAudioEnable();
	}

	public void audioInputDeviceMute(boolean bMute) {

		// Muting the input stops the conference audio request instead of touching the microphone
		// directly.
		if(bMute)
		{
			mtbConfMgr.MediaStopAudio();
		}
		else
		{
			mtbConfMgr.MediaReqAudio();
		}

	}
	public void setAudioModuleListener(ITBAudioModuleKitListener audioModuleKitListener){
		this.audioModuleKitListener = audioModuleKitListener;
	}

	public boolean audioOutputDeviceMode(int deviceMode)
	{
		boolean bRet = false;
		// Returns false before initModule or after unInitModule, and for any mode other than 1 or
		// 2; the stored mode does not change in those cases.
		if(mAudioMgr != null)
		{
			switch (deviceMode)
			{
				case 1://耳机
					mAudioOutputDeviceMode = deviceMode;
					mAudioMgr.setSpeakerphoneOn(false);
					mAudioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
					_updateAecMode();
					bRet = true;
					break;
				case 2:
					//扬声器
					mAudioOutputDeviceMode = deviceMode;
					mAudioMgr.setSpeakerphoneOn(true);
					mAudioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
					_updateAecMode();
					bRet = true;
					break;
				default:
					break;
			}
		}
		return bRet;
	}

	public boolean TbConfSink_OnMeetingRecordAudioPort(int nRecordPort) {
		
		LOG.debug("OnMeetingRecordAudioPort,record port," + nRecordPort);
		// Only stores the port; it takes effect on the next OnMyAudioEnabled.
		mnRecordPort = nRecordPort;
		return true;

	}
	public boolean TbConfMobileMediaEv_OnConfAudioStatusChanged(short nUserId,boolean bStarted) {
		
		//当配置未下载成功时，将会缓存此消息
		if(!mAudioVoeInitEvent.isAudioConfigInit())
		{
			// Before the config is ready, the start/stop is handed to mAudioVoeInitEvent and false
			// is returned.
			mAudioVoeInitEvent.changeAudioPlayUser(nUserId, bStarted);
			return false;
		}
		else
		{
			// A QOS check starts only if the engine reports a port other than -1 for that user.
			if(bStarted)
			{
				int nAudioPort = -1;
				//播放其它人会议音频
				mAudioEvent.playAudio(nUserId);
				nAudioPort = mAudioEvent.getAudioPort(nUserId);
				if(-1 != nAudioPort)
				{
					mAudioNetworkCheckModule.startCheckQOS(nAudioPort);
				}
			}
			else
			{
				//停止播放其它人会议音频
				int nAudioPort = -1;
				// The port is read before playback stops, so the QOS check is stopped on the port
				// the user was using.
				nAudioPort = mAudioEvent.getAudioPort(nUserId);
				if(-1 != nAudioPort)
				{
					mAudioNetworkCheckModule.stopCheckQOS(nAudioPort);
				}
				mAudioEvent.stopPlayAudio(nUserId);
			}
		}
		return true;
	}
	public boolean TbConfSink_OnMyAudioReqRejectByHost(int nReject) {
		
		return false;
	}
	public void TbConfMobileMediaEv_UserAudioDeviceFault(CTBUserEx pUser)
	{
		if(audioModuleKitListener!= null)
		{
			audioModuleKitListener.ITBAudioModuleKitListener_UserAudioDeviceFault(pUser,1);
		}
	}
	public void TbConfMobileMediaEv_UserAudioNoInputDevice(CTBUserEx pUser) {
		
		if(audioModuleKitListener!= null)
		{
			audioModuleKitListener.ITBAudioModuleKitListener_UserAudioDeviceFault(pUser,2);
		}
	}
	public void TbConfMobileMediaEv_UserAudioNoOutputDevice(CTBUserEx pUser) {
		
		
	}
	public void TbConfMobileMediaEv_UserAudioOpen(CTBUserEx pUser)
	{
		if(audioModuleKitListener!= null)
		{
			audioModuleKitListener.ITBAudioModuleKitListener_UserAudioOpen(pUser);
		}
	}
	public void TbConfMobileMediaEv_UserAudioClose(CTBUserEx pUser, boolean bForce) {
		
		// A forced close reports 3, any other close reports 1.
		int controlByWho = 1;
		if(bForce)
		{
			controlByWho = 3;
		}
		if(audioModuleKitListener!= null)
		{
			audioModuleKitListener.ITBAudioModuleKitListener_UserAudioClose(pUser,controlByWho);
		}
	}
	public void TbConfMobileMediaEv_OnUserJoinedCompleted(CTBUserEx pUser) {
		
		// A clear 0x80000 bit goes to the no-output handler, which does nothing.
		if((pUser.status&0x80000) == 0)
		{
			TbConfMobileMediaEv_UserAudioNoOutputDevice(pUser);
		}
		// A clear 0x10 bit is reported as a fault with code 2; only when it is set is bit 0x100
		// checked, and if that bit is clear the user is reported as closed with code 1.
		if((pUser.status&0x10) == 0)
		{
			TbConfMobileMediaEv_UserAudioNoInputDevice(pUser);
		}
		else
		{
			if((pUser.status&0x100) == 0)
			{
				//声音关闭
				if(audioModuleKitListener != null)
				{
					audioModuleKitListener.ITBAudioModuleKitListener_UserAudioClose(pUser,1);
				}
			}
		}
	}
	@Override
	public void IAudioEventInterface_AudioRecordEnabled(boolean bEnable) {
		
		// The listener hears the new recording state, and the conference manager is told of a
		// device fault exactly when recording is not enabled.
		if(audioModuleKitListener != null)
		{
			audioModuleKitListener.ITBAudioModuleKitListener_onMyAudioEnabled(bEnable);
		}
		if(mtbConfMgr != null)
		{
			mtbConfMgr.MediaSetAudioDeviceFault(!bEnable);
		}
	}
	@Override
	public void IAudioEngineConfigCallBack_AcquireAudioEngineConfig(String audioConfig)
	{
		LOG.debug("IAudioEngineConfigCallBack_AcquireAudioEngineConfig "+audioConfig.length());
		// The config is stored before message 1 is posted, so bindVoeService, when replayed, reads
		// the new string.
		mszAudioConfig = audioConfig;
		handlerMessage.sendEmptyMessage(1);
	}
	@Override
	public void IAudioGetVolumeInDBListener_GetVolumeInDB(int nVolumeInDB)
	{
		if(audioModuleKitListener != null)
		{
			if(mAudioVoeInitEvent.isAudioConfigInit())
			{
				// Integer math, e.g. 40 dB gives 4000/90 = 44, which is level 1; 30 dB gives 33
				// (level 0); 50 dB gives 55 (level 2). The same percentage is sent to peers as
				// message 47.
				int nValue = nVolumeInDB*100/mnVolumeInDBRange;
				int nLevel = 0;
				if(nValue <= 33)
				{
					nLevel = 0;
				}
				else
				{
					if(nValue > 33 && nValue< 55)
					{
						nLevel = 1;
					}
					else
					{
						nLevel = 2;
					}
				}
				//通知上层显示信息
				audioModuleKitListener.ITBAudioModuleKitListener_ShowMessage(nLevel, nValue);
				//通知其它成员音量值变化
				mtbConfMgr.ConfSendMsgToPeer(47, (short)0, nValue, 0, 100);
			}

		}
	}
	public String getAudioVersion()
	{
		return mAudioEvent.getAudioVersion();
	}
	public void TbConfSink_OnMeetingJoined()
	{
		if(!mAudioVoeInitEvent.isAudioConfigInit())
		{
			// 当音频配置未更新完成时添加成员到执行列表
			mAudioVoeInitEvent.getMessageList().add("TbConfSink_OnMeetingJoined");
		}
		else
		{
			// Volume and network checks start on the meeting join; before the config is ready, the
			// join is queued by name instead.
			mAudioGetVolumeInDBModule.startVolumeCheck();
			mAudioNetworkCheckModule.startNetCheck();
		}
	}
	public void TbConfSink_OnMeetingLeft()
	{
		// Stops both checks even if they were never started.
		mAudioGetVolumeInDBModule.stopVolumeCheck();
		mAudioNetworkCheckModule.stopNetCheck();
	}
	public void userMicVolume(CTBUserEx pUser,int nVolume,int reserve1,int reserve2)
	{
		if(audioModuleKitListener != null)
		{
			audioModuleKitListener.ITBAudioModuleKitListener_OnUserSpeaking(pUser, nVolume);
		}
	}
	@Override
	public void IAudioNetworkCheckListener_UploadNetwork(boolean bOk)
	{
		// Only a failed upload check is sent to peers, as message 45.
		if(!bOk)
		{
			mtbConfMgr.ConfSendMsgToPeer(45, (short)0);
		}
	}
	
	public void userNetworkDownloadUnstable(CTBUserEx pUser)
	{
		// Forwarded only in talk mode 1.
		if(audioModuleKitListener != null && 1 == mTalkMode)
		{
			audioModuleKitListener.ITBAudioModuleKitListener_OnUserNetworkDownloadUnstable(pUser);
		} 
	}
	@Override
	public void IAudioNetworkCheckListener__GetQOS(int level)
	{
		// Above 25 the listener gets message type 4, otherwise type 3, with no value.
		if(audioModuleKitListener != null && 1 == mTalkMode)
		{
			//通知上层显示信息
			audioModuleKitListener.ITBAudioModuleKitListener_ShowMessage(level > 25 ? 4 : 3, null);
		}
	}
	public void setTalkMode(int talkMode)
	{
		mTalkMode = talkMode;
	}
	
	private void _initAudioConfig(String version)
	{
		// checkVersion starts the lookup; the result comes back through
		// IAudioEngineConfigCallBack_AcquireAudioEngineConfig.
		AudioEngineConfig audioEngineConfig = new AudioEngineConfig(mContext);
		audioEngineConfig.setAudioEngineConfigCallBack(this);
		audioEngineConfig.checkVersion(version);
	}
	private void _updateAecMode()
	{
		// Echo cancellation is off while the speakerphone is on and on otherwise; mAudioMgr must
		// be set.
		if(mAudioMgr.isSpeakerphoneOn())
		{
			mAudioEvent.setAecmode(false);
		}
		else
		{
			mAudioEvent.setAecmode(true);
		}
	}
	/**
	 * Lets a caller know each time bindVoeService has run.
	 */
	public static interface ITBAudioModuleKitImplListener {
		void ITBAudioModuleKitListener_isAudioConfigInitSuccess();
	}
	public void setAudioModuleKitImplListener(ITBAudioModuleKitImplListener audioModuleKitImplListener) {
		this.mAudioModuleKitImplListener = audioModuleKitImplListener;
	}

	/**
	 * 电话状态改变广播
	 *
	 */
	public static class PhoneBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Reaches into the outer object's fields, so it depends on mtbConfMgr still being set when
		 * a broadcast arrives.
		 */
		final TBAudioModuleKitImpl audioModuleKitImpl;
		public PhoneBroadcastReceiver(TBAudioModuleKitImpl audioModuleKitImpl) {
			this.audioModuleKitImpl = audioModuleKitImpl;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			// 电话状态
			if (audioModuleKitImpl.mAudioVoeInitEvent.isAudioConfigInit()) {
				// All phone broadcasts are ignored until the audio config is ready.
				if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {// 去电
					//通知外面状态变化
					audioModuleKitImpl.mtbConfMgr.ConfSetPhoneStatus(true);
				} else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {// 来电，电话的摘机状态

					// The state comes from TelephonyManager rather than from the intent extras.
					TelephonyManager telePhony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					switch (telePhony.getCallState()) {
						// Idle clears the phone-busy status, ringing sets it, and off-hook leaves
						// it unchanged.
						case TelephonyManager.CALL_STATE_IDLE:// 挂机

							//通知外面状态变化
							audioModuleKitImpl.mtbConfMgr.ConfSetPhoneStatus(false);
							break;
						case TelephonyManager.CALL_STATE_RINGING: // 来电，振铃
							//通知外面状态变化
							audioModuleKitImpl.mtbConfMgr.ConfSetPhoneStatus(true);
							break;
						case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机
							break;
					}
				} else if (intent.getAction().equals(Intent.ACTION_ANSWER)) {// 摘机
					audioModuleKitImpl.LOG.debug("action:"+intent.getAction());
				} else {
					audioModuleKitImpl.LOG.debug("action:"+intent.getAction());
				}
			}
		}
	}
}
