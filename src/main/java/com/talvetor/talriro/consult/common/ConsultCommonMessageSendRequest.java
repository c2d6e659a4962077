/*
 * Sends a text, image or voice reply on a consultation order. The constructor takes every value.
 * getBody always includes orderKey but adds content, images and voiceFile only when they are
 * non-empty. When used from ConsultCommonMessageSendTask, images and voiceFile hold relative
 * addresses returned by earlier uploads, not local paths.
 */
package com.talvetor.talriro.consult.common;

import android.text.TextUtils;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复消息
 * @param : orderKey:订单key
            content：内容
            images：图片字符串
            voiceFile：语音位置
 * as:
        consultReplyId 回复ID
        orderKey 订单Key
        userId 用户ID
        userType 用户类型
        content 消息内容
        images 图片
        voiceFile 音频
        replyTime 回复时间
 */
public class ConsultCommonMessageSendRequest extends SimplifyJSONRequest {

    private String orderKey;
    private String content ;
    private String images;
    private String voiceFile;


    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    public ConsultCommonMessageSendRequest(String orderKey, String content, String images, String voiceFile) {
        this.orderKey = orderKey;
        this.content = content;
        this.images = images;
        this.voiceFile = voiceFile;
    }

    @Override
    protected String getUrl() {
        return "/consult/consultorder/reply.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject object = new JSONObject();
        // A null orderKey is removed by JSONObject.put, so the body can then lack the key.
        object.put("orderKey",orderKey);
        // TextUtils.isEmpty treats null and "" alike. For example, content "hi" with images "" and
        // voiceFile null gives a body with only orderKey and content.
        if(!TextUtils.isEmpty(content)){
            object.put("content",content);
        }
        if(!TextUtils.isEmpty(images)){
            object.put("images",images);
        }
        if(!TextUtils.isEmpty(voiceFile)){
            object.put("voiceFile",voiceFile);
        }
        return object.toString();
    }

    protected ConsultCommonMessageSendResponse createResponse(JSONObject json){
        return new ConsultCommonMessageSendResponse(json);
    }
}
