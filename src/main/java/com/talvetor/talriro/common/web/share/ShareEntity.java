/*
 * Serializable data for one share: page url, titles, text, icon url and the icon's raw bytes;
 * WXFunction reads it to build a WeChat web page message.
 */
package com.talvetor.talriro.common.web.share;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    /**
     * Encoded image bytes, for example from ShareImageLoader; when null, WXFunction makes the
     * thumbnail from the launcher icon instead.
     */
    public byte[] bitmapArray;
    private String title;
    /**
     * Used as the title when title is null or empty.
     */
    private String title2;
    private String text;
    private String url;
    private String shareIconUrl;
    private int shareType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

}
