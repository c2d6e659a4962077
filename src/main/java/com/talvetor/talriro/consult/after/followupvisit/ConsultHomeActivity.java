/*
 * Host activity for the consult home screen. It hides the action bar and places a new
 * ConsultHomeFragment2 in the myContainer frame.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class ConsultHomeActivity extends BaseFragmentActivity {
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();

        showHomeFragment();
    }

    private void initActionBar() {
        ActionBarUtils.hideActionBar(getActionBar());
    }

    private void showHomeFragment() {
        ConsultHomeFragment2 fragment2 = new ConsultHomeFragment2();
        Fragment fragment = fragment2;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so a recreated activity shows
        // only the fresh fragment.
        transaction.replace(R.id.myContainer, fragment);
        // commitAllowingStateLoss does not throw if state has already been saved; the transaction
        // runs asynchronously.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_consult_home);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        container = (FrameLayout) bindView(R.id.myContainer);
    }
}
