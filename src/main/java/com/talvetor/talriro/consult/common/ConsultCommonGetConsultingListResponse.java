/*
 * Turns a message list reply into page counters plus one SpeedConsultMessage per element of
 * "items", kept in array order. Only pageCount is required. A missing pageCount, or an entry in
 * items that is not an object, makes the constructor throw the original JSONException through
 * sneakyThrow.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.dao.SpeedConsultMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsultCommonGetConsultingListResponse extends JSONResponse {

    public int pageNo;
    public int pageSize;
    public int pageCount;
    public int recordCount;
    public List<SpeedConsultMessage> items = new ArrayList<SpeedConsultMessage>();

    public ConsultCommonGetConsultingListResponse(JSONObject json) {
        super(json);
        try {
            pageNo = json.optInt("pageNo");
            pageSize = json.optInt("pageSize");
            // Unlike the optInt calls around it, getInt throws when pageCount is missing or not
            // numeric.
            pageCount = json.getInt("pageCount");
            recordCount = json.optInt("recordCount");

            JSONArray itemsArray = json.optJSONArray("items");
            // A missing or empty items array leaves items as the empty list created at the field.
            if ((null != itemsArray) && (itemsArray.length() > 0)) {
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.getJSONObject(i);
                    items.add(new SpeedConsultMessage().parseFromJSON(item));
                }
            }
        } catch (Throwable t) {
            // Rethrows the original exception, checked or not, without wrapping it. The
            // RuntimeException return type only lets this line be written as a throw.
            throw sneakyThrow(t);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at run time, so the checked Throwable
        // propagates unchanged while the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
