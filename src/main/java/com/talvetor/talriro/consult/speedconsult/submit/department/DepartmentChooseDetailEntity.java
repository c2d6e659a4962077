/*
 * Serializable holder for one department choice, whose id starts at 0 until set.
 */
package com.talvetor.talriro.consult.speedconsult.submit.department;

import java.io.Serializable;

public class DepartmentChooseDetailEntity implements Serializable {
    public int departmentId = 0;
}
