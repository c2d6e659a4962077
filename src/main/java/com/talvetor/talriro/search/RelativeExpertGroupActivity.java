/*
 * Hosts the expert-group search results in a single fragment. It takes the query and area from its
 * launch intent, or from its saved state after recreation. A missing area falls back to the
 * application's selected city, or to the user's home city when no city is selected, before the
 * fragment is created with these values. Activity results are forwarded to that fragment.
 */
package com.talvetor.talriro.search;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;

/**
 * 专家组列表页面
 */
public class RelativeExpertGroupActivity extends BaseFragmentActivity {

    private String query;
    private RelativeExpertGroupFragment fragment;
    private String areaId = "";
    private String areaName = "";

    private Application application;

    /**
     * Builds the launch intent; the extra keys "q", "areaId" and "areaName" must match those read
     * in onCreate and written in onSaveInstanceState.
     */
    public static Intent createIntent(Context context, String q, String areaId, String areaName) {
        Intent i = new Intent(context, RelativeExpertGroupActivity.class);
        i.putExtra("q", q);
        i.putExtra("areaId", areaId);
        i.putExtra("areaName", areaName);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relative_doctor_activity);
        getActionBar().hide();
        // A null bundle means a fresh launch, so values come from the intent; otherwise the saved
        // copies are used, including any area fallback chosen before recreation.
        if (savedInstanceState == null) {
            query = getIntent().getStringExtra("q");
            areaId = getIntent().getStringExtra("areaId");
            areaName = getIntent().getStringExtra("areaName");
        } else {
            query = savedInstanceState.getString("q");
            areaId = savedInstanceState.getString("areaId");
            areaName = savedInstanceState.getString("areaName");

        }
        initFragment();
    }

    /**
     * Needs application bound by injectMembers before onCreate gets here, and a home city in the
     * user data whenever no city is selected.
     */
    private void initFragment() {
        TalriroApplication app = (TalriroApplication) application;
        CityEntity cityEntity = app.getSelectedCity();
        CityEntity homeCity = app.getUserData().getCity();
        // Only null triggers the fallback, so an empty area id passed in the intent is kept as it
        // is.
        if (areaId == null) {
            areaId = cityEntity==null?homeCity.getAreaId():cityEntity.getAreaId();
        }
        if(areaName==null){
            areaName = cityEntity==null?homeCity.getAreaName():cityEntity.getAreaName();
        }
        fragment = RelativeExpertGroupFragment.newInstance(query, areaId, areaName);
        // replace rather than add swaps out whatever fragment the container already holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.relative_doctor_container, fragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("q", query);
        outState.putString("areaId", areaId);
        outState.putString("areaName", areaName);
    }

    @Override
    public boolean onPageTrackerAfterLoading() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding depends on initFragment having run, since fragment is assigned there.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // initFragment casts this object to TalriroApplication.
        application = bind(Application.class);
    }

}
