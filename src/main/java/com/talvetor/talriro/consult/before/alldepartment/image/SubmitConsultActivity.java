/*
 * Screen for composing a free consultation. It hosts SubmitConsultFragment for the form and starts
 * a location lookup that fills in the area name. The action bar's next-step button validates the
 * fragment's parameters and runs SubmitConsultActivity$SubmitConsultTask, which calls back
 * openConsultingList on success. Leaving by the home button or the back key asks for confirmation
 * whenever the fragment holds a description or images. An optional consult id from the intent is
 * passed to the fragment so it can prefill the form.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.message.StringUtils;

public class SubmitConsultActivity extends BaseFragmentActivity implements
        View.OnClickListener, LocationManager.ILocation {
    /**
     * Injected in injectMembers; read by the location request and by the submit task.
     */
    ITalriroServerStub serverStub;
    /**
     * Stays null until getCity delivers a city, so a submit made before the location arrives sends
     * a null area name.
     */
    private String areaName;
    private SubmitConsultFragment fragment;

    private static final String KEY_CONSULTID = "SubmitConsultActivity.KEY_CONSULTID";
    
    private String consultId;

    public static Intent createIntent(Context context) {
        return new Intent(context, SubmitConsultActivity.class);
    }

    /**
     * A null or empty id adds no extra, which makes the intent the same as createIntent's.
     */
    public static Intent createIntentWithConsultId(Context context, String consultId) {
        Intent intent = new Intent(context, SubmitConsultActivity.class);
        if (!TextUtils.isEmpty(consultId)) {
            intent.putExtra(KEY_CONSULTID, consultId);
        }
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        addFragment();
        startLocation();
    }

    private void initActionBar() {
        Drawable icon_back = getResources()
                .getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initCustomActionBar(SubmitConsultActivity.this, getActionBar(), null,
                icon_back, "免费咨询",
                "提问", null);
    }

    /**
     * Relies on consultId already being bound by injectMembers, since the fragment receives it
     * only through newInstance.
     */
    private void addFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = SubmitConsultFragment.newInstance(consultId);
        ft.replace(R.id.submit_layout_father, fragment);
        ft.commit();
    }

    private void startLocation() {
        LocationManager lm = new LocationManager();
        // The activity itself is passed as the ILocation listener, so the result comes back
        // through getCity or locationFail.
        lm.requestLocation(this, SubmitConsultActivity.this, serverStub, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_home_btn) {
            if (fragment.hasContent()) {
                showExitDialog();
            } else {
                finish();
            }
        } else if (id == R.id.actionbar_next_step) {
            AppTrackManager.sendClickTrack(this, "freeask_done");
            submitConsult();
        }
    }

    /**
     * buildParams returns null after showing its own toast when no patient is chosen, so nothing
     * more happens here. The checks then run in order: a blank patient id, an empty description, a
     * trimmed description shorter than 10 characters, and content rejected by RegexUtil. For
     * example, "  headache  " trims to 8 characters and is rejected with the too-short toast. The
     * task starts only after all checks pass.
     */
    private void submitConsult() {
        ConsultParams params = fragment.buildParams();
        if (null != params) {
            params.setAreaName(areaName);
            String desc = params.getDescription();
            if (params.getPatientId() == null || params.getPatientId().trim().length() == 0) {
                ToastUtils.show(this, R.string.submit_consult_patient_empty);
            } else if (StringUtils.isEmpty(desc)) {
                ToastUtils.show(this, R.string.submit_consult_description_little);
            } else if (desc.trim().length() < 10) {
                ToastUtils.show(this, R.string.submit_consult_description_little);
            } else if (!RegexUtil.isValidContent(desc.trim())) {
                ToastUtils.show(this, R.string.submit_consult_description_little);
            } else {
                new SubmitConsultActivity$SubmitConsultTask(this, params).execute();
            }
        }
    }
    
    /**
     * Finishing removes the filled form from the back stack, so backing out of the consulting list
     * does not return to it.
     */
    protected void openConsultingList(String consultId,
            BeforeConsultHistoryEntity consultData) {
        startActivity(BeforeConsultingListActivity.createIntent(this, consultId));
        finish();
    }

    @Override
    public void getCity(CityEntity city) {
        areaName = city.getAreaName();
    }

    @Override
    public void locationFail() {

    }

    /**
     * The back key follows the same rule as the action bar home button: confirm when the fragment
     * has content, otherwise finish at once.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment.hasContent()) {
                showExitDialog();
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only the positive button finishes the activity; the negative button has no listener, so it
     * just dismisses the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.exit_consult))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the fragment first, because the fragment routes request codes to its
        // contact dialog, health card row or photo picker.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void noHaoyuan() {

    }

    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    private void hideKeyboard() {
        // Any exception, for example when no view has focus, is caught and printed so that
        // teardown continues.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_submit_consult);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
        // The extra is optional, so consultId keeps its current value (null here) when the intent
        // has none.
        consultId = bindExtra(KEY_CONSULTID, true, consultId);
    }
}
