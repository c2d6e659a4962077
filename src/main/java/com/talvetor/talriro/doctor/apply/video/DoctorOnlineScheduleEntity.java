/*
 * Serializable bean carrying one integer status, which is 0 until setStatus is called.
 */
package com.talvetor.talriro.doctor.apply.video;

import java.io.Serializable;

public class DoctorOnlineScheduleEntity implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
