/*
 * Shows a doctor's bookable slots grouped by hospital department, with an optional notice and an
 * expert-group section. onCreate builds a list whose HeadFootAdapter wraps the department adapter
 * between header and footer views, then requests the doctor's home page. onDoctorHomeLoaded turns
 * every hospital department into a ScheduleSet, stores them in scheduleSetHelper and expands the
 * first one. That fetches its shifts through GetDoctorScheduleTask and hands them to the helper in
 * onDoctorScheduleLoaded. The expert-group button chains a login check, a prompt message request
 * and an H5 URL request that ends in a web page.
 */
package com.talvetor.talriro.appointment.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.BaseAppCompatActivity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity$DoctorDeptertment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity$DoctorHospital;
import com.talvetor.talriro.common.entity.DoctorShiftTableEntity;
import com.talvetor.talriro.common.entity.ExpertGroup;
import com.talvetor.talriro.common.entity.Schedule;
import com.talvetor.talriro.common.server.task.GetDoctorHomeTask;
import com.talvetor.talriro.common.server.task.GetDoctorScheduleTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetPromptMsgTask;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.widget.DoctorScheduleTitleBar;
import com.talvetor.widget.GuideFragment;
import com.talvetor.widget.HeadFootAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DoctorScheduleActivity extends BaseAppCompatActivity implements
        View.OnClickListener,
        GetDoctorHomeTask.GetDoctorHomeListener,
        GetDoctorScheduleTask.GetDoctorScheduleListener, GetH5UrlTask.GetH5UrlListener,
        GetPromptMsgTask.GetPrompMsgListener,
        DoctorScheduleTitleBar.DoctorScheduleTitleEventListener {
    private static final String KEY_IS_TALRIRO = "KEY_IS_TALRIRO";

    private DoctorScheduleTitleBar titleBar;

    private String hospitalId;

    private String hospDeptId;

    private String doctorId;

    private int talriroFlag = 0;

    private TextView importantText;
    private View importantLayout;
    private View addLayout;
    private TextView addDescription;
    private TextView addDisease;
    private View gotoRuleView;

    /**
     * Starts as a helper built from null, so the field is never null before the home page arrives.
     * onDoctorHomeLoaded replaces it, and the adapters always read the current instance.
     */
    ScheduleSetHelper scheduleSetHelper = new ScheduleSetHelper(null);

    HeadFootAdapter headFootAdapter;

    RecyclerView recyclerView;

    private DoctorScheduleEmptyLayout emptyLayout;

    GuideFragment guideFragment;

    /**
     * The formats and the calendar are single instances shared by every schedule row while
     * binding. SimpleDateFormat and Calendar are not thread-safe, so they suit only the
     * main-thread binding path.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    Calendar calendar = Calendar.getInstance();

    private DoctorHomePageEntity homePage;

    /**
     * Null ids are stored as empty strings, so the department ordering in onDoctorHomeLoaded
     * always compares against a non-null value, and a missing id matches only a set whose own id
     * is empty.
     */
    public static Intent createIntent(Context context, String doctorId, String hospitalDeptId, String hospitalId, int talriroFlag) {
        Intent intent = new Intent(context, DoctorScheduleActivity.class);
        intent.putExtra("hospitalId", hospitalId == null ? "" : hospitalId);
        intent.putExtra("hospDeptId", hospitalDeptId == null ? "" : hospitalDeptId);
        intent.putExtra("doctorId", doctorId == null ? "" : doctorId);
        intent.putExtra(KEY_IS_TALRIRO, talriroFlag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.doctor_schedule_activity);

        titleBar = (DoctorScheduleTitleBar) findViewById(R.id.doctor_schedule_title_bar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(titleBar);
        titleBar.setOnTitleClickListener(this);
        setSupportActionBar(titleBar);

        titleBar.bringToFront();

        importantText = (TextView) findViewById(R.id.doctor_schedule_important_text);
        importantLayout = findViewById(R.id.doctor_schedule_important_layout);

        addLayout = findViewById(R.id.doctor_schedule_add_layout);
        addDescription = (TextView) findViewById(R.id.doctor_schedule_add_description);
        addDisease = (TextView) findViewById(R.id.doctor_schedule_add_disease);
        findViewById(R.id.doctor_schedule_add_btn).setOnClickListener(this);

        gotoRuleView = findViewById(R.id.doctor_schedule_goto_rule);
        gotoRuleView.setOnClickListener(this);

        emptyLayout = (DoctorScheduleEmptyLayout) findViewById(R.id.empty);

        // Headers come before the department rows: the notice, then the expert group. Footers
        // follow them: the rule link, then the empty state. All four are views from this layout,
        // shown or hidden later rather than added or removed.
        DoctorScheduleActivity$DepartmentAdapter adapter = new DoctorScheduleActivity$DepartmentAdapter(this);
        headFootAdapter = new HeadFootAdapter(this, adapter);
        headFootAdapter.addHeaderViews(importantLayout, addLayout);
        headFootAdapter.addFooterViews(gotoRuleView, emptyLayout);

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(headFootAdapter);

        new GetDoctorHomeTask(this, this.doctorId, this).execute();
    }

    /**
     * The row position travels with the request and comes back as the first argument of
     * onDoctorScheduleLoaded, which is how the result finds its set.
     */
    private void loadDoctorSchedule(int position, ScheduleSet set) {
        new GetDoctorScheduleTask(this, set.getHospitalId(), set.getHospDeptId(), doctorId, talriroFlag, position, this)
                .execute();
    }

    @Override
    public void onDoctorHomeLoaded(DoctorHomePageEntity doctorHomePage) {
        this.homePage = doctorHomePage;

        titleBar.bindDoctor(doctorHomePage);
        if (!TextUtils.isEmpty(doctorHomePage.getRemark())) {
            importantText.setText(doctorHomePage.getRemark());
            importantLayout.setVisibility(View.VISIBLE);
        } else {
            importantLayout.setVisibility(View.GONE);
        }

        // Only the first expert group is considered, and only when its status is 1. The prompt and
        // URL flows later read get(0) again.
        if (doctorHomePage.getExpertGroups() != null
                && doctorHomePage.getExpertGroups().size() > 0
                && doctorHomePage.getExpertGroups().get(0).getStatus() == 1) {
            ExpertGroup group = doctorHomePage.getExpertGroups().get(0);
            addDescription.setText(getResources().getString(R.string.expert_group_desc,
                    group.getDescription()));
            addDisease.setText(getResources().getString(R.string.plus_demand, group.getPlusDemand()));
            addLayout.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.GONE);
        }

        List<DoctorHomePageEntity$DoctorHospital> hospitals = doctorHomePage.getHospitals();
        ArrayList<ScheduleSet> currentHospitalSets = new ArrayList<>();
        ArrayList<ScheduleSet> otherHospitalSets = new ArrayList<>();
        // Sets are sorted into three bands: the requested department, then the other departments
        // of the requested hospital, then every other hospital in server order. With requested
        // hospital H1 and department D2, the inputs (H1,D1), (H2,D3), (H1,D2) end as (H1,D2),
        // (H1,D1), (H2,D3). If several sets match the requested department, the last one met ends
        // up first.
        for (int i = 0; i < hospitals.size(); i++) {
            DoctorHomePageEntity$DoctorHospital hospital = hospitals.get(i);
            List<DoctorHomePageEntity$DoctorDeptertment> departments = hospital.getDeptList();
            for (int j = 0; j < departments.size(); j++) {
                DoctorHomePageEntity$DoctorDeptertment department = departments.get(j);
                ScheduleSet item = new ScheduleSet(hospital, department, doctorId);
                if (!item.getHospitalId().equals(this.hospitalId)) {
                    otherHospitalSets.add(item);
                } else if (!item.getHospDeptId().equals(this.hospDeptId)) {
                    currentHospitalSets.add(item);
                } else {  // 当前科室最高优先显示
                    currentHospitalSets.add(0, item);
                }
            }
        }
        otherHospitalSets.addAll(0, currentHospitalSets);
        scheduleSetHelper = new ScheduleSetHelper(otherHospitalSets);
        // When there are sets, the first one is expanded right away, which starts its schedule
        // request.
        if (scheduleSetHelper.hasSets()) {
            gotoRuleView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            refreshDay(0);
        } else {
            // With no sets, the rule link depends only on whether ordering is open. The empty view
            // is stretched to the list's current height, and it offers the expert group when that
            // section is visible, with this activity as its click listener.
            gotoRuleView.setVisibility(doctorHomePage.isOrderOpen() ? View.VISIBLE : View.GONE);

            emptyLayout.setMinimumHeight(recyclerView.getHeight());
            if (addLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.showHasTeam(this);
            } else {
                emptyLayout.showNoOrder();
            }
        }

        // Needed because the helper was replaced and header and footer visibility changed, which
        // the wrapped adapter cannot detect on its own.
        headFootAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDoctorHomeError(Exception exception) {

    }

    @Override
    public void onDoctorScheduleLoaded(int expanded, DoctorShiftTableEntity schedule) {
        scheduleSetHelper.selectSet(expanded, schedule.getShiftTables(), headFootAdapter);
    }

    @Override
    public void onDoctorScheduleError(Exception exception) {
    }

    @Override
    public void onPromptMsgLoaded(String msg) {
        // A non-empty message must be confirmed first. Its confirm button makes the same
        // offline-apply URL request that an empty message triggers directly.
        if (!TextUtils.isEmpty(msg)) {
            showConfirmDialog("温馨提示", msg, null);
        } else {
            new GetH5UrlTask(this, "offline-apply", null, this).execute();
        }
    }

    @Override
    public void onPromptMsgError(Exception e) {
    }

    @Override
    public void onGetUrlResult(String key, String url) {
        // The returned URL gets the first expert group's id appended, followed by an eid parameter
        // with the doctor id, and is then opened in the web screen.
        url = new StringBuilder(url)
                .append(homePage.getExpertGroups().get(0).getGroupId())
                .append("&eid=" + homePage.getDoctorId()).toString();
        startActivity((WebShareActivity.createIntent(this, url, false, 0)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.doctor_schedule_goto_rule) {
            openScheduleRule();
        } else if (id == R.id.hint_team_open || id == R.id.doctor_schedule_add_btn) {
            requestPromptMessage();
        } else if (id == R.id.doctor_schedule_important_layout) {
            onImportantClick();
        }
    }

    private void onImportantClick() {
    }

    private void openScheduleRule() {
        // The rule screen opens at the filtered set whose department id equals the expanded set's.
        // The loop does not stop at a match, so the last match wins. Position stays -1 when
        // nothing is expanded or no filtered set matches.
        ArrayList<ScheduleSet> sets = scheduleSetHelper.getFilteredSets();

        int position = -1;
        if (scheduleSetHelper.getSelectedPosition() != -1) {
            String key = scheduleSetHelper.getSet(scheduleSetHelper.getSelectedPosition()).getHospDeptId();
            for (int i = 0; i < sets.size(); i++) {
                if (sets.get(i).getHospDeptId().equals(key)) {
                    position = i;
                }
            }
        }

        startActivity(ScheduleRuleActivity.createIntent(this, sets, position));
    }

    private void requestPromptMessage() {
        if (checkLogin()) {
            ExpertGroup expertGroup = homePage.getExpertGroups().get(0);
            new GetPromptMsgTask(this, expertGroup.getGroupId(), homePage.getDoctorId(), this).execute();
        }
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Acts as a toggle. An expanded set collapses without a network call; any other set starts
     * loading and is handed to the helper when its shifts arrive.
     */
    public void refreshDay(int position) {
        if (scheduleSetHelper.isSelected(position)) {
            scheduleSetHelper.clearSelection(position, headFootAdapter);
        } else {
            loadDoctorSchedule(position, scheduleSetHelper.getSet(position));
        }
    }

    /**
     * Checks run in order: a slot without an id is ignored, a logged-out user is sent to login,
     * and an unavailable slot gets an explanatory dialog instead of booking. The dialog message
     * depends on isVisible. Both variants show the time label, and the start-time text as the fee
     * in 元. An available slot only records the order_order click here.
     */
    public void onScheduleClick(String key, Schedule schedule) {
        if (TextUtils.isEmpty(schedule.getId())) {
            return;
        }
        if (!checkLogin()) {
            return;
        }
        if (!schedule.isAvailable()) {
            String message;
            if (schedule.isVisible()) {
                message = "当前排班不可约，请重新选择";
            } else {
                message = "当前排班尚未开放预约";
            }
            DialogUtils.showConfirmDialog(this, message, "门诊类型：" + schedule.getTimeLabel()
                    + "\n" + "挂号费用：" + schedule.getStartTimeText() + "元", "我知道了", null);
            return;
        }

        AppTrackManager.sendClickTrack(this, "order_order");
    }

    private boolean checkLogin() {
        // A null token means not logged in; the login screen is opened and the caller must stop.
        if (TalriroApplication.getInstance().getUserData().getToken() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * The fragment is created once with the DOCTOR_SCHEDULE_GRID key and then reused;
     * showIfFirstTime decides whether it appears at the anchor.
     */
    private void showGuide(View anchor) {
        if (guideFragment == null) {
            guideFragment = GuideFragment.newInstance(R.drawable.back,
                    "DOCTOR_SCHEDULE_GRID");
        }
        guideFragment.showIfFirstTime(getSupportFragmentManager(), anchor);
    }

    private void showConfirmDialog(String title, String message, String extra) {
        // Cancel has no listener. Confirm requests the offline-apply H5 URL, which continues in
        // onGetUrlResult.
        DialogUtils.createDoubleButtonDialog(this, title, message, "取消", null, "确定",
                new View.OnClickListener() {
                    public void onClick(View view) {
                        new GetH5UrlTask(DoctorScheduleActivity.this, "offline-apply", null,
                                DoctorScheduleActivity.this).execute();
                    }
                });

    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Each extra is read with the field's current value as the fallback; the keys are the ones
        // written by createIntent.
        hospitalId = bindExtra("hospitalId", true, hospitalId);
        hospDeptId = bindExtra("hospDeptId", true, hospDeptId);
        doctorId = bindExtra("doctorId", true, doctorId);
        talriroFlag = bindExtra(KEY_IS_TALRIRO, true, talriroFlag);
    }

}
