/*
 * Holds a picture URL and a linked URL, read from JSON.
 */
package com.talvetor.talriro.discovery.diseaselibrary.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class DiseaseOperationEntity implements Serializable {

    private String picUrl;
    private String linkedUrl;

    public DiseaseOperationEntity() {
    }

    /**
     * Missing keys become empty strings, never null.
     */
    public DiseaseOperationEntity(JSONObject json) {
        picUrl = json.optString("picUrl", "");
        linkedUrl = json.optString("linkedUrl", "");
    }
}
