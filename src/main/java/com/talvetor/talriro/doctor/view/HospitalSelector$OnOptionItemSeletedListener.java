/*
 * Callback that receives the chosen DoctorHomePageEntity$DoctorHospital and its position in the
 * list.
 */
package com.talvetor.talriro.doctor.view;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity$DoctorHospital;

public interface HospitalSelector$OnOptionItemSeletedListener {
    void onItemSelected(DoctorHomePageEntity$DoctorHospital hospital, int position);
}
