/*
 * Holds a raw List, so element types are unchecked and readers must cast each item.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.List;

public class ScheduleRuleResult implements Serializable {

    private List rules;

    public List getRules() {
        return rules;
    }

    public void setRules(List rules) {
        this.rules = rules;
    }

}
