/*
 * Serializable holder for one prescribed item: its name, a whole-number amount and the unit text
 * it is counted in, with plain accessors.
 */
package com.talvetor.talriro.hospital.prescription;

import java.io.Serializable;

public class PrescriptionDetailEntity implements Serializable {

    private String name;
    /**
     * An int paired with unit; defaults to 0 when never set.
     */
    private int num;
    private String unit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
