/*
 * On top of the base JSONResponse fields, reads the paging counters and the hospital record groups
 * from the reply.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of a patient's offline records.
 */
public class GetOfflineMedicalListResponse extends JSONResponse {
    public int currentPage;
    public int pageSize;
    public int totalPage;
    public int totalCount;
    public ArrayList<OfflineMedicalEntity> records;

    public GetOfflineMedicalListResponse(JSONObject json) {
        super(json);
        // optInt yields 0 for any missing counter, so a reply without paging data reads as page 0
        // of 0 pages.
        currentPage = json.optInt("currentPage");
        pageSize = json.optInt("pageSize");
        totalPage = json.optInt("totalPage");
        totalCount = json.optInt("totalCount");
        // records is an empty list, not null, when the array is absent.
        records = OfflineMedicalEntity.parseList(json.optJSONArray("records"));
    }
}
