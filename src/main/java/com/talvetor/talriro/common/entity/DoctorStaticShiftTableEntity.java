/*
 * Serializable type with no fields besides its version id.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class DoctorStaticShiftTableEntity implements Serializable {
    private static final long serialVersionUID = -379557177028255123L;
}
