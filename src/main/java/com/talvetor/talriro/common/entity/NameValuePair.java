/*
 * Mutable name and value strings; the two-argument constructor takes the name first, and the empty
 * constructor leaves both null.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class NameValuePair implements Serializable {

    private String value;
    private String name;

    public NameValuePair() {
    }

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
