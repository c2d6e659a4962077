/*
 * Serializable bean for one menu entry: a code, a target url, an image url, a title, a
 * description, a read flag and an integer status, all reached through accessors. Being
 * Serializable, the whole entry can travel in an Intent or Bundle extra.
 */
package com.talvetor.talriro.discovery.operate;

import java.io.Serializable;

public class DiscoveryMenuEntity implements Serializable {

    private String code;
    private String url;
    private String imageUrl;
    private String title;
    private String desc;
    /**
     * These two are primitives, so a new entry starts unread (false) and with status 0 until set.
     */
    private boolean read;
    private int status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
