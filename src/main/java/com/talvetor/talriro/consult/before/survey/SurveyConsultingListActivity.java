/*
 * Hosts the survey consulting list screen. An intent built by createIntent carries a consult id,
 * and injectMembers reads it back from the extras. onCreate then sets up the action bar and puts a
 * SurveyConsultingListFragment for that id into the layout container. A tap on the action bar home
 * button closes the activity.
 */
package com.talvetor.talriro.consult.before.survey;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class SurveyConsultingListActivity extends BaseActivity implements View.OnClickListener {



    private static final String KEY_CONSULTID = "com.talvetor.talriro.consult.expert.SurveyConsultingListActivity.KEY_CONSULTID";

    private SurveyConsultingListFragment fragment;
    private String consultId;



    /**
     * The id is stored under KEY_CONSULTID, the same key injectMembers reads, so the two must
     * change together.
     */
    public static Intent createIntent(Context context,String consultId) {
        Intent intent = new Intent(context, SurveyConsultingListActivity.class);
        intent.putExtra(KEY_CONSULTID,consultId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // setupFragment hands consultId to the fragment, and only injectMembers assigns that
        // field, so injectMembers must run before this point.
        setupFragment();

    }

    private void setupActionBar() {
        String title = getResources().getString(
                R.string.expert_consult_list_title);
        Drawable homeIcon = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, this.getActionBar(),
                null, homeIcon , title);
    }

    private void setupFragment() {
        fragment = SurveyConsultingListFragment.newInstance(consultId);
        // replace swaps out whatever fragment the container already holds, so the container ends
        // up with one list rather than two stacked ones.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.survey_consulting_list_container, fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    protected void injectContentView() {

        setContentView(R.layout.activity_survey_consulting_list);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();

        consultId = bindExtra(KEY_CONSULTID, false, consultId);

    }


}
