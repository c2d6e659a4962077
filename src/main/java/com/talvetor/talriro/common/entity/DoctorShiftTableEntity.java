/*
 * Pairs a doctor's booking rules with the list of schedule slots. Both lists start null and are
 * set through setters, and only shiftTables can be read back.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.List;

public class DoctorShiftTableEntity implements Serializable {
    private static final long serialVersionUID = -379557177023255123L;
    private List<OrderRule> orderRules;
    private List<ShiftTable> shiftTables;

    public void setOrderRules(List<OrderRule> orderRules) {
        this.orderRules = orderRules;
    }

    public List<ShiftTable> getShiftTables() {
        return shiftTables;
    }

    public void setShiftTables(List<ShiftTable> shiftTables) {
        this.shiftTables = shiftTables;
    }
}
