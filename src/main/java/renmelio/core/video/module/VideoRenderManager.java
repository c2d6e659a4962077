/*
 * Keeps a registry of render views, one per uid and channel pair, and creates, reuses, detaches
 * and removes them on request. A view asked for again is stopped and pulled out of its old parent.
 * It is then handed back with the new data and scale type, so callers can attach it to a fresh
 * layout.
 */
package renmelio.core.video.module;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import renmelio.core.video.view.VideoRenderView;

public class VideoRenderManager {

    /**
     * Searched linearly; createVideoRender reuses an existing match, so each uid and channel pair
     * appears at most once.
     */
    private ArrayList<VideoRenderView> mListVideoRenderViews = new ArrayList<VideoRenderView>();
    private Context mContext = null;

    public VideoRenderManager(Context context) {
        mContext = context;
    }

    public void initModule() {
        mListVideoRenderViews.clear();
    }

    public void unInitModule() {
        //清理渲染view
        for (VideoRenderView videoRenderView : mListVideoRenderViews) {

            // Views are detached from their parents and emptied, but not stopped, before the list
            // is cleared.
            _removeFromParent(videoRenderView);
            videoRenderView.removeAllViews();
        }

        mListVideoRenderViews.clear();
    }

    public void destroyRes() {
        mContext = null;
        mListVideoRenderViews = null;
    }

    public VideoRenderView createVideoRender(short uid, int channelID, int dataType, int scaleType) {
        VideoRenderView videoRenderView = findViewRender(uid, channelID);
        //find
        if (videoRenderView != null) {

            if (videoRenderView.isPlay()) {
                videoRenderView.stopPlay();
            }

            _removeFromParent(videoRenderView);
            videoRenderView.setDataType(dataType);
            videoRenderView.setScaleType(scaleType);
            // The uid and channel already match on a found view, so only the settings that may
            // change are updated.
            videoRenderView.setIsBind(true);
        } else {
            videoRenderView = new VideoRenderView(mContext);
            videoRenderView.setUid(uid);
            videoRenderView.setChannelId(channelID);
            videoRenderView.setDataType(dataType);
            videoRenderView.setScaleType(scaleType);
            videoRenderView.setIsBind(true);

            mListVideoRenderViews.add(videoRenderView);
        }

        return videoRenderView;
    }

    public int destroyVideoRender(short uid, int channelID, int dataType) {
        VideoRenderView videoRenderView = findViewRender(uid, channelID);
        if (videoRenderView != null) {

            if (videoRenderView.isPlay()) {
                videoRenderView.stopPlay();
            }

            _removeFromParent(videoRenderView);
            mListVideoRenderViews.remove(videoRenderView);

            // 0 means a view was found and removed; 1 means none matched.
            return 0;
        }
        return 1;
    }

    @Nullable
    public VideoRenderView findViewRender(short uid, int channelID) {

        for (VideoRenderView renderView : mListVideoRenderViews) {

            if (renderView.getUid() == uid && renderView.getChannelId() == channelID) {
                return renderView;
            }
        }
        return null;
    }

    private void _removeFromParent(View view) {
        // A view with no parent is left alone, so this can be called on views that were never
        // attached.
        ViewGroup viewGroup = (ViewGroup) view.getParent();

        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
    }
}
