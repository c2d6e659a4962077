/*
 * Describes one form field required for a visit type: its name, a note, a numeric type, a
 * validation regular expression and optional name-value choices, with toString listing all five.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.List;

public class OrderInfo$RequiredEntry implements Serializable
{
    private static final long serialVersionUID = -6766792777223220215L;
    private String name; // 字段名称
    private String memo; // 字段说明
    private int type; // 字段类型
    private String validator; // 正则校验式
    /**
     * No default list is created, so this is null until assigned.
     */
    private List<NameValuePair> nameValues;
    
    @Override
    public String toString()
    {
        return "RequiredEntry [name=" + name + ", memo=" + memo + ", type=" + type
                + ", validator=" + validator + ", nameValues=" + nameValues + "]";
    }
}
