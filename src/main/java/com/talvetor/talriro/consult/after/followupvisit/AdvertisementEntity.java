package com.talvetor.talriro.consult.after.followupvisit;

import java.io.Serializable;

public class AdvertisementEntity implements Serializable {

    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

}
