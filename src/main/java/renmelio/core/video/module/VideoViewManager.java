/*
 * Keeps a pool of render views for remote streams, each keyed by a uid and channel id, plus one
 * local preview view, and attaches them to containers that callers supply. Binding a remote stream
 * does one of three things: it moves the view that already holds that key, or reuses the first
 * unbound pooled view, or creates a new view and appends it to the pool. Unbinding clears the key
 * and listeners but leaves the view in the pool. mVideoCount rises with each new binding, falls
 * with each unbind, and blocks new keys once it reaches eight.
 */
package renmelio.core.video.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.core.video.videomacro.TBUIVideoMacros;
import renmelio.core.video.view.LocalVideoView;
import renmelio.core.video.view.VideoRenderView;

public class VideoViewManager {
	
	protected Logger LOG = LoggerFactory.getLogger(VideoViewManager.class);

	// 多流视频播放数据集合
	private ArrayList<VideoRenderView> mlistMultyVideoView = new ArrayList<VideoRenderView>();
	// 上下文
	private Context mContext = null;
	// 本地视频渲染view数据
	private LocalVideoView mlocalVideoView = null;
	// 视频流的数量
	private int mVideoCount = 0;

	// 构造
	public VideoViewManager(Context context) {
		mContext = context;
	}

	// 释放引用
	public void destroyRes() {
		mContext = null;
		// With the list set to null, any later call that walks it, such as unInitModule, a bind or
		// a find, throws a NullPointerException, so unInitModule has to run before this.
		mlistMultyVideoView = null;
		mlocalVideoView = null;
		mVideoCount = 0;
	}

	// 回收所有视图
	public void unInitModule() {
		// 多流回收
		for (VideoRenderView videoRenderView : mlistMultyVideoView) {
			// Each view is detached from its container first, and removeAllViews then clears the
			// view's own children.
			_removeFromParent(videoRenderView);
			videoRenderView.removeAllViews();
		}
		mlistMultyVideoView.clear();
		// 本地流回收
		if (mlocalVideoView != null) {
			_removeFromParent(mlocalVideoView);
			mlocalVideoView.removeAllViews();
		}
		mlocalVideoView = null;
		mVideoCount = 0;
	}

	// //////////////////////////////////////////////////////////////////////////
	// 多路绑定/解绑
	// //////////////////////////////////////////////////////////////////////////
	/**
	 * 多路绑定
	 * 
	 * @param uid
	 *            视频的用户id
	 * @param channelId
	 *            视频流类型
	 * @param viewGroup
	 *            播放的容器
	 * @param videoPlayListener
	 *            播放更新的回调
	 * @param videoSurfaceViewListener
	 *            surfaceview更新的回调
	 * @return EVIDEORETURNCODE_OK：绑定成功 EVIDEORETURNCODE_SUPER_MAX_VIEW：绑定超限 EVIDEORETURNCODE_REBIND_VIEW：重复绑定刷新画面
	 */
	public int bindMultyVideoView(short uid, int channelId, ViewGroup viewGroup, VideoRenderView.IVideoRenderPlayListener videoPlayListener, VideoRenderView.IVideoRenderSurfaceViewListener videoSurfaceViewListener) {
		// The cap check applies only when no view is already bound to this uid and channel, so a
		// rebind still moves the existing view with eight views bound.
		int nReturnCode = TBUIVideoMacros.EVIDEORETURNCODE_OK; 
		if (mVideoCount >= 8 && findMultyVideoViewByUidAndChannelId(uid, channelId) == null) {
			LOG.debug("bindMultyVideoView, multy video count >= 8: " + mVideoCount);
			return TBUIVideoMacros.EVIDEORETURNCODE_SUPER_MAX_VIEW;
		}
		// 检查当前是否已经绑定过 有直接刷新绑定(屏幕布局改变时会导致view重新绘制，需要移除后重新添加)
		VideoRenderView videoRenderView = findMultyVideoViewByUidAndChannelId(uid, channelId);
		// A View can have only one parent, so an existing view is detached before it goes into the
		// new container. The listeners passed in this call are not applied, and mVideoCount stays
		// the same.
		if (videoRenderView != null) {
			_removeFromParent(videoRenderView);
			_addToParent(viewGroup, videoRenderView);
			nReturnCode = TBUIVideoMacros.EVIDEORETURNCODE_REBIND_VIEW;
			LOG.debug("bindMultyVideoView, has bind view");
		} else {
			// 查找是否有可用view绑定
			videoRenderView = _findVideoViewUnbind();
			// 没有就创建
			if (videoRenderView == null) {
				// 创建
				videoRenderView = new VideoRenderView(mContext);
				// 数据类型：视频
				videoRenderView.setDataType(1);
				// 添加到列表中
				mlistMultyVideoView.add(videoRenderView);
			}
			// 绑定
			videoRenderView.setIsBind(true);
			// Uid and channel id form the key that later lookups, rebinds and unbindMultyVideoView
			// match on.
			videoRenderView.setUid(uid);
			videoRenderView.setChannelId(channelId);
			// 注册播放的回调
			videoRenderView.setVideoPlayListener(videoPlayListener);
			// 注册surfaceview更新回调
			videoRenderView.setVideoPlayerSurfaceViewListener(videoSurfaceViewListener);
			// 添加进容器
			_addToParent(viewGroup, videoRenderView);
			// The count rises whether the view was reused or created. For example, with three
			// bound views this bind makes it four.
			mVideoCount++;
			nReturnCode = TBUIVideoMacros.EVIDEORETURNCODE_OK;
		}
		return nReturnCode;
	}

	/**
	 * 多路解绑
	 * 
	 * @param uid
	 *            视频的用户id
	 * @param channelId
	 *            视频流类型
	 * @return EVIDEORETURNCODE_PARMS_INVALID:未找到对应的view EVIDEORETURNCODE_OK：解绑成功
	 * 
	 */
	public int unbindMultyVideoView(short uid, int channelId) {
		VideoRenderView videoRenderView = findMultyVideoViewByUidAndChannelId(uid, channelId);
		if (videoRenderView == null) {
			LOG.error("unbindMultyVideoView, videoRenderView is null");
			return TBUIVideoMacros.EVIDEORETURNCODE_PARMS_INVALID;
		}
		// Clearing the bind flag lets _findVideoViewUnbind hand this view out again. Resetting uid
		// and channel to zero drops the old key.
		videoRenderView.setIsBind(false);
		videoRenderView.setUid((short) 0);
		videoRenderView.setChannelId(0);
		videoRenderView.setVideoPlayListener(null);
		videoRenderView.setVideoPlayerSurfaceViewListener(null);
		_removeFromParent(videoRenderView);
		// The view stays in the pool, so the pool can be larger than the count, and only the count
		// feeds the limit of eight.
		mVideoCount--;
		return TBUIVideoMacros.EVIDEORETURNCODE_OK;
	}

	// //////////////////////////////////////////////////////////////////////////
	// 本地绑定/解绑
	// //////////////////////////////////////////////////////////////////////////
	public int bindLocalVideoView(ViewGroup viewGroup, LocalVideoView.IVideoPreviewSink localvideoPreviewSink) {
		
		// A bound local view is never recreated. If the container is the same, the call returns
		// REBIND_VIEW with nothing changed; if it differs, the view is moved. In both cases the
		// new sink is ignored.
		if (mlocalVideoView != null && mlocalVideoView.isBind()) {
			if (viewGroup == (ViewGroup)mlocalVideoView.getParent()) {
				LOG.debug("bindLocalVideoView, parent not change");
				return TBUIVideoMacros.EVIDEORETURNCODE_REBIND_VIEW;
			} else {
				LOG.debug("bindLocalVideoView, has bind view");
				_removeFromParent(mlocalVideoView);
				_addToParent(viewGroup, mlocalVideoView);
				return TBUIVideoMacros.EVIDEORETURNCODE_REBIND_VIEW;
			}
		}
		// Only one local view ever exists. After an unbind, the same instance is bound again with
		// the new sink set below.
		if (mlocalVideoView == null) {
			mlocalVideoView = new LocalVideoView(mContext);
		}
		mlocalVideoView.setIsBind(true);
		mlocalVideoView.setLocalvideoPreviewSink(localvideoPreviewSink);
		_addToParent(viewGroup, mlocalVideoView);
		return TBUIVideoMacros.EVIDEORETURNCODE_OK;
	}

	/**
	 * 本地解绑
	 * 
	 * @return EVIDEORETURNCODE_NOT_BIND_VIDEO ：未找到本地View或未绑定 EVIDEORETURNCODE_OK ：解绑成功
	 */
	public int unbindLocalVideoView() {
		// A local view that was never created and one that exists but is unbound both yield
		// NOT_BIND_VIDEO.
		if (mlocalVideoView == null) {
			LOG.error("unbindLocalVideoView, mlocalVideoView = null");
			return TBUIVideoMacros.EVIDEORETURNCODE_NOT_BIND_VIDEO;
		}
		if (mlocalVideoView.isBind()) {
			mlocalVideoView.setIsBind(false);
			_removeFromParent(mlocalVideoView);
			return TBUIVideoMacros.EVIDEORETURNCODE_OK;
		} else {
			return TBUIVideoMacros.EVIDEORETURNCODE_NOT_BIND_VIDEO;
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// 查找函数
	// ////////////////////////////////////////////////////////////////////////////
	/**
	 * 通过Uid查询对应的VideoRenderView
	 * 
	 * @param uid
	 * @return
	 */
	public VideoRenderView findVideoByUid(short uid) {
		// Returns the first pooled view with this uid, whatever its channel or bind state. The
		// pool keeps creation order.
		for (VideoRenderView videoRenderView : mlistMultyVideoView) {
			if (videoRenderView.getUid() == uid) {
				return videoRenderView;
			}
		}
		return null;
	}

	/**
	 * 通过Uid ChannelId 查询对应的VideoRenderView
	 * 
	 * @return 找到的VideoRenderView，没有则为null
	 */
	public VideoRenderView findMultyVideoViewByUidAndChannelId(short uid, int channelId) {
		for (VideoRenderView videoRenderView : mlistMultyVideoView) {
			if (videoRenderView.getUid() == uid && videoRenderView.getChannelId() == channelId) {
				return videoRenderView;
			}
		}
		return null;
	}

	/**
	 * 多流中查询空闲（没有绑定的）view
	 * 
	 * @return
	 */
	private VideoRenderView _findVideoViewUnbind() {
		// The lowest-index free view is reused, so the pool grows only when every existing view is
		// bound.
		for (VideoRenderView videoRenderView : mlistMultyVideoView) {
			if (!videoRenderView.isBind()) {
				return videoRenderView;
			}
		}
		return null;
	}

	/**
	 * 得到本地播放的LocalVideoView
	 * 
	 * @return
	 */
	public LocalVideoView getlocalVideoView() {
		// Null before the first local bind and after unInitModule.
		return mlocalVideoView;
	}

	private void _addToParent(ViewGroup parent, View view) {
		// addView appends the view as the last child and throws IllegalStateException if the view
		// already has a parent, which is why callers detach it first.
		parent.addView(view);
	}

	private void _removeFromParent(View view) {
		// A view with no parent is left as it is, so detaching an already detached view does
		// nothing.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
	}

}
