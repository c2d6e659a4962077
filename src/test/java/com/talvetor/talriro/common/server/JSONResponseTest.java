/*
 * Feeds JSON envelopes straight to the JSONResponse constructor, which throws
 * OperationFailedException for anything but code 0 with flag 0. The tests check the code, flag,
 * message and retryability that come out. Token codes -2 and -6 both give flag -2 and a
 * broadcast_login_timeout broadcast, while -96 gives a broadcast_version_update broadcast. sent
 * searches the application's recorded broadcasts from the newest back. The last test shows
 * OkHttpServerClientImpl refusing a session call with LoginTokenErrorException when no token is
 * stored.
 */
package com.talvetor.talriro.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.common.server.okhttp.OkHttpServerClientImpl;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The answer envelope's codes as JSONResponse turns them into failures and broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONResponseTest {

    /**
     * Returns the thrown exception cast to OperationFailedException, so any other type fails with
     * a ClassCastException. fail runs only if the constructor accepted the JSON, and return null
     * only satisfies the compiler.
     */
    private OperationFailedException failure(String json) throws Exception {
        try {
            new JSONResponse(new JSONObject(json));
        } catch (Exception e) {
            return (OperationFailedException) e;
        }
        fail("no failure for " + json);
        return null;
    }

    /** The last broadcast of that action: the application sends others of its own meanwhile. */
    private Intent sent(String action) {
        List<Intent> all = Shadows.shadowOf(TalriroApplication.getInstance()).getBroadcastIntents();
        // Walks backwards so the newest matching broadcast wins.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (action.equals(all.get(i).getAction())) {
                return all.get(i);
            }
        }
        fail("no broadcast " + action);
        return null;
    }

    @Test
    public void successNeedsCodeAndFlagZero() throws Exception {
        new JSONResponse(new JSONObject("{\"code\":0,\"flag\":0}"));
        // Code 0 alone is not enough: a nonzero flag fails, keeps the flag and message, and is not
        // retryable.
        OperationFailedException e = failure("{\"code\":0,\"flag\":1,\"message\":\"号码已注册\"}");
        assertEquals("号码已注册", e.getMessage());
        assertEquals(1, e.getFlag());
        assertFalse(ExceptionUtils.isRetryable(e));
    }

    @Test
    public void tokenFailuresSignOutAndAreRetryable() throws Exception {
        // The envelope holds only a code. The flag is also set to -2, the failure counts as
        // retryable, and a login timeout broadcast carries code -2.
        OperationFailedException e = failure("{\"code\":-2}");
        assertEquals(-2, e.getCode());
        assertEquals(-2, e.getFlag());
        assertTrue(ExceptionUtils.isRetryable(e));
        Intent last = sent("broadcast_login_timeout");
        assertEquals(-2, last.getIntExtra("code", 0));

        // Code -6 maps to the same flag -2.
        assertEquals(-2, failure("{\"code\":-6}").getFlag());
    }

    @Test
    public void versionCodesAskForAnUpdate() throws Exception {
        OperationFailedException e = failure("{\"code\":-96,\"message\":\"请升级\"}");
        // Code -96 becomes the flag, the server's message is kept, and an update broadcast is
        // sent.
        assertEquals(-96, e.getFlag());
        assertEquals("请升级", e.getMessage());
        sent("broadcast_version_update");
    }

    @Test
    public void otherCodesCarryTheServersErrorInfo() throws Exception {
        // Code -1 with no errorInfo gets a fixed system-error message. Other codes take their
        // message from errorInfo and keep their code.
        assertEquals("系统异常，请稍后再试", failure("{\"code\":-1}").getMessage());
        OperationFailedException e = failure("{\"code\":5,\"errorInfo\":\"验证码不正确\"}");
        assertEquals("验证码不正确", e.getMessage());
        assertEquals(5, e.getCode());
    }

    @Test
    public void sessionCallWithoutTokenFailsBeforeSending() throws Exception {
        // With no token and the third postJson argument true, postJson throws
        // LoginTokenErrorException with the not-logged-in message.
        TalriroApplication.getInstance().getUserData().setToken(null);
        try {
            new OkHttpServerClientImpl().postJson("/patient/list.json", new JSONObject(), true);
            fail();
        } catch (LoginTokenErrorException e) {
            assertEquals("用户未登录", e.getMessage());
        }
    }
}
