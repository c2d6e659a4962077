/*
 * Opens the chat list of one expert consult. createIntent stores the consult id under a fixed
 * extra key, and injectMembers binds it back into consultId. onCreate then sets up the action bar
 * and replaces the container's content with ExpertConsultingListFragment for that id, and the
 * action bar's home button finishes the screen.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

/**
 * Chat screen of one expert image consult: hosts the consult's message list and reply bar.
 */
public class ExpertConsultingListActivity extends BaseFragmentActivity implements OnClickListener {
    private String consultId;

    public static Intent createIntent(Context context, String consultId) {
        Intent intent = new Intent(context, ExpertConsultingListActivity.class);
        // This key string must equal the one given to bindExtra in injectMembers, or consultId
        // stays unset.
        intent.putExtra("ExpertConsultingListActivity.KEY_CONSULT_ID", consultId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null,
                R.drawable.icon_back_gray, "咨询详情");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // consultId must already be bound here, so the base onCreate has to have run
        // injectMembers.
        transaction.replace(R.id.container, ExpertConsultingListFragment.newInstance(consultId));
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_home_btn) {
            finish();
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_expert_consulting_list);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        consultId = bindExtra("ExpertConsultingListActivity.KEY_CONSULT_ID", false, consultId);
    }
}
