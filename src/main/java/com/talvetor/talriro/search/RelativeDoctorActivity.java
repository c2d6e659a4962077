/*
 * Opens a screen that shows a RelativeDoctorFragment and passes it search and filter values read
 * from the launch extras. The static factory methods build the launch Intent for each entry path.
 * onCreate reads the same extra keys back, and loadFragment hands them to the fragment. Activity
 * results are forwarded to that fragment, which exists from onCreate onward.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class RelativeDoctorActivity extends BaseFragmentActivity{

    private String service;
    private RelativeDoctorFragment fragment;
    private String areaId;
    private String query = "";
    private int from = 0;
    private String departmentId;
    private String oldConsultId;
    private String areaName = "";

    /**
     * Plain search entry. No "KEY_FROM" extra is put, so onCreate reads from as 0.
     */
    public static Intent createIntent(Context context, String query, String areaid){
        Intent intent = new Intent(context, RelativeDoctorActivity.class);
        intent.putExtra("q", query);
        intent.putExtra("KEY_AREAID", areaid);
        return intent;
    }
    public static Intent createIntentWithFrom(Context context, String query, String areaid, int from){
        Intent intent = new Intent(context, RelativeDoctorActivity.class);
        intent.putExtra("q", query);
        intent.putExtra("KEY_AREAID", areaid);
        intent.putExtra("KEY_FROM", from);
        return intent;
    }
    public static Intent createDepartmentIntent(Context context, String departmentId, String areaid, String areaName, int from){
        Intent intent = new Intent(context, RelativeDoctorActivity.class);
        intent.putExtra("KEY_DEPARTMANT_ID", departmentId);
        intent.putExtra("KEY_AREANAME", areaName);
        intent.putExtra("q", "");
        intent.putExtra("KEY_AREAID", areaid);
        intent.putExtra("KEY_FROM", 6);
        return intent;
    }
    /**
     * Entry for an earlier consult. The area is fixed to "0" and the query to an empty string,
     * with from set to 5.
     */
    public static Intent createOldConsultIntent(Context context, String departmentId, String oldConsultId){
        Intent intent = new Intent(context, RelativeDoctorActivity.class);
        intent.putExtra("KEY_DEPARTMANT_ID", departmentId);
        intent.putExtra("KEY_OLD_CONSULT_ID", oldConsultId);
        intent.putExtra("q", "");
        intent.putExtra("KEY_AREAID", "0");
        intent.putExtra("KEY_FROM", 5);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A string extra missing from the Intent comes back null. So query and areaName lose their
        // empty-string field defaults when "q" or "KEY_AREANAME" is absent, while from falls back
        // to 0.
        query = getIntent().getStringExtra("q");
        areaId = getIntent().getStringExtra("KEY_AREAID");
        from = getIntent().getIntExtra("KEY_FROM", 0);
        departmentId = getIntent().getStringExtra("KEY_DEPARTMANT_ID");
        oldConsultId = getIntent().getStringExtra("KEY_OLD_CONSULT_ID");
        areaName = getIntent().getStringExtra("KEY_AREANAME");
        service = getIntent().getStringExtra("service");
        // A "service" extra of "0" overrides whatever from was passed and forces it to 2.
        // TextUtils.equals treats a null service as unequal.
        if (TextUtils.equals(service, "0")){
            from = 2;
        }

        // The layout must be set before loadFragment, because the transaction replaces the
        // contents of relative_doctor_container inside it.
        setContentView(R.layout.relative_doctor_activity);
        ActionBarUtils.hideActionBar(getActionBar());
        loadFragment();
    }

    private void loadFragment() {
        fragment = RelativeDoctorFragment.newInstance(query, areaId, areaName, departmentId, oldConsultId, from);
        getSupportFragmentManager().beginTransaction().replace(R.id.relative_doctor_container, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is assigned in onCreate, so it is non-null for any result delivered afterwards.
        // Forwarding lets the fragment handle results itself.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPageTrackerAfterLoading() {
        return true;
    }
}
