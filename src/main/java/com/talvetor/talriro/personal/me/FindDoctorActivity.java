/*
 * Hosts FindDoctorFragment under an action bar with a back icon and the find-doctor title.
 * onCreate restores the hospital entity from saved state, sets up the bar, and places the
 * fragment. onSaveInstanceState writes the hospital back under the same key when it is set. A
 * click on the action bar home button finishes the activity.
 */
package com.talvetor.talriro.personal.me;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.hospital.HospitalBriefEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class FindDoctorActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private Fragment contentFragment;
    private HospitalBriefEntity hospital;

    /**
     * Shared key for saving and restoring hospital; both onCreate and onSaveInstanceState must use
     * it.
     */
    private final String hospitalKey = "com.talvetor.talriro.key";

    private ITalriroServerStub serverStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so hospital stays null.
        if (savedInstanceState != null) {
            hospital = (HospitalBriefEntity) savedInstanceState.get(hospitalKey);
        }
        // The bar is set up before the fragment transaction. A null is passed as the third
        // argument, alongside the back drawable and the title.
        initActionBar();
        showDoctorFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


    }


    private void initActionBar() {
        String title = getResources().getString(R.string.find_doctor_title);
        Drawable select = getResources().getDrawable(R.drawable.icon_back_gray);

        ActionBar actionBar = getActionBar();
        ActionBarUtils.initActionBar(this, actionBar, null,
                select, title);
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_find_doctor);
    }

    /**
     * This runs on every onCreate, including re-creation, and replace swaps out whatever fragment
     * is in the container for a new FindDoctorFragment.
     */
    private void showDoctorFragment() {
        FragmentManager fmt = getSupportFragmentManager();
        FragmentTransaction transaction = fmt
                .beginTransaction();

        contentFragment = new FindDoctorFragment();
        transaction.replace(R.id.activity_find_doctor_layout, contentFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the action bar home button is handled; clicks on other views fall through the
            // switch.
            case R.id.actionbar_home_btn:finish();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null hospital is saved, which matches onCreate treating a missing key as
        // null.
        if (hospital != null) {
            outState.putSerializable(hospitalKey, hospital);

        }

    }

    @Override
    protected void injectMembers() {
        // serverStub is obtained through bind after the base injection has run.
        super.injectMembers();
        this.serverStub = bind(ITalriroServerStub.class);
    }
}
