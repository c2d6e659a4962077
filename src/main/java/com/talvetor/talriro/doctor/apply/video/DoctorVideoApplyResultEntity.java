/*
 * Serializable result whose public fields are read and written directly, without accessors.
 */
package com.talvetor.talriro.doctor.apply.video;

import java.io.Serializable;

public class DoctorVideoApplyResultEntity implements Serializable {

    public long consultId;
    public String result;
    public int payStatus;
    public int payType;

}
