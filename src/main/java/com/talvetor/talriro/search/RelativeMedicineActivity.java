/*
 * Hosts the related-medicine list. createIntent stores the query in the intent. onCreate places a
 * RelativeMedicineFragment built from that query into the container, then sets up the action bar
 * with a back icon and title. A click on the view with the action-bar home id finishes the
 * activity.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class RelativeMedicineActivity extends BaseActivity
  implements View.OnClickListener
{
  private static String KEY_QUERY = "com.talvetor.talriro.search.RelativeMedicineActivity.KEY_QUERY";

  public static Intent createIntent(Context context, String query)
  {
    Intent intent = new Intent(context, RelativeMedicineActivity.class);
    intent.putExtra(KEY_QUERY, query);
    return intent;
  }

  private void setupActionBar()
  {
    Drawable backDrawable = getResources().getDrawable(R.drawable.icon_back_gray);
    ActionBarUtils.initActionBar(this, getActionBar(), null, backDrawable, "相关药品");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.relative_medicine);
    RelativeMedicineFragment fragment = RelativeMedicineFragment.newInstance(getIntent().getStringExtra(KEY_QUERY));
    // replace swaps out whatever fragment is already in the container for the new one.
    getSupportFragmentManager().beginTransaction().replace(R.id.relative_medicine_container, fragment).commit();
    setupActionBar();
  }

  @Override
  public boolean onPageTrackerAfterLoading()
  {
    return true;
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.actionbar_home_btn)
      finish();
  }
}
