/*
 * Hosts the consult detail fragment for one order. createIntent packs the order key and doctor ids
 * into the Intent, and injectMembers reads the order key back. onCreate then sets up the action
 * bar and puts BeforeConsultDetailFragment for that key into the container, and the action bar's
 * home button closes the screen through onClick.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultDetailFragment;

/*专家咨询详情*/
public class ExpertConsultDetailActivity extends BaseFragmentActivity implements OnClickListener {

    private String orderKey;

    public static Intent createIntent(Context context, String orderKey, String doctorId, String doctorUserId) {
        Intent i = new Intent();
        i.setClass(context, ExpertConsultDetailActivity.class);
        // This key must match the one read by bindExtra in injectMembers, or orderKey stays unset.
        i.putExtra("orderkey", orderKey);
        i.putExtra("doctorId", doctorId);
        i.putExtra("doctorUserId", doctorUserId);
        return i;
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_expert_consult_detail);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        orderKey = bindExtra("orderkey", false, orderKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate relies on orderKey already being bound by injectMembers, so the base class must
        // have run it by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        Drawable leftDrawable = res.getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, leftDrawable, "咨询详情");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a container that already holds a fragment ends up with only
        // the new one.
        transaction.replace(R.id.expert_consult_detail_container, BeforeConsultDetailFragment.newInstance(orderKey));
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the action bar's home button is handled; other ids fall through with no effect.
            case R.id.actionbar_home_btn:
                this.finish();
                break;
        }
    }

}
