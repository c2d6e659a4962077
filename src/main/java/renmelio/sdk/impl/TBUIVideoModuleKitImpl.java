/*
 * Routes the conference manager's video events to a multi-video module and to app-facing
 * listeners, and applies capture and encoder settings to a video UI config shared through the
 * TBUIVideoModel singleton. The constructor creates one RenderVideoEvent and hands it to both the
 * multi-video module and the render module. initModule registers this object as the conference
 * manager's video sink and as the multi-video module's sink, so events arrive here, go to
 * MultiVideoModule first and then reach the delegate as callbacks with reason or tip codes.
 * Encoder changes go through _setVideoEncdeoParams, which rewrites the shared capture config and
 * pushes it to the conference manager. unInitModule undoes the registration, and destroyRes nulls
 * every module field, so it has to be the last call.
 */
package renmelio.sdk.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.RosterVideoStatusEx;
import com.tb.conf.api.struct.video.CapVideoConfigure;
import com.tb.conf.api.struct.video.VideoSrcConfigure;

import java.util.Map;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.core.listener.ITBVideoModuleListener;
import renmelio.core.video.bitrateadjust.VideoBitrateCheckModule;
import renmelio.core.video.listener.IUIVideoBitrateListener;
import renmelio.core.video.listener.IUIVideoCameraListener;
import renmelio.core.video.module.IVideoRenderModuleKit;
import renmelio.core.video.module.MultiVideoModule;
import renmelio.core.video.module.RenderVideoEvent;
import renmelio.core.video.module.TBUIVideoModel;
import renmelio.core.video.module.VideoRenderModuleImpl;
import renmelio.core.video.module.VideoUIModuleConfig;
import renmelio.core.video.videomacro.TBUIVideoBitrateType;
import renmelio.sdk.interfacekit.ITBUIVideoModuleKit;
import renmelio.sdk.listener.ITBUIVideoModuleListener;

/**
 * Acts in three roles: it is the conference manager's video sink, the sink of MultiVideoModule and
 * the public video kit. Most event callbacks return a boolean back to their caller.
 */
public final class TBUIVideoModuleKitImpl implements ITBVideoModuleListener, MultiVideoModule.IMultiVideoModuleSink, ITBUIVideoModuleKit {

	/**
	 * Receives bitrate results from the up and down bitrate checks and camera-open results; each
	 * use is null-checked.
	 */
	private IUIVideoBitrateListener muiVideoBitrateListener = null;
	/**
	 * Delegate for user, camera and tip callbacks; every call site checks it for null, so events
	 * are dropped silently while none is set.
	 */
	private ITBUIVideoModuleListener mITBUIVideoDelegate = null;
	private IUIVideoCameraListener muiVideoCameraListener = null;
	private MultiVideoModule mMultiVideoModule = null;
	private VideoRenderModuleImpl mVideoRenderModule = null;
	private RenderVideoEvent mRenderVideoEvent = null;
	private VideoBitrateCheckModule mvideoBitrateCheckModule = null;
	/**
	 * Last local camera state reported to the delegate; OnMyVideoStatusChanged compares against it
	 * to suppress repeated enable or disable callbacks, and unInitModule resets it to false.
	 */
	private boolean mbOpenLocalVideo = false;
	/**
	 * The same object the singleton hands out elsewhere, so changes made through it are seen by
	 * the bitrate checker and by _setVideoEncdeoParams.
	 */
	private VideoUIModuleConfig mVideoUIModuleConfig = null;
	private TBConfMgr mTbConfMgr = null;
	private Logger LOG = LoggerFactory.getLogger(TBUIVideoModuleKitImpl.class);
	
	
	public TBUIVideoModuleKitImpl(Context context,TBConfMgr tbConfMgr){
		mTbConfMgr = tbConfMgr;
		// Created first because both MultiVideoModule and VideoRenderModuleImpl take this same
		// event object.
		mRenderVideoEvent = new RenderVideoEvent(mTbConfMgr);
		mMultiVideoModule = new MultiVideoModule(mTbConfMgr,context,mRenderVideoEvent);         //视频模块
		mVideoUIModuleConfig =  TBUIVideoModel.getInstance().getVideoUIModuleConfig();
		mvideoBitrateCheckModule = new VideoBitrateCheckModule(mTbConfMgr);
		mvideoBitrateCheckModule.setVideoUIModuleConfig(mVideoUIModuleConfig);
		mVideoRenderModule = new VideoRenderModuleImpl(context,mRenderVideoEvent);
	}
	
	public void destroyRes(){
		// The bitrate checker is nulled before the listener setters run, so setTBUIVideoListener
		// skips passing the null delegate on to it.
		mvideoBitrateCheckModule.destroyModule();
		mvideoBitrateCheckModule  = null;
		
		setBitrateListener(null);
		setVideoCameraListener(null);
		setTBUIVideoListener(null);
		
		mMultiVideoModule.destroyRes();
		mMultiVideoModule = null;
		mVideoRenderModule.destroyRes();
		mVideoRenderModule = null;
		mRenderVideoEvent = null;
		mTbConfMgr  = null;
		LOG = null;
		mVideoUIModuleConfig =null;
	}
	
	
	public void initModule() {
		// Registering as the video sink before the modules initialize means conference video
		// events are routed here from then on.
		mTbConfMgr.setVideoSinkListener(this);
		mMultiVideoModule.initModule();
		mMultiVideoModule.setIMultiVideoModuleSink(this);
		TBUIVideoModel.getInstance().initModule();
		mVideoRenderModule.initModule();
	}
	
	public void unInitModule() {
		mbOpenLocalVideo = false;
		// Unlike destroyRes, this keeps every module object alive and only stops activity and
		// clears conference data, so initModule can set things up again.
		mvideoBitrateCheckModule.stopNetCheck();
		mMultiVideoModule.unInitMoudule();
		TBUIVideoModel.getInstance().unInitModule();
		mVideoRenderModule.unInitModule();
		
		mTbConfMgr.setVideoSinkListener(null);
		mTbConfMgr.ConfCleanData();
		
		setTBUIVideoListener(null);
		setBitrateListener(null);
		setVideoCameraListener(null);
	}
	
	public void setBitrateListener(IUIVideoBitrateListener uiVideoBitrateListener){
		muiVideoBitrateListener = uiVideoBitrateListener;
	}
	
	public void setVideoCameraListener(IUIVideoCameraListener uiVideoCameraListener){
		muiVideoCameraListener = uiVideoCameraListener;
	}
	
	public void TbConfSink_OnMeetingJoined(short confId, String confCode) {
		mMultiVideoModule.TbConfSink_OnMeetingJoined(confId, confCode);
		// The network bitrate check starts only after a meeting is joined.
		mvideoBitrateCheckModule.startNetCheck();
	}

	
	public void TbConfSink_OnMeetingLeft() {
		mMultiVideoModule.TbConfSink_OnMeetingLeft();
		// The check is stopped on leave only when multiple videos are supported; otherwise it
		// keeps running until unInitModule.
		if(mVideoUIModuleConfig.isSupportMuiltVideos()){
			mvideoBitrateCheckModule.stopNetCheck();
		}
	}
	
	public boolean TbConfSink_OnUserJoined(CTBUserEx user) {
		// Without multi-video support the user is neither tracked nor reported, and false goes
		// back to the caller.
		if(!mVideoUIModuleConfig.isSupportMuiltVideos()){
			return false;
		}
		mMultiVideoModule.TbConfSink_OnUserJoined(user.uid, user.name);
		
		if(mITBUIVideoDelegate!=null){
			mITBUIVideoDelegate.TBUIVideoDelegate_OnUserJoined(user.uid,user.name);
		}
		return true;
	}
	
	public void TbConfSink_OnUserLeft(CTBUserEx user) {
		if(mVideoUIModuleConfig.isSupportMuiltVideos()){
			mMultiVideoModule.TbConfSink_OnUserLeft(user.uid, user.name);
			if(mITBUIVideoDelegate!=null){
				mITBUIVideoDelegate.TBUIVideoDelegate_OnUserLeft(user.uid);
			}
		}
	}
	
		
	
	public boolean OnMyVideoEnabled(byte byPort, int session, int nMediaType) {
		// Always reports true regardless of what the module does with the event.
		mMultiVideoModule.OnMyVideoEnabled(byPort,session, nMediaType);  //播放本地视频
		return true;
	}
	
	
	public boolean OnMyVideoDisabled(byte byPort, int session) {
		mMultiVideoModule.OnMyVideoDisabled(byPort,session);
		return true;
	}
	
	public boolean OnUserVideoEnabled(CTBUserEx userEx,byte byPort,int session) {
		// The delegate hears about a remote video only when MultiVideoModule accepts it; a false
		// result from the module is passed straight back.
		if(!mMultiVideoModule.OnUserVideoEnabled(userEx.uid, userEx.name,byPort,session)){
			return false;
		}
		
		if(mITBUIVideoDelegate!=null){
			mITBUIVideoDelegate.TBUIVideoDelegate_UserVideoOpen(userEx,session);
		}
		return true;
	}

	
	public boolean OnUserVideoDisabled(CTBUserEx userEx,byte byPort,int session,boolean isNetworkLost) {
		boolean ret_mm = false;
		ret_mm = mMultiVideoModule.OnUserVideoDisabled(userEx.uid, userEx.name,byPort,session); 
		if (ret_mm == false) {
			return ret_mm;
		}
		
		// Close reason: 3 when the network was lost, otherwise 2 when bit 0x800000 is set in the
		// channel's status, else 1; e.g. status 0x800001 with isNetworkLost false gives 2.
		int reason = 1;
		//是否是网络断开
		if(isNetworkLost){
			reason = 3;
		}else{
			if((userEx.GetVideoInfoByChannelId(session).status & 0x800000) != 0){
				reason = 2;
			}
		}
		if(mITBUIVideoDelegate!=null){
				mITBUIVideoDelegate.TBUIVideoDelegate_UserVideoClose(userEx, session, reason);
		}
		
		return true;
	}
	
	//连接之前的用户
	@Override
	public void TbConfMobileMediaEv__OnUserJoinedCompleted(CTBUserEx userEx){
		// A user whose status lacks bit 0x20 is reported as having no device and no channel is
		// examined.
		if((userEx.status & 0x20)==0){
			TbConfMobileMediaEv__UserVideoNoDevice(userEx);
			return;
		}
		
		if(mITBUIVideoDelegate!=null){
			// Each channel whose status lacks bit 0x400 is reported closed, with reason 2 when bit
			// 0x800000 is set and 1 otherwise; channels with 0x400 set are skipped.
			for (RosterVideoStatusEx roseterVideoStatusEx : userEx.listVideoInfo) {
				if((roseterVideoStatusEx.status & 0x400) != 0){
					continue;
				}
				int reason = 1;
				if((roseterVideoStatusEx.status & 0x800000) != 0){
					reason = 2;
				}
				mITBUIVideoDelegate.TBUIVideoDelegate_UserVideoClose(userEx, roseterVideoStatusEx.channelId, reason);
			}
		}
	}
	
	
	//改变自己的视频状态
	public boolean OnMyVideoStatusChanged(byte byPort,int session,int nMediaType,int oNewStatus){
		// The module is told first, even when no delegate callback follows.
		mMultiVideoModule.OnMyVideoStatusChanged(byPort,session);
		boolean oldOpenVideo  = false; //原来视频开关状态
		boolean newOpenVideo  = false; //新视频开关状态
		boolean isChanged = false;   //是否有视频开关状态变化
		int changeBits = 0;
		// XOR leaves only the bits that differ between old and new status. From 0x000 to 0x200,
		// changeBits is 0x200, so the first branch reads bit 0x200: old false, new true. From
		// 0x200 to 0x400, changeBits is 0x600, so the second branch reads bit 0x400: old false,
		// new true.
		changeBits = nMediaType ^ oNewStatus;
		if((changeBits & 0x200) != 0 && (changeBits & 0x400) == 0)	{
			newOpenVideo = ((oNewStatus & 0x200) != 0);
			oldOpenVideo = ((nMediaType & 0x200) != 0);
			isChanged = true;
				
		}else if((changeBits & 0x200) != 0 || (changeBits & 0x400) != 0){
			newOpenVideo = ((oNewStatus & 0x400) != 0);
			oldOpenVideo = ((nMediaType & 0x400) != 0);
			isChanged = true;
		}
		
		//实际视频状态变化和记录的不同时
		if(isChanged && oldOpenVideo != newOpenVideo && mbOpenLocalVideo != newOpenVideo){
			mbOpenLocalVideo = newOpenVideo;
		} else {
			return true;
		}
		if(mITBUIVideoDelegate!=null){
			if(newOpenVideo){
				mITBUIVideoDelegate.TBUIVideoDelegate_LocalCameraEnable(mTbConfMgr.ConfGetSelfUserInfo().uid, session);
			}else{
				mITBUIVideoDelegate.TBUIVideoDelegate_LocalCameraDisable(mTbConfMgr.ConfGetSelfUserInfo().uid, session);
			}
		}
		return true;
	}
	
	public boolean TbConfSink_OnRecvModifyPresenter(short destuid, short byopuid ,int isentered){
		if(mMultiVideoModule!=null){
			mMultiVideoModule.TbConfSink_OnRecvModifyPresenter(destuid, byopuid, isentered);
		}
		return true;
	}
	
	//设置接口
	@Override
	public void setTBUIVideoListener(ITBUIVideoModuleListener p) {
		// The same delegate is passed to the bitrate checker so its tips reach the same listener.
		mITBUIVideoDelegate = p;
		if(mvideoBitrateCheckModule!=null){
			mvideoBitrateCheckModule.setTBUIVideoDelegate(mITBUIVideoDelegate);
		}
		
	}
	
	/**
	 * Preset 1 gives 320x240 and preset 2 gives 640x480; any other value keeps the current size
	 * and only logs. The source config is changed in place on the shared object before the camera
	 * resolution is applied.
	 */
	@Override
	public void setVideoSrcConfig(int videoConfig) {
		VideoSrcConfigure srcConfig = TBUIVideoModel.getInstance().getVideoUIModuleConfig().getVideoSrcConfig();
		int nWidth = srcConfig.nWidth;
		int nHeight = srcConfig.nHeight;
		switch(videoConfig){
			case 1 :
				nWidth = 320;
				nHeight = 240;
				break;
			case 2 :
				nWidth = 640;
				nHeight = 480;
				break;
		default:
			break;
		}
		if(nWidth == srcConfig.nWidth && nHeight == srcConfig.nHeight){
			LOG.error("setVideoSrcConfig,ConfigureVideoSource resoution not change");
		}else{
			srcConfig.nWidth = nWidth;
			srcConfig.nHeight = nHeight;
			
			mMultiVideoModule.setCameraResolution(srcConfig.nWidth, srcConfig.nHeight);
		}
	}
	
	@Override
	public void setVideoCaptureConfig(int nWidth, int nHeight) {
		CapVideoConfigure capVideoConfig = mVideoUIModuleConfig.getCapVideoConfig();
		int width = capVideoConfig.nWidth;
		int height = capVideoConfig.nHeight;
		// nWidth is read as a preset code like the one in setVideoSrcConfig, while nHeight only
		// picks the bitrate through TBUIVideoBitrateType.
		switch(nWidth){
			case 1 :
				width = 320;
				height = 240;
				break;
			case 2 :
				width = 640;
				height = 480;
				break;
		default:
			break;
		}
		int bitrate = TBUIVideoBitrateType.getBitrate(nHeight);
		VideoSrcConfigure srcConfig = TBUIVideoModel.getInstance().getVideoUIModuleConfig().getVideoSrcConfig();
		// The capture size is capped at the source size; with a 320x240 source, preset 2 (640x480)
		// falls back to 320x240.
		if(width > srcConfig.nWidth || height > srcConfig.nHeight){
			LOG.error("setVideoCaptureConfig,Configure resoution is error, super source config");
			width = srcConfig.nWidth;
			height = srcConfig.nHeight;
		}
		
		//初始化一样的值，不做处理
		if(width == capVideoConfig.nWidth && height == capVideoConfig.nHeight && bitrate == capVideoConfig.nBitRate){
			LOG.error("setVideoCaptureConfig,Config don't change");
		}else{
			// _setVideoEncdeoParams runs before the original config is overwritten, so its
			// bitrate-0 branch restores the previous original values.
			_setVideoEncdeoParams(width,height,bitrate);
			
			CapVideoConfigure setCfgConf = mVideoUIModuleConfig.getOriginalCapVideoConfig();
			setCfgConf.nWidth = width;
			setCfgConf.nHeight = height;
			setCfgConf.nBitRate = bitrate;
			
			// Reads the capture config after _setVideoEncdeoParams wrote it, so the initial config
			// sent is what that method stored; for a bitrate of -1 that is 512.
			CapVideoConfigure currCapVideoConfig = mVideoUIModuleConfig.getCapVideoConfig();
			mVideoUIModuleConfig.getVideoBitrateConfig().nVideoEncodeInitBitrate = currCapVideoConfig.nBitRate;
			mTbConfMgr.tbconfSetVideoEncodeInitConfig(mVideoUIModuleConfig.getVideoBitrateConfig().nVideoEncodeInitBitrate, 
					currCapVideoConfig.nWidth, currCapVideoConfig.nHeight);
		}
	}
	
	@Override
	public void setVideoModuleConfig(String videoConfig){
		try {
			// Parsing updates the config object; each key found then pushes the matching value
			// read back from it. A JSONException skips all three pushes.
			Map<String ,String> mapConfig = mVideoUIModuleConfig.parsonJsonVideoConfigData(videoConfig);
			if(mapConfig.containsKey("bIsMonitorOriention")){
				boolean isListen = mVideoUIModuleConfig.isMonitorOriention();
				mMultiVideoModule.setMonitorOriention(isListen);
			}
			
			if(mapConfig.containsKey("nVideoEncodeMax")){
				CapVideoConfigure currCapVideoConfig = mVideoUIModuleConfig.getCapVideoConfig();
				mTbConfMgr.tbconfSetVideoEncodeMaxConfig(mVideoUIModuleConfig.getVideoBitrateConfig().nVideoEncodeMaxBitrate, 
						currCapVideoConfig.nWidth, currCapVideoConfig.nHeight);
			}
		
			if(mapConfig.containsKey("autoAdjustBitrateLevel")){
				int autoAdjustBitrateLevel = mVideoUIModuleConfig.getVideoBitrateConfig().mnAutoAdjustBitrateLevel;
				mTbConfMgr.tbconfSetAutoAdjustBirateLevel(autoAdjustBitrateLevel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void videoInputDevice(boolean isClose) {
		// true stops and false requests the video on source 1.
		if(isClose){
			mTbConfMgr.MediaStopVideo(1);
		}else{
			mTbConfMgr.MediaReqVideo(1);
		}
	}

	@Override
	public boolean isVideoInputDevice() {
		// Reports the inverse of the self user's IsVideoEnabled_USB flag.
		return !mTbConfMgr.ConfGetSelfUserInfo().IsVideoEnabled_USB();
	}
	
	@Override
	public void switchCamera(){
		mMultiVideoModule.switchCamera();
	}

	@Override
	public int bindLocalVideoView(ViewGroup localSufaceView) {			
		// The view binding and playback methods pass straight through and return
		// MultiVideoModule's int result unchanged.
		return mMultiVideoModule.bindLocalVideoView(localSufaceView);	
	}

	@Override
	public int unbindLocalVideoView() {
		return mMultiVideoModule.unbindLocalVideoView();
	}

	@Override
	public int bindVideoView(short userID, int channelID, ViewGroup sufaceView) {
		return mMultiVideoModule.bindVideoView(userID, channelID, sufaceView);
	}

	@Override
	public int unbindVideoView(short userID, int channelID) {
		return mMultiVideoModule.unbindVideoView(userID, channelID);
	}

	@Override
	public int playVideo(short userID, int channelID) {
		return mMultiVideoModule.playVideo(userID, channelID);
	}

	@Override
	public int stopVideo(short userID, int channelID) {
		return mMultiVideoModule.stopVideo(userID, channelID);
	}
	
	@Override
	public int setScaleType(short userID, int channelID,int type) {
		return mMultiVideoModule.setScaleType(userID, channelID,type);
	}

	@Override
	public int resumeVideo(short userID, int channelID) {
		return mMultiVideoModule.resumeVideo(userID, channelID);
	}

	@Override
	public int pauseVideo(short userID, int channelID) {
		return mMultiVideoModule.pauseVideo(userID, channelID);
	}
	@Override
	public void setVideoSplitMode(int mode) {
		// Sends the split mode unchanged.
		mTbConfMgr.ConfMobileSetVideoSplitMode(mode);
	}
	
	@Override
	public boolean TbConfMobileMediaEv_OnRecvSubVideoResult(short user, int guid,byte byPort, int result) {
		mMultiVideoModule.TbConfMobileMediaEv_OnRecvSubVideoResult(user,guid,byPort,result);	
		return true;
	}
	
	@Override
	public boolean TbConfMobileMediaEv_OnVideoSend(short user, int guid, boolean send) {
		mMultiVideoModule.TbConfMobileMediaEv_OnVideoSend(user,guid,send);
		// The 1024 flag is changed in opposite directions here and in OnHostVideoPollStatus:
		// sending calls (0, 1024) while a poll start calls (1024, 0).
		if(send){
			mVideoUIModuleConfig.modifySelfConfOperation(0L, 1024L); 	
		}else{
			mVideoUIModuleConfig.modifySelfConfOperation(1024L, 0L); 			
		}	
		return true;
	}
	
	@Override
	public boolean TbConfSink_OnMyVideoReqRejectByHost(byte byPort, int session, int nMediaType) {
		if(mITBUIVideoDelegate!=null){
			// Tip code 4 is the only reaction; the return value is always true.
			mITBUIVideoDelegate.TBUIVideoDelegate_ShowTip(4);
		}
		return true;
	}
	
	@Override
	public boolean TbConfMobileMediaEv_OnHostVideoPollStatus(boolean isStartPoll) {
		//主持人点轮询的时候
		if(isStartPoll){		
			mVideoUIModuleConfig.modifySelfConfOperation(1024L, 0L); 			
		}else{
			mVideoUIModuleConfig.modifySelfConfOperation(0L, 1024L); 					
		}
		
		return true;
	}
	
	
	private void _setVideoDeviceFault(boolean isFault){
		// Null-guarded because it can be reached from camera callbacks.
		if(mTbConfMgr!=null){
			mTbConfMgr.MediaSetVideoDeviceFault(isFault,1);
		}
	}
		

	@Override
	public boolean TbConfMobileMediaEv_OnCheckDownBitrateChange(int nBitRate, String pUserName, int nPort) {
		// The threshold is 40 on port 4 and 50 on other ports; 45 on port 4 gives no tip, 45 on
		// port 2 does. The peer message and tip are sent only while a delegate is set, but the
		// bitrate listener always hears the value.
		if(((4 == nPort && nBitRate < 40) || (4 != nPort && nBitRate < 50)) && mITBUIVideoDelegate!= null){
			mTbConfMgr.ConfSendMsgToPeer(45, (short)0);
			mITBUIVideoDelegate.TBUIVideoDelegate_ShowTip(1);
		}
		if(muiVideoBitrateListener!=null){
			muiVideoBitrateListener.UIVideoBitrate_OnCheckDownBitrateCurrentBitrate(nBitRate, pUserName, nPort);
		}
		return true;
	}
	
	@Override
	public boolean TbConfMobileMediaEv_OnCheckUpBitrateChange(int nBitRate, int nWidth, int nHeight) {
			// The new encoder size and bitrate are applied before listeners hear of them; this
			// callback returns false, unlike the others.
			_setVideoEncdeoParams(nWidth,nHeight,nBitRate);
		if(muiVideoBitrateListener!=null){
			muiVideoBitrateListener.UIVideoBitrate_OnCheckUpBitrateChangeBitrate(nBitRate, nWidth, nHeight);
		}
		return false;
	}
	
	@Override
	public boolean OnUserVideoNameChanged(final CTBUserEx userEx,int session){
		if(mITBUIVideoDelegate!=null){
			mITBUIVideoDelegate.TBUIVideoDelegate_UserVideoNameChanged(userEx,session);
		}
		return true;
	}
	
	@Override
	public void TbConfMobileMediaEv__UserVideoDeviceFault(CTBUserEx userEx,int nSrc){	
		if(mITBUIVideoDelegate!=null){
			// A device fault is reported with type 2 and the caller's source, and no-device in the
			// next method with source 0 and type 1.
			mITBUIVideoDelegate.TBUIVideoDelegate_UserVideoDeviceFault(userEx,nSrc,2);
		}
	}
	
	@Override
	public void TbConfMobileMediaEv__UserVideoNoDevice(CTBUserEx userEx){
		if(mITBUIVideoDelegate!=null){		
			mITBUIVideoDelegate.TBUIVideoDelegate_UserVideoDeviceFault(userEx,0,1);
		}

	}

	@Override
	public void IMultiVideoModuleSink_OnCameraOpenEnabled(boolean isSuccess) {
		if(muiVideoBitrateListener!=null){
			muiVideoBitrateListener.UIVideoBitrate_OnCameraOpenEnabled(isSuccess);
		}
		
		if(mITBUIVideoDelegate!=null){
			// Tip 3 on success and 5 on failure; the device fault flag is set to the inverse of
			// success, but only while a delegate is registered.
			if(isSuccess){
				mITBUIVideoDelegate.TBUIVideoDelegate_ShowTip(3);
			}else{
				mITBUIVideoDelegate.TBUIVideoDelegate_ShowTip(5);
			}
			_setVideoDeviceFault(!isSuccess);
		}
	}


	@Override
	public void IMultiVideoModuleSink_OnCameraPreview(int bufferLength, int cameraId) {
		// Both camera preview events go only to the camera listener and are dropped when none is
		// set.
		if(muiVideoCameraListener!=null){
			muiVideoCameraListener.IUIVideoCamera_OnCameraPreview(bufferLength, cameraId);
		}
	}

	@Override
	public void IMultiVideoModuleSink_OnCameraStopPreview() {
		if(muiVideoCameraListener!=null){
			muiVideoCameraListener.IUIVideoCamera_OnCameraStopPreview();
		}
	}
	
	
	public IVideoRenderModuleKit getVideoRenderModuleKit() {
		// The module created in the constructor; null after destroyRes.
		return mVideoRenderModule;
	}

	public void userNetworkDownloadUnstable(CTBUserEx userEx) {
		if(mITBUIVideoDelegate!=null){
			mITBUIVideoDelegate.TBUIVideoDelegate__OnUserNetworkDownloadUnstable(userEx);
		}
	}
	
	/**
	 * 配置编码参数
	 */
	private boolean _setVideoEncdeoParams(int nWidth, int nHeight, int bitrate){
		// Returns false for a bitrate of -1 or 0 and true otherwise. -1 stores the size with a
		// fixed 512 bitrate and sends nothing to the conference manager; 0 restores the original
		// capture config and stops all video; any other value updates the encoder only when size
		// or bitrate differs, and equal values leave everything as it was.
		boolean isGood = true;
		CapVideoConfigure  capture = TBUIVideoModel.getInstance().getVideoUIModuleConfig().getCapVideoConfig();
		LOG.debug("_setVideoEncdeoParams,bitrate = " + bitrate + ",width = " + nWidth+ ",height = " + nHeight);
		//配置参数
		if(-1 == bitrate){
			capture.nWidth = nWidth;
			capture.nHeight = nHeight;	
			capture.nBitRate = 512;
			isGood = false;
		}else if(capture.nWidth != nWidth || capture.nHeight != nHeight || capture.nBitRate != bitrate ){
			if(bitrate == 0){
				LOG.debug("_setVideoEncdeoParams, bitrate is so low,close camera");
				// The capture config goes back to the stored original, so a later recovery starts
				// from the configured size rather than the reduced one.
				CapVideoConfigure videoCaps = TBUIVideoModel.getInstance().getVideoUIModuleConfig().getOriginalCapVideoConfig();
				capture.nWidth = videoCaps.nWidth;
				capture.nHeight = videoCaps.nHeight;
				capture.nBitRate = videoCaps.nBitRate;
				if(mTbConfMgr!=null){
					mTbConfMgr.MediaStopAllVideoByNetworkUnstable();
				}
				if(mITBUIVideoDelegate!=null){
					mITBUIVideoDelegate.TBUIVideoDelegate_ShowTip(2);
				}
				isGood = false;
			} else{
				capture.nWidth = nWidth;
				capture.nHeight = nHeight;	
				capture.nBitRate = bitrate;
				// Port 1 is updated with the new size and bitrate, while frame rate, stream type,
				// codec and rotation keep their current capture values.
				mTbConfMgr.MediaUpdateEncodeParam(1, capture.nWidth , capture.nHeight, 
						capture.nFPS, capture.nBitRate, capture.StreamType, capture.CodecType, capture.nSpinDegree);
			}	
		}
		
		return isGood;
	}
}
