/*
 * Subclass of QRCodeDoctorDetailTask that reacts to the doctor-detail lookup on behalf of
 * FindDoctorActivity. It toasts when a result comes back without a doctor id, and it opens the
 * inherited mUrl in WebShareActivity when the result is null or the lookup throws.
 */
package com.talvetor.talriro.personal.me;

import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareActivity;

class FindDoctorActivity$DoctorDetail extends QRCodeDoctorDetailTask {
    /**
     * Used by both callbacks, so it must be assigned before the task finishes.
     */
    FindDoctorActivity activity;

    protected FindDoctorActivity$DoctorDetail() {
        super(null, null);
    }

    @Override
    protected void onSuccess(DoctorHomePageEntity t)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(t);
        // A non-null result whose doctor id is null or only whitespace shows doctor_not_found. A
        // result with a usable id needs no further action here.
        if (t != null) {
            String doctorId = t.getDoctorId();
            if (doctorId == null || doctorId.trim().length() == 0) {
                ToastUtils.show(activity,
                        R.string.doctor_not_found);
            }
        } else {
            activity.startActivity(WebShareActivity.createIntent(
            		activity, mUrl, false, 0));
        }
    }

    @Override
    protected void onException(Exception e) {
        // Failures take the same fallback as a null result: the base handling runs, then the URL
        // opens in WebShareActivity.
        super.onException(e);
        activity.startActivity(WebShareActivity.createIntent(
        		activity, mUrl, false, 0));
    }
}
