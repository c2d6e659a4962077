/*
 * One booking rule given as key, value, unit, operator and explanatory note strings. All five
 * start as empty strings and are filled one by one through setters; no getters exist, and a field
 * becomes null only if its setter is given null.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class OrderRule implements Serializable
{
    private static final long serialVersionUID = -6627346673836022752L;

    /**
     * 规则键
     */
    private String ruleKey = "";

    /**
     * 规则键值
     */
    private String ruleValue = "";

    /**
     * 规则单位
     */
    private String ruleUnit = "";

    /**
     * 规则操作符
     */
    private String ruleOperator = "";

    /**
     * 规则解释
     */
    private String ruleNote = "";

    public void setRuleKey(String ruleKey) {
        this.ruleKey = ruleKey;
    }

    public void setRuleValue(String ruleValue) {
        this.ruleValue = ruleValue;
    }

    public void setRuleUnit(String ruleUnit) {
        this.ruleUnit = ruleUnit;
    }

    public void setRuleOperator(String ruleOperator) {
        this.ruleOperator = ruleOperator;
    }

    public void setRuleNote(String ruleNote) {
        this.ruleNote = ruleNote;
    }
}
