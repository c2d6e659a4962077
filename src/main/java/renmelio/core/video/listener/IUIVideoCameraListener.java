/*
 * Told when camera preview starts, with its size, and when it stops.
 */
package renmelio.core.video.listener;

public interface IUIVideoCameraListener {

	void IUIVideoCamera_OnCameraPreview(int width, int height);

	void IUIVideoCamera_OnCameraStopPreview();
}
