/*
 * Callback pair for a doctor-detail load; both outcomes also pass back the url the load was for.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;

public interface QRCodeDoctorDetailTask$GetQRCodeDoctorDetailListener {

    void onDetailLoaded(DoctorHomePageEntity doctorEntity, String url);

    void onDetailFailed(Exception exception, String url);
}
