/*
 * Client-side entry point for video-call requests: each instance method passes its arguments to a
 * BizDoCreater factory method and sends the built object through EChatSDK.send. Most operations
 * come in two overloads. One takes a ResponseHandler and returns nothing; the other returns the
 * JSONObject from send and declares EChatException. videoOps and videoMemberStatusNotice have only
 * the handler form, and videoMutilInvite has only the returning form. The class keeps no per-call
 * state, so the single instance from get() only groups these calls.
 */
package com.talvetor.echat.video.echat;

import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.client.ResponseHandler;
import com.talvetor.echat.ss.common.exception.EChatException;

import org.json.JSONObject;

public class EChat {

    private static EChat _instance;

    /**
     * Creates the shared instance on the first call. The null test is repeated inside the lock on
     * EChat.class, so two threads that both pass the outer test still construct only one object.
     */
    public static EChat get(){
        if(_instance==null){
            synchronized (EChat.class){
                if(_instance==null){
                    _instance=new EChat();
                }
            }
        }
        return _instance;
    }
    
    public void videoInvite(String fromJid, String toJid, String ext,
			String module, String appContext, String persistId,
			ResponseHandler handler) {
    	// Handler form: nothing is returned, and the outcome is left to the handler given to
    	// EChatSDK.send.
    	EChatSDK.send(BizDoCreater.inviteDO(fromJid, toJid, ext, module, appContext, persistId), handler);
    }


    public JSONObject videoInvite(String fromJid, String toJid, String ext,
			String module, String appContext, String persistId) throws EChatException {
    	// Sends the same request as the handler overload, but returns the JSONObject from
    	// EChatSDK.send and lets an EChatException from send reach the caller.
    	return EChatSDK.send(BizDoCreater.inviteDO(fromJid, toJid, ext, module, appContext, persistId));
    }
    
    /**
     * 呼叫外部user参与多方视频请求
     * @param uid
     */
    public void videoOps(Long roomId, String operation, Long uid, ResponseHandler handler) {
    	// Only a handler form exists; roomId, operation and uid go unchanged to videoOpsDO.
    	EChatSDK.send(BizDoCreater.videoOpsDO(roomId, operation, uid), handler);
    }

    public void videoAccept(String fromJid, String toJid, Long roomId,
			String module, String appContext, String persistId,
			ResponseHandler handler) {
    	EChatSDK.send(BizDoCreater.videoAcceptDO(fromJid, toJid, roomId, module, appContext, persistId), handler);
    }


    public JSONObject videoAccept(String fromJid, String toJid, Long roomId,
			String module, String appContext, String persistId) throws EChatException {
    	return EChatSDK.send(BizDoCreater.videoAcceptDO(fromJid, toJid, roomId, module, appContext, persistId));
    }
    
    /**
     * 挂断视频
     * 
     * @param roomId
     * @param uid
     */
    public void videoHangUp(Long roomId, String uid, String roomType, ResponseHandler handler) {
    	// uid is a String here, unlike the Long uid of videoOps.
    	EChatSDK.send(BizDoCreater.videoHangUpDo(roomId, uid, roomType), handler);
    }
    


    public JSONObject videoHangUp(Long roomId, String uid, String roomType) throws EChatException {
    	return EChatSDK.send(BizDoCreater.videoHangUpDo(roomId, uid, roomType));
    }

    public JSONObject videoMutilInvite(String fromJid, String toJid, String ext,
			String module, String appContext, String persistId,
			String additionalPara) throws EChatException {
    	// Only a returning form exists; additionalPara is the one argument beyond those of
    	// videoInvite.
    	JSONObject rjo = EChatSDK.send(BizDoCreater.mutilInviteDO(fromJid, toJid, ext, module, appContext, persistId, additionalPara));
    	
    	return rjo;
    	
    }
    
    /**
     * 查询全局视频状态
     * @param uids
     */

    public void videoStateQuery(String uids, ResponseHandler handler) {
    	EChatSDK.send(BizDoCreater.videoStatusCheckDO(uids), handler);
    }
    
    public JSONObject videoStateQuery(String uids) throws EChatException {
    	return EChatSDK.send(BizDoCreater.videoStatusCheckDO(uids));
    }
    
    /**
     * 查询会议室信息
     * @param roomId
     */
    public void videoMeetingInfoQuery(Long roomId, ResponseHandler handler) {
    	EChatSDK.send(BizDoCreater.videoInfoQueryDO(roomId), handler);
    }
    
    public JSONObject videoMeetingInfoQuery(Long roomId) throws EChatException {
    	return EChatSDK.send(BizDoCreater.videoInfoQueryDO(roomId));
    }
    
    public void videoMemberStatusNotice(Long roomId, String uid, String status, ResponseHandler handler) {
    	EChatSDK.send(BizDoCreater.memberStatusNoticeDO(roomId, uid, status), handler);
    }
    
    public void videoAddExistMeeting(long roomId, ResponseHandler handler) {
    	// Takes a primitive long roomId, so unlike the Long parameters elsewhere a null room
    	// cannot be passed.
    	EChatSDK.send(BizDoCreater.enterExistVideoDO(roomId), handler);
    }
    
    public JSONObject videoAddExistMeeting(long roomId) throws EChatException {
    	return EChatSDK.send(BizDoCreater.enterExistVideoDO(roomId));
    }
    
    public void getExistVideoInfo(String bizType, String bizId, ResponseHandler handler) {
    	EChatSDK.send(BizDoCreater.getExistVideoInfoDO(bizType, bizId), handler);
    }
    
    public JSONObject getExistVideoInfo(String bizType, String bizId) throws EChatException {
    	return EChatSDK.send(BizDoCreater.getExistVideoInfoDO(bizType, bizId));
    }
}
