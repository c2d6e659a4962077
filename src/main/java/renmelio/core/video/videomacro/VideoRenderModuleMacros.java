/*
 * Return codes for a render module: 0 means success, and 1 to 7 each name a distinct failure
 * condition.
 */
package renmelio.core.video.videomacro;

public class VideoRenderModuleMacros {

	// 找不到View
	public static final int VIDEO_RENDER_MODULE_RETURN_CODE_NOT_FIND_VIEW = 1;
	// view 正在播放
	public static final int VIDEO_RENDER_MODULE_RETURN_CODE_IS_PLAYING = 2;

	public static final int VIDEO_RENDER_MODULE_RETURN_CODE_IS_NOT_PLAYING = 3;

	public static final int VIDEO_RENDER_MODULE_RETURN_CODE_PARAMS_INVALID = 4;

	public static final int VIDEO_RENDER_MODULE_RETURN_CODE_SURFACE_NOT_CREATED = 5;

	public static final int VIDEO_RENDER_MODULE_RETURN_CODE_SURFACE_OR_SURFACE_NULL = 6;

	public static final int VIDEO_RENDER_MODULE_RETURN_CODE_NOT_ENABLED = 7;

	/**
	 * Success is 0 and every failure code is distinct and nonzero, so comparing a result with zero
	 * separates success from failure.
	 */
	public static final int VIDEO_RENDER_MODULE_RETURN_CODE_OK = 0;

}
