/*
 * Binds stored history messages to chat rows. Each row gets a time label and, for messages not
 * marked isMe, the photo set through setHeaderInfo. timeLabels runs parallel to items and is
 * rebuilt from the message dates on every notifyDataSetChanged; getView reads it by position.
 * setHeaderInfo takes status and photo URL from the fragment's order status task and redraws only
 * when the URL changes.
 */
package com.talvetor.talriro.consult.before.survey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ConsultingTimeUtil;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.consult.base.ChatItemEntity$IChatItemListener;
import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SurveyConsultingListNewAdapter extends BaseItemListAdapter<BeforeConsultHistoryMessage>
{
  private String consultId;
  private ChatItemEntity$IChatItemListener chatItemListener;
  private ImageLoader2 imageLoader;
  private String photoUrl;
  private String status;
  /**
   * Holds one label per item at the same index as items. An empty label hides that row's time
   * view.
   */
  private List<String> timeLabels = new ArrayList();

  public SurveyConsultingListNewAdapter(Activity activity, List<BeforeConsultHistoryMessage> messages, String consultId, ChatItemEntity$IChatItemListener chatItemListener)
  {
    super(activity, messages);
    this.consultId = consultId;
    this.chatItemListener = chatItemListener;
    this.imageLoader = ImageLoader2.getInstance(activity);
    // Labels are built once here and again on every notifyDataSetChanged.
    buildTimeLabels();
  }

  private void bindItem(SurveyConsultingListNewAdapter$ViewHolder holder, BeforeConsultHistoryMessage message)
  {
    holder.headerView.setVisibility(8);
    holder.chatLayout.setVisibility(0);
    holder.chatView.bind(message);
    if (message.isMe())
    {
      holder.photoView.setVisibility(8);
    }
    else
    {
      holder.photoView.setVisibility(0);
      if (!StringUtils.isEmpty(this.photoUrl))
        this.imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(this.photoUrl), holder.photoView, ImageDecoratorUtils.getDisplayOptions(this.activity));
    }
    // A new listener object is set on each bind, including rows whose photo is hidden.
    holder.photoView.setOnClickListener(new SurveyConsultingListNewAdapter$1(this));
  }

  private void bindTimeLabel(int position, TextView timeView, String date)
  {
    // Falls back to the formatted date of the row when there are fewer labels than rows, for
    // example after items changed without notifyDataSetChanged.
    if (this.timeLabels.size() > position)
    {
      String label = (String)this.timeLabels.get(position);
      if (StringUtils.isEmpty(label))
      {
        timeView.setVisibility(8);
      }
      else
      {
        timeView.setVisibility(0);
        timeView.setText(label);
      }
    }
    else
    {
      timeView.setVisibility(0);
      timeView.setText(ConsultingTimeUtil.formatDate(date));
    }
  }

  private void buildTimeLabels()
  {
    this.timeLabels.clear();
    // Trace for three items: initLastDate gets the date of items[2]. The loop puts getTimeLabel of
    // items[1], then of items[0], at the front, and formatDate of items[0] goes first. The result
    // is [formatDate(items0), getTimeLabel(items0), getTimeLabel(items1)]. An empty list leaves no
    // labels.
    if (this.items.size() > 0)
    {
      ConsultingTimeUtil.initLastDate(((BeforeConsultHistoryMessage)this.items.get(-1 + this.items.size())).get_date());
      for (int index = -1 + this.items.size(); index > 0; index--)
        this.timeLabels.add(0, ConsultingTimeUtil.getTimeLabel(((BeforeConsultHistoryMessage)this.items.get(index - 1)).get_date()));
      this.timeLabels.add(0, ConsultingTimeUtil.formatDate(((BeforeConsultHistoryMessage)this.items.get(0)).get_date()));
    }
  }

  @Override
  @SuppressLint({"InflateParams"})
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SurveyConsultingListNewAdapter$ViewHolder holder;
    if (convertView == null)
    {
      holder = new SurveyConsultingListNewAdapter$ViewHolder(this);
      convertView = this.inflater.inflate(R.layout.survey_consulting_list_adapter_item, null);
      holder.headerView = ((ConsultItemHeaderView)convertView.findViewById(R.id.item_consulting_header_layout));
      holder.timeView = ((TextView)convertView.findViewById(R.id.item_consulting_time_tv));
      holder.chatLayout = ((RelativeLayout)convertView.findViewById(R.id.item_consulting_chat_layout));
      holder.photoView = ((ImageView)convertView.findViewById(R.id.item_consulting_photo_iv));
      holder.chatView = ((ChatItemNewView)convertView.findViewById(R.id.item_consulting_chat_view));
      convertView.setTag(holder);
    }
    else
    {
      holder = (SurveyConsultingListNewAdapter$ViewHolder)convertView.getTag();
    }
    BeforeConsultHistoryMessage message = (BeforeConsultHistoryMessage)this.items.get(position);
    // The listener is set again on each bind, so every message on screen reports its events to the
    // fragment.
    message.setChatListener(this.chatItemListener);
    bindItem(holder, message);
    bindTimeLabel(position, holder.timeView, message.get_date());
    return convertView;
  }

  final void onPhotoClick()
  {
    if ((this.status != null) && (!this.status.equals("")));
  }

  @Override
  public void notifyDataSetChanged()
  {
    // Labels are rebuilt before the views redraw, so getView reads labels that match the current
    // items.
    buildTimeLabels();
    super.notifyDataSetChanged();
  }

  public void setHeaderInfo(String status, String photoUrl)
  {
    this.status = status;
    // status is always stored, but a redraw happens only for a non-empty URL that differs from the
    // current one. Passing the same URL twice redraws once.
    if ((!StringUtils.isEmpty(photoUrl)) && (!photoUrl.equals(this.photoUrl)))
    {
      this.photoUrl = photoUrl;
      notifyDataSetChanged();
    }
  }
}
