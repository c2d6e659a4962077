/*
 * Hosts a camera preview view, created in the constructor, that fills, sizes and centres itself
 * inside this layout, and relays that preview's camera events to an optional sink. To capture
 * frames, startCapturePreviewFrameData registers an NV21-sized buffer. Each frame then comes back
 * through onPreviewFrame, which re-queues the buffer and passes the bytes on. Camera changes all
 * follow one pattern: read the preview's CameraConfig, set its flag and fields, and pass it back
 * through updateCamera. switchCamera is locked by mbVideoChanged until a handler message clears it
 * one second later. onMeasure computes msizeLocalVideo, and onLayout centres the preview using it.
 */
package renmelio.core.video.view;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.TBVideoSize;
import tb.base.utils.TBVideoSize.Size;

import renmelio.core.video.listener.ICameraPreviewListener;
import renmelio.core.video.struct.CameraConfig;

/******************************************************
 * <p/>
 * desc: 本地视频显示View
 ********************************************************/
@SuppressWarnings("deprecation")
public class LocalVideoView extends FrameLayout implements Camera.PreviewCallback, ICameraPreviewListener {
	/**预览View */
	private IBaseCameraPreview mPreview;

	/**预览View是否已经绑定到视频设备 */
	private boolean mbIsBind = false;

	/**Sink接口指针 */
	private IVideoPreviewSink mvideoPreviewSink = null;

	/**Handler，处理状态的改变 */
	private Handler mhandlerLocalVideo = new Handler(
			new LocalVideoHandlerCallback(this));

	/**标记当前视频是否正在切换 */
	boolean mbVideoChanged = false;

	/**本地采集视频数据的buffer，该buffer填充的数据是NV21的格式 ,第一次addBuffer的时候new **/
	private byte[] mbyteCaptureCallbackBuffer = null;

	/**预览显示的size */
	public Size msizeLocalVideo = null;

	private Logger LOG = LoggerFactory.getLogger(LocalVideoView.class);

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public LocalVideoView(Context context) {
		super(context);
		// Every other method dereferences mPreview, so the preview must be created, added as a
		// child and given this view as its callback here.
		_initView(context);
	}

	// 以下为实现SDK本地视频捕捉的回调接口
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Null or empty data, or a null camera, skips both the buffer return and the sink call.
		if (data != null && data.length > 0 && camera != null) {
			// 还回BYTE buffer
			camera.addCallbackBuffer(data);
			// 回调数据
			if (mvideoPreviewSink != null) {
				// The buffer was re-queued just above, so the sink receives the same array the
				// camera will fill with the next frame.
				mvideoPreviewSink.IVideoPreviewSink_OnCameraPreviewFrame(data);
			}
		}
	}

	@Override
	public void OnCameraPreview(final int width, final int height, final int orientation) {
		// The sink hears the new size before the preview is resized to match it.
		if (mvideoPreviewSink != null) {
			mvideoPreviewSink.IVideoPreviewSink_OnCameraPreview(width, height, orientation);
		}

		//重新计算控件大小
		_changgeSurfaceViewSize();
	}

	@Override
	public void OnStopCameraPreview() {
		// 关闭视频数据捕捉
		stopCapturePreviewFrameData();

		// The frame callback is cleared before the sink is told the preview stopped.
		if (mvideoPreviewSink != null) {
			mvideoPreviewSink.IVideoPreviewSink_OnCameraStopPreview();
		}
	}

	@Override
	public void OnCameraOpenEnabled(boolean bcanOpen) {
		if (mvideoPreviewSink != null) {
			mvideoPreviewSink.IVideoPreviewSink_OnCameraOpenEnabled(bcanOpen);
		}
	}

	@Override
	public void OnUpdateSpinDegree(int ndegree) {
		if (mvideoPreviewSink != null) {
			mvideoPreviewSink.IVideoPreviewSink_OnUpdateSpinDegree(ndegree);
		}
	}

	/**
	 * Unlike the other events, an orientation change is not forwarded to the sink; it only re-fits
	 * the preview.
	 */
	@Override
	public void OnUpdateRunningPreviewOrientation(final int nOrientation) {
		// 重新计算控件大小
		_changgeSurfaceViewSize();
	}

	/**开启本地视频数据捕捉。
	 * 以设置size为基准，根据此size及其格式（NV21）创建一个buffer，并将该buffer加入到相机采集队列中。
	 * 一般用来采集视频数据。
	 * @param nwidth size宽
	 * @param nHeight size高
	 */
	public void startCapturePreviewFrameData(int nwidth, int nHeight) {
		// NV21 needs width*height luma bytes plus half that again for chroma. For 640x480 that is
		// 307200 + 153600 = 460800 bytes.
		if(null == mbyteCaptureCallbackBuffer){
			mbyteCaptureCallbackBuffer = new byte[nwidth * nHeight * 3 / 2];
		} else {
			// The existing buffer is reused when its length already matches, so repeated starts at
			// one size do not allocate.
			if(mbyteCaptureCallbackBuffer.length != (nwidth * nHeight * 3 / 2)){
				mbyteCaptureCallbackBuffer = new byte[nwidth * nHeight * 3 / 2];
			}
		}
		mPreview.setPreviewCallbackWithBuffer(this, mbyteCaptureCallbackBuffer);
	}

	/**关闭本地视频数据捕捉 */
	public void stopCapturePreviewFrameData() {
		mPreview.setPreviewCallbackWithBuffer(null, null);
	}

	/**切换摄像头 */
	public int switchCamera() {
		// A second call within the lock period returns -1 without touching the camera.
		if (mbVideoChanged) {
			LOG.debug("switchCamera, video has changed");
			return -1;
		}

		int nFacing = -1;
		// Set before the camera is closed. It is cleared only by the delayed handler message.
		mbVideoChanged = true;
		if (mPreview != null) {
			mPreview.closeCamera();
			CameraConfig cameraConfig = mPreview.getCameraConfig();
			// Facing 0 or 2 becomes 1, and 1 becomes 0. Any other value is left unchanged and is
			// returned as is.
			switch (cameraConfig.facing) {
				case 0:
				case 2:
					cameraConfig.facing = 1;
					break;
				case 1:
					cameraConfig.facing = 0;
					break;
				default:
					break;
			}
			// 切换摄像头方向
			cameraConfig.flag = 2;
			// The config object from getCameraConfig is edited in place and then handed back.
			mPreview.updateCamera(cameraConfig);
			nFacing = cameraConfig.facing;
		}
		// Posted even when mPreview is null, so the lock always lifts after 1000 ms.
		mhandlerLocalVideo.sendEmptyMessageDelayed(MEDIA_MSG_CHANGE_VIDEO_COMPLETE, 1000);

		// -1 when there was no preview; otherwise the new facing.
		return nFacing;
	}

	/**打开摄像头参数设置 */
	public int openCamera(CameraConfig config) {
		return mPreview.openCamera(config);
	}

	/** 设置本地采集视频分辨率 */
	public int setCameraResolution(int nWidth, int nHeight) {
		// Same read-modify-update pattern as switchCamera, with flag 1 and the new width and
		// height.
		CameraConfig cameraConfig = mPreview.getCameraConfig();
		// 改变采集大小
		cameraConfig.flag = 1;
		cameraConfig.width = nWidth;
		cameraConfig.height = nHeight;
		return mPreview.updateCamera(cameraConfig);
	}

	/** 关闭摄像头 */
	public void closeCamera() {
		mPreview.closeCamera();
	}

	/**设置视频采集Sink
	 * @param IvideoPreviewSink Sink接口
	 */
	public void setLocalvideoPreviewSink(IVideoPreviewSink IvideoPreviewSink) {
		mvideoPreviewSink = IvideoPreviewSink;
	}

	/**获取本地预览的View */
	public View getPreview() {
		// The cast holds because _initView always assigns a CameraPreviewTextureView.
		return (View) mPreview;
	}

	/**设置是否监听器摄像机的旋转角度
	 * @param bisMonitorOriention (ture表示监听；false 表示不监听)
	 * @return
	 */
	public int setMonitorOriention(boolean bisMonitorOriention) {
		CameraConfig cameraConfig = mPreview.getCameraConfig();
		// 监听旋转角度
		cameraConfig.flag = 8;
		cameraConfig.bisMonitorOriention = bisMonitorOriention;
		return mPreview.updateCamera(cameraConfig);
	}

	/**获取当前摄像机配置参数信息 */
	public CameraConfig getCameraConfig() {
		return mPreview.getCameraConfig();
	}

	/** 获取当前摄像头状态 */
	public boolean getCameraStatus() {
		return mPreview.getCameraStatus();
	}

	/** 反初始化 */
	public void unInit() {
		// Dropping the buffer makes the next startCapturePreviewFrameData allocate a fresh one.
		mbyteCaptureCallbackBuffer = null;
		mPreview.closeCamera();
		mbIsBind = false;
	}

	/**设置LocalVideoView绑定状态
	 * @param bisBind 是否绑定状态
	 */
	public void setIsBind(boolean bisBind) {
		mbIsBind = bisBind;
	}

	/**获取LocalVideoView绑定状态 */
	public boolean isBind() {
		return mbIsBind;
	}

  /**获得当前预览的大小*/
  public Size getPreviewSize() {
    return mPreview.getPreviewSize();
  }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int nwidth = MeasureSpec.getSize(widthMeasureSpec);
		int nheight = MeasureSpec.getSize(heightMeasureSpec);
		if (mPreview != null) {
			Size size = mPreview.getPreviewSize();
			int npreviewWidth = size.width;
			int npreviewHeight = size.height;
			// At 0 or 180 degrees the preview size is used as is. At 90 or 270 it is swapped, so a
			// 640x480 preview is fitted as 480x640. Any other orientation leaves msizeLocalVideo
			// at its previous value.
			if ((mPreview.getPreviewOrientation() == 0 ) || (180 == mPreview.getPreviewOrientation())) {
				msizeLocalVideo = TBVideoSize.calculateSizeOfLocalVideo(nwidth, nheight, npreviewWidth, npreviewHeight);
			} else if ((mPreview.getPreviewOrientation() == 90 ) || (270 == mPreview.getPreviewOrientation())) {
				msizeLocalVideo = TBVideoSize.calculateSizeOfLocalVideo(nwidth, nheight, npreviewHeight, npreviewWidth);
			}
		}
		// The preview falls back to 1x1 when either measured side is 1 or no size has been
		// computed yet. This keeps msizeLocalVideo non-null for the measure below and for
		// onLayout.
		if (nwidth == 1 || nheight == 1 || null == msizeLocalVideo) {
			msizeLocalVideo = new Size(1, 1);
		}
		((View) mPreview).measure(MeasureSpec.makeMeasureSpec(
				msizeLocalVideo.width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(msizeLocalVideo.height,
						MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean bChanged, int nLeft, int nTop, int nRight, int nBottom) {
		super.onLayout(bChanged, nLeft, nTop, nRight, nBottom);
		// Centring example: a 720-wide view with a 600-wide video gives left 60 and right 660; the
		// top and bottom are derived the same way.
		int nWidth = nRight - nLeft;
		int nHeight = nBottom - nTop;

		// 居中显示
		int left = (nWidth - msizeLocalVideo.width) / 2;
		int top = (nHeight - msizeLocalVideo.height) / 2;
		int right = (nWidth + msizeLocalVideo.width) / 2;
		int bottom = (nHeight + msizeLocalVideo.height) / 2;

		((View) mPreview).layout(left, top, right, bottom);
	}

	// 改变视频预览比例
	private void _changgeSurfaceViewSize() {
		// These are the laid-out sizes, which are 0 before the first layout pass.
		int nwidth = getWidth();
		int nheight = getHeight();
		if (mPreview != null) {
			Size size = mPreview.getPreviewSize();
			int nwidthPreview = size.width;
			int nHeightPreview = size.height;
			if ((mPreview.getPreviewOrientation() == 0 ) || (180 == mPreview.getPreviewOrientation())) {
				msizeLocalVideo = TBVideoSize.calculateSizeOfLocalVideo(nwidth, nheight, nwidthPreview,nHeightPreview);
			} else if ((mPreview.getPreviewOrientation() == 90 ) || (270 == mPreview.getPreviewOrientation())) {
				msizeLocalVideo = TBVideoSize.calculateSizeOfLocalVideo(nwidth, nheight, nHeightPreview, nwidthPreview);
			}
			// Writing the new size into the preview's layout params and setting them back requests
			// a new layout, which runs onMeasure again.
			if (null != msizeLocalVideo) {
				ViewGroup.LayoutParams previewParams = ((View) mPreview).getLayoutParams();
				previewParams.width = msizeLocalVideo.width;
				previewParams.height = msizeLocalVideo.height;
				((View) mPreview).setLayoutParams(previewParams);
				LOG.debug("_changeSurfaceViewSize:  PreviewSize: " + nwidthPreview + ","+ nHeightPreview + "; SurfaceViewSize:" + nwidth
						+ "," + nheight + ";New PreviewSize:"
						+ msizeLocalVideo.width + ", "
						+ msizeLocalVideo.height);
			}
		}
	}

	private void _initView(Context context) {
		// This is the only place mPreview is assigned.
		mPreview = new CameraPreviewTextureView(context);
		addView((View) mPreview);
		mPreview.setCallBack(this);
	}

	/**切换视频完成的消息*/
	private static final int MEDIA_MSG_CHANGE_VIDEO_COMPLETE = 1;

	/**
	 * Static class holding an explicit reference, so the handler can clear the flag on this view.
	 */
	static class LocalVideoHandlerCallback implements Handler.Callback {

		final LocalVideoView outer;

		LocalVideoHandlerCallback(LocalVideoView outer) {
			this.outer = outer;
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Only the switch-complete message is handled. Any other message returns false and is
			// left to the Handler's default handling.
			if (MEDIA_MSG_CHANGE_VIDEO_COMPLETE == msg.what) {
				// 切换视频大小完成消息
				outer.mbVideoChanged = false;
				return true;
			}
			return false;
		}
	}

	/**本地视频回调接口*/
	public interface IVideoPreviewSink {
		/**本地摄像头数据回调。
		 * 回调为NV21格式的byteData
		 */
		public void IVideoPreviewSink_OnCameraPreviewFrame(byte[] byteData);

		/**本地摄像头开启时回调。
		 * 回调摄像头采集的视频大小及转换的角度。
		 */
		public void IVideoPreviewSink_OnCameraPreview(int nWidth, int nHeight, int nDgreen);

		/** 本地摄像头关闭时回调 */
		public void IVideoPreviewSink_OnCameraStopPreview();

		/**摄像头可打开与否时回调。
		 * 当返回值为true表示摄像头可打开；false不可打开。
		 */
		public void IVideoPreviewSink_OnCameraOpenEnabled(boolean bcanOpen);

		/** 摄像头转向时回调*/
		public void IVideoPreviewSink_OnUpdateSpinDegree(int nDegree);
	}

}
