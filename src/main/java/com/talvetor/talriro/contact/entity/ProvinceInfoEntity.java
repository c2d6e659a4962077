/*
 * Serializable province node with a code, a name and a raw cities list. Unlike CityInfoEntity,
 * cities starts null and toString is not overridden.
 */
package com.talvetor.talriro.contact.entity;

import java.io.Serializable;
import java.util.List;

public class ProvinceInfoEntity implements Serializable {

    private String code;
    private List cities;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The loader stores CityInfoEntity objects here; the raw type means callers must cast.
     */
    public List getCities() {
        return cities;
    }

    public void setCities(List cities) {
        this.cities = cities;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
