/*
 * Keeps one whiteboard-private video view in step with the conference sync state. When the synced
 * module, document or page changes, it stops the current AS or scanner stream, and the play
 * listener removes or creates the view. The UI listener then puts that view into or out of its
 * container, and the matching stream is started. The subscription triple (uid, channel id, data
 * type) is shared state: it is rewritten before each view is created and passed back unchanged
 * when that view is removed. The constructor registers this object as the manager's ant video
 * listener, destroyResource unregisters it, and unInitModule resets state and drops both
 * listeners.
 */
package renmelio.core.antEx.video;

import android.view.View;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.base.ITBBaseModule;
import renmelio.core.antEx.listener.ITBAntVideoPlayListener;
import renmelio.core.listener.ITBAntVideoListener;
import renmelio.core.video.view.VideoRenderView;

/**
 * 小班课或探针中的播放白板私有的视频的模块
 */

public class AntPlayVideoModule implements ITBBaseModule, ITBAntVideoListener {
    /**
     * Set once in the constructor and nulled in destroyResource; every sync change goes through it
     * to stop and start streams.
     */
    private TBConfMgr mConfMgr;
    // video listener, catch video view res
    private ITBAntVideoPlayListener mvideoPlayListener = null;
    // video view listener, remove and add to an container
    private IUIAntVideoViewListener mantPlayVideoViewListener = null;
    // asas or asmate play video view
    private View mASPlayVideoView = null;
    private Logger LOG = LoggerFactory.getLogger(AntPlayVideoModule.class);
    // subscribe video uid
    private short mcurrentSubscibeUid = 0;
    // subscribe video channel id
    private int mcurrentSubscibeChannelID = 0;
    // subscribe video data type
    private int mcurrentSubscibeDataType = 0;
    // mASPlayVideoView rotation value, 0 to 360
    private int mVideoRotation = 0;
    // the current video is for AS or not
    private boolean mbAsAntStatus;

    /**
     * confMgr must be non-null, since this object registers itself as its ant video listener right
     * away.
     */
    public AntPlayVideoModule(TBConfMgr confMgr) {
        mConfMgr = confMgr;
        mConfMgr.setAntVideoListener(this);
    }

    @Override
    public void createResource() {

    }

    @Override
    public void destroyResource() {
        // Unregisters before dropping the reference, so the manager stops calling back into this
        // module.
        mConfMgr.setAntVideoListener(null);
        mConfMgr = null;
    }

    @Override
    public void initModule() {

    }

    @Override
    public void unInitModule() {
        // Resets subscription, rotation and status to their start values and drops both listeners;
        // the current view and the manager are left as they are.
        mbAsAntStatus = false;
        setAntPlayVideoViewListener(null);
        setAntVideoPlayListener(null);
        mcurrentSubscibeUid = 0;
        mcurrentSubscibeChannelID = 0;
        mcurrentSubscibeDataType = 0;
        mVideoRotation = 0;
    }

    public void TbAntSink_OnSyncInfoChanged(TBSyncInfo tbSync, TBSyncInfo tbOldSync, boolean IsPlayASBoardView) {
        // Returns without touching streams or views when module type, document id and page id all
        // match the old sync info.
        if (_isTheSameDoc(tbSync, tbOldSync) == true) {
            LOG.warn("TbAntSink_OnSyncInfoChanged,module,docid,pageidnot the same");
            return;
        }
        // Module type 3 plays the AS video, 12 the scanner video, and any other type stops both
        // streams and tears the view down.
        switch (tbSync.nModuleType) {
            case 3: {
                // play the AS video
                mbAsAntStatus = IsPlayASBoardView;
                // The scanner stream is stopped first so that only the AS stream plays.
                mConfMgr.AntStopPlayScanerVideo(false);
                // When the AS board view is shown, the AS stream is stopped and the private view
                // is removed from both the container and the play listener, with the subscription
                // reset to uid 0, channel 0, type 2.
                if (IsPlayASBoardView) {
                    // current as seting
                    mConfMgr.AntStopPlayAntASVideo(false);
                    if (mASPlayVideoView != null) {
                        if (null != mantPlayVideoViewListener)
                            mantPlayVideoViewListener.AntVideoView_removeView(mASPlayVideoView);
                        if (mvideoPlayListener != null)
                            mvideoPlayListener.AntPlayVideo_removeView(mcurrentSubscibeUid, mcurrentSubscibeChannelID, mcurrentSubscibeDataType,
                                    mASPlayVideoView);
                        _setSubScribeVideo((short) 0, 0, 2);
                        mASPlayVideoView = null;
                    }
                } else {
                    // Otherwise the view is rebuilt: the old one goes to removeView under its old
                    // subscription, then a new one is created for uid 0, channel 0, type 2.
                    // Without a play listener no view is built.
                    if (mvideoPlayListener != null) {
                        if (mASPlayVideoView != null)
                            mvideoPlayListener.AntPlayVideo_removeView(mcurrentSubscibeUid, mcurrentSubscibeChannelID, mcurrentSubscibeDataType,
                                    mASPlayVideoView);
                        _setSubScribeVideo((short) 0, 0, 2);
                        mASPlayVideoView = mvideoPlayListener.AntPlayVideo_createView(mcurrentSubscibeUid, mcurrentSubscibeChannelID,
                                mcurrentSubscibeDataType);
                        // For example, a stored rotation of 90 sets scale type 3 on the new view.
                        _updateVideoRotation(mVideoRotation);// 以前有保留的角度，刷新新的mVideoView
                        if (null != mantPlayVideoViewListener)
                            mantPlayVideoViewListener.AntVideoView_addView(mASPlayVideoView);
                    }
                }
                // The AS stream is started in either branch, after any view change.
                mConfMgr.AntPlayAntASVideo(false);
            }
            break;
            case 12: {
                // play the scanner video
                mConfMgr.AntStopPlayAntASVideo(false);
                if (mvideoPlayListener != null) {
                    if (mASPlayVideoView != null)
                        mvideoPlayListener.AntPlayVideo_removeView(mcurrentSubscibeUid, mcurrentSubscibeChannelID, mcurrentSubscibeDataType,
                                mASPlayVideoView);
                    // The scanner subscription is uid 1, channel 1, type 3; the stored rotation is
                    // not reapplied to this view.
                    _setSubScribeVideo((short) 1, 1, 3);
                    mASPlayVideoView = mvideoPlayListener.AntPlayVideo_createView(mcurrentSubscibeUid, mcurrentSubscibeChannelID,
                            mcurrentSubscibeDataType);
                    if (null != mantPlayVideoViewListener)
                        mantPlayVideoViewListener.AntVideoView_addView(mASPlayVideoView);
                }
                mConfMgr.AntPlayScanerVideo(false);
            }
            break;
            // Stops both streams; the subscription triple is left as it was, so a later removal
            // still reports it.
            default: {
                mConfMgr.AntStopPlayAntASVideo(false);
                mConfMgr.AntStopPlayScanerVideo(false);
                if (mASPlayVideoView != null) {
                    if (null != mantPlayVideoViewListener)
                        mantPlayVideoViewListener.AntVideoView_removeView(mASPlayVideoView);
                    if (mvideoPlayListener != null)
                        mvideoPlayListener.AntPlayVideo_removeView(mcurrentSubscibeUid, mcurrentSubscibeChannelID, mcurrentSubscibeDataType,
                                mASPlayVideoView);
                    mASPlayVideoView = null;
                }
            }
            break;
        }
    }

    /**
     * 设置获取视频view的监听
     *
     * @param listener
     */
    public void setAntVideoPlayListener(ITBAntVideoPlayListener listener) {
        mvideoPlayListener = listener;
    }

    /**
     * 设置视频view从容器里面移除和加和容器的监听
     *
     * @param listener
     */
    public void setAntPlayVideoViewListener(IUIAntVideoViewListener listener) {
        mantPlayVideoViewListener = listener;
    }

    /**
     * 旋转当前播放的视频
     */
    public void rotateVideo(int rotation) {
        // Values outside 0 to 360 are ignored. Values inside are stored even when
        // _updateVideoRotation does nothing for them, so 180 is kept but changes no scale type.
        if ((rotation >= 0) && (rotation <= 360)) {
            mVideoRotation = rotation;
            _updateVideoRotation(rotation);
        }
    }

    @Override
    public boolean TbAntSink_OnAsAntStartPlayVideo() {
        // Reports the fixed AS subscription (0, 0, 2) rather than the current fields; both AS
        // callbacks return false.
        if (null != mvideoPlayListener)
            mvideoPlayListener.AntPlayVideo_AsVideoStartPlay((short) 0, 0, 2);
        return false;
    }

    @Override
    public boolean TbAntSink_OnAsAntStopPlayVideo() {
        if (null != mvideoPlayListener)
            mvideoPlayListener.AntPlayVideo_AsVideoStopPlay((short) 0, 0, 2);
        return false;
    }

    @Override
    public boolean TbAntSink_OnScanerVideoStopPlayVideo(short widUser, int nSsrc) {
        // widUser and nSsrc are not used; the current uid and channel are reported with data type
        // 3, and true is returned.
        if (null != mvideoPlayListener)
            mvideoPlayListener.AntPlayVideo_ScanerVideoStopPlay(mcurrentSubscibeUid, mcurrentSubscibeChannelID, 3);
        return true;
    }

    @Override
    public boolean TbAntSink_OnScanerVideoStartPlayVideo(short widUser, int nSsrc) {
        if (null != mvideoPlayListener)
            mvideoPlayListener.AntPlayVideo_ScanerVideoStartPlay(mcurrentSubscibeUid, mcurrentSubscibeChannelID, 3);
        return true;
    }

    /**
     * Must run before AntPlayVideo_createView, because the create call is passed these fields.
     */
    private void _setSubScribeVideo(short uid, int channelId, int dataType) {
        mcurrentSubscibeUid = uid;
        mcurrentSubscibeChannelID = channelId;
        mcurrentSubscibeDataType = dataType;
    }

    private boolean _isTheSameDoc(TBSyncInfo sync1, TBSyncInfo sync2) {
        // Starts at true and turns false, with a warning logged, when module type, document id or
        // page id differs.
        boolean isTheSame = true;
        if (!(sync1.nModuleType == sync2.nModuleType
                && sync1.nDocId == sync2.nDocId && sync1.nPageId == sync2.nPageId)) {
            LOG.warn("_isTheSameDoc,module,docid,pageidnot the same");
            isTheSame = false;
        }
        return isTheSame;
    }

    private void _updateVideoRotation(int rotation) {
        // Acts only on a VideoRenderView; a null view or any other view type is left unchanged.
        if (mASPlayVideoView != null && VideoRenderView.class.isInstance(mASPlayVideoView)) {
            VideoRenderView tempVideoRenderView = (VideoRenderView) mASPlayVideoView;
            // Rotation 0 maps to scale type 1 and 90 to scale type 3, each set only when
            // different; other angles change nothing.
            if (rotation == 0) {
                if (tempVideoRenderView.getScaleType() != 1) {
                    tempVideoRenderView.setScaleType(1);
                }
            } else if (rotation == 90) {
                if (tempVideoRenderView.getScaleType() != 3) {
                    tempVideoRenderView.setScaleType(3);
                }
            }
        }
    }

    /**
     * Implemented by the UI side to place the video view into or take it out of its layout; the
     * boolean results are not read here.
     */
    public interface IUIAntVideoViewListener {
        /**
         * 小班课把视频加到布局中
         *
         * @param antVideoView
         */
        boolean AntVideoView_addView(View antVideoView);

        /**
         * 小班课把视频从布局中移除
         *
         * @param antVideoView
         */
        boolean AntVideoView_removeView(View antVideoView);

    }

}
