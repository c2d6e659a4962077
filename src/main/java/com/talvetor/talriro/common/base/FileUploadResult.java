/*
 * Holds the server's answer for one uploaded file and gives back the URL that later requests use
 * to name the file.
 */
package com.talvetor.talriro.common.base;

import com.talvetor.talriro.common.entity.UploadImageEntity;

/**
 * What the server answered for one uploaded file.
 */
public class FileUploadResult {

    private UploadImageEntity data;

    /**
     * Returns this, so a result can be built and set in one expression.
     */
    public FileUploadResult setData(UploadImageEntity data) {
        this.data = data;
        return this;
    }

    /**
     * The uploaded file as later requests name it: its URL on the server.
     */
    public String getImageId() {
        return data == null ? null : data.url;
    }
}
