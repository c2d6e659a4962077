/*
 * Screen that shows the detail of one consult order. The order key travels in the "orderkey"
 * intent extra. createIntent writes that extra and injectMembers reads it back. onCreate then sets
 * up the action bar and puts a BeforeConsultDetailFragment built from that key into the container.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

/*咨询详情*/
public class BeforeConsultDetailActivity extends BaseFragmentActivity implements OnClickListener {

    private String orderKey;

    /**
     * The extra name here must match the one read in injectMembers, or orderKey stays null.
     */
    public static Intent createIntent(Context context, String orderKey) {
        Intent i = new Intent();
        i.setClass(context, BeforeConsultDetailActivity.class);
        i.putExtra("orderkey", orderKey);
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
        super.onCreate(savedInstanceState);
        setupActionBar();
        // Runs after setupActionBar and relies on orderKey having been bound by injectMembers.
        showConsultFragment();
    }

    private void setupActionBar() {
        Resources res = getResources();
        Drawable leftDrawable = res.getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, leftDrawable, "咨询详情");
    }

    private void showConsultFragment() {
        BeforeConsultDetailFragment fragment = BeforeConsultDetailFragment
                .newInstance(orderKey);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever fragment the container already holds, so only one detail
        // fragment is shown even when onCreate runs again.
        transaction.replace(R.id.expert_consult_detail_container, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the action bar home button is handled, and it closes the screen; other ids fall
        // through with no effect.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                this.finish();
                break;
        }
    }

}
