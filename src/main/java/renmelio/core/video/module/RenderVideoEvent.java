/*
 * Forwards render-view playback events to the conference manager. Starting opens the remote stream
 * and then binds a surface to it. Stopping first rebinds the window and then stops the stream.
 * Updating only rebinds the window. Return codes from the manager are logged and not passed back,
 * so callers cannot see them.
 */
package renmelio.core.video.module;

import android.view.Surface;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.video.VideoPlayConfigure;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenderVideoEvent {

    /**
     * Set once in the constructor and cleared by destroyRes; every play method calls through it.
     */
    private TBConfMgr mTbConfMgr = null;
    private Logger LOG = LoggerFactory.getLogger(RenderVideoEvent.class);

    public RenderVideoEvent(TBConfMgr tbConfMgr) {
        mTbConfMgr = tbConfMgr;
    }

    public void initModule() {

    }

    public void unInitModule() {

    }

    public void destroyRes() {
        mTbConfMgr = null;
    }

    public void startPlayVideoRender(Surface surface, short uid, int channelID, int dataType, int scaleType) {
        // A fresh configure is sent on each start, with codec and stream type fixed at 1 rather
        // than taken from any stored setting.
        VideoPlayConfigure configure = new VideoPlayConfigure();
        configure.CodecType = 1;
        configure.StreamType = 1;
        int iRet = mTbConfMgr.MediaStartPlayVideo(uid, channelID, dataType, configure);
        LOG.debug(" ,MediaStartPlayVideo: uid:" + uid + ",ret:" + iRet + ",channelID:" + channelID + ",dataType:" + dataType);

        iRet = mTbConfMgr.MediaUpdateRenderWindow(surface, uid, channelID, dataType, scaleType);
        LOG.debug("startPlayVideoRender,MediaUpdateRenderWindow: uid:" + uid + ",ret:" + iRet + ",channelID:" + channelID + ",dataType:" + dataType + ",scaleType:" + scaleType);
    }

    public void stopPlayVideoRender(Surface surface, short uid, int channelID, int dataType, int scaleType) {
        // Rebinding comes before the stop, the reverse of startPlayVideoRender;
        // VideoRenderModuleImpl passes a null surface here.
        int iRet = mTbConfMgr.MediaUpdateRenderWindow(surface, uid, channelID, dataType, scaleType);
        LOG.debug("stopMultyVideo,MediaUpdateRenderWindow: uid:" + uid + ",ret:" + iRet + ",channelID:" + channelID + ",dataType:" + dataType);

        iRet = mTbConfMgr.MediaStopPlayVideo(uid, channelID, dataType);
        LOG.debug("stopPlayVideoRender,MediaStopPlayVideo: uid:" + uid + ",ret:" + iRet + ",channelID:" + channelID + ",dataType:" + dataType + ",scaleType:" + scaleType);
    }

    public void updateRenderWindow(Surface surface, short uid, int channelID, int dataType, int scaleType) {
        int iRet = mTbConfMgr.MediaUpdateRenderWindow(surface, uid, channelID, dataType, scaleType);
        LOG.debug("updateRenderWindow: uid:" + uid + ",ret:" + iRet + ",channelID:" + channelID + ",dataType:" + dataType + ",scaleType:" + scaleType);
    }
}
