/*
 * Serializable request object whose single private field, type, is always set to 1 by its
 * constructor.
 */
package com.talvetor.talriro.doctor.apply.friend;

import java.io.Serializable;

public class DoctorFavriteReq implements Serializable {
    private int type;

    public DoctorFavriteReq() {
        this.type =1;
    }

    /**
     * Fixed serialization version, so a stored or sent instance stays readable while the class
     * stays compatible.
     */
    private static final long serialVersionUID = 8463929507160381463L;
}
