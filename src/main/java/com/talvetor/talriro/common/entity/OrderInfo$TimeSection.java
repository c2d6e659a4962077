/*
 * One bookable time section with its id, remaining bookable count and display date text; toString
 * prints all three.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class OrderInfo$TimeSection implements Serializable
{
    private static final long serialVersionUID = -7491119164891971117L;
    private String timeId;    // 就诊时间段ID
    private int availableNumber; // 可预约数
    private String timeSectionString; // 就诊日期字符串
    
    @Override
    public String toString()
    {
        return "TimeSection [timeId=" + timeId + ", availableNumber=" + availableNumber
                + ", timeSectionString=" + timeSectionString + "]";
    }
}
