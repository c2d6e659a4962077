/*
 * Plain serializable holder. Until it is set, count reads 0 and name reads null, so code that
 * shows it should expect those values.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

/**
 * A department of a found hospital with the number of its doctors.
 */
public class SearchDoctDeptResEntity implements Serializable {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
