/*
 * Shows one prescription: patient name, doctor and fee date from the two entities passed in the
 * Intent, plus a list of medicine lines filled by
 * PrescriptionDetailActivity$getPrescriptionDetailTask. The save button opens ChoseMedical through
 * PrescriptionDetailActivity$1, unless the caller sets the case-history flag, which hides it.
 */
package com.talvetor.talriro.hospital.prescription;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

/**
 * 处方详情页
 *
 */
public class PrescriptionDetailActivity extends BaseActivity implements View.OnClickListener {
    private ListView detailList;
    private TextView patientNameText;
    private TextView sexText;
    private TextView ageText;
    private TextView expertNameText;
    private TextView feeDateText;
    private Button saveButton;

    /**
     * Package-private, along with recipe and server, so the task and click listener classes can
     * reach them.
     */
    PrescriptionDetailAdapter adapter;
    private PrescriptionEntity prescription;//接收上一个页面传下来的值
    PrescriptionListEntity recipe;//接收上一个页面传下来的值

    ITalriroServerStub server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //从病历详情进入，隐藏保存按钮
        if(1001 == getIntent().getIntExtra("isFromCaseHistroyDetail",0)){
            // The flag defaults to 0, so a missing extra keeps the button visible; only exactly
            // 1001 hides it.
            saveButton.setVisibility(View.GONE);
        }
        // Both extras must be present, because bindInfo and the task dereference prescription and
        // recipe without null checks.
        prescription = (PrescriptionEntity) getIntent().getSerializableExtra("prescriptionEntity");
        recipe = (PrescriptionListEntity) getIntent().getSerializableExtra("recipe");

        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null, R.drawable.icon_back_gray,
                "\u5904\u65b9\u5355");

        bindInfo();
        adapter = new PrescriptionDetailAdapter(this);
        detailList.setAdapter(adapter);

        // Starts after the adapter is attached, so the task's setItems call reaches the adapter
        // the ListView shows.
        new PrescriptionDetailActivity$getPrescriptionDetailTask(this, this).execute();

        saveButton.setOnClickListener(new PrescriptionDetailActivity$1(this));
    }

    private void bindInfo(){
        patientNameText.setText("\u59d3\u540d\uff1a" + prescription.getPatientName());
        expertNameText.setText("\u4e3b\u6cbb\u533b\u751f\uff1a" + recipe.getExpertName());
        feeDateText.setText("\u6536\u8d39\u65f6\u95f4\uff1a" + recipe.getFeeDate());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the action bar home button is handled here; the save button has its own listener.
        if(id == R.id.actionbar_home_btn){
            finish();
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.gh_activity_prescription_detail);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();

        server = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        detailList = (ListView) bindView(R.id.listView);
        patientNameText = (TextView) bindView(R.id.patientName);
        sexText = (TextView) bindView(R.id.sex);
        ageText = (TextView) bindView(R.id.age);
        expertNameText = (TextView) bindView(R.id.expertName);
        feeDateText = (TextView) bindView(R.id.feeDate);
        saveButton = (Button) bindView(R.id.save);
    }

}
