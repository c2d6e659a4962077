/*
 * Tracks remote user videos, keyed by uid and channel, in two lists: those that may be subscribed
 * and those that are subscribed. Surface lifecycle events become subscribe and unsubscribe calls
 * on the conference manager. An entry must first be put in the subscribed list through
 * addSubscibeVideo before its surface events have any effect. Each entry's subscribe flag keeps a
 * repeated created or destroyed event from issuing the same call twice.
 */
package renmelio.core.video.module;

import com.tb.conf.api.TBConfMgr;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.struct.video.MultiVideoInfo;

public class SubscribeMultiVideoEvent {

    private TBConfMgr mTbConfMgr = null;
    /**
     * Entries whose surface events drive real subscriptions; searched by uid and channel only.
     */
    private ArrayList<MultiVideoInfo> mlistSubscribeVideoInfo = new ArrayList<MultiVideoInfo>();
    /**
     * Candidates announced to this module; duplicates are allowed since adding never checks for an
     * existing match.
     */
    private ArrayList<MultiVideoInfo> mlistCanSubscribeVideoInfo = new ArrayList<MultiVideoInfo>();
    private Logger LOG = LoggerFactory.getLogger(SubscribeMultiVideoEvent.class);

    public SubscribeMultiVideoEvent(TBConfMgr tbConfMgr) {
        mTbConfMgr = tbConfMgr;
    }

    public void initModule() {

    }

    public void unInitModule() {
        // The lists are emptied but kept, so the module can be initialised again; destroyRes
        // instead drops them.
        mlistSubscribeVideoInfo.clear();
        mlistCanSubscribeVideoInfo.clear();
    }

    public void destroyRes() {
        mlistSubscribeVideoInfo = null;
        mlistCanSubscribeVideoInfo = null;
        mTbConfMgr = null;
    }

    public void OnSurfaceViewCreated(short uid, int channelID, int dataType) {
        MultiVideoInfo multiVideoInfo = findSubscribeVideo(uid, channelID);
        if (multiVideoInfo != null) {
            // The flag is set whatever subscribeVideo returns, so a later surface creation does
            // not call subscribe again for this entry.
            if (!multiVideoInfo.isSubscribe()) {
                subscribeVideo(uid, channelID, multiVideoInfo.getDevType());
                multiVideoInfo.setSubscribe(true);
            }
        }
    }

    public void OnSurfaceViewDestroyed(short uid, int channelID, int dataType) {
        MultiVideoInfo multiVideoInfo = findSubscribeVideo(uid, channelID);
        if (multiVideoInfo != null) {
            if (multiVideoInfo.isSubscribe()) {
                unSubscribeVideo(uid, channelID, multiVideoInfo.getDevType());
                multiVideoInfo.setSubscribe(false);
            }
        }
    }

    public boolean addCanSubscibeVideo(short uid, int channelID, int dataType, byte byDevType) {
        // dataType is not stored; the entry starts unsubscribed and the method always returns
        // true.
        MultiVideoInfo multiVideoInfo = new MultiVideoInfo(uid, channelID, byDevType, false);
        mlistCanSubscribeVideoInfo.add(multiVideoInfo);
        return true;
    }

    public boolean removeCanSubscibeVideo(short uid, int channelID, int dataType, byte byDevType) {
        for (MultiVideoInfo multiVideoInfo : mlistCanSubscribeVideoInfo) {
            // Unlike the lookups below, removal also requires a matching device type. Only the
            // first match is removed, and returning right after the remove ends the loop before
            // the list is iterated further.
            if (multiVideoInfo.getUid() == uid && multiVideoInfo.getChannelId() == channelID && byDevType == multiVideoInfo.getDevType()) {
                mlistCanSubscribeVideoInfo.remove(multiVideoInfo);
                return true;
            }
        }
        return false;
    }

    public MultiVideoInfo getCanSubScribeVideoInfo(short uid, int channelID) {
        for (MultiVideoInfo multiVideoInfo : mlistCanSubscribeVideoInfo) {
            // Device type is ignored here, so with several entries for one uid and channel the
            // first one added wins.
            if (multiVideoInfo.getUid() == uid && multiVideoInfo.getChannelId() == channelID) {
                return multiVideoInfo;
            }
        }
        return null;
    }

    public boolean findCanSubScribeVideo(short uid, int channelID) {
        for (MultiVideoInfo multiVideoInfo : mlistCanSubscribeVideoInfo) {
            if (multiVideoInfo.getUid() == uid && multiVideoInfo.getChannelId() == channelID) {
                return true;
            }
        }
        return false;
    }

    public MultiVideoInfo findSubscribeVideo(short uid, int channelID) {
        for (MultiVideoInfo multiVideoInfo : mlistSubscribeVideoInfo) {
            if (multiVideoInfo.getUid() == uid && multiVideoInfo.getChannelId() == channelID) {
                return multiVideoInfo;
            }
        }

        return null;
    }

    public int subscribeVideo(short uid, int channelID, byte byDevType) {
        int iRet = mTbConfMgr.MediaMobileSubscribeUserVideo(uid, channelID, byDevType);

        LOG.debug("subscribeVideo, short uid, int channelID, byte byDevType : " + uid + ", " + channelID + ", " + byDevType);

        // A nonzero result counts as failure; it is logged and also returned to the caller.
        if (iRet != 0) {
            LOG.error("subscribeVideo,subscribe video fail,uid," + uid + ",channelID," + channelID);
        }
        return iRet;
    }

    public int unSubscribeVideo(short uid, int channelID, byte byDevType) {
        // Only uid and channel reach the manager; the device type is used just for logging.
        int iRet = mTbConfMgr.MediaMobileUnSubscribeUserVideo(uid, channelID);

        LOG.debug("unSubscribeVideo, short uid, int channelID, byte byDevType : " + uid + ", " + channelID + ", " + byDevType);

        if (iRet != 0) {
            LOG.error("_unSubscribeVideo video fail,uid," + uid + ",channelID," + channelID);
        }
        return iRet;
    }

    public boolean addSubscibeVideo(MultiVideoInfo multiVideoInfo) {
        return mlistSubscribeVideoInfo.add(multiVideoInfo);
    }

    public boolean removeSubscibeVideo(MultiVideoInfo multiVideoInfo) {
        // Removes the first element equal to the argument; passing the instance returned by
        // findSubscribeVideo removes that entry.
        return mlistSubscribeVideoInfo.remove(multiVideoInfo);
    }

    public int getSubscribeVideoListSize() {
        return mlistSubscribeVideoInfo.size();
    }
}
