/*
 * Wraps a legacy android.hardware.Camera in a TextureView. It opens a camera by requested facing,
 * falling back to the other facing, picks a preview size, sets the display orientation and starts
 * the preview on the view's SurfaceTexture once that texture exists. The surface callbacks drive
 * the lifecycle: destroying the surface closes an open camera and records that it was open, and
 * the next onSurfaceTextureAvailable reopens the same camera id. A rotation value called the spin
 * degree is derived from either the orientation sensor or the display rotation and is pushed to
 * the ICameraPreviewListener. Public methods return int codes: 0 success, 1 null config, 2 already
 * open, 3 unchanged resolution, 4 no camera, 5 not open.
 */
package renmelio.core.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.TBVideoSize.Size;

import renmelio.core.video.listener.ICameraPreviewListener;
import renmelio.core.video.module.UpdateCameraConfig;
import renmelio.core.video.struct.CameraConfig;

@TargetApi(14)
public class CameraPreviewTextureView extends TextureView implements TextureView.SurfaceTextureListener,IBaseCameraPreview  {
	private Logger LOG = LoggerFactory.getLogger(CameraPreviewTextureView.class);
	private SurfaceTexture mSurfaceTexture;
	private ICameraPreviewListener mCallback;
	private OrientationEventListener mMyOrientationDetector = null;
	
	private boolean mPreviewRunning = false;
	/**
	 * Id last passed to _openCamera; the orientation math reads it, and it is used to reopen the
	 * camera after the surface is recreated.
	 */
	private int mCurrentId = Camera.CameraInfo.CAMERA_FACING_FRONT;
	/**
	 * -1 means no display orientation is applied; it is reset when preview stops or the camera is
	 * released.
	 */
	private int mPreviewOrientation = -1;
	/**
	 * Written by MyOrientationDetector: one of 0, 90, 180 or 270, or -1 until the first usable
	 * sensor reading.
	 */
	int mDeviceOrientation = -1;
	/**
	 * -1 until first computed; _reportCameraPreviewInfo sends 0 in that case.
	 */
	private int mSpinDegree = -1;
	private Camera mCamera;

	private boolean mbOpenCamera = false;
	private boolean mbSurfaceCreate = false;
	/**
	 * Set only when the surface is destroyed while a camera is open, and cleared in
	 * onSurfaceTextureAvailable and closeCamera.
	 */
	private boolean mbOpenCameraPre = false;
	
	private CameraConfig mCameraConfig = new CameraConfig();
	/**
	 * getCameraConfig copies into this one instance and returns it, so every caller gets the same
	 * object, overwritten on each call.
	 */
	private CameraConfig mCameraConfigOut = new CameraConfig();
	/**
	 * Returned as is by getPreviewSize and overwritten by each _startCamera, so holders see later
	 * size changes.
	 */
	private Size mPreviewSize = new Size(1,1);
		
	public CameraPreviewTextureView(Context context) {
		this(context, null);
	}
	
	public CameraPreviewTextureView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public CameraPreviewTextureView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		
		setSurfaceTextureListener(this);
		mSurfaceTexture = getSurfaceTexture();
		// Created here but enabled or disabled only through _initOrientationDetectorState, once a
		// surface exists.
		mMyOrientationDetector = new MyOrientationDetector(context, SensorManager.SENSOR_DELAY_NORMAL);
	}
	/**
	 * 打开摄像机
	 * @param config 摄像机配置信息, 当且仅当未打开摄像机时才会打开摄像机
	 * @return 0:成功. 1:配置为空. 2:摄像机已打开.
	 */
	@Override
	public int openCamera(CameraConfig config){
		int iret = 0;
		if(null != config){
			if(mbOpenCamera){
				iret = 2;
			}else{
				// The config is copied before any camera is looked up. A facing value other than
				// front or back leaves cameraId at -1, so _openCamera does nothing and 0 is still
				// returned.
				mCameraConfig.copyValue(config);
				int cameraId = -1;					
				if(config.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
				{
					// If no front camera exists, the back camera is tried; with neither, cameraId
					// stays -1.
					cameraId = FindFrontCamera();
					if (-1 == cameraId) {
						LOG.error( "openCamera( CameraConfig config ): no CAMERA_FACING_FRONT, change to open back  "  );
						cameraId = FindBackCamera();
					}
				}					
				else if(config.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
				{
					cameraId = FindBackCamera();
					if (-1 == cameraId) {
						LOG.error( "openCamera( CameraConfig config ): no CAMERA_FACING_BACK, change to open front  "  );
						cameraId = FindFrontCamera();
					}
				}
				// Open failures are not part of the return code; they reach the listener as
				// OnCameraOpenEnabled(false).
				_openCamera(cameraId);
			}
		}
		else{
			iret = 1;
		}
		return iret;
	}	
	
	@Override
	public int closeCamera(){
		// Clearing the flag stops a later surface re-creation from reopening a camera the caller
		// closed on purpose.
		mbOpenCameraPre = false;
		_closeCamera();
		return 0;
	}	
	
	@Override
	public int updateCamera(CameraConfig config){
		int iret = 0;
		if(null == config){
			iret = 1;
		}else{
			// The old size is saved because copyValue overwrites it, and the resolution branch
			// compares against it.
			int preWidth = mCameraConfig.width;
			int preHeight = mCameraConfig.height;
			
			mCameraConfig.copyValue(config);
			// Only the first matching flag is handled, checked in this order: camera change,
			// not-open (5), resolution, degree, orientation monitoring. For example, a flag asking
			// for both resolution and degree updates only the resolution. A camera change reopens
			// even if the camera was closed.
			if(UpdateCameraConfig.isUpdateCamera(config.flag)){				
				_closeCamera();
				iret = openCamera(mCameraConfig);
			}else if(!mbOpenCamera){
				iret = 5;
			}
			else if(UpdateCameraConfig.isUpdateResolution(config.flag) ){
				// The new size equals the old one, so preview keeps running and 3 is returned.
				if(preWidth == config.width && preHeight == config.height ){
					// 未作修改，返回
					iret = 3;
				}else{
					//  更新参数前，停止摄像机采集
					_stopCameraPreview();
					LOG.debug( "updateCamera ,UpdateResolution, _startCamera()" );
					// 按最新配置重新打开           
					_startCamera();
				}
			}			
			
			else if(UpdateCameraConfig.isUpdateDegree(config.flag)){
				// The new degree only takes effect if a camera is open, the value differs and a
				// callback is set.
				_OnUpdateSpinDegree(config.spinDegree);
			}
			else if(UpdateCameraConfig.isUpdateMonitorOriention(config.flag)){
				// 更新，监听或者不监听方向
				mCameraConfig.bisMonitorOriention = config.bisMonitorOriention;				
				// With monitoring on, the last sensor reading is used; if there has been none yet
				// (-1), nothing changes.
				if(mCameraConfig.bisMonitorOriention)
					_updateSpinDegreeByDeviceOrientation(mDeviceOrientation);
				else
					_updateSpinDegreeByDisplayRotation( _getDisplayRotation(getContext()) );
				
				// surface已创建时，按配置开启或关闭方向监听
				if(mbSurfaceCreate)
					_initOrientationDetectorState();
			}
		}
		return iret;
	}
	
	@Override
	public CameraConfig getCameraConfig() {
		mCameraConfigOut.copyValue( mCameraConfig );
		return mCameraConfigOut;
	}
	
	@Override
	public boolean getCameraStatus() {
		return mbOpenCamera;
	}
	@Override
	public int getPreviewOrientation(){
		return mPreviewOrientation;		
	}
	
	@Override
	public void setCallBack(ICameraPreviewListener callBack){
		mCallback = callBack;
	}	
	
	/**
	 * @param callback 预览数据回调
	 * @param buf Buffer.
	 * @return 0:成功. 4:摄像机未打开.
	 */
	@Override
	public int setPreviewCallbackWithBuffer(Camera.PreviewCallback callback, byte[] buf){
		int iret = 0;			
		if (mCamera != null) {
			try {
				// Returns 4 when no camera is open; an exception from the camera is only logged
				// and 0 is still returned.
				mCamera.addCallbackBuffer(buf);
				mCamera.setPreviewCallback(callback);
			} catch (Exception e) {				
				LOG.error("Error setPreviewCallbackWithBuffer: " + e.getMessage());
			}	
		}else{
			iret = 4;
		}
		return iret;
	}

	@Override
	public Size getPreviewSize(){
		return mPreviewSize;
	}
	
	////////////////////////////	  SurfaceTexture相关回调
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		LOG.debug("onSurfaceTextureAvailable, int width, int height: "+ width + ", " + height);
		
		// The detector state is re-applied from the config each time a new surface appears.
		_initOrientationDetectorState();
		mbSurfaceCreate = true;
		mSurfaceTexture = surface;
		// The camera was opened before the surface existed, so _startCamera configured it but
		// _startPreview skipped it; orientation and spin are computed again and preview starts
		// now.
		if(mbOpenCamera ){
			_setPreviewOrientation();
			_getDefaultSpinDegree();
			_startPreview();
		}
		else if(mbOpenCameraPre){
			// The camera was open when the previous surface was destroyed; it is reopened with the
			// same id.
			_openCamera(mCurrentId);
		}		
		// reset
		mbOpenCameraPre = false;
	}
	
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		LOG.debug("onSurfaceTextureSizeChanged, int width, int height: "+ width + ", " + height); 
		
		mSurfaceTexture = surface;
		mbSurfaceCreate = true;
		// Display orientation only changes while preview is running and the camera is present.
		_updateRunningPreviewOrientation();
	}
	
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		LOG.debug("onSurfaceTextureDestroyed"); 
		 _disableOrientationDetector();
		 mSurfaceTexture = null;
		// Saves the open state in mbOpenCameraPre so onSurfaceTextureAvailable can reopen the
		// camera.
		_closeCameraAndSaveState();
		mbSurfaceCreate = false;
		// Returning false tells TextureView not to release the SurfaceTexture itself.
		return false;
	}
	
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
	
	private void _updateRunningPreviewOrientation(){
		if( (null != mCamera) && mPreviewRunning && Build.VERSION.SDK_INT >= 14 ){
			int preOrientation = mPreviewOrientation;
			mPreviewOrientation = _getPreviewOrientation();
			// Only a changed orientation is applied. The spin degree is then recomputed directly,
			// and the listener hears about it only if it moved.
			if(mPreviewOrientation != preOrientation){
				LOG.debug("_updateRunningPreviewOrientation, setDisplayOrientation: "+ mPreviewOrientation); 
				mCamera.setDisplayOrientation(mPreviewOrientation);
				
				int preSpinDegree = mSpinDegree;
				_getDefaultSpinDegree();
				if(null != mCallback){					
					mCallback.OnUpdateRunningPreviewOrientation(mPreviewOrientation);
					if(preSpinDegree != mSpinDegree){
						mCallback.OnUpdateSpinDegree(mSpinDegree);
					}					
				}
			}
		}
	}
	
	/**
	 * 关闭摄像机，不保存状态	 
	 */
	private void _closeCamera() {		
		LOG.debug( "close camera" );
		_releaseCamera();
		mbOpenCamera = false;
		LOG.debug( "close camera,leave" );
	}
	
	private void _openCamera(int cameraId){
		// Does nothing if a camera is already open or no camera id was found.
		if(!mbOpenCamera && (-1 != cameraId)){
			mCurrentId = cameraId;
			// 摄像机无法打开时（如被占用）open()会抛出异常
			try{
				mCamera = Camera.open(cameraId);
				LOG.debug( "_openCamera," + mCamera +  ",cameraId," + cameraId );
			}catch(RuntimeException e){
				if(null != mCallback){
					mCallback.OnCameraOpenEnabled(false);
				}
				mCamera = null;
				LOG.error( "_openCamera,mCamera = null;");
				return;
			}
			LOG.debug( "_openCamera,_startCamera()" );
			// _startCamera releases the camera and nulls mCamera if it cannot read the parameters,
			// so the open flag is only set if the camera survived.
			_startCamera();			
			// 当摄像机打开成功时，需置为true，在_closeCamera中会置为false
			if(null != mCamera)	
				mbOpenCamera = true;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private int FindFrontCamera() {
	    // Returns the first camera id, in id order, whose facing matches, or -1 if there is none.
	    int cameraId = -1;
  
	    int numberOfCameras = Camera.getNumberOfCameras();
	    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	    for (int i = 0; i < numberOfCameras; i++) {
	        Camera.getCameraInfo(i, cameraInfo);
	        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
	            cameraId = i;  
	            break;
	        }
	    }
	    return cameraId;
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public int FindBackCamera() {
	    int cameraId = -1;
	    int numberOfCameras = Camera.getNumberOfCameras();
	    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	    for (int i = 0; i < numberOfCameras; i++) {
	        Camera.getCameraInfo(i, cameraInfo);
	        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
	            cameraId = i;  
	            break;
	        }
	    }
	    return cameraId;
	} 
	
	/**
	 * 当Surface被Destroyed时调用，关闭摄像机，并保存当前状态	 
	 */
	private void _closeCameraAndSaveState() {
		if (mbOpenCamera) {			
			mbOpenCameraPre= mbOpenCamera;
			_closeCamera();
		}
	}
		
	private void _releaseCamera() {
		LOG.debug( "_releaseCamera" );
		if (mCamera != null) {
			// need to stop preview before releasing
			if(mPreviewRunning)
				_stopCameraPreview();					
			mPreviewOrientation = -1;
			try{
				mCamera.release();
			} catch (Exception e) {
				LOG.error("Error setPreviewCallbackWithBuffer: " + e.getMessage());
			}
			mCamera = null;
			LOG.debug( "_releaseCamera,leave" );
		}
	}
	
	private boolean _stopCameraPreview(){
		boolean bret = false;
		// Returns false if preview is not running or there is no camera. Otherwise returns true,
		// even when stopPreview threw.
		if(!mPreviewRunning){
			LOG.error( "_stopCameraPreview, not preview camera" );
		}else if(null == mCamera){
			LOG.error( "_stopCameraPreview, null==camera" );
		}else{
			try {
				mCamera.stopPreview();
			} catch (Exception e) {								
				LOG.error("Error stopPreview: " + e.getMessage());
			}
			if(null != mCallback){
				mCallback.OnStopCameraPreview();
			}
			mPreviewRunning = false;
			mPreviewOrientation = -1;
			bret = true;
			LOG.debug( "_stopCameraPreview,sucess" );
		}	
		return bret;
	}
	/**
	 * 摄像机参数配置	 
	 */
	private void _startCamera(){
		// Refuses to run while preview is active; callers must stop preview first, as the
		// resolution branch of updateCamera does.
		if(mPreviewRunning){
			LOG.error( "_startCamera, has preview camera, please stop camera preview" );
		}else{
			LOG.debug( "_startCamera" );
			Camera.Parameters p = null;
			if(null == mCamera){
				LOG.error( "_startCamera null == mCamera" );
				return;
			}   
			try {
				p = mCamera.getParameters();
			} catch (RuntimeException e) {
				// 摄像机没有成功打开
				_releaseCamera();
				if(null != mCallback){
					mCallback.OnCameraOpenEnabled(false);
				} 
				LOG.error("Camera.Parameters RuntimeException" + e.getLocalizedMessage());
				return;
			}
			if(null != p){
				boolean bhasMatchingSize = false;
				// With no exact match, the supported size whose pixel count is closest to the
				// request, among sizes of the same shape (landscape or portrait), is chosen,
				// starting from 1920x1080. Example: request 1280x720 (921600 px) with sizes
				// 1920x1080, 1280x960, 640x480. 1920x1080 is not strictly closer than the start.
				// 1280x960 (diff 307200) wins, and 640x480 (diff 614400) loses. A square request
				// accepts both shapes.
				int iout_width_bigspace = 1920;
				int iout_height_bigspace = 1080;
				int k_max = mCameraConfig.width * mCameraConfig.height;
				for(Camera.Size size : p.getSupportedPreviewSizes()){   
					if((size.width == mCameraConfig.width)
							&& (size.height == mCameraConfig.height)){
						bhasMatchingSize = true;
						// An exact match stops the scan, so later sizes are neither compared nor
						// logged.
						break;
					}
					if( ((mCameraConfig.width >= mCameraConfig.height) && (size.width >= size.height))
							||((mCameraConfig.width <= mCameraConfig.height) && (size.width <= size.height)) ){
						if( Math.abs( k_max - iout_width_bigspace*iout_height_bigspace ) > Math.abs( k_max - size.width * size.height ) ){
							iout_width_bigspace = size.width;
							iout_height_bigspace = size.height;
						}
					}
					LOG.debug( "camera size," + size.width + "," + size.height);
				} 
				if(!bhasMatchingSize){
					mPreviewSize.width = iout_width_bigspace;
					mPreviewSize.height = iout_height_bigspace;
				}else{
					mPreviewSize.width = mCameraConfig.width;
					mPreviewSize.height = mCameraConfig.height;
				}		
				p.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
				try{
					mCamera.setParameters(p);
				}catch(RuntimeException e){
					// If the camera rejects the chosen size, 352x288 is tried; a second rejection
					// propagates to the caller.
					mPreviewSize.width = 352;
					mPreviewSize.height = 288;
					p.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
					mCamera.setParameters(p);
				}
				LOG.debug("_startCamera,mPreviewSize.width, mPreviewSize.height " + mPreviewSize.width + "," + mPreviewSize.height);						
				// Orientation and spin are set before preview starts; _startPreview then runs only
				// if the surface already exists.
				_setPreviewOrientation();
				_getDefaultSpinDegree();
				_startPreview();
			} else {
				LOG.error( "_startCamera null == p" );
				return;
			}
			// 摄像机配置获取成功
			if(null != mCallback)	
				mCallback.OnCameraOpenEnabled(true);
			LOG.debug( "_startCamera,leave" );
		}
	}

	private void _startPreview(){
		// 缺一不可
		// surface有效
		// 未预览
		if(mCamera == null){
			LOG.error(  "_startPreview, mcamera == null" );
			return;
		}
		// Preview needs both an existing surface and no running preview; otherwise it is deferred
		// to onSurfaceTextureAvailable.
		if(	mbSurfaceCreate
				&& !mPreviewRunning){
			try {
				mCamera.setPreviewTexture(mSurfaceTexture);
			} catch (IOException e) {
				Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
				LOG.error( "Error starting camera preview: " + e.getMessage() );
				// If the texture cannot be attached, the camera is released here and the open
				// state is cleared.
				mCamera.release();
				mCamera = null;
				mbOpenCamera = false;
				if(null != mCallback)
					mCallback.OnCameraOpenEnabled(false);
				return;
			}
			mCamera.startPreview();
			mPreviewRunning = true;	

			_reportCameraPreviewInfo();				
		}
	}
	private void _reportCameraPreviewInfo(){
		if(null != mCallback)
			mCallback.OnCameraPreview(mPreviewSize.width, mPreviewSize.height, (-1 != mSpinDegree)?mSpinDegree:0);
	}
	
	private  void _setPreviewOrientation(){		
		// From API 14 setDisplayOrientation may be called during preview; on older versions it is
		// only applied while preview is stopped.
		if((Build.VERSION.SDK_INT >= 14 || !mPreviewRunning )  
				&& (mCamera != null) ){
			mPreviewOrientation = _getPreviewOrientation();
			LOG.debug( "_setPreviewOrientation, setDisplayOrientation: "+ mPreviewOrientation );
			mCamera.setDisplayOrientation(mPreviewOrientation);
		}
	}
	

	
	private int _getPreviewOrientation(){
		int rotation = _getDisplayRotation(getContext());		
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCurrentId, info);
		LOG.debug( "_getPreviewOrientation, _getDisplayRotation, CameraInfo.orientation: "+ rotation +","+info.orientation);
		int degrees = 0;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front camera result compensates for mirroring. Example: display rotation 90 and
			// sensor orientation 270 give (360 - 0) % 360 = 0. A back camera with orientation 90
			// at rotation 0 gives 90.
			degrees = (360 - ((rotation+info.orientation)%360))%360;
		} else {    
			degrees = (info.orientation - rotation + 360) % 360;	
		}
		LOG.debug( "_getPreviewOrientation, result: "+ degrees);	
		return degrees;
	}
	
	private void _getDefaultSpinDegree(){
		// The sensor reading is used only when monitoring is on and a reading exists; otherwise
		// the display rotation is used.
		if(-1 != mDeviceOrientation && mCameraConfig.bisMonitorOriention)
			mSpinDegree = _getSpinDegreeByDeviceOrientation(mDeviceOrientation);
		else
			mSpinDegree = _getSpinDegreeByDisplayRotation(_getDisplayRotation(getContext()));		
	}
	
	private int _getDisplayRotation(Context context)
	{
		// Below API 8 the rotation is treated as 0.
		if ( Build.VERSION.SDK_INT < 8 ) return 0;
		
		int idisplayRotation = 0;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		switch (wm.getDefaultDisplay().getRotation()) 
		{	
		case Surface.ROTATION_0: idisplayRotation = 0; break;
		case Surface.ROTATION_90: idisplayRotation = 90; break;
		case Surface.ROTATION_180: idisplayRotation = 180; break;
		case Surface.ROTATION_270: idisplayRotation = 270; break;
		}	

		return idisplayRotation;
	}	
	
	private void _updateSpinDegreeByDisplayRotation(int showRotateDegree)
	{
		int spinDegree = _getSpinDegreeByDisplayRotation(showRotateDegree);
		_OnUpdateSpinDegree(spinDegree);
	}	
	
	private int _getSpinDegreeByDisplayRotation(int showRotateDegree)
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCurrentId, info);		
		int capImageRotateDegree = info.orientation;
		int spinDegree = 0;
		if ( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ){
			// The front camera adds the display rotation and the back camera subtracts it.
			// Example: back orientation 90 at display 90 gives 0; front orientation 270 at display
			// 90 gives 0.
			spinDegree = (capImageRotateDegree + showRotateDegree)%360;
		} else{
			spinDegree = ( capImageRotateDegree - showRotateDegree + 360) %360;
		}
		return spinDegree;		
	}	
	/**	 
	 * 手机设备方向改变时，更新旋转角度	 
	 * @param deviceOrientation 角度0, 90, 180, 270	
	 */
	final void _updateSpinDegreeByDeviceOrientation(int deviceOrientation)
	{
		if(-1 != deviceOrientation){
			int spinDegree = _getSpinDegreeByDeviceOrientation(deviceOrientation);		   
			_OnUpdateSpinDegree(spinDegree);
		}
	}
	
	private int _getSpinDegreeByDeviceOrientation(int deviceOrientation)
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCurrentId, info);		
		int capImageRotateDegree = info.orientation;
		int spinDegree = 0;
		if ( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT )
		{
			// Device orientation uses the opposite signs to display rotation. Example: front
			// orientation 270 at device 90 gives 180; back orientation 90 at device 270 gives 0.
			spinDegree =  (capImageRotateDegree - deviceOrientation +360) %360;
		}
		else
		{
			spinDegree = ( capImageRotateDegree + deviceOrientation) %360;
		}
		
		return spinDegree;		
	}	
	
	private void _OnUpdateSpinDegree(int spinDegree)
	{
		// When the camera is closed or no callback is set, mSpinDegree stays unchanged, so the
		// same value can be reported later.
		if(mbOpenCamera && spinDegree != mSpinDegree && null != mCallback){
			mSpinDegree = spinDegree;
			mCallback.OnUpdateSpinDegree(mSpinDegree);
		}
	}
	
	/**
	 * SurfaceCreated后，开启方向监听
	 * 监听是否开启，由接口配置控制	 
	 */
	private void _initOrientationDetectorState()
	{
		if(mCameraConfig.bisMonitorOriention){
			_enableOrientationDetector();
		}else{
			_disableOrientationDetector();
		}	
	}
	
	private void _enableOrientationDetector()
	{
		// 启动监听
        if (mMyOrientationDetector.canDetectOrientation())
        {
        	mMyOrientationDetector.enable();    
        }
        else 
        {
        	LOG.error("_enableOrientationDetector,  Cannot detect orientation");    
        }
	}
	
	private void _disableOrientationDetector(){
		mMyOrientationDetector.disable();
	}

	/**
	 * Turns raw sensor degrees into right angles and feeds changes into the spin degree.
	 */
	public class MyOrientationDetector extends OrientationEventListener
	{
		public MyOrientationDetector(Context context) {
			super(context);
		}

		public MyOrientationDetector(Context context, int rate) {
			super(context, rate);
		}

		@Override
		public void onOrientationChanged(int orientation)
		{				
			// We keep the last known orientation. So if the user first orient
			// the camera then point the camera to floor or sky, we still have
			// the correct orientation.
			if (orientation == ORIENTATION_UNKNOWN) return;
			// 只取接近0, 90, 180, 270的角度，其余角度忽略
			int direction = 0;
			// Bounds are exclusive: 355 maps to 0 and 85 to 90, while 45 or exactly 10 is ignored,
			// keeping the previous direction.
			if (orientation > 350 || orientation < 10)	direction = 0;
			else if (orientation > 80 && orientation < 100)	direction = 90;
			else if (orientation > 170 && orientation < 190)	direction = 180;
			else if (orientation > 260 && orientation < 280)direction = 270;
			else return;
			
			// Only a change of right angle triggers a spin update.
			if (mDeviceOrientation != direction)
			{
				mDeviceOrientation = direction;			
				_updateSpinDegreeByDeviceOrientation(mDeviceOrientation);
			}
		}
	}
}
