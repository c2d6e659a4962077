/*
 * Serializable holder for one name string; it has no behaviour beyond its getter and setter.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

/**
 * A disease an expert group is skilled in.
 */
public class DiseaseSkill implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
