/*
 * Reacts to a doctor-detail lookup on behalf of an AttentionDoctorActivity. A null result or any
 * exception opens the task's mUrl in WebShareActivity. A result whose doctor id is null or blank
 * shows a doctor-not-found toast instead.
 */
package com.talvetor.talriro.personal.me;

import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareActivity;

class AttentionDoctorActivity$DoctorDetail extends QRCodeDoctorDetailTask {

        /**
         * The constructor does not set this, so it must be assigned before either callback runs;
         * otherwise the toast or startActivity call throws a NullPointerException.
         */
        AttentionDoctorActivity activity;

        @Override
        protected void onSuccess(DoctorHomePageEntity entity) throws PackageManager.NameNotFoundException,
                OperationFailedException {
            super.onSuccess(entity);
            if (entity != null) {
                String doctorId = entity.getDoctorId();
                // Trim makes a whitespace-only id count as missing, e.g. "  " is treated like
                // null.
                if (doctorId == null || doctorId.trim().length() == 0) {
                    ToastUtils.showToastById(activity, R.string.doctor_not_found);
                }
            } else {
                activity.startActivity(WebShareActivity.createIntent(activity, this.mUrl, false, 0));
            }
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            activity.startActivity(WebShareActivity.createIntent(activity, this.mUrl, false, 0));
        }

        protected AttentionDoctorActivity$DoctorDetail() {
            super(null, null);
        }
    }
