/*
 * Serializable id and name of one filter choice. An entity whose id was never set reads 0, which
 * is not the same as -1.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

/**
 * 搜索结果筛选项：id 为 -1 表示“不限”
 */
public class SearchFilterEntity implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
