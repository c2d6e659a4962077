/*
 * Turns one JSON page of related diseases into resultList. The paging numbers are read with
 * optInt, so a missing one becomes 0. Each element of items becomes a RelativeDiseaseEntity,
 * appended in the order it appears.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果 - 相关疾病（更多） 响应：一页疾病
 */
public class RelativeDiseaseResponse extends JSONResponse {

    public ResultListEntity<RelativeDiseaseEntity> resultList = new ResultListEntity<RelativeDiseaseEntity>();

    public RelativeDiseaseResponse(JSONObject responseJson) {
        super(responseJson);
        resultList.setPageNo(responseJson.optInt("pageNo"));
        resultList.setPageSize(responseJson.optInt("pageSize"));
        resultList.setTotalCount(responseJson.optInt("totalCount"));
        resultList.setTotalPage(responseJson.optInt("totalPage"));
        JSONArray items = responseJson.optJSONArray("items");
        // The null check sits in the loop condition, so a missing items array leaves the list
        // empty without an error.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            RelativeDiseaseEntity disease = new RelativeDiseaseEntity();
            // optString gives an empty string for a missing key, so these fields are not left null
            // for absent keys.
            disease.id = item.optString("diseaseId");
            disease.name = item.optString("diseaseName");
            resultList.getList().add(disease);
        }
    }
}
