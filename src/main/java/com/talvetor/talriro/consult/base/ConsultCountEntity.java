/*
 * Holds consultation counts per kind plus a total, filled from a JSON object by parseJson. Getters
 * are provided for the video and diagnosis counts.
 */
package com.talvetor.talriro.consult.base;

import org.json.JSONObject;

public class ConsultCountEntity {

    private int imageTextCount;
    private int videoCount;
    private int phoneCount;
    private int diagnosisCount;
    private int totalCount;

    public int getVideoCount() {
        return videoCount;
    }

    public int getDiagnosisCount() {
        return diagnosisCount;
    }

    /**
     * Missing keys, or values that can't be read as numbers, become 0. Returns this so creation
     * and parsing can chain in one expression.
     */
    public ConsultCountEntity parseJson(JSONObject jsonObject){

        imageTextCount = jsonObject.optInt("imageTextCount",0);
        videoCount = jsonObject.optInt("videoCount",0);
        phoneCount = jsonObject.optInt("phoneCount",0);
        diagnosisCount = jsonObject.optInt("diagnosisCount",0);
        totalCount = jsonObject.optInt("totalCount",0);
        return this;
    }
}
