package renmelio.core.video.view;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/******************************************************
 * <p/>
 * desc: 视频渲染的View
 *
 ********************************************************/

public class VideoRenderView extends FrameLayout implements SurfaceHolder.Callback {
	private SurfaceView msurfaceView = null;
	private SurfaceHolder mSurfaceHolder = null;

	/** 用户ID **/
	private short mnUid = 0;
	/**当前是否正在播放视频 */
	private boolean mbIsPlay = false;
	/** 标识当前View所关联的AV数据类型 **/
	private int mnDataType = 0;
	/** 媒体房间标识 */
	private int mnChannelID = 0;
	/**是否可以播放。设为true，surfaceCreate后才真正播放 */
	private boolean mbIsEnabled = false;

	/** SurfaceView创建完成时回调的监听对象*/
	private IVideoRenderSurfaceViewListener mVideoSurfaceViewListener = null;
	/**视频播放的监听 */
	private IVideoRenderPlayListener mVideoPlayListener = null;

	private boolean mbCreated = false;
	private boolean mbIsBind = false;

	/**
	 * Default scale mode passed to listeners until setScaleType changes it.
	 */
	private int mScaleType = 2;

	/**
	 * 构造函数
	 * @param context
	 * 			上下文
	 */
	public VideoRenderView(Context context) {
		super(context);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mbCreated = true;
		mSurfaceHolder = holder;
		// Playback starts only here or in startPlay, and both paths require mbIsEnabled; calling
		// startPlay before the surface exists just arms it.
		_startPlay();
		// The created callback fires only while playback is enabled, but the destroyed callback
		// always fires.
		if (mbIsEnabled && mVideoSurfaceViewListener != null) {
			mVideoSurfaceViewListener
					.IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(mnUid, mnChannelID, mnDataType);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mSurfaceHolder = holder;
		// Size and format changes are forwarded only while enabled, even if play has not started
		// yet.
		if (mbIsEnabled && mVideoPlayListener != null) {
			mVideoPlayListener.IVideoPlayListener_OnMediaUpdateRenderWindow(
					mSurfaceHolder.getSurface(), mnUid, mnChannelID, mnDataType, mScaleType);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stop runs while mbCreated is still true; clearing the flag first would make _stopPlay
		// return 5 and skip the stop callback.
		_stopPlay();
		mbCreated = false;
		mSurfaceHolder = holder;
		if (mVideoSurfaceViewListener != null) {
			mVideoSurfaceViewListener
					.IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(mnUid, mnChannelID, mnDataType);
		}
	}

	/**surfaceView是否已经创建
	 * @return true代表surfaceView已经已经创建；false代表没有创建。
 	*/
	public boolean isSurfaceCreate() {
		return mbCreated;
	}

	public void setVideoPlayerSurfaceViewListener(
			IVideoRenderSurfaceViewListener surfaceViewListener) {
		mVideoSurfaceViewListener = surfaceViewListener;
	}

	/**设置视频播放监听
	 * @param videoPlayListener 视频播放监听接口
	 */
	public void setVideoPlayListener(IVideoRenderPlayListener videoPlayListener) {
		mVideoPlayListener = videoPlayListener;
	}

	/**开始播放视频，SurfaceView铺满整个View。
	 * @param bisSetZorderMedia  是否跟TextVIew显示处于一个层级。true表示强制要求,false为不要求
	 */
	public int startPlay(boolean bisSetZorderMedia) {
		// The surface view is built on first start and reused until stopPlay removes it.
		if (msurfaceView == null) {
			msurfaceView = new SurfaceView(getContext());
			msurfaceView.getHolder().addCallback(this);
			LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			// 此接口主要解决TextureView与SurfaceView同时出现时，可以解决同时显示的问题
			// true 与TextView同时显示；false：SurfaceView被TextureView 显示覆盖
			if (bisSetZorderMedia)
				msurfaceView.setZOrderMediaOverlay(true);
			addView(msurfaceView, layoutParams);
		}
		mbIsEnabled = true;
		return _startPlay();
	}

	/** 停止播放视频 */
	public int stopPlay() {
		int nRet = _stopPlay();
		if (msurfaceView != null) {
			// Removing the view destroys its surface, so surfaceDestroyed may run again after
			// _stopPlay has already stopped playback; that second call returns 3.
			removeAllViews();
			msurfaceView = null;
		}
		mbIsEnabled = false;
		return nRet;
	}

	/** 获取渲染view绑定的用户ID */
	public short getUid() {
		return mnUid;
	}

	/** 设置UID */
	public void setUid(short nUid) {
		mnUid = nUid;
	}

	/**设置当前渲染view与媒体房间关联
	 * @param nChannelID 房间号
	 */
	public void setChannelId(int nChannelID) {
		mnChannelID = nChannelID;
	}

	/** 获取关联的媒体房间 */
	public int getChannelId() {
		return mnChannelID;
	}

	/**设置当前渲染view与音视频数据关联
	 * @param nDataType 数据类型
	 */
	public void setDataType(int nDataType) {
		mnDataType = nDataType;
	}

	/** 获取渲染view的数据类型 */
	public int getDataType() {
		return mnDataType;
	}

	/**设置视频显示的模式
	 * @param nScaleType 缩放模式
	 */
	public void setScaleType(int nScaleType) {
		mScaleType = nScaleType;
		// The scale change is forwarded only when video is playing on a live surface; otherwise it
		// takes effect at the next start.
		if (mbIsPlay && mbCreated && mVideoPlayListener != null) {
			mVideoPlayListener.IVideoPlayListener_OnMediaUpdateRenderWindow(
					mSurfaceHolder.getSurface(), mnUid, mnChannelID, mnDataType, mScaleType);
		}
	}

	/**获取视频显示的模式 */
	public int getScaleType() {
		return mScaleType;
	}

	/**view是否已经关联视频设备
	 * @param bisBind VideoPlayer是否已与渲染view关联
	 */
	public void setIsBind(boolean bisBind) {
		mbIsBind = bisBind;
	}

	/**获取VideoPlayer是否已与渲染view关联 */
	public boolean isBind() {
		return mbIsBind;
	}

	/** 是否正在播放视频*/
	public boolean isPlay() {
		return mbIsPlay;
	}

	/**
	 * 开启视频播放
	 * @return 状态码。参数取值如下：
	 * 0：成功；<br>
	 * 2：状态错误；<br>
	 * 4：不合法参数；<br>
	 * 5：SurfaceView未创建；<br>
	 * 6：SurfaceHolder 不可用；<br>
	 * 7 : 可以播放标志没有置为true<br>
	 */
	private int _startPlay() {
		int nRet = 2;
		// The surface is checked first, so before surfaceCreated the result is always 6, even when
		// the other arguments are invalid.
		if (mSurfaceHolder == null || mSurfaceHolder.getSurface() == null) {
			return 6; // surfaceholder not ready
		}
		// Uid 0 is accepted only for data type 2; for every other type it is rejected with 4
		// before any state is checked.
		if (mnUid == 0 && mnDataType != 2) {
			return 4; // invalid args
		}
		if (!mbIsEnabled) {
			return 7;//It can not playvideo
		}
		if (!mbCreated) {
			return 5; // not create
		}
		// Starting twice does not notify the listener again; a repeat call returns 2 because nRet
		// keeps its initial value.
		if(!mbIsPlay){
			if (mVideoPlayListener != null) {
				mVideoPlayListener.IVideoPlayListener_OnMediaStartPlayVideo(
						mSurfaceHolder.getSurface(), mnUid, mnChannelID, mnDataType, mScaleType);
			}
			mbIsPlay = true;
			nRet = 0;
		}

		return nRet;
	}

	/**
	 * 停止视频播放
	 * @return 状态码。参数取值如下：
	 * 0：成功；<br>
	 * 3：忽略;<br>
	 * 4：不合法参数；<br>
	 * 5：SurfaceView未创建；<br>
	 */
	private int _stopPlay() {
		int nRet = 2;
		if (mnUid == 0 && mnDataType != 2) {
			return 4; // invalid args
		}
		if (!mbCreated) {
			return 5; // not create
		}
		if (!mbIsPlay) {
			return 3; // not playing
		}
		if (mVideoPlayListener != null) {
			mVideoPlayListener.IVideoPlayListener_OnMediaStopPlayVideo(mnUid, mnChannelID,
					mnDataType, mScaleType);
		}
		mbIsPlay = false;
		nRet = 0;

		return nRet;
	}

	/**渲染view绑定的监听器*/
	public interface IVideoRenderSurfaceViewListener {
		/**surfaceView创建完成时像调用者发送回调
		 * @param nUid 用户ID
		 * @param nChannelID 房间ID
		 * @param nDataType 数据类型
		 */
		public void IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(
				short nUid, int nChannelID, int nDataType);

		/**surfaceView销毁完成时像调用者发送回调
		 * @param nUid 用户ID
		 * @param nChannelID 房间ID
		 * @param nDataType 数据类型
		 */
		public void IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(
				short nUid, int nChannelID, int nDataType);
	}

	/**视频播放监听接口
	 * 开始播放视频和停止播放视频回调接口
	 */
	public interface IVideoRenderPlayListener {
		/**渲染回调
		 * @param nUid 用户ID
		 * @param nChannelID 房间ID
		 * @param nDataType 数据类型
		 * @param nScaleType 渲染方式
		 */
		public void IVideoPlayListener_OnMediaStartPlayVideo(Surface surface, short nUid,
				int nChannelID, int nDataType, int nScaleType);

		/**停止渲染回调
		 * @param nUid 用户ID
		 * @param nChannelID 房间ID
		 * @param nDataType 数据类型
		 * @param nScaleType 渲染方式
		 */
		public void IVideoPlayListener_OnMediaStopPlayVideo(short nUid, int nChannelID,
				int nDataType, int nScaleType);

		/**渲染更新回调
		 * @param nUid 用户ID
		 * @param nChannelID 房间ID
		 * @param nDataType 数据类型
		 * @param nScaleType 渲染方式
		 */
		public void IVideoPlayListener_OnMediaUpdateRenderWindow(Surface surface, short nUid,
				int nChannelID, int nDataType, int nScaleType);
	}

}
