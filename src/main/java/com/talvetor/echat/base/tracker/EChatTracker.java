/*
 * Reports SDK events as Android broadcasts. Callers get the singleton from getInstance and call
 * init with a Context once; the event methods then build JSON with toMessage, and sendEChatPoint
 * sends it with a fixed key. monitor forwards a packet's own JSON instead. Each broadcast carries
 * the key under "clickCode", the payload under "private_Msg" and the constant URL under "url".
 */
package com.talvetor.echat.base.tracker;

import android.content.Context;
import android.content.Intent;

import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.base.util.EChatStrUtil;
import com.talvetor.echat.ss.common.protocol.Packet;

import org.json.JSONException;
import org.json.JSONObject;

public class EChatTracker {

	private static final String URL = "ECHAT";
	private static EChatTracker tracker = null;
	private Context context;

    /**
     * 获取上报实例
     */
    public static EChatTracker getInstance() {
        if (tracker == null) {
            synchronized (EChatTracker.class) {
                if (tracker == null) {
                    tracker = new EChatTracker();
                }
            }
        }
        return tracker;
    }
    
    public void init(Context ctx) {
    	// Keeps the application context rather than the one passed in, so the singleton does not
    	// hold on to an activity. This must run before any report, because sendEChatPoint reads
    	// context.
    	context = ctx.getApplicationContext();
    }
	
    /**
     * 建立连接上报
     */
    public void startConnect() {
        sendEChatPoint("ec_sc", toMessage(false,"start connect."));
    }
    
    public void connectFinish(boolean result,String msg) {
        sendEChatPoint("ec_cf", toMessage(result,msg));
    }
    
    
    /**
     * 登录开始上报
     */
    public void startLogin(String gjid) {
        sendEChatPoint("ec_sl", toMessage(false,gjid));
    }
    public void loginFinish(boolean result,String msg) {
    	sendEChatPoint("ec_lf", toMessage(result,msg));
    }
    

    /**
     * 异常上报
     */
    public void reportException(String msg) {
        sendEChatPoint("ec_exception", toMessage(false,msg));
    }

	/**
	 * 消息监控
	 */
	public void monitor(String clickCode, Packet<?> p) {
        if (p != null) {
            Short msgTypeShort = p.getHeader().getMessageType();
            // Only message types strictly between 7000 and 8000 are reported: 7500 is sent, while
            // 7000 and 8000 are skipped.
            if (msgTypeShort > 7000 && msgTypeShort < 8000) {
                sendEChatPoint(clickCode, p.toJSONString());
            }
        }
	}

    /**
     * 发送广播
     *
     * @param key     对点表的key值
     */
    public synchronized void sendEChatPoint(String key, String msg) {
        try {
            // The action ends with the app's package name, so each app using the SDK gets its own
            // action string.
            Intent intent = new Intent(EchatConstants.ECHAT_ACTION_TRACK + context.getPackageName());
            intent.putExtra("url", EChatTracker.URL);
            intent.putExtra("clickCode", key);
            intent.putExtra("private_Msg", msg);
            if(null != context) context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * 上报消息处理
	 */
	private String toMessage(boolean result, String reason) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("result", result);
			// An empty reason leaves out the "message" key, so toMessage(false, "") yields
			// {"result":false}.
			if (!EChatStrUtil.isEmpty(reason))
				json.put("message", reason);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}


}
