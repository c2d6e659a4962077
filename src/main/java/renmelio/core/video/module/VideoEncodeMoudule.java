/*
 * Runs local camera encoding as a two-flag state machine. A preview callback configures the video
 * source once and sets the configured flag. startEncode needs that flag and starts capture, and
 * preview frames are pushed to the conference manager only while encoding. Capture settings live
 * in the shared CapVideoConfigure and VideoSrcConfigure objects from TBUIVideoModel's config,
 * which these methods edit in place. So the width, height and rotation written at preview time are
 * the ones that startEncode and later parameter updates send.
 */
package renmelio.core.video.module;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.video.CapVideoConfigure;
import com.tb.conf.api.struct.video.VideoSrcConfigure;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoEncodeMoudule {

    private TBConfMgr mConfMgr = null;
    /**
     * Set after the source is configured; cleared by a stopped preview or by unInit, which lets
     * the next preview configure again.
     */
    private boolean mbVideoConfig = false;
    /**
     * True between startEncode and stopEncode; gates frame input and blocks reconfiguration.
     */
    private boolean mbVideoEncodeStatus = false ;

    private Logger LOG = LoggerFactory.getLogger(VideoEncodeMoudule.class);

    public VideoEncodeMoudule(TBConfMgr confMgr) {
        mConfMgr = confMgr;
    }

    public void unInit() {
        // Capture is stopped before the configured flag is cleared, so the stop still sees the
        // encoding state; if not encoding, it only logs.
        stopEncode();
        mbVideoConfig = false;
    }

    public void destroyRes() {
        mConfMgr = null;
    }

    public void IVideoPreviewSink_OnCamerPreview(int nWidth, int nHeight, int nSpinDegree) {

        // A new preview size cannot be applied mid-encode; stopEncode must run first.
        if(mbVideoEncodeStatus) {
            LOG.error("IVideoPreviewSink_OnCamerPreview---has encode,u should stop encode first");
            return;
        }

        // Only the first preview after a stop is applied; repeated callbacks with new sizes are
        // ignored until IVideoPreviewSink_OnCamerStopPreview.
        if(mbVideoConfig) {
            LOG.error("IVideoPreviewSink_OnCamerPreview,has config");
            return;
        }

        CapVideoConfigure tbCapVideoConfigure = TBUIVideoModel.getInstance().getVideoUIModuleConfig().getCapVideoConfig();
        tbCapVideoConfigure.nWidth = nWidth;
        tbCapVideoConfigure.nHeight = nHeight;
        tbCapVideoConfigure.nSpinDegree = nSpinDegree;

        LOG.debug("IVideoPreviewSink_OnCamerPreview,chang width,nHeight,nSpinDegree" + tbCapVideoConfigure.nWidth + ","
                + tbCapVideoConfigure.nHeight + "," + tbCapVideoConfigure.nSpinDegree);

        VideoSrcConfigure tbVideoSrcConfigure = TBUIVideoModel.getInstance().getVideoUIModuleConfig().getVideoSrcConfig();
        tbVideoSrcConfigure.nWidth = nWidth;
        tbVideoSrcConfigure.nHeight = nHeight;

        boolean bRet = mConfMgr.MediaConfigureVideoSource(tbVideoSrcConfigure.UserDataCS,
                tbVideoSrcConfigure.nWidth, tbVideoSrcConfigure.nHeight, tbVideoSrcConfigure.SrcCodec);
        LOG.debug("IVideoPreviewSink_OnCamerPreview,ConfigureVideoSource result:" + bRet);

        // The flag is set even if configuring the source returns false; the result is only logged.
        mbVideoConfig = true;
    }

    public void IVideoPreviewSink_OnCamerStopPreview() {
        mbVideoConfig = false;
    }

    public void IVideoPreviewSink_OnCamerPreviewFrame(byte[] data) {
        if(mbVideoEncodeStatus) {
            mConfMgr.MediaInputCaptureVideoData(data, data.length);
        }
    }

    public void startEncode() {
        if(!mbVideoConfig) {
            LOG.error("startEncode,video has not config");
            return;
        }

        if(mbVideoEncodeStatus) {
            LOG.error("startEncode,has encode");
            return;
        }

        // Marked as encoding before the capture call and kept whatever it returns, so stopEncode
        // will still issue the stop.
        mbVideoEncodeStatus  = true;
        CapVideoConfigure tbCapVideoConfigure = TBUIVideoModel.getInstance().getVideoUIModuleConfig().getCapVideoConfig();
        boolean ret = mConfMgr.MediaCaptureVideo(tbCapVideoConfigure.nVideoId, tbCapVideoConfigure.nWidth, tbCapVideoConfigure.nHeight, tbCapVideoConfigure.nFPS, tbCapVideoConfigure.nBitRate, tbCapVideoConfigure.StreamType,
                tbCapVideoConfigure.CodecType, tbCapVideoConfigure.bBitrateAutoAdjust, tbCapVideoConfigure.nSpinDegree);
        LOG.debug("startEncode,MediaCaptureVideo,ret," + ret);

    }

    public void stopEncode() {
        if(!mbVideoEncodeStatus) {
            LOG.error("stopEncode,not encode");
            return;
        }

        boolean ret = mConfMgr.MediaStopCaptrueVideo(TBUIVideoModel.getInstance().getVideoUIModuleConfig().
                getCapVideoConfig().nVideoId);
        LOG.debug("stopEncode---MediaStopCaptrueVideo, bRet:" + ret);
        mbVideoEncodeStatus = false;
    }


    /**
     * Runs regardless of the encode flag; the new rotation is stored in the shared capture config
     * and resent with the current size, rate and codec.
     */
    public void IVideoPreviewSink_OnUpdateSpinDepinDegreegree(int nSpinDegree) {
        CapVideoConfigure tbCapVideoConfigure = TBUIVideoModel.getInstance().getVideoUIModuleConfig().
                getCapVideoConfig();
        tbCapVideoConfigure.nSpinDegree = nSpinDegree;
        boolean ret = mConfMgr.MediaUpdateEncodeParam(1, tbCapVideoConfigure.nWidth, tbCapVideoConfigure.nHeight, tbCapVideoConfigure.nFPS, tbCapVideoConfigure.nBitRate,
                tbCapVideoConfigure.StreamType,
                tbCapVideoConfigure.CodecType, tbCapVideoConfigure.nSpinDegree);
        LOG.debug("updateEncode---MediaUpdateEncodeParam, bRet, width, height, nSpinDegree:" + ret + "," + tbCapVideoConfigure.nWidth + "," + tbCapVideoConfigure.nHeight + "," +
                tbCapVideoConfigure.nSpinDegree);
    }

}
