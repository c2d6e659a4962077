/*
 * Serializable city node with a code, a name and a raw regions list; toString returns the name, so
 * code that prints the item shows it.
 */
package com.talvetor.talriro.contact.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市信息（省下一级），含其下的区县
 */
public class CityInfoEntity implements Serializable {

    private String code;
    private String name;
    /**
     * Starts as an empty list; the loader replaces it with a list of RegionInfoEntity, and
     * setRegions accepts any list, null included.
     */
    private List regions = new ArrayList();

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

    public List getRegions() {
        return regions;
    }

    public void setRegions(List regions) {
        this.regions = regions;
    }

    @Override
    public String toString() {
        return name;
    }
}
