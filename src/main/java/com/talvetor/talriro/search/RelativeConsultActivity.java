/*
 * Full-screen host for the related-consultation list. It reads a query and an area id from its
 * launch intent and hides the action bar. It then places a RelativeConsultFragment built from
 * those two values into its container view.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;

/**
 * 搜索结果页的相关问诊的相关页面
 * 
 */
public class RelativeConsultActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String query;

    private String areaId;

    /**
     * Builds the launch intent; its extra keys must match the ones read back in onCreate.
     */
    public static Intent newIntent(Context context, String query, String areaId) {
        Intent intent = new Intent(context, RelativeConsultActivity.class);
        intent.putExtra("q", query);
        intent.putExtra("KEY_AREAID", areaId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relative_doctor_activity);
        query = getIntent().getStringExtra("q");
        areaId = getIntent().getStringExtra("KEY_AREAID");
        hideActionBar();
        // Runs after setContentView because the fragment replaces the contents of a container
        // inside that layout.
        showFragment();
    }

    private void showFragment() {
        RelativeConsultFragment fragment = RelativeConsultFragment.newInstance(query, areaId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.relative_doctor_container, fragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("q", query);
    }

    private void hideActionBar() {
        getActionBar().hide();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the action bar home button is handled; it finishes the activity, and any other
            // id is ignored.
            case R.id.actionbar_home_btn:
                this.finish();
                break;
        }
    }

    @Override
    public boolean onPageTrackerAfterLoading() {
        return true;
    }

}
