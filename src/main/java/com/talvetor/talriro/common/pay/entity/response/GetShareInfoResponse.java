/*
 * Reads a share's title, content, picture and H5 address from the response's item object, and
 * toShareEntity repackages them for the share feature.
 */
package com.talvetor.talriro.common.pay.entity.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.common.web.share.ShareEntity;

import org.json.JSONObject;

/**
 * 查询活动分享内容返回实体
 */
public class GetShareInfoResponse extends JSONResponse {

    /** 数据ID **/
    private String sendConfId;
    /** 标题 **/
    private String title;
    /** 详情 **/
    private String content;
    /** 活动图片 **/
    private String picture;
    /** H5地址 **/
    private String activityUrl;

    public GetShareInfoResponse(JSONObject jsonObj) {
        super(jsonObj);
        JSONObject itemObj = jsonObj.optJSONObject("item");
        sendConfId = itemObj.optString("sendConfId");
        title = itemObj.optString("title");
        content = itemObj.optString("content");
        picture = itemObj.optString("picture");
        // The JSON key is spelled activityURL, in capitals, unlike the field name.
        activityUrl = itemObj.optString("activityURL");
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    /**
     * 转换成ShareEntity实体
     */
    public ShareEntity toShareEntity() {
        // Content becomes the share text and the picture address becomes the share icon URL;
        // sendConfId is not carried into the entity.
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle(getTitle());
        shareEntity.setText(getContent());
        shareEntity.setUrl(getActivityUrl());
        //设置为图片 路径
        shareEntity.setShareIconUrl(getPicture());
        return shareEntity;
    }

}
