/*
 * Decodes a referral doctor reply into a list of ConsultCommonReferralDoctorEntity, one per
 * element of the "items" array, kept in array order.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsultCommonGetReferralDoctorListResponse extends JSONResponse {

    public List<ConsultCommonReferralDoctorEntity> doctors = new ArrayList<ConsultCommonReferralDoctorEntity>();

    public ConsultCommonGetReferralDoctorListResponse(JSONObject json) {
        super(json);
        try{

            // The JSON key is "items" even though the field is named doctors, and a missing array
            // is tolerated.
            JSONArray doctorsArray = json.optJSONArray("items");
            // An absent or empty array leaves doctors as an empty list rather than null.
            if(null != doctorsArray && doctorsArray.length() > 0){
                for(int i = 0; i < doctorsArray.length(); ++i){
                    // getJSONObject throws if an element is not an object. That aborts the whole
                    // constructor through sneakyThrow, so one bad entry means no list at all.
                    JSONObject doctorObject = doctorsArray.getJSONObject(i);
                    ConsultCommonReferralDoctorEntity doctor = new ConsultCommonReferralDoctorEntity().fillFromJSON(doctorObject);
                    doctors.add(doctor);
                }
            }

        }catch (Throwable t){
            // Rethrows the original exception unwrapped, whether or not it is checked.
            throw sneakyThrow(t);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
