/*
 * Links one visit type, by id and name, to the entries that must be filled in for it. toString
 * prints all three fields and nests each entry's own toString.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.List;

public class OrderInfo$RequiredConfig implements Serializable
{
    private static final long serialVersionUID = -2150481111866223655L;
    private String visiteTypeId; // 就诊方式ID
    private String visiteTypeName; // 就诊方式名称
    /**
     * No default list is created, so this stays null, printed as null by toString, until assigned.
     */
    private List<OrderInfo$RequiredEntry> requiredEntries;
    
    @Override
    public String toString()
    {
        return "RequiredConfig [visiteTypeId=" + visiteTypeId + ", visiteTypeName="
                + visiteTypeName + ", requiredEntries=" + requiredEntries + "]";
    }
    
}
