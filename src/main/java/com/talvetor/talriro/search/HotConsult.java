/*
 * Serializable pair of strings. The count is kept as text, so callers compare or add it only after
 * parsing.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

/**
 * 相关咨询的热门标签：名称与咨询数
 */
public class HotConsult implements Serializable {

    private String name;
    private String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
