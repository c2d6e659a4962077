/*
 * Serializable holder of a package's version and download url, the same pair that
 * LocalHtml5Manager.downLoadPackageByUrl takes, with plain getters and setters and no checks.
 */
package com.talvetor.talriro.common.web.localhtml5.entity;

import java.io.Serializable;

public class PackageEntity implements Serializable {

    private String fileVersion;
    private String downloadUrl;

    public String getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}
