/*
 * Serializable pair of URLs for one advertisement: the banner adapter loads the picture from
 * getImageUrl, and the link URL is kept alongside it.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import java.io.Serializable;

public class AdvertisementEntity implements Serializable {

    private String linkUrl;
    private String imageUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
