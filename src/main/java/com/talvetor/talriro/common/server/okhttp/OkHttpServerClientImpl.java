/*
 * Sends requests to the server over OkHttp in two ways. The blocking methods executeRequest,
 * postJson and uploadFile return the reply's JSON object. send enqueues the request and delivers
 * the outcome to the BaseRequest on the main thread through handleResponse or handleError. Both
 * paths build a JSON POST or a multipart image upload with headers from HttpClientOption. A
 * non-200 status on the blocking path, or a non-2xx status in send, becomes a ProtocolException.
 * Session state (token, user id, spare tag) lives in the application's user data.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.base.config.AppConfig;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.PhoneCompressUtils;

import java.io.File;
import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpServerClientImpl implements IServerClient {

    private static final String TAG = "OkHttpServerClientImpl";

    /**
     * One client serves every request from this instance and uses TrustClientBuilder's timeouts
     * and trust settings.
     */
    private OkHttpClient httpClient = new TrustClientBuilder().build();
    /**
     * Passed to PhoneCompressUtils together with 640, both to decide whether to compress and as
     * the compression limit.
     */
    private static int maxSize = 960;
    private HttpClientOption option = new HttpClientOption();

    /**
     * OkHttp runs enqueue callbacks on its own threads, so results are posted here to reach the
     * main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Storing and saving the token makes isConnected true and adds the token to later headers.
     */
    @Override
    public void connectTo(String token) {
        TalriroApplication.getInstance().getUserData().setToken(token);
        TalriroApplication.getInstance().saveUserData();
    }

    public String getToken() {
        return TalriroApplication.getInstance().getUserData().getToken();
    }

    @Override
    public void disconnectFrom(String token) {
        // Does not save; persisting is left to disconnect.
        TalriroApplication.getInstance().getUserData().removeToken(token);
    }

    @Override
    public void connect() {
        // Clears all stored user data, including the token.
        TalriroApplication.getInstance().clearUserData();
    }

    private Request buildFileRequest(final String url, final File image) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), image);
        String fileName = image.getName();
        String contentDisposition = "form-data; name=\"upload\"; filename=\"" + fileName + "\"";
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition", contentDisposition), body)
                .build();

        return new Request.Builder()
                .headers(option.buildHeaders(image))
                .url(url)
                .post(requestBody)
                .build();
    }

    /**
     * The same string is sent as the body and signed in the headers.
     */
    private Request buildJsonRequest(final String url, String requestBody) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                requestBody);

        return new Request.Builder()
                .headers(option.buildHeaders(requestBody))
                .url(url)
                .post(body)
                .build();
    }

    /**
     * Blocking. Any request that is not a FileRequest is cast to JSONRequest, so other subclasses
     * fail with ClassCastException. URLs are resolved inside postJson and uploadFile.
     */
    public <R extends JSONResponse, L> R executeRequest(BaseRequest<R, L> request) throws OperationFailedException, IOException, JSONException {

        JSONObject response;
        if (request instanceof FileRequest) {
            String url = request.getUrl();
            File file = ((FileRequest) request).getFile();
            // Passing isConnected() sends a signed-out request without a token; the server refuses one that needs it.
            response = uploadFile(url, file, isConnected());
        } else {
            String url = request.getUrl();
            String body = ((JSONRequest) request).getBody();
            // getBody must return a JSON object. Its re-serialized form, not the original text, is
            // what gets sent and signed.
            response = postJson(url, new JSONObject(body), isConnected());
        }
        return request.parseResponse(response);
    }

    /**
     * The request is built on the caller's thread, so a JSONException from getBody reaches
     * BaseRequest.start, which passes it to handleError. Only the network call runs in the
     * background.
     */
    public void send(final BaseRequest request) throws JSONException {
        Request httpRequest;
        final String url = UrlManager.buildUrl(request.getUrl());
        if (request instanceof FileRequest) {
            httpRequest = buildFileRequest(url, ((FileRequest) request).getFile());
        } else if (request instanceof JSONRequest) {
            String body = ((JSONRequest) request).getBody();
            LogUtil.d(TAG, "request-->[" + url + "]:" + body);
            httpRequest = buildJsonRequest(url, body);
        } else {
            throw new IllegalArgumentException("request type error");
        }

        final Call call = httpClient.newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.handleError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                // The body is read before the status check so an error can include it. OkHttp lets
                // it be read only once.
                final String body = httpResponse.body().string();
                if (!httpResponse.isSuccessful()) {
                    // Posted to the main thread so handleError is called like any other failure.
                    final ProtocolException error = new ProtocolException("Server service is down, status code is:" + httpResponse.code() + " Message is: " + body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.handleError(error);
                        }
                    });
                    return;
                }

                try {
                    LogUtil.d("JSONRequest", "response-->[" + UrlManager.buildUrl(url) + "]:" + body);
                    // Parsing runs on the main thread, so the JSONResponse checks, broadcasts and
                    // OperationFailedException all happen there and end in handleError.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONResponse response = request.parseResponse(new JSONObject(body));
                                request.handleResponse(response);
                            } catch (final Exception e) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        e.printStackTrace();
                                        request.handleError(e);
                                    }
                                });
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            e.printStackTrace();
                            request.handleError(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * With ifNeedToken set and no stored token, parseResponse fails before any network call.
     */
    @Override
    public JSONObject postJson(String aUrl, JSONObject aRequest, boolean ifNeedToken)
            throws LoginTokenErrorException, IOException, JSONException {
        if (AppConfig.isDebug) {
            Log.d(TAG, "request-->[" + UrlManager.buildUrl(aUrl) + "]:" + aRequest.toString());
        }

        String url = UrlManager.buildUrl(aUrl);
        Request request = buildJsonRequest(url, aRequest.toString());

        return parseResponse(request, ifNeedToken);
    }

    @Override
    public JSONObject uploadFile(String aUrl, File aFile, boolean ifNeedToken)
            throws OperationFailedException, IOException, JSONException {
        if (AppConfig.isDebug) {
            Log.d(TAG, "request-->[" + UrlManager.buildUrl(aUrl) + "]:" + aFile.getPath());
        }

        String filePath = aFile.getAbsolutePath();
        File file = aFile;
        // Oversized images are compressed using the rotation from readPictureDegree, and the
        // compressed copy is uploaded instead of the original.
        if (PhoneCompressUtils.needCompress(filePath, 640, maxSize)) {
            try {
                int degree = PhoneCompressUtils.readPictureDegree(filePath);
                String path = PhoneCompressUtils.compress(filePath, degree, 640, maxSize, true, -1, 5);
                file = new File(path);
            } catch (OutOfMemoryError error) {
                throw new OperationFailedException(TalriroApplication.getInstance().getString(R.string.out_of_memory_error));
            } catch (Exception e) {
                throw new OperationFailedException("图片处理失败");
            }
        }
        String url = UrlManager.buildUrl(aUrl);
        Request request = buildFileRequest(url, file);

        JSONObject response = parseResponse(request, ifNeedToken);
        return response;
    }

    /**
     * Runs synchronously and accepts only status 200. The code and flag fields are not checked
     * here, because that happens in the request's parseResponse.
     */
    private JSONObject parseResponse(Request request, boolean ifNeedToken) throws LoginTokenErrorException, IOException, JSONException {
        String responseString = "";
        if (ifNeedToken && getToken() == null) {
            throw new LoginTokenErrorException("用户未登录");
        } else {
            Call call = httpClient.newCall(request);
            Response mResponse = call.execute();

            responseString = mResponse.body().string();
            if (mResponse.code() == 200) {
                if (AppConfig.isDebug) {
                    Log.d(TAG, "response-->[" + request.url() + "]:" + responseString);
                }

                return new JSONObject(responseString);
            } else {
                throw new ProtocolException("Server service is down, status code is:" + mResponse.code() + " Message is: " + responseString);
            }
        }
    }

    @Override
    public boolean isConnected() {
        // Only checks that a token is stored, not that the server still accepts it.
        return TalriroApplication.getInstance().getUserData().getToken() != null;
    }

    @Override
    public void cancelRequest(String spareTag) {
        // Only records the tag in user data.
        TalriroApplication.getInstance().getUserData().setSpareTag(spareTag);
    }

    @Override
    public void setUserId(String userId) {
        TalriroApplication.getInstance().getUserData().setUserId(userId);
    }

    @Override
    public void disconnect() {
        // Only saves user data, for example after disconnectFrom has removed a token.
        TalriroApplication.getInstance().saveUserData();
    }


}
