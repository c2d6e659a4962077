/*
 * Click listener that opens the consult submission screen, using its fragment both for the
 * activity context and to start the intent.
 */
package com.talvetor.talriro.personal.me;

import android.view.View;

import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;

/**
 * Opens the screen for submitting a new consult from the empty-state button.
 */
class MyImageConsultListFragment$1
  implements View.OnClickListener
{
  final MyImageConsultListFragment fragment;

  MyImageConsultListFragment$1(MyImageConsultListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    this.fragment.startActivity(SubmitConsultActivity.createIntent(this.fragment.getActivity()));
  }
}
