/*
 * Holds the video UI settings and the encoder, source, playback and bitrate configuration objects
 * that other video modules read and edit. initModule sets defaults, parsonJsonVideoConfigData
 * overrides some of them from a JSON string, and unInitModule resets the flags and clears the
 * configs. The getters hand out the held instances themselves. So changes made by callers, such as
 * VideoEncodeMoudule writing the capture size, are seen by every later reader.
 */
package renmelio.core.video.module;

import com.tb.conf.api.struct.video.CapVideoConfigure;
import com.tb.conf.api.struct.video.VideoBitrateConfig;
import com.tb.conf.api.struct.video.VideoPlayConfigure;
import com.tb.conf.api.struct.video.VideoSrcConfigure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import renmelio.core.video.bitrateadjust.ConfAutoAdjustBitrateConfig;
import renmelio.core.video.videomacro.TBUIVideoBitrateType;

public class VideoUIModuleConfig {

    // 是否支持多个视频
    private boolean mbSupportMuiltVideos;
    // 是否显示用户名字
    private boolean mbShowDisplayName;
    // 视频开启自适应码率
    private boolean mbAutoAdjustBitrate;
    private boolean mbShowOSD;
    /**
     * Bit mask of conference operations, tested with the constants below and changed through
     * modifySelfConfOperation.
     */
    private long mlConfOperation;
    public static final int CONF_OPERATION_HOST_VIDEO_POLL = (1 << 10);
    public static final int CONF_OPERATION_HIDE_LOCAL_VIDEO = (1 << 7);
    // 采集配置
    private CapVideoConfigure mCapVideoConfig = new CapVideoConfigure();
    // 视频源配置
    private VideoSrcConfigure mVideoSrcConfig = new VideoSrcConfigure();
    //当前的视频配置
    private VideoPlayConfigure mVideoPlayConfigure = new VideoPlayConfigure();
    //原始采集配置
    private CapVideoConfigure mOriginalCapVideoConfig = new CapVideoConfigure();
    // 分辨率帧率码率
    private VideoBitrateConfig mVideoBitrateConfig = new VideoBitrateConfig();
    // 码率自适应
    private ConfAutoAdjustBitrateConfig confAutoAdjustBitrateConfig = null;
    // 监听屏幕方向
    private boolean mbIsMonitorOriention;

    public void initModule() {
        // 表示隐藏本地视频
        mlConfOperation = 0;
        // 128 equals 1 << 7, the CONF_OPERATION_HIDE_LOCAL_VIDEO bit; all other bits start
        // cleared.
        mlConfOperation |= 128;
        // 默认支持多视频
        mbSupportMuiltVideos = true;
        mbShowOSD = false;
        mbShowDisplayName = true;
        mbAutoAdjustBitrate = false;
        mbIsMonitorOriention = false;
    }

    public void unInitModule() {
        mlConfOperation = 0;
        mbSupportMuiltVideos = false;
        mbShowDisplayName = false;
        mbIsMonitorOriention = false;
        mbShowOSD = false;
        mbAutoAdjustBitrate = false;
        // Configs are cleared in place rather than replaced, so references that callers already
        // hold stay the same objects; the lazily built auto-adjust config is not reset.
        mCapVideoConfig.clear();
        mVideoSrcConfig.clear();
        //当前的视频配置
        mVideoPlayConfigure.clear();
        mOriginalCapVideoConfig.clear();
        mVideoBitrateConfig.clear();
    }

    public boolean isSupportMuiltVideos() {
        return mbSupportMuiltVideos;
    }

    public boolean isShowDisplayName() {
        return mbShowDisplayName;
    }

    public boolean isShowOSD() {
        return mbShowOSD;
    }

    public boolean isAutoAdjustBitrate() {
        return mbAutoAdjustBitrate;
    }

    public void modifySelfConfOperation(long lRemoveConfOperation, long lAddConfOperation) {
        // Removal happens before addition, so a bit in both masks ends up set. Example: mask 128,
        // remove 128 and add 1024, gives 1024, and isHostVideoPoll becomes true.
        mlConfOperation &= (~lRemoveConfOperation);
        mlConfOperation |= lAddConfOperation;
    }

    // 视频轮循
    public boolean isHostVideoPoll() {
        return (0 != (mlConfOperation & CONF_OPERATION_HOST_VIDEO_POLL));
    }

    /**
     * @Description : 解析视频设置
     * "bIsMonitorOriention":false,
     * "supportMuiltVideos":false,
     * "showDisplayname":true,
     * "nVideoEncodeMax":0,
     * "autoAdjustBitrateLevel"
     */
    public Map<String, String> parsonJsonVideoConfigData(String json) throws JSONException {
        // Only the keys handled below are read, and unknown keys are ignored. The returned map
        // reports just orientation monitoring, maximum encode bitrate and auto-adjust level, not
        // the two display flags.
        Map<String, String> map = new HashMap<>();
        JSONObject obj = new JSONObject(json);

        Iterator itr = obj.keys();
        String key = null;
        while (itr.hasNext()) {
            key = (String) itr.next();

            if (key.equals("supportMuiltVideos")) {
                // getBoolean and getInt throw JSONException on a wrong type, leaving fields set by
                // earlier keys already applied.
                mbSupportMuiltVideos = obj.getBoolean(key);
            } else if (key.equals("showDisplayname")) {
                mbShowDisplayName = obj.getBoolean(key);
            } else if (key.equals("bIsMonitorOriention")) {
                mbIsMonitorOriention = obj.getBoolean(key);
                map.put("bIsMonitorOriention", mbIsMonitorOriention + "");
            } else if (key.equals("nVideoEncodeMax")) {
                int nLevel = obj.getInt(key);
                // The JSON value is a level that TBUIVideoBitrateType maps to a bitrate; the map
                // carries the mapped bitrate, not the level.
                mVideoBitrateConfig.nVideoEncodeMaxBitrate = TBUIVideoBitrateType.getBitrate(nLevel);
                map.put("nVideoEncodeMax", mVideoBitrateConfig.nVideoEncodeMaxBitrate + "");
            } else if (key.equals("autoAdjustBitrateLevel")) {
                mVideoBitrateConfig.mnAutoAdjustBitrateLevel = obj.getInt(key);
                map.put("autoAdjustBitrateLevel", mVideoBitrateConfig.mnAutoAdjustBitrateLevel + "");
            }
        }

        return map;
    }

    public CapVideoConfigure getCapVideoConfig() {
        return mCapVideoConfig;
    }

    public CapVideoConfigure getOriginalCapVideoConfig() {
        return mOriginalCapVideoConfig;
    }

    public VideoSrcConfigure getVideoSrcConfig() {
        return mVideoSrcConfig;
    }

    public VideoPlayConfigure getVideoPlayConfigure() {
        return mVideoPlayConfigure;
    }

    public ConfAutoAdjustBitrateConfig getConfAutoAdjustBitrateConfig() {
        // Created on first use and kept for the object's lifetime; unInitModule does not touch it.
        if (null == confAutoAdjustBitrateConfig) {
            confAutoAdjustBitrateConfig = new ConfAutoAdjustBitrateConfig();
        }

        return confAutoAdjustBitrateConfig;
    }

    public VideoBitrateConfig getVideoBitrateConfig() {
        return mVideoBitrateConfig;
    }

    public boolean isMonitorOriention() {
        return mbIsMonitorOriention;
    }
}
