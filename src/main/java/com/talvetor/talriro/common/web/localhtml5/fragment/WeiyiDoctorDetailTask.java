/*
 * Looks up a doctor by id through the inherited QRCodeDoctorDetailTask and decides what the
 * fragment shows. A result with a blank id shows a not-found toast. A null result, or any
 * exception, opens the inherited mUrl in WebShareActivity instead.
 */
package com.talvetor.talriro.common.web.localhtml5.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.personal.me.QRCodeDoctorDetailTask;

class WeiyiDoctorDetailTask extends QRCodeDoctorDetailTask {

    final WeiyiFragment fragment;

    protected WeiyiDoctorDetailTask(WeiyiFragment fragment, Activity context, String doctorId) {
        super(context, doctorId);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(DoctorHomePageEntity doctorHomePageEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(doctorHomePageEntity);
        // A non-null entity whose doctor id is null or only whitespace counts as "not found" and
        // only shows a toast. A non-empty id leads to nothing further here beyond what
        // super.onSuccess does.
        if (doctorHomePageEntity != null) {
            String doctorId1 = doctorHomePageEntity.getDoctorId();
            if (doctorId1 == null || doctorId1.trim().length() == 0) {
                ToastUtils.showToast(fragment.getActivity(), R.string.doctor_not_found);
            }
        } else {
            // mUrl comes from the superclass. The page is opened with the flag false and 0,
            // whereas the page listener passes true for ordinary links.
            fragment.startActivity(WebShareActivity.createIntent(fragment.getActivity(), mUrl, false, 0));
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // Errors fall back to the same web page as a null result, so the user still lands on
        // something.
        fragment.startActivity(WebShareActivity.createIntent(fragment.getActivity(), mUrl, false, 0));
    }
}
