/*
 * Static builders of request bodies, each returning a new JSONObject with fixed keys filled in
 * argument order. They keep no state between calls. emptyParams serves requests that take no
 * parameters.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies of the area, phone-consult and my-doctors requests of TalriroServerStubImpl.
 */
public class JsonParamsGenerator {

    /**
     * Returns a new object on every call, so a caller can add keys without affecting any other
     * request.
     */
    public static JSONObject emptyParams() {
        return new JSONObject();
    }

    public static JSONObject buildChildAreaParams(String code, int type) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("type", type);
        return json;
    }

    /**
     * Builds the same body as buildAccessParams. Here consultId is a long and serializes as a
     * number, while the cancel, delete, complain and read builders take it as a String.
     */
    public static JSONObject buildConsultDetailParams(long consultId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        return json;
    }

    /**
     * operate goes out as a number. A null reason drops the reason key.
     */
    public static JSONObject buildOrderOperateParams(long consultId, int operate, String reason) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        json.put("operate", operate);
        json.put("reason", reason);
        return json;
    }

    public static JSONObject buildAccessParams(long consultId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        return json;
    }

    /**
     * cancel is sent as cancelType and the operate parameter as reason; consultId is a string
     * here.
     */
    public static JSONObject buildCancelOrderParams(int cancel, String consultId, String operate) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("cancelType", cancel);
        json.put("consultId", consultId);
        json.put("reason", operate);
        return json;
    }

    public static JSONObject buildDeleteOrderParams(String consultId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        return json;
    }

    /**
     * A null advice removes the key instead of sending an empty complaint text.
     */
    public static JSONObject buildComplainParams(String consultId, String advice) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        json.put("advice", advice);
        return json;
    }

    public static JSONObject buildSetOrderReadParams(String consultId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        return json;
    }

    /**
     * doctorId is a long, so it is sent as a JSON number.
     */
    public static JSONObject buildConsultCountParams(long doctorId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("doctorId", doctorId);
        return json;
    }

    /**
     * A null keyword drops the q key entirely, rather than sending an empty search.
     */
    public static JSONObject buildMyDoctorsParams(int pageNo, int pageSize, String keyword) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        json.put("q", keyword);
        return json;
    }
}
