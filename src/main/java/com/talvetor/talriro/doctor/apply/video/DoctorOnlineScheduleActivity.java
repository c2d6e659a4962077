/*
 * Hosts DoctorOnlineScheduleFragment full screen for one doctor, whose id arrives as the
 * "doctorId" intent extra set by createIntent. injectMembers reads the id and injectViews finds
 * the back button and the container. onCreate hides the action bar, puts the fragment into
 * R.id.mycontainer and makes the back button finish the activity.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class DoctorOnlineScheduleActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backButton;
    private View container;
   private String doctorId;
    private DoctorOnlineScheduleFragment scheduleFragment;

    public static Intent createIntent(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorOnlineScheduleActivity.class);
        intent.putExtra("doctorId", doctorId);
        return  intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.hideActionBar(getActionBar());
        // Uses doctorId and backButton, so both must already be filled in by injectMembers and
        // injectViews when execution reaches this point.
        scheduleFragment = DoctorOnlineScheduleFragment.newInstance(doctorId);
        getSupportFragmentManager().beginTransaction().replace(R.id.mycontainer, scheduleFragment).commit();
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_doctor_online_schedule);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Reads the id under the same "doctorId" key that createIntent writes.
        doctorId = bindExtra("doctorId", false, doctorId);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        backButton = (ImageView) bindView(R.id.action_back);
        container = bindView(R.id.mycontainer);
    }
}
