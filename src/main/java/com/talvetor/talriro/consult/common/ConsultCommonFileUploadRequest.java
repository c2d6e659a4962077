/*
 * Uploads one local file to a server path chosen by the caller and reports the result through a
 * SimplifyJSONListener. The getUrl and getFile overrides give FileRequest the target path and the
 * file. parseResponse turns the reply into a ConsultCommonFileUploadResponse, and onSuccess or
 * onError passes the outcome to the listener. ConsultCommonMessageSendTask uses it for both images
 * and audio, calling execute and casting the returned value to that response type.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.FileRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.io.File;

import org.json.JSONObject;

/**
 * 通用的上传接口调用，包括上传音频、图片等
 * 当URL设置为/kanoupload/consultaudio.json时，上传音频文件
 * 当URL设置为/kanoupload/diagnosisimage.json时，上传图片
 * returns:
 *		relativeAddress 相对路径
 *		preUrl
 */
public class ConsultCommonFileUploadRequest extends FileRequest {

    @Override
    protected void onSuccess(JSONResponse response){
        // The cast holds because parseResponse builds its result through createResponse, so a
        // subclass overriding createResponse must keep returning this type.
        notifySuccess((ConsultCommonFileUploadResponse)response);
    }
    @Override
    protected JSONResponse parseResponse(JSONObject json){
        return createResponse(json);
    }

    private String path;
    private String filePath;
    public ConsultCommonFileUploadRequest(String url, String filePath){
        this.path = url;
        this.filePath = filePath;
    }
    @Override
    protected String getUrl() {
        return path;
    }

    @Override
    protected File getFile() {
        // A new File is built from the stored path on each call, and nothing here checks that it
        // exists.
        return new File(filePath);
    }

    protected void notifySuccess(ConsultCommonFileUploadResponse response) {
        // The cast is unchecked, so the listener's response type is not verified at this point.
        @SuppressWarnings("unchecked")
        SimplifyJSONListener<ConsultCommonFileUploadResponse> listener =
                (SimplifyJSONListener<ConsultCommonFileUploadResponse>) getListener();
        // When getListener returns null, the successful result is dropped.
        if(listener != null) {
            listener.onSuccess(response);
        }
    }
    @Override
    protected void onError(Exception e){
        @SuppressWarnings("unchecked")
        SimplifyJSONListener<ConsultCommonFileUploadResponse> listener =
                (SimplifyJSONListener<ConsultCommonFileUploadResponse>) getListener();
        if(listener != null) {
            listener.onFailed(e);
        }
    }
    /**
     * Hook for subclasses, and notifySuccess relies on its result being a
     * ConsultCommonFileUploadResponse.
     */
    protected ConsultCommonFileUploadResponse createResponse(JSONObject json){
        return new ConsultCommonFileUploadResponse(json);
    }
}
