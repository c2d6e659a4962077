/*
 * Shared integer constants for split-screen layouts, camera close reasons and camera fault
 * reasons, plus the return codes that VideoViewManager hands back, and string key names grouped
 * under resource monitoring.
 */
package renmelio.core.video.videomacro;

public class TBUIVideoMacros {
	// 分屏模式
	public static final int SPLIT_MODLE_NONE = 0;
	// 全屏
	public static final int SPLIT_MODLE_FULL_SCREEN = 1;
	// 左右两边 本地和当前显示的对端视频
	// GHW 服务器特有的多流布局
	public static final int SPLIT_MODLE_TWO_VIDEO_LOCAL_AND_REMOTE_WITH_NO_CONF_DATA_FOR_GHW = 2;
	// 左右两边 本地和当前显示的对端视频
	public static final int SPLIT_MODLE_TWO_VIDEO_LOCAL_AND_REMOTE_WITH_NO_CONF_DATA = 3;
	// 左右两边 本地和当前显示的对端视频(本地是隐藏不用vSurface占位)
	public static final int SPLIT_MODLE_TWO_VIDEO_LOCAL_AND_REMOTE_WITH_NO_CONF_DATA_AND_HIDE_LOCAL = 4;
	// 会议数据+左右布局 有共享数据 本地和当前显示的对端视频
	public static final int SPLIT_MODLE_TWO_VIDEO_LOCAL_AND_REMOTE_WITH_CONF_DATA = 5;
	// 会议数据+左右布局 有共享数据 本地和当前显示的对端视频(本地是隐藏不用vSurface占位)
	public static final int SPLIT_MODLE_TWO_VIDEO_LOCAL_AND_REMOTE_WITH_CONF_DATA_AND_HIDE_LOCAL = 6;
	// 四流模式
	public static final int SPLIT_MODLE_FOURE_VIDEO = 7;
	// 九宫格
	public static final int SPLIT_MODLE_NINE_VIDEO = 8;
	// 普通用户关闭摄像头类型-手动
	public static final int USER_VIDEO_CLOSE_REASON_HAND = 1;
	// 普通用户关闭摄像头类型-被动
	public static final int USER_VIDEO_CLOSE_REASON_PASSIVE = 2;
	// 普通用户关闭摄像头类型-离开会议
	public static final int USER_VIDEO_CLOSE_REASON_LEAVE_CONF = 3;
	// 摄像头故障原因-没有摄像头
	public static final int USER_VIDEO_DEVICE_FAULT_REASON_NO_DEVICE = 1;
	// 摄像头故障原因-打开摄像头出错
	public static final int USER_VIDEO_DEVICE_FAULT_REASON_OPEN_ERROR = 2;
	
	// 返回码
	public static final int EVIDEORETURNCODE_OK                   	  = 0;     /*成功*/
	/**
	 * Returned by unbindMultyVideoView when no view holds the requested uid and channel id.
	 */
	public static final int EVIDEORETURNCODE_PARMS_INVALID      	  = 1;     /*参数无效*/
	/**
	 * Returned when a bind finds the view already bound, whether the view was moved to a new
	 * container or left in place.
	 */
	public static final int EVIDEORETURNCODE_REBIND_VIEW    		  = 2;     /*重复绑定*/
	public static final int EVIDEORETURNCODE_NOT_FIND_VIDEO           = 3;	   /*未找到视频*/
	/**
	 * Returned by unbindLocalVideoView both when no local view exists and when it exists but is
	 * unbound.
	 */
	public static final int EVIDEORETURNCODE_NOT_BIND_VIDEO           = 4;     /*该流未绑定播放*/
	public static final int EVIDEORETURNCODE_HAS_PLAY_VIDEO           = 5;     /*该流已经请求播放*/
	public static final int EVIDEORETURNCODE_NOT_PLAY_VIDEO           = 6;     /*该流未请求播放*/
	/**
	 * Returned by bindMultyVideoView when eight remote views are counted and the requested uid and
	 * channel pair is not already bound.
	 */
	public static final int EVIDEORETURNCODE_SUPER_MAX_VIEW           = 7;     /*设置窗口超限 0-8*/
	// 资源监控
	public static final String NODE_VIDEOENCODEMAX             			 = "nVideoEncodeMax";   		//视频最大码流限制
	public static final String NODE_MONITORORIENTION    				 = "bIsMonitorOriention"; 		//横竖屏帧处理
	public static final String NODE_SHOWDISPLAYNAME    					 = "showDisplayname"; 	  		//是否显示名字
	public static final String NODE_AUTOADJUSTBITRATELEVEL             	 = "autoAdjustBitrateLevel";
	public static final String NODE_SUPPORTMUILTVIDEOS             	 	 = "supportMuiltVideos";
	
}
