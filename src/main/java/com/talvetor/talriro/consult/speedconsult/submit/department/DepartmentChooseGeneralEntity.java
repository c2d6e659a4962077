/*
 * Serializable group of department detail entries, kept in a list that starts empty rather than
 * null.
 */
package com.talvetor.talriro.consult.speedconsult.submit.department;

import java.io.Serializable;
import java.util.ArrayList;

public class DepartmentChooseGeneralEntity implements Serializable {
    public ArrayList<DepartmentChooseDetailEntity> details = new ArrayList<DepartmentChooseDetailEntity>();
}
