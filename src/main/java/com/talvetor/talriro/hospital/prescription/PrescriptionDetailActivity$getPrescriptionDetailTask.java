/*
 * Fetches the medicine lines of the activity's current recipe and loads them into its list
 * adapter.
 */
package com.talvetor.talriro.hospital.prescription;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class PrescriptionDetailActivity$getPrescriptionDetailTask extends ProgressRoboAsyncTask {

        final PrescriptionDetailActivity activity;

        /**
         * activity supplies server, recipe and adapter, and activity1 goes to the progress base
         * class. The shown caller passes the same activity for both.
         */
        protected PrescriptionDetailActivity$getPrescriptionDetailTask(PrescriptionDetailActivity activity, Activity activity1) {
            super(activity1);
            this.activity = activity;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchDetails();
        }

        @Override
        protected void onSuccess(Object o) throws PackageManager.NameNotFoundException,
                OperationFailedException {
            showDetails((List<PrescriptionDetailEntity>) o);
        }

        public List<PrescriptionDetailEntity> fetchDetails() throws OperationFailedException,
                IOException, JSONException {
            // Requires recipe to be set from the recipe extra. The hospital id comes from the
            // hospId extra.
            return activity.server.getPrescriptionDetails(activity.recipe.getRecipeId(),activity.getIntent().getStringExtra("hospId"));
        }

        protected void showDetails(List<PrescriptionDetailEntity> details)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(details);
            // setItems replaces the adapter's list with this one. The notify call then makes the
            // ListView redraw; without it, the rows would not reflect the new data.
            activity.adapter.setItems(details);
            activity.adapter.notifyDataSetChanged();
        }

    }
