/*
 * Turns the messages of one consultation into rows: the first-consultation entry becomes a header,
 * every other message a chat bubble, each row gets a time label above it, and only the last row
 * gets a tip below. Before a message is bound in getView, it receives the shared chat listener and
 * a type based on the content it carries. Time labels are rebuilt from the items in the
 * constructor and on every notifyDataSetChanged, including the one that setHeaderName triggers.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.utils.ConsultingTimeUtil;
import com.talvetor.talriro.consult.base.ChatItemEntity$IChatItemListener;
import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemBottomView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QuankeConsultingListAdapter extends BaseItemListAdapter<BeforeConsultHistoryMessage> {

    private List<String> dateLabels = new ArrayList<String>();
    /**
     * Attached to every message as it is bound, so any item's chat view can call back to the
     * owner.
     */
    private ChatItemEntity$IChatItemListener chatListener;
    /**
     * Name shown in the first-consultation header; it stays null until setHeaderName receives a
     * non-empty value.
     */
    private String headerName;

    public QuankeConsultingListAdapter(Activity activity, List<BeforeConsultHistoryMessage> dataList, ChatItemEntity$IChatItemListener chatListener) {
        super(activity, dataList);
        this.chatListener = chatListener;
        buildDateLabels();
    }

    public void setHeaderName(String headerName) {
        // Empty or unchanged names are ignored, so repeated calls with the same name do not redraw
        // the whole list.
        if (StringUtils.isEmpty(headerName)) {
            return;
        }
        if (headerName.equals(this.headerName)) {
            return;
        }
        this.headerName = headerName;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        buildDateLabels();
        super.notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuankeConsultingListAdapter$ViewHolder holder = null;
        if (convertView == null) {
            holder = new QuankeConsultingListAdapter$ViewHolder();

            convertView = inflater.inflate(R.layout.quanke_consult_list_adapter_item, null);

            holder.headerView = (ConsultItemHeaderView) convertView.findViewById(R.id.item_consulting_header_layout);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_consulting_time_tv);

            holder.chatLayout = (RelativeLayout) convertView.findViewById(R.id.item_consulting_chat_layout);
            holder.photoView = (ImageView) convertView.findViewById(R.id.item_consulting_photo_iv);
            holder.chatView = (ChatItemNewView) convertView.findViewById(R.id.item_consulting_chat_view);
            holder.bottomView = (ConsultItemBottomView) convertView.findViewById(R.id.item_consulting_bottom_layout);
            convertView.setTag(holder);

        } else {
            holder = (QuankeConsultingListAdapter$ViewHolder) convertView.getTag();
        }

        final BeforeConsultHistoryMessage entity = items.get(position);
        entity.setChatListener(chatListener);
        // Later checks win. A message with text and an image ends as type 2, one with audio ends
        // as 3 whatever else it holds, and one with none of the three keeps the type it already
        // had.
        if (!StringUtils.isEmpty(entity.get_text())) {
            entity.setType(1);
        }
        if (!StringUtils.isEmpty(entity.get_image())) {
            entity.setType(2);
        }
        if (!StringUtils.isEmpty(entity.get_audio())) {
            entity.setType(3);
        }
        bindHolder(holder, entity);
        setDateLabel(position, holder.timeView, entity.get_date());
        setBottomView(position, entity.isMe(), holder.bottomView);

        return convertView;
    }

    private void bindHolder(QuankeConsultingListAdapter$ViewHolder holder, BeforeConsultHistoryMessage entity) {
        // firstConsult 1 binds the header with the patient id, headerName and the original-URL
        // flag, and hides the chat layout; other messages show the bubble instead.
        if (entity.get_firstConsult() == 1) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.chatLayout.setVisibility(View.GONE);
            holder.headerView.bindData(entity.get_patientId(), headerName, Gender.fromValue(entity.get_sex()), entity.get_age(), entity.get_text(), entity.get_image(), entity.useOriginalUrl());
        } else {
            holder.headerView.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);
            holder.chatView.bind(entity);
            // userType 0 hides the photo next to the bubble, and any other user type shows it.
            if (entity.get_userType() == 0) {
                holder.photoView.setVisibility(View.GONE);
            } else {
                holder.photoView.setVisibility(View.VISIBLE);
            }
        }

    }

    // labels are built from the last item backwards; the first item always gets a full time label
    private void buildDateLabels() {
        dateLabels.clear();
        if (items.size() > 0) {
            // The last message's date becomes the reference for the getTimeLabel calls below.
            ConsultingTimeUtil.setReferenceDate(items.get(items.size() - 1).get_date());
            for (int i = items.size() - 1; i > 0; i--) {
                BeforeConsultHistoryMessage entity = items.get(i - 1);
                String date = entity.get_date();
                // Inserting at the front keeps the labels in item order. For three messages the
                // list ends as [formatTime(m0), getTimeLabel(m0), getTimeLabel(m1)], so each row
                // from position 1 on shows the label computed from the previous message.
                dateLabels.add(0, ConsultingTimeUtil.getTimeLabel(date));
            }
            dateLabels.add(0, ConsultingTimeUtil.formatTime(items.get(0).get_date()));
        }
    }

    private void setDateLabel(int position, TextView tv, String date) {
        // Positions without a built label show the full formatted time of the row's own date.
        if (dateLabels.size() > position) {
            String dateLabel = dateLabels.get(position);
            if (StringUtils.isEmpty(dateLabel)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(dateLabel);
            }
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(ConsultingTimeUtil.formatTime(date));
        }
    }

    private void setBottomView(int position, boolean type, ConsultItemBottomView bottomView) {
        // Only the last position shows the tips, so with 5 items only position 4 does. The flag is
        // the entity's isMe value: true selects the user tip and false selects the doctor tip.
        if (items != null && position == items.size() - 1) {
            bottomView.setVisibility(View.VISIBLE);
            bottomView.setTips(null, null, type ? activity.getString(R.string.user_message_tip) : activity.getString(R.string.doctor_message_tip));
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

}
