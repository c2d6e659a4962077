/*
 * Joins the render views to the conference manager. Views are created and looked up through
 * VideoRenderManager, and this object registers as each view's play listener, so the view's play
 * callbacks reach RenderVideoEvent. Start and stop requests from callers go to the view, which
 * then reports back through the listener methods here. Lookups use only uid and channel; the
 * dataType arguments on start, stop and destroy are not used for matching.
 */
package renmelio.core.video.module;

import android.content.Context;
import android.view.Surface;
import android.view.View;

import renmelio.core.video.view.VideoRenderView;

public class VideoRenderModuleImpl implements IVideoRenderModuleKit, VideoRenderView.IVideoRenderPlayListener {

    private VideoRenderManager mVideoRenderManager = null; //videoRender管理
    private RenderVideoEvent mRenderVideoEvent = null;

    public VideoRenderModuleImpl(Context mContext, RenderVideoEvent renderVideoEvent) {
        mVideoRenderManager = new VideoRenderManager(mContext);
        mRenderVideoEvent = renderVideoEvent;
    }

    public void initModule() {
        mVideoRenderManager.initModule();
    }

    public void unInitModule() {
        mVideoRenderManager.unInitModule();
    }

    /**
     * Tears down the manager first, then drops both references; the RenderVideoEvent passed in the
     * constructor is not destroyed here.
     */
    public void destroyRes() {
        mVideoRenderManager.destroyRes();

        mVideoRenderManager = null;
        mRenderVideoEvent = null;
    }

    //创建渲染view
    @Override
    public View createVideoRender(short uid, int channelID, int dataType, int scaleType,
                                  VideoRenderView.IVideoRenderSurfaceViewListener videoPlayerSurfaceViewListener) {

        VideoRenderView videoRenderView = mVideoRenderManager.createVideoRender(uid, channelID, dataType, scaleType);
        videoRenderView.setVideoPlayerSurfaceViewListener(videoPlayerSurfaceViewListener);
        // Set on every call, including for reused views, so the listener stays this instance after
        // the manager rebinds a view.
        videoRenderView.setVideoPlayListener(this);
        return videoRenderView;
    }

    @Override
    public int startPlayVideoRender(short uid, int channelID, int dataType, boolean hasAnimation) {

        VideoRenderView videoRenderView = mVideoRenderManager.findViewRender(uid, channelID);
        // 1 is returned when no view matches, the same code the manager uses for a missing view.
        return (videoRenderView != null) ? videoRenderView.startPlay(hasAnimation) : 1;
    }

    @Override
    public int stopPlayVideoRender(short uid, int channelID, int dataType) {

        VideoRenderView videoRenderView = mVideoRenderManager.findViewRender(uid, channelID); //find
        return (videoRenderView != null) ? videoRenderView.stopPlay() : 1;
    }

    @Override
    public int destroyVideoRender(short uid, int channelID, int dataType) {
        return mVideoRenderManager.destroyVideoRender(uid, channelID, dataType);
    }

    @Override
    public void IVideoPlayListener_OnMediaStartPlayVideo(Surface surface, short uid, int channelID, int dataType, int scaleType) {
        mRenderVideoEvent.startPlayVideoRender(surface, uid, channelID, dataType, scaleType);
    }

    @Override
    public void IVideoPlayListener_OnMediaUpdateRenderWindow(Surface surface, short uid, int channelID, int dataType, int scaleType) {
        mRenderVideoEvent.updateRenderWindow(surface, uid, channelID, dataType, scaleType);
    }

    @Override
    public void IVideoPlayListener_OnMediaStopPlayVideo(short uid, int channelID, int dataType, int scaleType) {
        // A null surface is sent to unbind the render window before the stream is stopped.
        mRenderVideoEvent.stopPlayVideoRender(null, uid, channelID, dataType, scaleType);
    }
}
