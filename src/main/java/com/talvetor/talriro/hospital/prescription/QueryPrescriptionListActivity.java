/*
 * Lists a hospital's prescriptions grouped by patient, reloading them through
 * QueryPrescriptionListActivity$queryPrescriptionList each time the activity resumes. The action
 * bar's next-step button opens AddMedicalCardActivity for the same hospital, and the home button
 * closes the screen. The HospitalId extra feeds the adapter, the task and the add-card intent.
 */
package com.talvetor.talriro.hospital.prescription;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.hospital.wait.AddMedicalCardActivity;

public class QueryPrescriptionListActivity extends BaseActivity implements View.OnClickListener {
    private ListView prescriptionListView;
    /**
     * refreshView, adapter, server and emptyLayout are package-private so the task class can
     * update them.
     */
    PullToRefreshView refreshView;

    QueryPrescriptionListAdapter adapter;
    ITalriroServerStub server;
    RelativeLayout emptyLayout;

    private  String hospitalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.initCustomActionBar(this, getActionBar(), null, getResources().getDrawable(R.drawable.icon_back_gray),
                "查处方", "添加就诊卡", null);
        hospitalId = getIntent().getStringExtra("HospitalId");
        adapter = new QueryPrescriptionListAdapter(this,getIntent().getStringExtra("HospitalId"));
        prescriptionListView.setAdapter(adapter);

        // Registers QueryPrescriptionListActivity$1, built with this activity, as the header pull
        // listener.
        refreshView.setOnHeaderRefreshListener(new QueryPrescriptionListActivity$1(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start and the return from the add-card screen,
        // so the list is fetched again each time.
        new QueryPrescriptionListActivity$queryPrescriptionList(QueryPrescriptionListActivity.this, QueryPrescriptionListActivity.this).execute();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.actionbar_next_step) {
            // Without a HospitalId extra, the button does nothing.
            if(hospitalId != null) {
                startActivity(AddMedicalCardActivity.newIntent(QueryPrescriptionListActivity.this,hospitalId));
            }
        } else if (id == R.id.actionbar_home_btn) {
            finish();
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.gh_activity_query_prescription_list);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        server = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        prescriptionListView = (ListView) bindView(R.id.listView);
        refreshView = (PullToRefreshView) bindView(R.id.refreshView);
        emptyLayout = (RelativeLayout) bindView(R.id.layout);
    }
}
