/*
 * Fetches one page of a patient's offline medical records, posting the patient id, the page number
 * from the caller and a fixed page size of 10. The reply becomes a GetOfflineMedicalListResponse.
 * Success or failure goes to the listener cast to GetOfflineMedicalListRequest$Listenr, whose
 * failure callback is onFailure rather than onError.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOfflineMedicalListRequest extends JSONRequest {
    private int pageNo;
    private long patientId;

    /**
     * Arguments are patient id and then page, even though the fields are assigned page first.
     */
    public GetOfflineMedicalListRequest(long patientId,int pageNo) {
        this.pageNo = pageNo;
        this.patientId = patientId;
    }

    @Override
    protected String getUrl() {
        return "/patientmedical/ehroffline/list.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("patientId", patientId);
        params.put("pageNo", pageNo);
        // The page size is fixed here; the activity's load-more compares currentPage with
        // totalPage from the reply rather than with this size.
        params.put("pageSize",10);
        return params.toString();
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    protected GetOfflineMedicalListResponse createResponse(JSONObject json) {
        return new GetOfflineMedicalListResponse(json);
    }

    protected void dispatchResponse(GetOfflineMedicalListResponse response) {
        ((GetOfflineMedicalListRequest$Listenr) getListener()).onSuccess(response);
    }

    @Override
    protected void onSuccess(JSONResponse response) {
        dispatchResponse((GetOfflineMedicalListResponse) response);
    }

    @Override
    protected void onError(Exception e) {
        ((GetOfflineMedicalListRequest$Listenr) getListener()).onFailure(e);
    }
}
