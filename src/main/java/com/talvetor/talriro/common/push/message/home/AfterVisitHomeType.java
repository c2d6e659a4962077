/*
 * Home item whose label is the message title and whose type carries operator and patient ids from
 * the message context.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就医后消息
 */
public class AfterVisitHomeType extends AbsHomeType {

    public AfterVisitHomeType(BaseMessage message) {
        super(message);
    }

    @Override
    public String getIcon() {
        return "doctor_head_default_round";
    }

    @Override
    public String getLabel() {
      return message.getTitle();
    }

    @Override
    public String getType() {
        String json = "AfterVisit";
        // The type appends operateUserId and patientId from the JSON context, so "u1" and "p9"
        // give "AfterVisit_u1_p9". Missing keys leave empty parts ("AfterVisit__"), and invalid
        // JSON returns plain "AfterVisit".
        try {
            JSONObject object = new JSONObject(message.context);
            String patientId =object.optString("patientId", "");
            String operateId = object.optString("operateUserId", "");
            json += "_" + operateId + "_" +patientId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
