/*
 * Name and value pair carrying extra sortKey and groupKey strings, both empty by default. getName
 * and getValue return the fields declared in this class, and toString prints only name and value
 * under the label NameValuePair.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class NameValues extends NameValuePair implements Serializable
{
    private static final long serialVersionUID = -1262525219765677058L;
    
    private String name;
    private String value;
    private String sortKey = "";
    private String groupKey = "";
    
    @Override
    public String getName()
    {
        return name;
    }
    @Override
    public String getValue()
    {
        return value;
    }
    @Override
    public String toString()
    {
        return "NameValuePair [name=" + name + ", value=" + value + "]";
    }
}
