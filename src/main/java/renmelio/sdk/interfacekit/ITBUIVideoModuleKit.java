/*
 * Sets video source, capture size and config, opens, closes and switches the camera, binds the
 * local view, and binds, plays, stops, scales, pauses and resumes remote views.
 */
package renmelio.sdk.interfacekit;

import android.view.ViewGroup;

import renmelio.sdk.listener.ITBUIVideoModuleListener;

public interface ITBUIVideoModuleKit {

	void setTBUIVideoListener(ITBUIVideoModuleListener p);

	void setVideoSrcConfig(int videoConfig);

	void setVideoCaptureConfig(int nWidth, int nHeight);

	void setVideoModuleConfig(String videoConfig);

	void videoInputDevice(boolean isClose);

	boolean isVideoInputDevice();

	void switchCamera();

	int bindLocalVideoView(ViewGroup localSufaceView);

	int unbindLocalVideoView();

	/**
	 * Remote videos are addressed by the pair of user ID and channel ID, so each channel of a user
	 * has its own view.
	 */
	int bindVideoView(short userID, int channelID, ViewGroup sufaceView);

	int unbindVideoView(short userID, int channelID);

	int playVideo(short userID, int channelID);

	int stopVideo(short userID, int channelID);

	int setScaleType(short userID, int channelID, int type);

	int resumeVideo(short userID, int channelID);

	int pauseVideo(short userID, int channelID);

	void setVideoSplitMode(int mode);
}
