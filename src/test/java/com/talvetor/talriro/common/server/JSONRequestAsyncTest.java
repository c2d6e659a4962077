/*
 * Starts JSONRequest subclasses against TalriroServer and checks which callback they end in.
 * GetCodeRequest posts mobile and type as a JSON body to the get-code path and stores either the
 * parsed JSONResponse or the exception in fields. await sleeps and idles the main looper until one
 * of them is set, so callbacks posted to the main thread get to run. A type 1 code request is
 * answered, a type 2 request for an unknown number is refused with code 4, and a path the server
 * does not serve ends in onError.
 */
package com.talvetor.talriro.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A JSONRequest started asynchronously: the answer reaches onSuccess or onError on the main
 * thread, a refusal as the OperationFailedException its envelope carries.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONRequestAsyncTest {

    /**
     * The fields are written by the callbacks and read by the test thread after await; a finished
     * request sets only one of response and error.
     */
    static class GetCodeRequest extends JSONRequest<JSONResponse, Object> {
        final String mobile;
        final int type;
        JSONResponse response;
        Exception error;

        GetCodeRequest(String mobile, int type) {
            this.mobile = mobile;
            this.type = type;
        }

        @Override
        protected String getUrl() {
            return "/common/checkcode/getcode.json";
        }

        @Override
        protected String getBody() throws org.json.JSONException {
            return new JSONObject().put("mobile", mobile).put("type", type).toString();
        }

        /**
         * Building a JSONResponse checks the envelope, so a refusal becomes an exception thrown
         * here, which the test expects to reach onError.
         */
        @Override
        protected JSONResponse parseResponse(JSONObject obj) {
            return new JSONResponse(obj);
        }

        @Override
        protected void onSuccess(JSONResponse resp) {
            response = resp;
        }

        @Override
        protected void onError(Exception e) {
            error = e;
        }
    }

    @Before
    public void setUp() {
        TalriroServer.start();
        UrlManager.serverUrl = TalriroServer.baseUrl();
    }

    private void await(GetCodeRequest request) throws InterruptedException {
        // Gives up after 100 rounds of 50 ms, about five seconds, without failing, and the asserts
        // then report what arrived.
        for (int i = 0; i < 100 && request.response == null && request.error == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answerAndRefusalReachTheRequest() throws Exception {
        // A plain Object serves as the listener passed to start.
        Object listener = new Object();
        GetCodeRequest ok = new GetCodeRequest("13900000003", 2);
        ok.start(listener);
        await(ok);
        // no such user for a find-password code: the server refuses with code 4
        assertNull(ok.response);
        assertEquals(4, ((OperationFailedException) ok.error).getCode());

        // A type 1 request for the same unknown number is answered, with no error.
        GetCodeRequest register = new GetCodeRequest("13900000003", 1);
        register.start(listener);
        await(register);
        assertNotNull(register.response);
        assertNull(register.error);
    }

    @Test
    public void aPathTheServerDoesNotAnswerReachesOnError() throws Exception {
        // Only the path is overridden and the body stays the same. The test checks only that some
        // error arrived, not its type.
        GetCodeRequest missing = new GetCodeRequest("13900000003", 1) {
            @Override
            protected String getUrl() {
                return "/common/nosuchpath.json";
            }
        };
        missing.start(new Object());
        await(missing);
        assertNull(missing.response);
        assertNotNull(missing.error);
    }
}
