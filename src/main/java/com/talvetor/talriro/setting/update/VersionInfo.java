/*
 * Serializable description of an available app version: the download url, the version code and
 * name, the update notes and lowestVersion. State is read and written only through the getters and
 * setters. Until set, numbers read 0 and strings read null. lowestVersion is held as a double
 * while versionCode is an int, so the two are of different types.
 */
package com.talvetor.talriro.setting.update;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private String downloadUrl;
    private double lowestVersion;
    private int versionCode;
    private String versionName;
    private String updateContent;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public double getLowestVersion() {
        return lowestVersion;
    }

    public void setLowestVersion(double lowestVersion) {
        this.lowestVersion = lowestVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

}
