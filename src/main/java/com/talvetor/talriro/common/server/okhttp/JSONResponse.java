/*
 * Checks the server's status fields during construction. Construction only completes when code and
 * flag are both 0, and otherwise an OperationFailedException is thrown, with SneakyThrows letting
 * it escape the constructor. Version and token failures first send an app-wide broadcast carrying
 * the code and message.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.content.Context;
import android.content.Intent;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class JSONResponse {

    @SneakyThrows
    public JSONResponse(JSONObject object) {
        final Context app = TalriroApplication.getInstance();
        // A missing code or flag counts as 0, so a reply that has neither field is accepted.
        int code = object.optInt("code", 0);

        String errorInfo = object.optString("errorInfo", "服务器返回未知参数:" + code);
        int flag = object.optInt("flag", 0);
        String message = object.optString("message", "服务器返回错误参数:" + flag);

        switch (code) {
            case 0:
                if (flag != 0) {
                    throw new OperationFailedException(message, code, flag);
                }
                return;
            // These codes take the message field unchanged, or an empty string if it is absent,
            // and pass the code itself as the flag.
            case -96:
            case -97:
            case -4:
                message = object.optString("message");
                broadcast("broadcast_version_update", code, message);
                throw new OperationFailedException(message, code, code);
            // -6 and -2 both report flag -2 and send the same login-timeout broadcast. They differ
            // only in the string resource used.
            case -6:
                message = app.getString(R.string.token_failed_conflict);
                broadcast("broadcast_login_timeout", code, message);
                throw new OperationFailedException(message, code, -2);
            case -1:
                throw new OperationFailedException("系统异常，请稍后再试", code, 0);
            case -2:
                message = app.getString(R.string.token_failed_invalied);
                broadcast("broadcast_login_timeout", code, message);
                throw new OperationFailedException(message, code, -2);
            default:
                throw new OperationFailedException(errorInfo, code, 0);
        }
    }

    private void broadcast(String action, int code, String message) {
        TalriroApplication.getInstance().sendBroadcast(
                new Intent(action).putExtra("code", code).putExtra("message", message));
    }

}
