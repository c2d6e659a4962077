/*
 * Asks for one page of messages on a consultation order. The caller fills the four public fields
 * before starting, getBody sends all of them, and the reply is parsed into a
 * ConsultCommonGetConsultingListResponse holding the page counters and the message list.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取动态/电话消息列表
 * @param : orderKey:订单key
            consultReplyId：咨询回复ID
            pageNo：页码
            pageSize：每页大小
 * as:
        pageNo 页码
        pageSize 每页大小
        pageCount 总页数
        recordCount 总记录数
        items 消息列表
 */
public class ConsultCommonGetConsultingListRequest extends SimplifyJSONRequest {
    public String orderKey;
    /**
     * Always put into the body, so if the field is left unset it is sent as 0.
     */
    public long consultReplyId;
    /**
     * pageNo and pageSize are sent without any check, so unset fields reach the server as 0.
     */
    public int pageNo;
    public int pageSize;

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    @Override
    protected String getUrl() {
        return "/consult/consultorder/detaillist.json";
    }
    @Override
    protected String getBody() throws JSONException {
        // Unlike the numeric fields, a null orderKey is left out entirely, because JSONObject.put
        // removes a key given a null value.
        return new JSONObject()
                .put("orderKey", orderKey)
                .put("consultReplyId", consultReplyId)
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .toString();
    }

    protected ConsultCommonGetConsultingListResponse createResponse(JSONObject json){
        return new ConsultCommonGetConsultingListResponse(json);
    }
}
