/*
 * Loads a hospital's prescription groups for QueryPrescriptionListActivity and drops groups with
 * no recipes. It then either fills the list adapter or shows the empty layout. The pull-to-refresh
 * header is completed on both the success and the exception path.
 */
package com.talvetor.talriro.hospital.prescription;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class QueryPrescriptionListActivity$queryPrescriptionList extends ProgressRoboAsyncTask {

        final QueryPrescriptionListActivity activity;

        protected QueryPrescriptionListActivity$queryPrescriptionList(QueryPrescriptionListActivity activity, Activity activity1) {
            super(activity1);
            this.activity = activity;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchPrescriptions();
        }

        @Override
        protected void onSuccess(Object o) throws PackageManager.NameNotFoundException,
                OperationFailedException {
            showPrescriptions((List<PrescriptionEntity>) o);
        }

        public List<PrescriptionEntity> fetchPrescriptions() throws OperationFailedException,
                IOException, JSONException {
            // The hospital id is read from the HospitalId extra each time the task runs.
            return activity.server.getPrescriptions(activity.getIntent().getStringExtra("HospitalId"));
        }

        protected void showPrescriptions(List<PrescriptionEntity> prescriptions)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(prescriptions);
            activity.refreshView.onHeaderRefreshComplete();
            // A null result is treated the same as an empty list.
            if(prescriptions == null || prescriptions.size() == 0){
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                // 去掉没有处方的条目
                for(int i=0;i<prescriptions.size();i++){
                    // Removes groups in place from the list the server returned, and each group's
                    // recipe list must be non-null. The index steps back so the element shifted
                    // into slot i is checked too. With [A empty, B empty, C], A is removed at i=0,
                    // i comes back to 0, B is removed, and C stays.
                    if (prescriptions.get(i).getRecipeList().size() == 0){
                        prescriptions.remove(i);
                        i--;
                    }
                }
                // If every group was removed, the empty layout is shown and the adapter is not
                // updated.
                if(prescriptions.size() > 0){
                    activity.emptyLayout.setVisibility(View.INVISIBLE);
                    activity.adapter.setPrescriptions(prescriptions);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        @Override
        protected void onException(Exception e) {
            super.onException(e);
            activity.refreshView.onHeaderRefreshComplete();
        }

    }
