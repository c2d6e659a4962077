/*
 * Empty Serializable class with a fixed serialVersionUID and no fields.
 */
package com.talvetor.talriro.hospital.home;

import java.io.Serializable;

public class HospitalModules implements Serializable {

    private static final long serialVersionUID = -6030070798077698301L;

}
