/*
 * Request for one page of diseases that match a search query. getBody sends the query, page number
 * and page size as JSON to the fixed path from getUrl. parseResponse wraps the logic data in a
 * RelativeDiseaseResponse. onSuccess passes that response to handleResponse, which does nothing
 * unless a subclass overrides it.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果 - 相关疾病（更多） 请求
 * 
 */
public class RelativeDiseaseRequest extends JSONRequest {

    private String query;

    private int pageNo;

    private int pageSize;

    public RelativeDiseaseRequest(String q, int pageNo, int pageSize) {
        this.query = q;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected void onSuccess(JSONResponse response) {
        RelativeDiseaseResponse resp = (RelativeDiseaseResponse) response;
        handleResponse(resp);
    }

    protected void handleResponse(RelativeDiseaseResponse response) {}

    @Override
    protected void onError(Exception e) {
        // nothing
    }

    @Override
    protected String getUrl() {
        return "/disease/diseasesearch/list.json";
    }

    @Override
    protected String getBody() throws JSONException {
        // The body has the keys q, pageNo and pageSize; e.g. query "cough", page 2 and size 20
        // give those three values.
        JSONObject body =
                new JSONObject().put("q", query)
                        .put("pageNo", pageNo).put("pageSize", pageSize);
        return body.toString();
    }

    @Override
    protected JSONResponse parseResponse(JSONObject logicData) {
        return parseDiseaseResponse(logicData);
    }

    /**
     * Subclasses can override this to build a different RelativeDiseaseResponse from the same
     * logic data.
     */
    protected RelativeDiseaseResponse parseDiseaseResponse(JSONObject logicData) {
        return new RelativeDiseaseResponse(logicData);
    }
}
