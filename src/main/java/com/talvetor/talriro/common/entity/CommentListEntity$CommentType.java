/*
 * Serializable holder for one comment type entry, made up of a numeric type, its display name and
 * a count, which are filled only through setters because the class declares no getters.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class CommentListEntity$CommentType implements Serializable
{

    private static final long serialVersionUID = -4055601837834865190L;

    private int type;

    private String typeName;

    private int count;

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
