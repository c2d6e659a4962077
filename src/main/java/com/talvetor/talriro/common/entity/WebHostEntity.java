/*
 * Groups a host type code with three host strings: a general host, a web host and an image host.
 * Unlike the other entities here it is not Serializable, and host has a setter but no getter.
 */
package com.talvetor.talriro.common.entity;

public class WebHostEntity {
    /**
     * Defaults to 0 when never set; its values are not interpreted in this class.
     */
    private int hostType;
    private String host;
    private String webHost;
    private String imageHost;

    public int getHostType() {
        return hostType;
    }

    public void setHostType(int hostType) {
        this.hostType = hostType;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getWebHost() {
        return webHost;
    }

    public void setWebHost(String webHost) {
        this.webHost = webHost;
    }

    public String getImageHost() {
        return imageHost;
    }

    public void setImageHost(String imageHost) {
        this.imageHost = imageHost;
    }
}
