/*
 * Loads one hospital's details from the server by id for HospitalBrief. On success it stores the
 * entity in the activity's hospital field and redraws the page. On failure it closes the activity.
 */
package com.talvetor.talriro.hospital.home;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class HospitalBrief$HospitalEntityTask extends ProgressRoboAsyncTask {

        final HospitalBrief brief;
        private final String hospitalId;

        /**
         * brief receives the result and activity goes to the progress base class. The shown caller
         * passes the same HospitalBrief for both.
         */
        protected HospitalBrief$HospitalEntityTask(HospitalBrief brief, Activity activity, String hospitalId) {
            super(activity);
            this.brief = brief;
            this.hospitalId = hospitalId;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return loadHospital();
        }

        @Override
        protected void onSuccess(Object o) throws PackageManager.NameNotFoundException,
                OperationFailedException {
            applyHospital((HospitalEntity) o);
        }

        public HospitalEntity loadHospital() throws OperationFailedException, IOException,
                JSONException {
            return brief.server.getHospitalDetail(this.hospitalId);
        }

        protected void applyHospital(HospitalEntity hospitalEntity) throws PackageManager.NameNotFoundException,
                OperationFailedException {
            super.onSuccess(hospitalEntity);
            // showHospital reads brief.hospital, so the assignment must come before the redraw or
            // it would dereference null.
            brief.hospital = hospitalEntity;
            brief.showHospital();
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            // With no hospital to draw, closing the screen keeps it from staying open with empty
            // views.
            brief.finish();
        }

    }
