/*
 * Drives EChat SDK login and logout from the page, with the request JSON's "action" picking the
 * branch. "login" needs a non-empty userid and token and logs out any different stored user. It
 * then runs the server client calls, records tracking data in EChatInfoTrackProxy, and calls
 * EChatSDK.login, whose asynchronous response or error is forwarded to the page callback. "logout"
 * logs out and replies "0". An empty action shows a re-login toast, while unknown actions and
 * malformed JSON only print a stack trace.
 */
package com.talvetor.talriro.common.web.handler;

import com.talvetor.echat.client.EChatLogin;
import com.talvetor.echat.client.EChatResponse;
import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.client.ResponseHandler;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.talriro.common.apptrack.EChatInfoTrackProxy;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.ToolUtil;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateEChatHandler implements NativeHandler {

    WebShareActivity activity;
    IServerClient client;

    public OperateEChatHandler(WebShareActivity activity, IServerClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public String name() {
        return "operateEChat";
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing "action" defaults to empty and reaches the re-login toast; the later
            // comparisons ignore case, so "LOGIN" also matches.
            String action = json.optString("action", "");
            if (StringUtils.isEmpty(action)) {
                ToastUtils.show(activity, "请重新登录");
            } else if (action.equalsIgnoreCase("login")) {
                EChatInfoTrackProxy.getInstance().setEventType(1);
                String userId = json.optString("userid", "");
                String token = json.optString("token", "");
                // Either value missing ends the request with a toast and no callback reply.
                if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(token)) {
                    ToastUtils.show(activity, "登录echat失败,请重新登录。");
                    return;
                }
                // Logs out first only when the SDK holds a different user id.
                if (isResetUserInfo(userId)) {
                    EChatSDK.logout();
                }
                // RuntimeExceptions from these client calls are printed and swallowed, so the SDK
                // login below still runs.
                try {
                    client.connectTo(token);
                    client.disconnectFrom(userId);
                    client.disconnect();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                // Tracking fields are set before login so they are in place when the response
                // handler records the login status.
                EChatInfoTrackProxy.getInstance().setTrackInfo(token);
                EChatInfoTrackProxy.getInstance().setLoginId(userId);
                EChatSDK.login(new EChatLogin.Builder(userId, token)
                        .addDeviceId(ToolUtil.getDeviceId(activity)).Build(),
                        new ResponseHandler() {

                            @Override
                            public void handleResponse(
                                    EChatResponse response) {
                                // Status 1 is recorded for any response before its string data
                                // goes to the page.
                                EChatInfoTrackProxy.getInstance().setLoginStatus(1);
                                if (function != null) {
                                    function.onCallBack(response
                                            .getStrData());
                                }
                            }

                            @Override
                            public void handleException(EChatException e) {
                                if (function != null) {
                                    // JSONObject.quote escapes the message, and String.valueOf
                                    // turns a null message into "null", giving
                                    // {"f":false,"msg":"null"}.
                                    String res = "{\"f\":false,\"msg\":"
                                            + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
                                    function.onCallBack(res);
                                }
                            }
                        });
            } else if (action.equalsIgnoreCase("logout")) {
                EChatInfoTrackProxy.getInstance().setEventType(7);
                EChatSDK.logout();
                EChatInfoTrackProxy.getInstance().setLoginStatus(0);
                // The "0" reply is sent synchronously right after the SDK logout.
                function.onCallBack("0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a stored id exists and differs: stored "u1" with login "u2" gives true, while
     * an empty stored id or matching ids give false.
     */
    private boolean isResetUserInfo(String loginId) {
        String lastLoginId = EChatSDK.getInfo();
        if (StringUtils.isEmpty(lastLoginId)) {
            return false;
        }
        if (loginId.equals(lastLoginId)) {
            return false;
        }
        return true;
    }
}
