/*
 * Shows the waiting queue for one hospital as a pull-to-refresh list of WaitingDocEntity rows,
 * fetched from the server for the hospital id in the "HospitalId" extra. GetWaittingDiagnose does
 * the fetch and runs on every onResume and on each header pull, so coming back from
 * AddMedicalCardActivity reloads the list. Its success handler fills WaittingDiagnoseListAdapter
 * or reveals the empty layout, and both success and failure end the header refresh. The action
 * bar's second button opens the add-card screen with the same hospital id.
 */
package com.talvetor.talriro.hospital.wait;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class WaittingDiagnose extends BaseActivity implements OnClickListener{
    ITalriroServerStub serverStub;
    PullToRefreshView refreshView;
    String hospitalId;
    private ListView listView;
    RelativeLayout emptyLayout;

    WaittingDiagnoseListAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarUtils
                .initCustomActionBar(this, getActionBar(), null,
                        getResources()
                                .getDrawable(R.drawable.icon_back_gray),
                        "排队候诊", "添加就诊卡", null);

        // Read from the "HospitalId" extra. When it is missing, the add-card button does nothing
        // and the server call receives null.
        hospitalId=getIntent().getStringExtra("HospitalId");

        // listView is assigned in injectViews, which must have run by now. The adapter stays empty
        // until the first fetch returns.
        adapter = new WaittingDiagnoseListAdapter(this);
        listView.setAdapter(adapter);

        // A pull on the header starts a fresh fetch, which ends the refresh itself on both success
        // and exception.
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView$OnHeaderRefreshListener(){

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                new GetWaittingDiagnose(WaittingDiagnose.this).execute();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first start, which is why onCreate
        // doesn't launch its own fetch.
        new GetWaittingDiagnose(this).execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.actionbar_next_step) {
            openAddMedicalCard();
        } else if(id == R.id.actionbar_home_btn) {
            finish();
        }
    }

    private void openAddMedicalCard(){
       // Without a hospital id the click is ignored instead of opening the add-card screen.
       if(hospitalId!=null)
           startActivity(AddMedicalCardActivity.newIntent(this,hospitalId));
    }
    class GetWaittingDiagnose extends ProgressRoboAsyncTask {

        protected GetWaittingDiagnose(Activity activity) {
            super(activity);
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return loadWaitingDocs();
        }

        @Override
        protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
            showWaitingDocs((List<WaitingDocEntity> )result);
        }

        /**
         * Ends the pull-down refresh on failure as well as on success.
         */
        @Override
        protected void onException(Exception e) {
            super.onException(e);
            refreshView.onHeaderRefreshComplete();
        }

        public List<WaitingDocEntity> loadWaitingDocs() throws OperationFailedException, IOException, JSONException {
            return serverStub.getWaitingDoctors(hospitalId);
        }

        protected void showWaitingDocs(List<WaitingDocEntity> result) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            refreshView.onHeaderRefreshComplete();
            // A null or empty result shows the empty layout but leaves the adapter alone, so rows
            // from an earlier fetch stay in the list. INVISIBLE rather than GONE keeps the empty
            // layout's space reserved once data arrives.
            if(result == null || result.size() == 0)
                emptyLayout.setVisibility(View.VISIBLE);
            else {
                emptyLayout.setVisibility(View.INVISIBLE);
                adapter.setItems(result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.gh_activity_waittingdoclist);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();

        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        this.listView = (ListView) bindView(R.id.listView);
        this.refreshView = (PullToRefreshView)bindView(R.id.refreshView);
        this.emptyLayout = (RelativeLayout)bindView(R.id.layout);
    }
}
