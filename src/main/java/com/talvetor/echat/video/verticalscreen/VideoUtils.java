/*
 * Static helpers shared by the video and voice call screens. They build layout parameters for the
 * floating call windows, choosing a window type by floating-window permission. They map a call
 * result code to the text stored as a local message, and that step also resets the global
 * call-state flags in VideoConstants. Permission probes open the camera and microphone and release
 * them. The check methods then show a single dismiss-only dialog naming what is missing. Some
 * checks also combine those flags with whether a named service is running to tell if a call is
 * active.
 */
package com.talvetor.echat.video.verticalscreen;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talvetor.echat.R;
import com.talvetor.echat.video.VideoConstants;
import com.talvetor.echat.video.tool.DialogUtils;
import com.talvetor.echat.video.tool.DisplayUtil;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUtils {

    private static final String TAG = "VideoUtils";

    /**
     * 获取小窗口的布局信息
     */
    public static WindowManager.LayoutParams _getSamllWindowLayoutParams(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Screen size comes from the default display, but the window's width and height use
        // display metrics below; both sources feed the final position.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // 设置window type, 权限
        int type = WindowManager.LayoutParams.TYPE_PHONE;
        // On API 19 and above, the app's floating-window permission chooses between a phone-type
        // window and a toast-type one.
        if (Build.VERSION.SDK_INT >= 19) {
            boolean isAllow = isFloatWindowOpAllowed(context);
            if (!isAllow) {
                // 没有悬浮窗权限时使用TYPE_TOAST
                type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        params.type = type;
        params.format = 1;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // 设置Window flag
        params.width = dm.widthPixels / 4;
        params.height = dm.heightPixels / 4;
        params.flags = android.R.id.startSelectingText;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = screenWidth;
        // Starts a tenth of the way down, e.g. y = 192 on a 1920-pixel-high screen, with x set to
        // the full screen width.
        params.y = screenHeight / 10;

        return params;
    }

    /**
     * 语音通话的悬浮窗位置
     */
    public static WindowManager.LayoutParams getAudioWindowLayoutParams(Context context){
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        int type = WindowManager.LayoutParams.TYPE_PHONE;
        // Unlike the video window, the toast fallback applies only from API 19 through 24; from 25
        // on, the phone type is kept.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 25) {
            boolean isAllow = isFloatWindowOpAllowed(context);
            if (!isAllow) {
                // 没有悬浮窗权限时使用TYPE_TOAST
                type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        params.type =type;
        params.format = PixelFormat.RGBA_8888;
        params.flags = android.R.id.startSelectingText;
        params.gravity = Gravity.TOP | Gravity.LEFT;

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // Anchored top-left by gravity, so x sits 8dp short of the right edge and y sits 53dp from
        // the top.
        params.x = screenWidth - DisplayUtil.dip2px(context,8f);
        params.y = DisplayUtil.dip2px(context,53f);

        return params;
    }
    
    public static boolean isForeground(Context context, String className) {

        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is read, so the match is against that task's top activity
        // alone.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);

        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

    public static String saveLocalMsg(Context context, int type, String entranceType,
            long sendId, int callType, boolean isLaunch) {
        // A null call time makes types 4 and 12 fall back to their fixed finished-call strings.
        return saveLocalMsg(context, type, entranceType, sendId, callType, null, isLaunch);
    }

    /**
     * 音视频返回的title类型
     */
    public static String saveLocalMsg(Context context, int type, String entranceType,
            long sendId, int callType, String callTime, boolean isLaunch) {
        String result;
        boolean isSave = true;
        // These three flags are cleared on every call, whatever the type. Recording any call
        // result therefore marks no call, video or voice, as in progress.
        VideoConstants.IS_IN_CALL = false;
        VideoConstants.IS_VIDEO_START = false;
        VideoConstants.IS_VOICE_START = false;
        switch (type) {
        case 1:// 视频已取消
            // isLaunch picks the caller's wording over the receiver's for the same result.
            if (isLaunch) {
                result = context.getString(R.string.video_type_cancel_launch);
            } else {
                result = context.getString(R.string.video_type_cancel_receive);
            }
            break;
        case 2:// 接受者拒绝接受视频
            result = context.getString(R.string.video_type_refuse_launch);
            break;
        case 3:// 超时未接听
            if (isLaunch) {
                result = context.getString(R.string.video_type_time_out_launch);
            } else {
                result = context.getString(R.string.video_type_time_out_receive);
            }
            break;
        case 8:
            result = context.getString(R.string.video_type_refuse_receive);
            break;
        case 4:// 通话显示时长
            // The supplied duration text replaces the fixed string when present, e.g. "02:15" is
            // returned as is.
            if (TextUtils.isEmpty(callTime)) {
                result = context.getResources().getString(R.string.video_type_finish);
            } else {
                result = callTime;
            }
            break;
        case 9:// 发起者语音已取消
            // Types 9, 10, 11, 12 and 14 are voice results and mark isSave false. Types 1, 2, 3, 4
            // and 8 are video results and keep it true.
            isSave = false;
            if (isLaunch) {
                result = context.getString(R.string.gh_base_voice_cancel);
            } else {
                result = context.getString(R.string.video_type_cancel_receive);
            }
            break;
        case 10:// 接受者拒绝接受语音
            isSave = false;
            result = context.getString(R.string.gh_base_voice_type_refuse);
            break;
        case 11:// 语音超时未接听
            isSave = false;
            if (isLaunch) {
                result = context.getString(R.string.gh_base_voice_type_time_out);
            } else {
                result = context.getString(R.string.video_type_time_out_receive);
            }
            break;
        case 14:
            isSave = false;
            result = context.getString(R.string.video_type_refuse_receive);
            break;
        case 12:
            isSave = false;
            if (isLaunch) {
                if (TextUtils.isEmpty(callTime)) {
                    result = context.getResources().getString(
                            R.string.gh_base_voice_finish_and_restart);
                } else {
                    result = callTime;
                }
            } else {
                if (TextUtils.isEmpty(callTime)) {
                    result = context.getResources().getString(R.string.gh_base_voice_finish);
                } else {
                    result = callTime;
                }
            }
            break;
        default:
            // Any unlisted type, including 5, yields an empty string.
            result = "";
            break;
        }

        if (type != 5 && !TextUtils.isEmpty(entranceType) && "friend".equals(entranceType) && isSave) {
        }

        return result;
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(40);
        if (runningService.size() <= 0) {
            return isWork;
        }
        for (int i = 0; i < runningService.size(); i++) {
            // Matches the full class name exactly; a short or differently qualified name never
            // matches.
            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                isWork = true;
                return isWork;
            }
        }
        return isWork;
    }

    public static boolean isCameraPermission() {
        boolean canUse = false;
        try {
            // Opening the default camera is the test, so any exception from Camera.open, including
            // one thrown when the camera cannot be opened, reports no permission.
            Camera.open().release();
            canUse = true;
        } catch (Exception e) {
        }
        return canUse;
    }

    public static boolean isVoicePermission() {
        boolean canUse = false;
        AudioRecord mRecord = null;
        try {
            int mSampleRate = 22050;
            int mChannel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int mFormat = AudioFormat.ENCODING_PCM_16BIT;
            // Uses the smallest valid buffer for 22050 Hz mono 16-bit PCM; only whether recording
            // starts matters, not what is captured.
            int mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannel, mFormat);
            mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, mChannel,
                    mFormat, mBufferSize);
            mRecord.startRecording();
            // 开始录音后仍是停止状态，说明没有录音权限
            if (mRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                canUse = false;
                // The recorder is released on every path, including the exception path, so the
                // microphone is not left held.
                mRecord.release();
            } else {
                mRecord.release();
                canUse = true;
            }
        } catch (Exception e) {
            if (mRecord != null) {
                mRecord.release();
            }
        }
        return canUse;
    }

    @TargetApi(19)
    public static boolean isFloatWindowOpAllowed(Context context) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            // From API 19 the answer comes from the app-ops check. Below that, the application
            // info flags decide.
            return getAppOps(context);
        } else {
            if ((context.getApplicationInfo().flags & 134217728) == 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean getAppOps(Context context) {
        try {
            // AppOpsManager is reached through its service name and reflection, so any lookup or
            // invocation failure ends in the catch and returns false.
            Object object = context.getSystemService("appops");
            if (object == null) {
                return false;
            }
            Class opsClass = object.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = opsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            args[0] = 24;
            // Inside the app's own process, not during an incoming binder call, getCallingUid
            // returns this app's own uid.
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = ((Integer) method.invoke(object, args)).intValue();
            // Mode 0 is AppOpsManager's allowed mode. Ignored, errored and default modes all count
            // as not allowed.
            return mode == 0;
        } catch (Exception ex) {
        }
        return false;
    }

    // 是否在通话中(这里需要检测当前的service否在，如果在，但是没有通话，则显示为false，否则为true)
    public static boolean checkIsVideoStart(Context mContext) {
        // The flag alone is not trusted. The floating-window service must also be running, since
        // saveLocalMsg is what clears the flag.
        return VideoConstants.IS_VIDEO_START
                && isServiceWork(mContext, "com.talvetor.yihuantong.common.video.verticalscreen.FloatWindowService");
    }

    public static boolean checkIsVoiceStart(Context mContext) {
        return VideoConstants.IS_VOICE_START
                && isServiceWork(mContext, "com.talvetor.yihuantong.common.video.verticalscreen.FloatWindowService");
    }

    public static boolean checkHasPermissions(Context mContext) {
        boolean permission = false;
        boolean hasCameraPermission = isCameraPermission();
        boolean hasVoicePermission = isVoicePermission();
        // Both permission probes always run, so this briefly opens the camera and the microphone
        // even when one would already decide the result.
        int isCamera = hasCameraPermission ? 1 : 0;
        int isVoice = hasVoicePermission ? 1 : 0;
        // Neither permission shows the combined message; camera without voice shows the voice
        // message; voice without camera shows the camera message. Only when both are present does
        // it return true without a dialog.
        if (isVoice == 0 && isCamera == 0) {
            showHasNoPermission(mContext,
                    mContext.getString(R.string.video_detail_dialog_no_all));
        } else if (!(isCamera == 0 || isVoice != 0)) {
            showHasNoPermission(mContext,
                    mContext.getString(R.string.video_detail_dialog_no_voice));
        } else if (isCamera == 0 && isVoice != 0) {
            showHasNoPermission(mContext,
                    mContext.getString(R.string.video_detail_dialog_no_camera));
        } else {
            permission = true;
        }
        return permission;
    }

    public static boolean checkHasAudioPermissions(Context context) {
        boolean hasVoicePermission = isVoicePermission();
        if (!hasVoicePermission) {
            // Only the microphone is probed here, for voice-only calls.
            showHasNoPermission(context, context.getString(R.string.video_detail_dialog_no_voice));
        }
        return hasVoicePermission;
    }

    private static void showHasNoPermission(Context mContext, String message) {
        DialogUtils.showSingleErrorDialog(mContext, null, message,
                mContext.getString(R.string.video_detail_dialog_btn_ok),
                new NoPermissionDismissListener());
    }

    public static void showNotAllowFloatWindowDialog(Context mContext) {
        // The dialog appears at most once while HAS_SHOW_NOT_ALLOW_FLOATWINDOW stays true. It is
        // skipped when floating windows are allowed or a video call is active.
        if (!VideoConstants.HAS_SHOW_NOT_ALLOW_FLOATWINDOW && !isFloatWindowOpAllowed(mContext)
                && !checkIsVideoStart(mContext)) {
            DialogUtils.showSingleErrorDialog(mContext, null,
                    mContext.getString(R.string.video_detail_dialog_no_float), "确定",
                    new NotAllowFloatDismissListener());
            VideoConstants.HAS_SHOW_NOT_ALLOW_FLOATWINDOW = true;
        }
    }

    public static String toJsonForVideoConfigure(String supportMuiltVideos,
            String bIsMonitorOriention, String nVideoEncodeMax, String autoAdjustBitrateLevel) {
        JSONObject result;
        String ret = "";
        try {
            result = new JSONObject();
            // Each value is stored as a JSON string, not a number or boolean. JSONObject.put with
            // a null value removes the key rather than writing null.
            result.put("supportMuiltVideos", supportMuiltVideos);
            result.put("bIsMonitorOriention", bIsMonitorOriention);
            result.put("nVideoEncodeMax", nVideoEncodeMax);
            result.put("autoAdjustBitrateLevel", autoAdjustBitrateLevel);
            ret = result.toString();
        } catch (JSONException e) {
        }

        // A JSONException leaves ret as the empty string.
        return ret;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {

            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            // True as soon as any listed network is CONNECTED; no networks, or a null array, gives
            // false.
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

}
