/*
 * Activity for the user's consultation list. On create it places MyConsultHistoryFragment, created
 * with argument 1, into R.id.container and sets an action bar with a back icon. Releasing the back
 * key or tapping the action bar home button finishes it. The layout comes from injectContentView,
 * so that layout must contain R.id.container for the fragment replace to work.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class MyBeforeConsultActivity extends BaseFragmentActivity implements View.OnClickListener {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupFragment();
    setupActionBar();
  }

  private void setupActionBar() {
    ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null, R.drawable.icon_back_gray,
        "我的咨询");
  }

  private void setupFragment() {
    MyConsultHistoryFragment fragment = MyConsultHistoryFragment.newInstance(1);
    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    trans.replace(R.id.container, fragment);
    trans.commit();
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Only a non-repeated back release finishes the activity, and the event is still passed to the
    // superclass afterwards.
    if (keyCode == KeyEvent.KEYCODE_BACK && 0 == event.getRepeatCount()) {
      finish();
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.actionbar_home_btn) {
      finish();
    }
  }

  @Override
  protected void injectContentView() {
    setContentView(R.layout.gh_fragment_activity_base);
  }
}
