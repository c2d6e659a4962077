/*
 * Receives video-related pushes from the EChat connection and routes them to the push manager on
 * the main thread. handleMessage wraps an EChatResponse in a protocol Message, with the id and
 * type in its header, and reports types between 7000 and 8000 to the tracker. It then posts the
 * message to VideoMessageDispatchHandler, which calls back processMessage on the main looper.
 * Offline batches take a separate path: handleOffineVideoMessage walks the "list" array and passes
 * items of video types to VideoPushManager.
 */
package com.talvetor.echat.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvetor.echat.base.Header;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.client.EChatResponse;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.video.impl.IPushManager;
import com.talvetor.echat.video.impl.PushManagerImpl;
import com.talvetor.echat.video.tracker.VideoTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：视频机制的messageHandler
 * <li>1.初始化PushManagerImpl</li>
 * <li>2.处理服务端推送消息,并转发给推送管理器</li>
 * <li>3.离线视频消息交给VideoPushManager分发</li>
 */
public class VideoMessageHandler {

    private static final EchatLogger log = EchatLoggerFactory.getLogger(VideoMessageHandler.class);

    private Context context;
    /***
     * 视频推送消息分发消息类型
     */
    private static final int VIDEO_MSG = 0x01;

    /**
     * 推送消息管理器
     */
    private IPushManager mPushManager;

    /**
     * 用于在主线程分发推送消息的handler
     */
    private Handler videoHandler;

    /**
     * 构造函数，初始化推送管理器
     * @param context
     */
    public VideoMessageHandler(Context context) {
        // Bound to the main looper, so processMessage and all work the push manager does from it
        // run on the UI thread, whichever thread calls handleMessage.
        videoHandler  = new VideoMessageDispatchHandler(this, Looper.getMainLooper());
        mPushManager = PushManagerImpl.get();
        this.context = context;
        // init runs before any message can reach processMessage. The stored context is used later
        // by offline dispatch, which can start activities.
        PushManagerImpl.get().init(context);
    }

    /**
     * echat网络请求的回调
     * 传输数据结构（EChatResponse）
     * <li>int messageType</li>
     * <li>String data</li>
     * @param response
     */
    public void handleMessage(EChatResponse response){

        log.i("videoMessageHandler messageType -->" + response.getMsgType());
        log.i("videoMessageHandler data -->" + response.getStrData());
        Message message = new Message();
        //填充头部
        Header header = new Header();
        header.setMessageId((int) response.getMessageId());
        header.setMessageType((short) response.getMsgType());
        message.setHeader(header);
        message.setStrData(response.getStrData());

        // Both bounds are exclusive here, while isVideoPushMsg includes 7000. A type of exactly
        // 7000 therefore counts as a video push there but is not reported here.
        if (response.getMsgType() > 7000 &&
                response.getMsgType() < 8000) {
            Map<String, Object> map = new HashMap<>();
            map.put("messageType", response.getMsgType());
            map.put("data", response.getStrData());
            VideoTracker.getInstance().monitor("video_echat_handlemessage", map);
        }
        handlerMessage(message);
    }

    /**
     * 分发消息
     * @param message
     */
    public void handlerMessage(com.talvetor.echat.ss.common.protocol.Message<?> message){
        android.os.Message msg = new android.os.Message();
        msg.what = VIDEO_MSG;
        msg.obj = message;
        videoHandler.sendMessage(msg);
    }

    public boolean isVideoPushMsg(EChatResponse response) {
        boolean result = false;
        if (response != null) {
            int msgType = response.getMsgType();
            // For example, 7100 yields true, while 8000 and 9006 yield false. A null response also
            // yields false.
            if ((msgType >= 7000)
                    && (msgType < 8000)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 将消息转发给推送管理器处理
     * @param intMessage
     */
    public void processMessage(com.talvetor.echat.ss.common.protocol.Message<?> intMessage) {
        mPushManager.onRecive(intMessage);

    }


    /**
     * 对服务器离线视频消息进行处理
     * @param data
     */
    public void handleOffineVideoMessage(EChatResponse data) {

        JSONObject jsonObject = null;
        JSONArray dataArray = null;
        try {
            jsonObject = new JSONObject(data.getStrData());
            // getJSONArray throws when "list" is missing, which ends processing through the catch
            // below.
            dataArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < dataArray.length(); i++) {
                // getJSONObject throws on an entry that is not an object. That exits the loop, so
                // the remaining items are not dispatched.
                JSONObject dataItemObject = dataArray.getJSONObject(i);
                // Items without a "type" default to 0, and the range check below skips them.
                int messageType = dataItemObject.optInt("type", 0);
                if ((messageType >= 7000)
                        && (messageType < 8000)) {
                    boolean isSuccess = VideoPushManager.getInstance()
                            .dispatchOffineMeaasge(context, messageType, dataItemObject);
                    if (isSuccess) {

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean checkOffineSysMessage(EChatResponse data){

        return data.getMsgType() == 9006;
    }

}
