/*
 * Serializable holder of three counts: family members, followed doctors and other followed items.
 * Each count is a plain int that stays 0 until its setter is called.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;

public class UserStatisticsEntity implements Serializable {

    private int familyMemberCount;
    private int doctorAttentionCount;
    private int otherAttentionCount;

    public int getFamilyMemberCount() {
        return familyMemberCount;
    }

    public void setFamilyMemberCount(int familyMemberCount) {
        this.familyMemberCount = familyMemberCount;
    }

    public int getDoctorAttentionCount() {
        return doctorAttentionCount;
    }

    public void setDoctorAttentionCount(int doctorAttentionCount) {
        this.doctorAttentionCount = doctorAttentionCount;
    }

    public int getOtherAttentionCount() {
        return otherAttentionCount;
    }

    public void setOtherAttentionCount(int otherAttentionCount) {
        this.otherAttentionCount = otherAttentionCount;
    }

}
