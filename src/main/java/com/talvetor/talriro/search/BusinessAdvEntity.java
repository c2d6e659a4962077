/*
 * Serializable value holding a single url string, with a plain getter and setter.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class BusinessAdvEntity implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
