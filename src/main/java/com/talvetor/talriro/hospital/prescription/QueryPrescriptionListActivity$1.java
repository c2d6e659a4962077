/*
 * Header-refresh listener bound to one QueryPrescriptionListActivity; each pull-down starts a
 * queryPrescriptionList task for that activity.
 */
package com.talvetor.talriro.hospital.prescription;

import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;

/**
 * Pull-down refresh: loads the prescription list again.
 */
class QueryPrescriptionListActivity$1 implements PullToRefreshView$OnHeaderRefreshListener {

    final QueryPrescriptionListActivity activity;

    QueryPrescriptionListActivity$1(QueryPrescriptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Builds a new task on every pull instead of keeping one, so no task object is executed
        // twice.
        new QueryPrescriptionListActivity$queryPrescriptionList(activity, activity).execute();
    }
}
