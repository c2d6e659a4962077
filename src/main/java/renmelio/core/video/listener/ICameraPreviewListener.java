package renmelio.core.video.listener;

/**
 * Camera capture callbacks; degree parameters are rotation angles as reported by the camera side.
 */
public interface ICameraPreviewListener {
	/**
	 * 视频采集
	 *
	 * @param width  采集宽度
	 * @param height 采集高度
	 * @param degree 采集角度
	 */
	void OnCameraPreview(int width, int height, int degree);

	/**
	 * 停止视频采集
	 */
	void OnStopCameraPreview();

	void OnCameraOpenEnabled(boolean isSuccess);

	void OnUpdateSpinDegree(int degree);

	void OnUpdateRunningPreviewOrientation(int degree);
}
