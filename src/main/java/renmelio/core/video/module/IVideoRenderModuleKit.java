/*
 * Defines how a render view is created, started, stopped and destroyed for one user, channel and
 * device type. Creation also takes a layout position and a surface listener.
 */
package renmelio.core.video.module;

import android.view.View;

import renmelio.core.video.view.VideoRenderView.IVideoRenderSurfaceViewListener;

public interface IVideoRenderModuleKit {
	/**
	 * 创建渲染器
	 */
	View createVideoRender(short uid, int channelId, int devType, int nPos, IVideoRenderSurfaceViewListener sink);
	int startPlayVideoRender(short uid, int channelId, int devType, boolean bShowDefaultImage);
	int stopPlayVideoRender(short uid, int channelId, int devType);
	int destroyVideoRender(short uid, int channelId, int devType);
}
