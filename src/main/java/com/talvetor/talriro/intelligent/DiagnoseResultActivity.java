/*
 * Shows the result of a diagnosis chain. The answer id, hospital id, age type and symptom text
 * arrive by intent or saved state, and a background task fetches the result and fills this
 * activity's package-visible fields and views. showResult lays out the description and recommended
 * diseases, then shows or hides the consult and all-department sections depending on whether a
 * hospital id is present. Clicks open related consults, more doctors, login or consult submission;
 * leaving by back or the home button sets the result to -1, which is RESULT_OK.
 */
package com.talvetor.talriro.intelligent;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultDetailActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultDetailActivity;
import com.talvetor.talriro.search.RelativeConsultActivity;
import com.talvetor.talriro.search.RelativeConsultEntity;
import com.talvetor.talriro.search.RelativeDoctorActivity;

import java.util.List;

public class DiagnoseResultActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String KEY_HOSPITALID = "DiagnoseResultActivity.KEY_HOSPITALID";
    private static final String KEY_ANSWERID = "DiagnoseResultActivity.KEY_ANSWERID";
    private static final String KEY_AGETYPE = "DiagnoseResultActivity.KEY_AGETYPE";
    private static final String KEY_SYMPTOM = "DiagnoseResultActivity.KEY_SYMPTOM";
    private static final String KEY_DEPTID = "DiagnoseResultActivity.KEY_DEPTID";
    private static final String KEY_DEPTNAME = "DiagnoseResultActivity.KEY_DEPTNAME";

    private View allDeptButton;
    NoScrollListView consultList;
    View consultMoreButton;
    private View consultSection;
    /**
     * Set by the task once the fetch succeeds; null until then.
     */
    DiagnoseResultEntity result;
    private TextView resultText;
    private TextView roomText;
    private View roomContainer;
    private View allDeptSection;
    NoScrollListView doctorList;
    View doctorMoreButton;
    View doctorSection;
    ITalriroServerStub server;
    private TextView typeText;
    /**
     * Final answer of the question chain; 0 when neither the intent nor saved state carries it.
     */
    long answerId;
    int ageType;
    String hospitalId;
    /**
     * Symptom name as text, used for the consult queries.
     */
    String symptom;
    /**
     * Filled by the task; onItemClick indexes it by list position.
     */
    List<RelativeConsultEntity> relativeConsults;
    List<DoctorBriefEntity> relativeDoctors;
    /**
     * Code of the first department in the result, written by the task and saved in
     * onSaveInstanceState; the more-doctors button reads it.
     */
    String deptId;
    String deptName;
    View relativeConsultView;
    ScrollView scrollContainer;

    public static Intent newIntent(Context context, String hospitalId, long answerId, int ageType, String symptom) {
        Intent intent = new Intent(context, DiagnoseResultActivity.class);
        intent.putExtra(KEY_HOSPITALID, hospitalId);
        intent.putExtra(KEY_ANSWERID, answerId);
        intent.putExtra(KEY_AGETYPE, ageType);
        intent.putExtra(KEY_SYMPTOM, symptom);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Saved state replaces the intent extras entirely and also restores the department from an
        // earlier fetch; the intent path leaves deptId and deptName null until the task sets them.
        if (savedInstanceState != null) {
            this.hospitalId = savedInstanceState.getString(KEY_HOSPITALID);
            this.answerId = savedInstanceState.getLong(KEY_ANSWERID, 0L);
            this.ageType = savedInstanceState.getInt(KEY_AGETYPE, 0);
            this.symptom = savedInstanceState.getString(KEY_SYMPTOM);
            this.deptId = savedInstanceState.getString(KEY_DEPTID);
            this.deptName = savedInstanceState.getString(KEY_DEPTNAME);
        } else {
            this.answerId = intent.getLongExtra(KEY_ANSWERID, 0L);
            this.hospitalId = intent.getStringExtra(KEY_HOSPITALID);
            this.ageType = intent.getIntExtra(KEY_AGETYPE, 0);
            this.symptom = intent.getStringExtra(KEY_SYMPTOM);
        }
        initActionBar();
        // The result is fetched again on every creation, even after state was restored.
        new DiagnoseResultActivity$DiagnoseResultTask(this, this).execute();
    }

    /**
     * Called by the task on success. A non-empty diseases list replaces the fragment container
     * with a list fragment, told whether a hospital id exists; otherwise the type text becomes
     * visible.
     */
    final void showResult(DiagnoseResultEntity result) {
        this.resultText.setText(result.description);
        if (result.diseases != null && result.diseases.size() > 0) {
            RecommendDiseaseListFragment list = RecommendDiseaseListFragment.newInstance(result.diseases, this.hospitalId != null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.recommend_disease_list_container, list);
            transaction.commit();
        } else {
            this.typeText.setVisibility(0);
        }
        this.consultMoreButton.setOnClickListener(this);
        this.consultList.setOnItemClickListener(this);
        this.doctorMoreButton.setOnClickListener(this);
        // Without a hospital id the consult and all-department sections show and the
        // all-department button becomes clickable; with one both are hidden. The room container is
        // hidden in both cases.
        if (this.hospitalId == null) {
            this.roomContainer.setVisibility(8);
            this.consultSection.setVisibility(0);
            this.allDeptSection.setVisibility(0);
            this.allDeptButton.setOnClickListener(this);
            return;
        }
        this.roomContainer.setVisibility(8);
        this.consultSection.setVisibility(8);
        this.allDeptSection.setVisibility(8);
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        ActionBarUtils.initActionBarWithIconRes(this, actionBar, null, R.drawable.icon_back_gray, "自测结果");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.actionbar_home_btn) {
            setResult(-1);
            finish();
        } else if (i == R.id.disease_result_consult_more) {
            startActivity(RelativeConsultActivity.newIntent(this, this.symptom, "0"));
        } else if (i == R.id.disease_result_doctor_more) {
            // More doctors opens a department list only when the hospital id is null or empty,
            // using the fetched department and the saved city's area; otherwise the click does
            // nothing.
            if (this.hospitalId == null || this.hospitalId.length() <= 0) {
                startActivity(RelativeDoctorActivity.createDepartmentIntent(this, this.deptId, TalriroApplication.getInstance().getSavedCity().getAreaId(), TalriroApplication.getInstance().getSavedCity().getAreaName(), 6));
            }
        } else if (i == R.id.disease_result_all_dept) {
            // Consult submission needs a login, so a logged-out user gets the login screen
            // instead.
            if (!this.server.isLoggedIn()) {
                startActivity(LoginActivity.createLoginIntent());
            } else {
                startActivity(SubmitConsultActivity.createIntent(this));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The department is saved too, so it survives recreation while the task runs again.
        outState.putInt(KEY_AGETYPE, this.ageType);
        outState.putLong(KEY_ANSWERID, this.answerId);
        outState.putString(KEY_HOSPITALID, this.hospitalId);
        outState.putString(KEY_SYMPTOM, this.symptom);
        outState.putString(KEY_DEPTID, this.deptId);
        outState.putString(KEY_DEPTNAME, this.deptName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        setResult(-1);
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores taps before the consults arrive or past the list end. Consult type 0 opens the
        // general detail by order key; any other type opens the expert detail, which also takes
        // the doctor's name and photo.
        if (this.relativeConsults != null && this.relativeConsults.size() > position) {
            String orderId = this.relativeConsults.get(position).getOrderKey();
            String doctorName = this.relativeConsults.get(position).getDoctorName();
            String doctorPhotoUrl = this.relativeConsults.get(position).getDoctorImg();
            if (this.relativeConsults.get(position).getConsultType() == 0) {
                startActivity(BeforeConsultDetailActivity.createIntent(this, orderId));
            } else {
                startActivity(ExpertConsultDetailActivity.createIntent(this, orderId, doctorName, doctorPhotoUrl));
            }
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.gh_intelligent_activity_current_disease_result);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        this.server = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        this.resultText = (TextView) bindView(R.id.disease_result);
        this.roomText = (TextView) bindView(R.id.disease_room);
        this.typeText = (TextView) bindView(R.id.disease_type);
        this.roomContainer = bindView(R.id.disease_result_room);
        this.scrollContainer = (ScrollView) bindView(R.id.scrollView);
        this.consultSection = bindView(R.id.disease_result_consult);
        this.allDeptSection = bindView(R.id.disease_result_all_dept);
        this.consultList = (NoScrollListView) bindView(R.id.disease_result_consult_list);
        this.relativeConsultView = bindView(R.id.relative_consult);
        this.consultMoreButton = bindView(R.id.disease_result_consult_more);
        this.doctorList = (NoScrollListView) bindView(R.id.disease_result_doctor_list);
        this.doctorMoreButton = bindView(R.id.disease_result_doctor_more);
        this.doctorSection = bindView(R.id.disease_result_doctor);
        this.allDeptButton = bindView(R.id.disease_result_all_dept);
    }
}
