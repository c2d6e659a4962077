/*
 * Declares the control surface of a camera preview view. It opens, closes and updates a camera
 * from a CameraConfig, reports the current config, open state, preview orientation and preview
 * size, and attaches a listener for camera events and a frame callback fed with a buffer.
 */
package renmelio.core.video.view;

import android.hardware.Camera;

import tb.base.utils.TBVideoSize.Size;

import renmelio.core.video.listener.ICameraPreviewListener;
import renmelio.core.video.struct.CameraConfig;

/**
 * 用户摄像机相关控制的方法，可以是SurfaceView, 也可以是TextureView
 */
public  interface IBaseCameraPreview {
	/**
	 * 打开摄像机
	 * @param config 当打开前,摄像机配置过大时,会自动降级适配该配置.
	 */	
	int openCamera(CameraConfig config);
	/**
	 * 关闭摄像机
	 */	
	int closeCamera();
	/**
	 * 更新摄像机配置 
	 */	
	int updateCamera(CameraConfig config);
	/**
	 * 获取摄像机当前配置
	 */	
	CameraConfig getCameraConfig();
	
	boolean getCameraStatus();
	/**
	 * 获取当前预览方向	 
	 */	
	int getPreviewOrientation();
	/**
	 * 设置设备回调函数 
	 * @param callBack 设备回调函数
	 */	
	void setCallBack(ICameraPreviewListener callBack);
	/**
	 * 设置捕获视频数据采集回调函数
	 */	
	int setPreviewCallbackWithBuffer(Camera.PreviewCallback callback,byte[] buf);

	Size getPreviewSize();
}
