/*
 * Serializable code and name pair with plain accessors.
 */
package com.talvetor.talriro.internethospital.address;

import java.io.Serializable;

/**
 * 区县信息（城市下一级）
 */
public class RegionInfoEntity implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the name, so widgets that show items through toString, such as an ArrayAdapter,
     * display just the name; a null name gives null.
     */
    @Override
    public String toString() {
        return name;
    }
}
