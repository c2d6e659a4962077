/*
 * Background request that asks the server to open a multi-party video or voice room and reports
 * the outcome to a listener. call sends the invitation through VideoPushManager and turns a reply
 * without a room id into OperationFailedException. The ProgressRoboAsyncTask base then calls
 * onSuccess or onException. Each of these runs the base behaviour first and then forwards to the
 * listener, if one was given.
 */
package com.talvetor.echat.video;

import android.app.Activity;

import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.video.exception.OperationFailedException;
import com.talvetor.echat.video.task.ProgressRoboAsyncTask;

import org.json.JSONObject;

/**
 * 说明：发起多人视频邀请的请求
 */
public class VideoMultiInvitationTask extends ProgressRoboAsyncTask<JSONObject>{
    private static final String TAG = "VideoMultiInvitationTask";


    private String receiveId;
    private String provider;
    private String bizId;
    private String bizType;
    private String roomInfo;
    private String model;
    /**
     * Stays empty if EChatSDK.getInfo throws in the constructor; otherwise it holds that value
     * with "/android_doctor" appended.
     */
    private String sendId = "";

    private VideoMultiInvitationListener mListener;


    /**
     * 构造方法
     * @param activity
     * @param receiveId
     * @param provider
     * @param bizId
     * @param bizType
     * @param roomInfo
     * @param model
     * @param listener
     */
    protected VideoMultiInvitationTask(Activity activity, String receiveId,String provider,String bizId,String bizType,
                                       String roomInfo, String model, VideoMultiInvitationListener listener) {
        super(activity);
        try {
            sendId = EChatSDK.getInfo() + "/android_doctor";
        } catch (Exception e) {
        }
        this.receiveId = receiveId;
        this.provider = provider;
        this.bizId = bizId;
        this.bizType = bizType;
        this.roomInfo = roomInfo;
        this.mListener = listener;
        this.model = model;
    }

    @Override
    public JSONObject call() throws EChatException, OperationFailedException {

        JSONObject jsonObject = VideoPushManager.getInstance().sendMultiVideoInvitation(sendId, receiveId, provider, bizId, bizType, roomInfo, model);
        // Counts as failure when roomId is absent, JSON null, 0, or not readable as a number,
        // since optInt falls back to 0. The "msg" field becomes the exception text, or an empty
        // string when it is absent.
        if(jsonObject.isNull("roomId") || jsonObject.optInt("roomId")==0){
            String msg = jsonObject.optString("msg");
            throw new OperationFailedException(msg);
        }

        return jsonObject;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        super.onSuccess(data);
        if(mListener!=null){
            mListener.onSuccess(data);
        }
    }
    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if(mListener!=null){
            mListener.onException(e);
        }
    }
    /**
     * 根据网络请求的结果返回监听对象
     *
     */
    public static interface VideoMultiInvitationListener{
        abstract  void onSuccess(JSONObject json);
        abstract void onException(Exception e);
    }
}
