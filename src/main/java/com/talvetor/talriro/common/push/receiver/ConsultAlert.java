package com.talvetor.talriro.common.push.receiver;

/**
 * Alert about one consult; message holds the consult it is about.
 */
public class ConsultAlert {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
