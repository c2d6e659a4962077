/*
 * Department and its nested DeptChild are both Serializable but declare no fields, so a serialized
 * instance carries no data.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

public class Department implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class DeptChild implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
