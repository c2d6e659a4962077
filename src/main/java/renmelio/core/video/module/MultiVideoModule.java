/*
 * Couples local camera capture and encoding with remote video subscription and rendering in a
 * conference. Conference callbacks toggle the encoder and fill a can-subscribe list held by
 * SubscribeMultiVideoEvent. The app then binds views through VideoViewManager and calls playVideo,
 * which adds a subscribed entry and subscribes once the view's surface exists. Surface and play
 * callbacks from the render views are forwarded to the subscription helper and to
 * RenderVideoEvent. initModule must run before the layout helpers or presenter sync are used. Most
 * public methods return 0 on success or a small error code.
 */
package renmelio.core.video.module;

import android.content.Context;
import android.view.Surface;
import android.view.ViewGroup;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.video.ScreenProperty;
import com.tb.conf.api.struct.video.VideoSrcConfigure;
import com.tb.conf.api.struct.video.VideoWndProperty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.TBVideoSize.Size;

import renmelio.core.video.struct.CameraConfig;
import renmelio.core.video.view.LocalVideoView;
import renmelio.core.video.view.LocalVideoView.IVideoPreviewSink;
import renmelio.core.video.view.VideoRenderView;
import renmelio.core.video.view.VideoRenderView.IVideoRenderPlayListener;
import renmelio.core.video.view.VideoRenderView.IVideoRenderSurfaceViewListener;
import renmelio.struct.video.MultiVideoInfo;

public class MultiVideoModule implements IVideoPreviewSink,IVideoRenderPlayListener,IVideoRenderSurfaceViewListener{
	private TBConfMgr mTbConfMgr = null;
	private VideoViewManager mVideoViewManager = null;
	private VideoEncodeMoudule mVideoEncodeMoudule = null;
	private SubscribeMultiVideoEvent msubscribeMultiVideoEvent = null;
	private IMultiVideoModuleSink mIMultiVideoModuleSink = null;
	/**
	 * Set when the conference enables own video. It gates capture and encoding when a preview
	 * starts later, and it blocks a second enable until a disable.
	 */
	private boolean mIsEncodeEnable = false;
	/**
	 * Built in initModule and nulled in unInitMoudule. The modify helpers change these instances
	 * in place, so a later presenter sync resends the last values written.
	 */
	private ScreenProperty mscreenPropertyMosaic = null;
	private ScreenProperty mscreenPropertySynchr = null;
	private RenderVideoEvent mRenderVideoEvent = null;
	private Logger LOG = LoggerFactory.getLogger(MultiVideoModule.class);
	
	public interface IMultiVideoModuleSink {
		public void IMultiVideoModuleSink_OnCameraPreview(int width, int height);
		public void IMultiVideoModuleSink_OnCameraOpenEnabled(boolean isSuccess);
		public void IMultiVideoModuleSink_OnCameraStopPreview();
	}
	
	/**
	 * The subscription helper and the encoder share the same conference manager, and the view
	 * manager gets the context for creating views.
	 */
	public MultiVideoModule(TBConfMgr tbConfMgr, Context mContext,
			RenderVideoEvent renderVideo) {
		mTbConfMgr = tbConfMgr;
		msubscribeMultiVideoEvent = new SubscribeMultiVideoEvent(mTbConfMgr);
		mVideoEncodeMoudule = new VideoEncodeMoudule(mTbConfMgr);
		mVideoViewManager = new VideoViewManager(mContext);
		mRenderVideoEvent = renderVideo;
	}
	
	/**
	 * This drops every helper, so it must be the last call on the module; the other methods
	 * dereference these fields.
	 */
	public void destroyRes(){
		msubscribeMultiVideoEvent.destroyRes();
		msubscribeMultiVideoEvent = null;
		mVideoEncodeMoudule.destroyRes();
		mVideoEncodeMoudule = null;
		mTbConfMgr = null;
		mIsEncodeEnable = false;
		mIMultiVideoModuleSink = null;
		mVideoViewManager.destroyRes();
		mVideoViewManager = null;
		mRenderVideoEvent = null;
	}
	
	public void initModule(){
		mscreenPropertyMosaic = new ScreenProperty(1);
		mscreenPropertySynchr = new ScreenProperty(1);
	}
	
	/**
	 * Only per-session state is cleared here. The helpers are kept, so initModule can set the
	 * module up again.
	 */
	public void unInitMoudule(){
		msubscribeMultiVideoEvent.unInitModule();
		mVideoViewManager.unInitModule();
		mVideoEncodeMoudule.unInit();
		mIsEncodeEnable = false;
		mscreenPropertyMosaic = null;
		mscreenPropertySynchr = null;
		setIMultiVideoModuleSink(null);
	}
	
	public void setIMultiVideoModuleSink(IMultiVideoModuleSink moduleSink){
		this.mIMultiVideoModuleSink = moduleSink;
	}

	/**
	 * ITBConfSink
	 */
	public boolean TbConfSink_OnMeetingJoined(short uid, String strConfId){
		// No state depends on joining, so this only reports the event as handled.
		return true;
	}

	public boolean TbConfSink_OnMeetingLeft() {
		return true;
	}

	public boolean TbConfSink_OnUserJoined(short uid, String userName) {
		return true;
	}

	public boolean TbConfSink_OnUserLeft(short uid, String userName) {
		return true;
	}
	/**
	 * 用户播放视频（选择播放本地视频或者用户视频）
	 * @param devType 视频类型
	 * @param channelId 通道id
	 * @param nPos 布局中的位置
	 */
	public boolean OnMyVideoEnabled(byte devType, int channelId, int nPos) {
		boolean bStartVideo = false;
		if(mIsEncodeEnable){
			LOG.error("OnMyVideoEnabled, has encode");
		}else{
			// The flag is set before the camera check. If there is no local view or the camera
			// isn't open, the call returns false, but capture and encoding still start when the
			// preview callback arrives.
			mIsEncodeEnable = true;
			if(getLocalVideoView() != null){
				if(getLocalVideoView().getCameraStatus()){
					Size size = getLocalVideoView().getPreviewSize();
					if(mIsEncodeEnable){
						getLocalVideoView().startCapturePreviewFrameData(size.width, size.height);
						mVideoEncodeMoudule.startEncode();
					}
					short uid = mTbConfMgr.ConfGetSelfUserInfo().uid;
					// Writes own uid and channel into window 0 of both shared layouts at position
					// 0. These values stay stored for a later presenter-change sync.
					ScreenProperty screenPropertyMosaic = modifyScreenPropertyMosaic(0, channelId, uid, 0);
					ScreenProperty screenPropertySynchr = modifyScreenPropertySynchr(0, channelId, uid, 0);
					// Only the presenter broadcasts the layouts, and only when nPos is 1.
					if(mTbConfMgr.ConfIsSelfPresenter()){
						if(nPos == 1){
							mTbConfMgr.ConfSendVideoSynchr(screenPropertySynchr, screenPropertyMosaic);
						}
					}
					bStartVideo =  true;		
				}else{
					LOG.error("OnMyVideoEnabled, camera not open");
				}
			}
		}
		return bStartVideo;
	}
	/**
	 * 停止播放视频
	 * @param devType 设备（本地摄像头）类型
	 * @param channelId 通道id
	 */
	public boolean OnMyVideoDisabled(byte devType, int channelId) {
		boolean result = false;
		// A disable without a prior enable logs and returns false, leaving the encoder untouched.
		if(!mIsEncodeEnable){
			LOG.error("OnMyVideoDisabled, not encode");
		}else{
			if(mVideoEncodeMoudule != null)
				mVideoEncodeMoudule.stopEncode();
			mIsEncodeEnable = false;
			result = true;	
		}
		return result;
	}

	public boolean OnMyVideoStatusChanged(byte devType, int channelId) {
		return true;
	}
	
	public boolean TbConfSink_OnRecvModifyPresenter(short oldPresenter,
			short newPresenter, int nChairType) {
		// If this user is presenter and the chair type is 1, the layouts last written by
		// OnMyVideoEnabled are resent.
		if(mTbConfMgr.ConfIsSelfPresenter()){
			if(nChairType == 1){
				mTbConfMgr.ConfSendVideoSynchr(mscreenPropertySynchr, mscreenPropertyMosaic);
			}
		}
		return true;
	}
	
	public boolean OnUserVideoEnabled(short uid, String strUserName,
			byte devType, int channelId) {
		
		boolean bRet = false;
		
		// The do-while(false) works as a breakable block, so each failed check exits with the
		// result gathered so far.
		do{
			// A repeated enable for the same uid and channel returns false and leaves any bound
			// view alone.
			if(msubscribeMultiVideoEvent.findCanSubScribeVideo(uid, channelId)){
				LOG.error("OnUserVideoEnabled,has add can subscribe queue");
				break;
			}
			else{
				//add to can subscribe list
				msubscribeMultiVideoEvent.addCanSubscibeVideo(uid, channelId, 1, devType);
				bRet = true;
			}
			
			// If a view is already bound to this uid, it is moved to the new channel. The removal
			// below uses the view's current channel, not the new one.
			VideoRenderView videoRenderView = mVideoViewManager.findVideoByUid(uid);		
			if(videoRenderView == null || !videoRenderView.isBind()){	
				break;
			}	
			
			msubscribeMultiVideoEvent.removeCanSubscibeVideo(uid, videoRenderView.getChannelId(), 1, devType);
			
			boolean bPlay = false;
			// Playback is stopped before setChannelId. stopVideo looks the subscription up by the
			// view's current channel, and after the change the old entry could no longer be found.
			if(videoRenderView.isPlay()){
				this.stopVideo(videoRenderView.getUid(),videoRenderView.getChannelId());
				bPlay = true;
			}

			videoRenderView.setDataType(1);
			videoRenderView.setChannelId(channelId);
			videoRenderView.setIsBind(true);
			videoRenderView.setVideoPlayListener(this);
			videoRenderView.setVideoPlayerSurfaceViewListener(this);

			// Playback restarts on the new channel only if the view was playing before.
			if(bPlay){
				this.playVideo(uid,channelId);
			}
		}while(false);
		return bRet;
	}
	
	/**
	 * Moves a bound view of uidOld to newChannel and restarts it under uidNew if it was playing.
	 * The view's own uid is not changed here, and neither subscription list is touched.
	 */
	private void _rebindMultyVideoView(short uidOld, short uidNew, int newChannel)
	{
		VideoRenderView videoRenderView = mVideoViewManager.findVideoByUid(uidOld);
		if(videoRenderView != null ){
			if(videoRenderView.isBind()){

				boolean bPlay = false;
				if(videoRenderView.isPlay()){
					this.stopVideo(videoRenderView.getUid(),videoRenderView.getChannelId());
					bPlay = true;
				}

				videoRenderView.setDataType(1);
				videoRenderView.setChannelId(newChannel);
				videoRenderView.setIsBind(true);
				videoRenderView.setVideoPlayListener(this);
				videoRenderView.setVideoPlayerSurfaceViewListener(this);

				if(bPlay){
					this.playVideo(uidNew,newChannel);
				}
			}
		}
	}
	
	public boolean OnUserVideoDisabled(short uid, String strUserName,byte devType, int channelId) {
		boolean bRet = true;
		// Only the can-subscribe entry is removed. Subscribed entries and bound views are left to
		// stopVideo and unbindVideoView.
		if(!msubscribeMultiVideoEvent.findCanSubScribeVideo(uid, channelId)){
			bRet = false;
		}
		else{
			msubscribeMultiVideoEvent.removeCanSubscibeVideo(uid, channelId, 1, devType);
		}
		return bRet;
	}

	public boolean TbConfMobileMediaEv_OnRecvSubVideoResult(short suid, int channelId,
			byte nStreamID, int errRet) {
		return true;
	}

	public boolean TbConfMobileMediaEv_OnVideoSend(short uid, int channelId, boolean bRun) {
		// The conference decides whether own video is sent. This toggles the encoder directly,
		// whatever mIsEncodeEnable holds.
		if (bRun) {
			mVideoEncodeMoudule.startEncode();
		} else {
			mVideoEncodeMoudule.stopEncode();
		}
		return true;
	}
	
	/**
	 * IVideoPlayListener
	 */

	/**
	 * SurfaceView被创建
	 */
	@Override
	public void IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(short uid, int channelId, int devType) {
		// Surface lifetime is reported to the subscription helper. playVideo and resumeVideo
		// subscribe only when the surface already exists.
		msubscribeMultiVideoEvent.OnSurfaceViewCreated(uid, channelId, devType);
	}

	@Override
	public void IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(short uid, int channelId, int devType) {
		msubscribeMultiVideoEvent.OnSurfaceViewDestroyed(uid, channelId, devType);
	}

	@Override
	public void IVideoPlayListener_OnMediaStartPlayVideo(Surface surface, short uid, int channelId, int devType, int nPos) {
		// The surface from the view goes to the render event together with the layout position.
		mRenderVideoEvent.startPlayVideoRender(surface,uid, channelId, devType, nPos);
	}

	@Override
	public void IVideoPlayListener_OnMediaUpdateRenderWindow(Surface surface, short uid, int channelId, int devType, int nPos) {
		mRenderVideoEvent.updateRenderWindow(surface, uid, channelId, devType, nPos);
	}

	@Override
	public void IVideoPlayListener_OnMediaStopPlayVideo(short uid, int channelId, int devType, int nPos) {
		// Stopping needs no surface, so null is passed.
		mRenderVideoEvent.stopPlayVideoRender(null, uid, channelId, devType, nPos);
	}

	/**
	 * IVideoPreviewSink
	 */
	@Override
	public void IVideoPreviewSink_OnCameraPreview(int width, int height, int degree) {
		// The encoder gets the size and rotation before capture starts, so it is configured for
		// the frames that follow.
		mVideoEncodeMoudule.IVideoPreviewSink_OnCamerPreview(width, height, degree);
		if(mIsEncodeEnable){
			// This is where a deferred enable from OnMyVideoEnabled takes effect.
			getLocalVideoView().startCapturePreviewFrameData(width, height);
			mVideoEncodeMoudule.startEncode();
		}
		if(mIMultiVideoModuleSink!=null)
			mIMultiVideoModuleSink.IMultiVideoModuleSink_OnCameraPreview(width, height);
	}

	@Override
	public void IVideoPreviewSink_OnCameraStopPreview() {
		mVideoEncodeMoudule.IVideoPreviewSink_OnCamerStopPreview();
		if(mIsEncodeEnable){
			// The encode flag is kept, so the next preview start restarts encoding.
			mVideoEncodeMoudule.stopEncode();
		}
		if(mIMultiVideoModuleSink!=null)
			mIMultiVideoModuleSink.IMultiVideoModuleSink_OnCameraStopPreview();
	}

	@Override
	public void IVideoPreviewSink_OnCameraPreviewFrame(byte[] data) {
		mVideoEncodeMoudule.IVideoPreviewSink_OnCamerPreviewFrame(data);
	}

	@Override
	public void IVideoPreviewSink_OnCameraOpenEnabled(boolean isSuccess) {
		if(mIMultiVideoModuleSink != null)
			mIMultiVideoModuleSink.IMultiVideoModuleSink_OnCameraOpenEnabled(isSuccess);
	}

	@Override
	public void IVideoPreviewSink_OnUpdateSpinDegree(int degree) {
		// Rotation changes reach the encoder only while own video is enabled.
		if(mIsEncodeEnable)
			mVideoEncodeMoudule.IVideoPreviewSink_OnUpdateSpinDepinDegreegree(degree);
	}

	/**
	 * 设置视频图像采集大小
	 */
	public void setCameraResolution(int width, int height) {
		LocalVideoView videoView = getLocalVideoView();
		if(videoView != null)
			videoView.setCameraResolution(width, height);
	}
	
	/**
	 * 切换摄像头
	 */
	public void switchCamera(){
		LocalVideoView videoView = getLocalVideoView();
		if(videoView != null)
			videoView.switchCamera();
	}
	
	/**
	 * 绑定本地视屏视图
	 */
	public int bindLocalVideoView(ViewGroup view){
		// Returns 1 for a null view, or else the view manager's code. The camera is opened only
		// when binding returned 0.
		int bRet = 0;
		do{
			if(view == null){
				bRet = 1;
				break;
			}
				
			bRet = mVideoViewManager.bindLocalVideoView(view, this);
			if(0 == bRet){
				// The camera size comes from the shared video UI config and overrides the width
				// and height in the local view's camera config.
				VideoSrcConfigure videoSrcConfigure = TBUIVideoModel.getInstance().getVideoUIModuleConfig().getVideoSrcConfig();
				CameraConfig	  cameraConfig		= getLocalVideoView().getCameraConfig();
				cameraConfig.width 					= videoSrcConfigure.nWidth ;
				cameraConfig.height					= videoSrcConfigure.nHeight;
				getLocalVideoView().openCamera(cameraConfig);
			}
		}while(false);
		return bRet;
	}
	
	/**
	 * 解绑定本地视频视图
	 */
	public int unbindLocalVideoView(){
		// The camera is closed only if the unbind succeeded.
		int bRet = mVideoViewManager.unbindLocalVideoView();
		if(0 == bRet)
			getLocalVideoView().closeCamera();
		return  bRet;
	}
	
	/**
	 * 设置方向
	 */
	public void setMonitorOriention(boolean isMonitorOriention){
		LocalVideoView videoView = getLocalVideoView();
		if(videoView != null)
			videoView.setMonitorOriention(isMonitorOriention);
	}
	
	public int bindVideoView(short uid, int channelId, ViewGroup view) {
		int bRet = 0;

		do {
			if (view == null) {
				bRet = 1;
				break;
			}

			// find detail user info
			if (!msubscribeMultiVideoEvent.findCanSubScribeVideo(uid,
					channelId)) {
				// A user's video must already be in the can-subscribe list before a view can be
				// bound to it. Otherwise the method returns 3.
				bRet = 3;
				break;
			}
			// bind multi-video view
			bRet = mVideoViewManager.bindMultyVideoView(uid, channelId, view,
					 this, this);

		} while (false);

		return bRet;
	}

	public int unbindVideoView(short uid, int channelId) {
		int bRet = 0;

		do {

			VideoRenderView videoView = mVideoViewManager
					.findMultyVideoViewByUidAndChannelId(uid, channelId);
			if (videoView == null) {
				// Returns 4 when no view is bound to this uid and channel.
				bRet = 4;
				break;
			}

			MultiVideoInfo multiVideoInfo = msubscribeMultiVideoEvent
					.findSubscribeVideo(uid, channelId);
			if (multiVideoInfo != null) {
				// A view that is still subscribed can't be unbound (5). stopVideo must run first.
				bRet = 5;
				break;
			} else {
				bRet = mVideoViewManager.unbindMultyVideoView(uid, channelId);
			}

		} while (false);
		return bRet;
	}

	/**
	 * 播放视频
	 */
	public int playVideo(short uid, int channelId) {
		int bRet = 0;
		
		do{
			// Returns 4 for no view, 5 if already subscribed, and 3 if the user's video is not in
			// the can-subscribe list.
			VideoRenderView videoView = mVideoViewManager.findMultyVideoViewByUidAndChannelId(uid, channelId);
			if(videoView == null){
				bRet = 4;
				break;
			}			
			
			MultiVideoInfo multiVideoInfo = msubscribeMultiVideoEvent.findSubscribeVideo(uid, channelId);
			if(multiVideoInfo != null){
				bRet = 5;
				break;
			}
			
			//find canSubscribe queue video info
			MultiVideoInfo canSubscribeInfo = msubscribeMultiVideoEvent.getCanSubScribeVideoInfo(uid, channelId);
			if(canSubscribeInfo == null){
				bRet = 3;
				break;
			}
			
			//插入到订阅列表中去
			multiVideoInfo = new MultiVideoInfo(uid, channelId,canSubscribeInfo.getDevType(),false);				
			//如果当前surfaceView已经生成, 则开始订阅
			if(videoView.isSurfaceCreate()){
				multiVideoInfo.setSubscribe(true);
				msubscribeMultiVideoEvent.subscribeVideo(uid, channelId, canSubscribeInfo.getDevType());
			}
			videoView.startPlay(false);	
			msubscribeMultiVideoEvent.addSubscibeVideo(multiVideoInfo);
		}while(false);
		return bRet;
	}

	/**
	 * 停止播放视频
	 */
	public int stopVideo(short uid, int channelId) {
		int bRet = 0;
		
		do{
			VideoRenderView videoView = mVideoViewManager.findMultyVideoViewByUidAndChannelId(uid, channelId);
			if(videoView == null){
				bRet = 4;
				break;
			}			
			
			//找到订阅视频信息,删除订阅列表,同时删除订阅视频信息
			MultiVideoInfo multiVideoInfo = msubscribeMultiVideoEvent.findSubscribeVideo(uid, channelId);
			if(multiVideoInfo == null){
				bRet = 3;
				break;
			}
			// The entry leaves the subscribed list first, then the stream is unsubscribed using
			// the device type the entry kept.
			msubscribeMultiVideoEvent.removeSubscibeVideo(multiVideoInfo);
			msubscribeMultiVideoEvent.unSubscribeVideo(uid,channelId,multiVideoInfo.getDevType());
			
			// Stopping the view lets unbindVideoView succeed afterward, because the entry is now
			// gone.
			videoView.stopPlay();
		}while(false);
		
		return bRet;
	}

	/**
	 * 重新开始播放视频
	 */
	public int resumeVideo(short uid, int channelId) {
		int bRet = 0;
		
		do{
			// Returns 3 if not subscribed, 5 if already receiving. If the surface isn't created
			// yet, it returns 0 without subscribing.
			MultiVideoInfo multiVideoInfo =msubscribeMultiVideoEvent.findSubscribeVideo(uid, channelId);
			if(multiVideoInfo == null){
				bRet = 3;
				break;
			}
			
			//订阅视频
			VideoRenderView multiVideoView = mVideoViewManager.findMultyVideoViewByUidAndChannelId(uid, channelId);
			if(multiVideoView.isSurfaceCreate()){
				if(multiVideoInfo.isSubscribe()){
					bRet = 5;
					break;
				}
				multiVideoInfo.setSubscribe(true);
				msubscribeMultiVideoEvent.subscribeVideo(uid, channelId, multiVideoInfo.getDevType());
			}		
		}while(false);
		return bRet;
	}

	/**
	 * 暂停播放视频
	 */
	public int pauseVideo(short uid, int channelId) {
		int bRet = 0;
		
		do{
			// Pausing keeps the entry in the subscribed list with its flag cleared, so resumeVideo
			// can subscribe again. A second pause returns 6.
			MultiVideoInfo multiVideoInfo = msubscribeMultiVideoEvent.findSubscribeVideo(uid, channelId);
			if(multiVideoInfo == null){
				bRet = 3;
				break;
			}			
			
			if(!multiVideoInfo.isSubscribe()){
				bRet = 6;
				break;
			}
			msubscribeMultiVideoEvent.unSubscribeVideo(uid, channelId, multiVideoInfo.getDevType());
			multiVideoInfo.setSubscribe(false);
		}while(false);
		return bRet;
	}

	/**
	 * 设置播放模式
	 */
	public int setScaleType(short uid, int channelId, int scaleType) {
		int  bRet = 0;
		
		do{
			// The subscription is checked before the view, so a missing subscription reports 3
			// even when no view exists either.
			MultiVideoInfo subscribeVideoinfo = msubscribeMultiVideoEvent.findSubscribeVideo(uid, channelId);
			if(subscribeVideoinfo == null){
				bRet = 3;
				break;
			}
			
			VideoRenderView videoView = mVideoViewManager.findMultyVideoViewByUidAndChannelId(uid, channelId);
			if(videoView == null){
				bRet = 4;
				break;
			}
			videoView.setScaleType(scaleType);			
		}while(false);
		return bRet;
	}
	
	/**
	 * Returns null after destroyRes, or when no local view is bound, so callers check for null.
	 */
	private LocalVideoView getLocalVideoView(){
		LocalVideoView result = null; 
		if(mVideoViewManager != null){
			result = mVideoViewManager.getlocalVideoView();
		}
		return result;
	}
	
	/**
	 * Changes the shared layout in place and returns that same instance. nScreenId indexes
	 * listWndProperty. This needs initModule to have run first, because the field is null outside
	 * the init/uninit span.
	 */
	public ScreenProperty modifyScreenPropertyMosaic(int nScreenId, int nChannelId, short uid, int pos){
		
		ScreenProperty result = mscreenPropertyMosaic;
		VideoWndProperty videoWndProperty = result.listWndProperty.get(nScreenId);

		videoWndProperty.nChannelId = nChannelId;
		videoWndProperty.uid = uid;
		videoWndProperty.nPos = pos;

		return result;
	}
	
	public ScreenProperty modifyScreenPropertySynchr(int nScreenId, int nChannelId, short uid, int pos){
		
		// This works the same as the mosaic helper but on the sync layout. Both are passed
		// together to ConfSendVideoSynchr.
		ScreenProperty result = mscreenPropertySynchr;
		VideoWndProperty videoWndProperty = result.listWndProperty.get(nScreenId);

		videoWndProperty.nChannelId = nChannelId;
		videoWndProperty.uid = uid;
		videoWndProperty.nPos = pos;

		return result;
	}
}
