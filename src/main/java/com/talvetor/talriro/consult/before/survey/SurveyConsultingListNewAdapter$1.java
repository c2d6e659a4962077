/*
 * Click listener for a row's photo view that forwards every click to the adapter's onPhotoClick.
 */
package com.talvetor.talriro.consult.before.survey;

import android.view.View;

class SurveyConsultingListNewAdapter$1
  implements View.OnClickListener
{
  final SurveyConsultingListNewAdapter adapter;

  SurveyConsultingListNewAdapter$1(SurveyConsultingListNewAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.onPhotoClick();
  }
}
