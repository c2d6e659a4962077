/*
 * Plain data holder for one alert: title, content, time, url, detail and image are Strings and
 * type is an Integer. Each field starts null and changes only through its setter, with no checking
 * or conversion, and each getter returns what its setter last stored.
 */
package com.talvetor.talriro.common.push.receiver;

public class WeiYiAlert {
    private String title;
    private String content;
    /**
     * Boxed Integer, so it stays null until set, and unboxing that null into an int throws.
     */
    private Integer type;
    private String time;
    private String url;
    private String detail;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDetail(String detail){
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
