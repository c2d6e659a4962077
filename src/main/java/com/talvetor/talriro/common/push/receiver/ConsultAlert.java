/*
 * Plain holder of two strings: message can only be set, while info can be both set and read.
 */
package com.talvetor.talriro.common.push.receiver;

/**
 * Alert about one consult; message holds the consult it is about.
 */
public class ConsultAlert {
    private String message;
    private String info;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
