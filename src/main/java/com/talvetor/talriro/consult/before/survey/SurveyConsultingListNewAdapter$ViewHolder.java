/*
 * Holds the views found in one inflated list row, so a recycled row can be bound again without
 * looking them up. getView stores it as the row's tag and reads it back when the row is reused.
 */
package com.talvetor.talriro.consult.before.survey;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;

class SurveyConsultingListNewAdapter$ViewHolder
{
  ConsultItemHeaderView headerView;
  TextView timeView;
  RelativeLayout chatLayout;
  ImageView photoView;
  ChatItemNewView chatView;
  final SurveyConsultingListNewAdapter adapter;

  SurveyConsultingListNewAdapter$ViewHolder(SurveyConsultingListNewAdapter adapter)
  {
    this.adapter = adapter;
  }
}
