/*
 * Picks a symptom for one body part. It reads the body part, hospital id and sex from its intent,
 * or from saved state when recreated. It then titles the action bar with the part's name and
 * starts GetSymptomListTask to load and show the symptoms. The three values sit in package fields
 * that the task reads directly, and onSaveInstanceState writes them back. When a started activity
 * returns RESULT_OK, this one finishes with RESULT_OK for its own caller.
 */
package com.talvetor.talriro.intelligent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

/**
 * 现场症状选择
 */
public class SymptomChooseActivity extends BaseFragmentActivity implements View.OnClickListener{

    BodyPart bodyPart;
    int sex;
    String hospitalId;

    ITalriroServerStub server;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        bodyPart = (BodyPart) intent.getSerializableExtra("SymptomChooseActivity.KEY_PART");
        hospitalId = intent.getStringExtra("SymptomChooseActivity.KEY_HOSPITALID");
        // sex falls back to 0 when the extra is absent.
        sex = intent.getIntExtra("SymptomChooseActivity.KEY_SEX", 0);

        // Saved state overrides the intent values, so a recreated activity keeps what it last
        // saved.
        if (savedInstanceState != null) {
            bodyPart = (BodyPart) savedInstanceState.get("SymptomChooseActivity.KEY_PART");
            hospitalId = savedInstanceState.getString("SymptomChooseActivity.KEY_HOSPITALID");
            sex = savedInstanceState.getInt("SymptomChooseActivity.KEY_SEX", 0);
        }

        // The intent must carry the part extra, since initActionBar reads bodyPart.name before the
        // task starts.
        initActionBar();

        // The activity is passed twice: as the owner whose fields the task reads, and as the
        // Activity its base class takes.
        SymptomChooseActivity$GetSymptomListTask task = new SymptomChooseActivity$GetSymptomListTask(this, this);
        task.execute();
    }

    private void initActionBar() {
        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null,
                R.drawable.icon_back_gray, bodyPart.name);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys the intent uses, so onCreate restores either source with the
        // same lookups.
        outState.putSerializable("SymptomChooseActivity.KEY_PART", bodyPart);
        outState.putString("SymptomChooseActivity.KEY_HOSPITALID", hospitalId);
        outState.putInt("SymptomChooseActivity.KEY_SEX", sex);
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.gh_intelligent_activity_current_symptom_choose);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        this.server = bind(ITalriroServerStub.class);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the action bar home button is handled, and it closes the activity.
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this activity open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
