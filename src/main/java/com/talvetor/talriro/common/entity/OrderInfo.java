/*
 * Describes one appointment offer: hospital, department, expert, visit type and fee, patient age
 * and sex limits, visit date and time. It also carries the available time sections, the required
 * form fields for each visit type and a list of tags. Only expertId has a getter, and toString
 * prints everything except tags on one line.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderInfo implements Serializable
{
    private static final long serialVersionUID = -5847370289249899029L;
    private String hospDeptId; // 医院科室编码
    private String deptName; // 科室名称
    private int clinicFee;  // 加号费用
    private String clinicTypeId;  // 就诊方式编码
    private String clinicTypeName; // 就诊方式名称
    private String hospId; // 医院编码
    private String hospName; // 医院名称
    private String expertId; // 专家编码
    private String expertName; // 专家名称
    /**
     * Integer bounds that are 0 when never set; nothing in this class checks them against each
     * other.
     */
    private int ageLowerLimit; // 年龄下限
    private int ageTopLimit; // 年龄上限
    private int sexLimit;  // 性别限制
    private String visitDate; // 就诊日期
    private String visitTime; // 就诊时间段
    private boolean hasEscort; // 是否可以有陪诊人
    /**
     * These lists start empty, so toString prints [] instead of null before anything is added.
     */
    private List<OrderInfo$TimeSection> timeSections = new ArrayList<OrderInfo$TimeSection>();
    private List<OrderInfo$RequiredConfig> requiredConfigs = new ArrayList<OrderInfo$RequiredConfig>(); // 就诊方式对应填写项配置
    private List<String> tags = new ArrayList<String>();

    public String getExpertId()
    {
        return expertId;
    }

    /**
     * Omits tags and labels visitTime as visiteTime, so searches of the output must use that
     * spelling. Nested lists are printed through the toString of OrderInfo$TimeSection and
     * OrderInfo$RequiredConfig.
     */
    @Override
    public String toString()
    {
        return "OrderInfo [hospDeptId=" + hospDeptId + ", deptName=" + deptName + ", clinicFee="
                + clinicFee + ", clinicTypeId=" + clinicTypeId + ", clinicTypeName="
                + clinicTypeName + ", hospId=" + hospId + ", hospName=" + hospName + ", expertId="
                + expertId + ", expertName=" + expertName + ", ageLowerLimit=" + ageLowerLimit
                + ", ageTopLimit=" + ageTopLimit + ", sexLimit=" + sexLimit + ", visitDate="
                + visitDate + ", visiteTime=" + visitTime + ", hasEscort=" + hasEscort
                + ", timeSections=" + timeSections + ", requiredConfigs=" + requiredConfigs 
                + "]";
    }
}
