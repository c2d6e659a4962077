/*
 * Turns consultation history entries into rows: the first-consultation entry becomes a header with
 * sex, age, text and image, and every other entry becomes a chat bubble, each with a time label
 * above. Time labels are computed up front into dateLabels, once in the constructor and again on
 * every notifyDataSetChanged. getView reads them by position and falls back to formatting the
 * row's own date when no label exists for that position.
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
import com.talvetor.talriro.consult.base.DetailChatItemView;
import com.talvetor.talriro.consult.base.DetailConsultItemHeaderView;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultHistory;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QuankeConsultDetailAdapter extends BaseItemListAdapter<OtherConsultHistory> {

    /**
     * Holds one label per item once built; an empty label hides that row's time view.
     */
    private List<String> dateLabels = new ArrayList<String>();

    public QuankeConsultDetailAdapter(Activity activity, List<OtherConsultHistory> dataList) {
        super(activity, dataList);
        buildDateLabels();
    }

    @Override
    public void notifyDataSetChanged() {
        // Labels are rebuilt before super, so rows redrawn by the notification read labels that
        // match the current items.
        buildDateLabels();
        super.notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuankeConsultDetailAdapter$ViewHolder holder = null;
        // A new row inflates its layout and caches its child views in a holder tag; a recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            holder = new QuankeConsultDetailAdapter$ViewHolder(this);

            convertView = inflater.inflate(R.layout.quanke_consult_detail_adapter_item, null);

            holder.headerView = (DetailConsultItemHeaderView) convertView.findViewById(R.id.item_consulting_header_layout);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_consulting_time_tv);

            holder.chatLayout = (RelativeLayout) convertView.findViewById(R.id.item_consulting_chat_layout);
            holder.photoView = (ImageView) convertView.findViewById(R.id.item_consulting_photo_iv);
            holder.chatView = (DetailChatItemView) convertView.findViewById(R.id.item_consulting_chat_view);

            convertView.setTag(holder);

        } else {
            holder = (QuankeConsultDetailAdapter$ViewHolder) convertView.getTag();
        }

        final OtherConsultHistory entity = items.get(position);
        bindHolder(holder, entity);
        setDateLabel(position, holder.timeView, entity.get_date());

        return convertView;
    }

    private void bindHolder(QuankeConsultDetailAdapter$ViewHolder holder, OtherConsultHistory entity) {
        // firstConsult 1 shows only the header and hides the chat layout; any other value does the
        // reverse.
        if (entity.get_firstConsult() == 1) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.chatLayout.setVisibility(View.GONE);
            holder.headerView.setData(Gender.fromValue(entity.get_sex()), entity.get_age(), entity.get_text(), entity.get_image());
        } else {
            holder.headerView.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);
            holder.chatView.bind(entity);
            // userType 0 hides the photo beside the bubble, and any other user type shows it.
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
            // The last item's date becomes the reference that the getTimeLabel calls below are
            // made against.
            ConsultingTimeUtil.setReferenceDate(items.get(items.size() - 1).get_date());
            for (int i = items.size() - 1; i > 0; i--) {
                OtherConsultHistory entity = items.get(i - 1);
                String date = entity.get_date();
                // Inserting at index 0 while walking down keeps the labels in item order. For
                // three items the list ends as [formatTime(item0), getTimeLabel(item0),
                // getTimeLabel(item1)], so from position 1 on each row shows the label computed
                // from the item before it.
                dateLabels.add(0, ConsultingTimeUtil.getTimeLabel(date));
            }
            dateLabels.add(0, ConsultingTimeUtil.formatTime(items.get(0).get_date()));
        }
    }

    private void setDateLabel(int position, TextView tv, String date) {
        // A position past the built labels, such as an item added without notifyDataSetChanged,
        // still shows a full time taken from the row's own date.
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

}
