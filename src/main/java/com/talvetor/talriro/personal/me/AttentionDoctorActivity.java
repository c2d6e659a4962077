/*
 * Screen with two radio tabs that swap a followed-doctor list and a favourite-hospital list into
 * one container. currentTab remembers the selection, so onStart rebuilds the same tab when the
 * screen comes back. Each switch builds a fresh fragment and replaces whatever the container held,
 * so only one tab's fragment is attached at a time. Header buttons either close the screen or open
 * a one-option dialog.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.OptionSelectedDialog;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;

public class AttentionDoctorActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 0 means the doctor tab and 1 the hospital tab; the default 0 makes the first start show
     * doctors.
     */
    private int currentTab;
    private AttentionDoctorFragment doctorFragment;

    private MyHospitalFavFragment hospitalFavFragment;
    private ImageView backButton;
    private RadioGroup tabGroup;
    private ImageView nextButton;
    private RadioButton appointmentTab;
    private RadioButton favTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.hideActionBar(getActionBar());
        bindListeners();
    }

    private void bindListeners() {
        backButton = (ImageView) findViewById(R.id.attention_back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.attention_next);
        nextButton.setOnClickListener(this);
        // tabGroup is assigned in injectViews, not here, so that must have run during
        // super.onCreate or this line throws a NullPointerException.
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tabAppointment) {
            AppTrackManager.sendClickTrack(this, "my_follow_doctor");
            showDoctorTab();
        } else if (checkedId == R.id.tabFav) {
            AppTrackManager.sendClickTrack(this, "my_follow_hosp");
            showHospitalTab();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the current tab's fragment is rebuilt
        // each time and its list reloads.
        if (currentTab == 0) {
            showDoctorTab();
        } else {
            showHospitalTab();
        }
    }

    private void showDoctorTab() {
        currentTab = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        doctorFragment = null;
        doctorFragment = new AttentionDoctorFragment();
        // Replace detaches the previous fragment in the container, so the old reference dropped
        // above is not kept alive by this activity.
        transaction.replace(R.id.activity_attention_doctor_layout, doctorFragment);
        // commit throws an IllegalStateException if it is called after the activity state has been
        // saved.
        transaction.commit();
    }

    private void showHospitalTab() {
        currentTab = 1;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hospitalFavFragment = null;
        hospitalFavFragment = new MyHospitalFavFragment();
        transaction.replace(R.id.activity_attention_doctor_layout, hospitalFavFragment);
        // commitAllowingStateLoss does not throw in that case, but the change can be lost if the
        // activity is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the action-bar next id and the layout's own next button lead here.
            case R.id.actionbar_next_step:
            case R.id.attention_next:
                ArrayList<String> dataSources = new ArrayList<String>();

                dataSources.add("找医生");

                OptionSelectedDialog dialog2 = new OptionSelectedDialog(AttentionDoctorActivity.this,
                        dataSources, 1, null, new AttentionDoctorActivity$1(this));
                dialog2.showDialog();
                break;
            // Both the action-bar home id and the layout back button simply close the screen.
            case R.id.actionbar_home_btn:
            case R.id.attention_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_attention_doctor);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // These views are bound here, before bindListeners needs tabGroup.
        tabGroup = (RadioGroup) bindView(R.id.tabContainer);
        appointmentTab = (RadioButton) bindView(R.id.tabAppointment);
        favTab = (RadioButton) bindView(R.id.tabFav);
    }

}
