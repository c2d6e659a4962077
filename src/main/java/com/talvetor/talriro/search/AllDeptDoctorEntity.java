/*
 * Serializable display item made of an enabled flag, an image url, a title and content text. The
 * flag defaults to false and the strings default to null.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class AllDeptDoctorEntity implements Serializable {

    private boolean enabled;
    private String imageUrl;
    private String title;
    private String content;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
