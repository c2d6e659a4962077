package com.talvetor.talriro.common.server.module;

import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于JSON协议的远端访问对象接口，向需要访问远程服务器时返回的代理对象类需要实现该接口
 *
 */
public interface IServerClient {

    /**
     * 向服务器发送文件上传请求
     *
     * @param uri
     * @param imageFile
     * @param hasSession
     * @return 服务器返回的json对象
     * @throws IOException              在连接失败等状况发生时抛出
     * @throws JSONException            在服务器返回数据非json格式时抛出
     */
    public JSONObject uploadFile(String uri, File imageFile, boolean hasSession)
            throws OperationFailedException, IOException, JSONException;

    /**
     * 向服务器发送json数据包，并返回响应的json数据包
     *
     * @param uri
     * @param params
     * @param hasSession
     * @return 服务器返回的json对象
     * @throws LoginTokenErrorException 在进行带Session的请求，且服务器返回Session过期错误时抛出异常
     * @throws IOException              在连接失败等状况发生时抛出
     * @throws JSONException            在服务器返回数据非json格式时抛出
     */
    public JSONObject postJson(String uri, JSONObject params,
                               boolean hasSession) throws LoginTokenErrorException,
            IOException, JSONException;

    /**
     * 连接服务器
     */
    public void connect();

    /**
     * 以指定URL去连接服务器
     *
     * @param url
     */
    public void connectTo(String url);

    /**
     * 以指定URL去断开服务器
     *
     * @param url
     */
    public void disconnectFrom(String url);

    /**
     * @return 返回当前连接状态
     */
    public boolean isConnected();

    /**
     * 断开连接
     */
    public void disconnect();


    /**
     * Cancels requests by the same URI string used to send them. The parameter is named URI.
     */
    public void cancelRequest(String URI);

    /**
     * 保存登录用户的ID
     *
     * @param userId
     */
    public void setUserId(String userId);

}
