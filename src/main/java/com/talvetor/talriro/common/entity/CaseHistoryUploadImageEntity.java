/*
 * Upload reply carrying a text result code and the uploaded files; getData and getDataList return
 * the same list object, null until set.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a file upload: the result code and the uploaded files.
 */
public class CaseHistoryUploadImageEntity implements Serializable {

    public String code;
    private List<UploadImageEntity> data;

    public List<UploadImageEntity> getData() {
        return data;
    }

    public void setData(List<UploadImageEntity> data) {
        this.data = data;
    }

    public List<UploadImageEntity> getDataList() {
        return data;
    }
}
