/*
 * Holds capture settings for a camera stream, defaulting to 320x240 with facing 1.
 */
package renmelio.core.video.struct;

public class CameraConfig {
	// 相机方向
	public int facing = 1;
	// 相机视频流的宽度
	public int width = 320;
	// 相机视频流的高度
	public int height = 240;
	// 采集图像的标志
	public int flag;
	// 码率
	public int bitrate;
	// 角度矫正
	public int spinDegree = 0;
	// 是否横竖屏切换
	public boolean bisMonitorOriention = false;

	public void copyValue(CameraConfig other) {
		this.bisMonitorOriention = other.bisMonitorOriention;
		this.spinDegree = other.spinDegree;
		this.facing = other.facing;
		// flag is reset to zero rather than taken from other.
		this.flag = 0;
		this.bitrate = other.bitrate;
		this.height = other.height;
		this.width = other.width;

	}
}
