/*
 * Callbacks on camera opening and on bitrate checks that lower or raise a video's bitrate.
 */
package renmelio.core.video.listener;

public interface IUIVideoBitrateListener {

	void UIVideoBitrate_OnCameraOpenEnabled(boolean bSucess);

	boolean UIVideoBitrate_OnCheckDownBitrateCurrentBitrate(int nKey, String uid, int newBitrate);

	boolean UIVideoBitrate_OnCheckUpBitrateChangeBitrate(int nKey, int oldNumber, int newBitrate);
}
