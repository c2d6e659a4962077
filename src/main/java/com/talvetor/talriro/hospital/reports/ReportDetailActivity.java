/*
 * Shows one check report, fetched with the reportId, reportType and hospitalId intent extras, and
 * lets the user expand or collapse an extra panel with a slide animation. onCreate binds the views
 * and starts GetReportDetail. On success the task stores detailInfo, titles the action bar with
 * the project name and calls showDetail. showDetail fills the text and only then wires the slide
 * and confirm buttons, so they do nothing before the data arrives. The expanded flag, set by
 * toggleSlide and read by the animation listener, decides what each animation does when it starts
 * and ends.
 */
package com.talvetor.talriro.hospital.reports;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;

import org.json.JSONException;

public class ReportDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ITalriroServerStub serverStub;
    private RelativeLayout rootLayout;
    private RelativeLayout titleContainer;
    /**
     * Null until the detail task succeeds; showDetail reads it and must not run earlier.
     */
    ReportDetailInfoEntity detailInfo;
    private TextView nameView,sexView,ageView,dateView,
    dateAniView,projectNameView,projectNameAniView;
    TextView resultView;
    ImageView slideAniButton,slideUpButton,slideDownButton;
    LinearLayout hiddenLayoutAni,hiddenLayout;
    private Button confirmButton;
    boolean expanded = false;
    String hospitalId,reportId,reportType;
    /**
     * Recomputed on every toggle, so it follows the current measured heights.
     */
    private int slideDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, or every findViewById returns null.
        setContentView(R.layout.reports_activity_check_report_detail_list);
        this.hospitalId = getIntent().getStringExtra("hospitalId");
        this.reportId = getIntent().getStringExtra("reportId");
        this.reportType = getIntent().getStringExtra("reportType");
        findViews();
        new GetReportDetail(this).execute();
    }

    final void showDetail() {
        this.nameView.setText("姓名：" + this.detailInfo.patientName);
        this.sexView.setText("性别：" + this.detailInfo.patientSex);
        this.ageView.setText("年龄：" + this.detailInfo.patientAge);
        this.resultView.setText("检查结果：" + this.detailInfo.checkResult);
        // Date and project name exist twice, once in the animated panel and once in the static
        // panel, so both copies are filled.
        this.dateAniView.setText("送检日期：" + this.detailInfo.checkDate);
        this.projectNameAniView.setText("项目名称：" + this.detailInfo.projectName);
        this.dateView.setText("送检日期：" + this.detailInfo.checkDate);
        this.projectNameView.setText("项目名称：" + this.detailInfo.projectName);
        this.slideDownButton.setOnClickListener(this);
        this.slideUpButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ReportDetailActivity.this.finish();
            }
        });
    }

    private void findViews() {
        this.nameView = (TextView) findViewById(R.id.patient_name);
        this.sexView = (TextView) findViewById(R.id.patient_sex);
        this.ageView = (TextView) findViewById(R.id.patient_age);
        this.resultView = (TextView) findViewById(R.id.patient_result);
        this.dateAniView = (TextView) findViewById(R.id.patient_date_ani);
        this.dateView = (TextView) findViewById(R.id.patient_date);
        this.projectNameAniView = (TextView) findViewById(R.id.patient_project_name_ani);
        this.projectNameView = (TextView) findViewById(R.id.patient_project_name);
        this.hiddenLayoutAni = (LinearLayout) findViewById(R.id.hide_layout_ani);
        this.hiddenLayout = (LinearLayout) findViewById(R.id.hide_layout);
        this.slideDownButton = (ImageView) findViewById(R.id.slippage_btn_down);
        this.slideUpButton = (ImageView) findViewById(R.id.slippage_btn_up);
        this.slideAniButton = (ImageView) findViewById(R.id.slippage_btn_ani);
        this.titleContainer = (RelativeLayout) findViewById(R.id.report_detail_title_container);
        this.rootLayout = (RelativeLayout) findViewById(R.id.layout);
        // When the caller passes 1001 under this key, the root layout is set to GONE (8); the
        // default 0 leaves it shown.
        if (1001 == getIntent().getIntExtra("isFromCaseHistroyDetail", 0)) {
            this.rootLayout.setVisibility(8);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_home_btn) {
            finish();
        } else {
            toggleSlide(v);
        }
    }

    private void toggleSlide(View view) {
        // The panel slides by its own height minus the down button's height; for example, a 300px
        // panel with a 60px button moves 240px.
        this.slideDistance = this.hiddenLayoutAni.getHeight() - this.slideDownButton.getHeight();
        TranslateAnimation translateAnimation = null;
        switch (view.getId()) {
            case R.id.slippage_btn_down:
                this.expanded = true;
                this.slideAniButton.setImageDrawable(getResources().getDrawable(R.drawable.common_green_down_btn_selector));
                // The animated panel is made VISIBLE (0) and the down button GONE (8) before
                // sliding, so only the moving copy is on screen during the animation.
                this.hiddenLayoutAni.setVisibility(0);
                this.slideDownButton.setVisibility(8);
                translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) this.slideDistance);
                break;
            case R.id.slippage_btn_up:
                this.expanded = false;
                // Collapsing hides the static panel at once and slides the animated one back from
                // slideDistance to 0.
                this.hiddenLayout.setVisibility(8);
                translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) this.slideDistance, 0.0f);
                break;
        }
        // Any other view id leaves the animation null, so nothing moves.
        if (translateAnimation != null) {
            translateAnimation.setDuration(500);
            // Fill-after keeps the panel at its end offset once the 500 ms run finishes, instead
            // of snapping back.
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    // Collapsing cuts the result to one ellipsized line at the start; expanding
                    // lets it wrap in full.
                    if (!ReportDetailActivity.this.expanded) {
                        ReportDetailActivity.this.resultView.setSingleLine(true);
                        ReportDetailActivity.this.resultView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                        return;
                    }
                    ReportDetailActivity.this.resultView.setSingleLine(false);
                    ReportDetailActivity.this.resultView.setEllipsize(null);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // After expanding, the static panel appears and both slide icons switch to the
                    // up image; after collapsing, the animated panel is hidden and the down button
                    // returns.
                    if (ReportDetailActivity.this.expanded) {
                        ReportDetailActivity.this.hiddenLayout.setVisibility(0);
                        ReportDetailActivity.this.slideUpButton.setImageDrawable(ReportDetailActivity.this.getResources().getDrawable(R.drawable.common_green_up_btn_selector));
                        ReportDetailActivity.this.slideAniButton.setImageDrawable(ReportDetailActivity.this.getResources().getDrawable(R.drawable.common_green_up_btn_selector));
                        return;
                    }
                    ReportDetailActivity.this.hiddenLayoutAni.setVisibility(8);
                    ReportDetailActivity.this.slideDownButton.setVisibility(0);
                    ReportDetailActivity.this.slideDownButton.setImageDrawable(ReportDetailActivity.this.getResources().getDrawable(R.drawable.common_green_down_btn_selector));
                }
            });
            this.hiddenLayoutAni.startAnimation(translateAnimation);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        this.serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // Only the confirm button is bound here; every other view is found in findViews.
        this.confirmButton = (Button) bindView(R.id.btn);
    }

    class GetReportDetail extends ProgressRoboAsyncTask {
        /**
         * The task binds its own stub in its own injectMembers and loads through it, not through
         * the activity's field.
         */
        private ITalriroServerStub serverStub;

        protected GetReportDetail(Activity activity) {
            super(activity);
        }

        @Override
        protected void injectMembers() {
            super.injectMembers();
            this.serverStub = bind(ITalriroServerStub.class);
        }

        public ReportDetailInfoEntity loadDetail()
                throws OperationFailedException, IOException, JSONException {
            return this.serverStub.getReportDetail(reportId, reportType, hospitalId);
        }

        protected void handleDetail(ReportDetailInfoEntity entity)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            // detailInfo is assigned before the action bar title and showDetail, because both read
            // it.
            super.onSuccess(entity);
            detailInfo = entity;
            ActionBarUtils.initActionBarWithIconRes(ReportDetailActivity.this, ReportDetailActivity.this.getActionBar(), null, R.drawable.icon_back_gray, detailInfo.projectName);
            showDetail();
        }

        @Override
        public Object call()
                throws OperationFailedException, IOException, JSONException {
            return loadDetail();
        }

        @Override
        protected void onException(Exception e) {
            // On failure the screen stays open, and showDetail never runs, so the slide and
            // confirm buttons stay unwired.
            super.onException(e);
        }

        @Override
        protected void onSuccess(Object o)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            handleDetail((ReportDetailInfoEntity) o);
        }
    }
}
