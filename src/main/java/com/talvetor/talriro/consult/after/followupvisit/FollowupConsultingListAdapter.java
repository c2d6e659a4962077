/*
 * Builds each follow-up chat row from a ConsultHistoryMessage. It sets the message type from
 * whichever media field is filled, picks a time label by comparing with the previous message,
 * shows the doctor's photo and name only for messages not sent by the user, and hands the message
 * to ChatItemNewView. Doctor details can arrive later through updateInfo, which redraws all rows.
 * The chat listener given at construction is attached to every bound message so the bubble's
 * events reach the screen.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ConsultingTimeUtil;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.consult.base.ChatItemEntity$IChatItemListener;
import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

/**
 * Follow-up chat rows: a time label where the gap to the previous message is long, the doctor's
 * photo and name beside the doctor's messages, and the bubble.
 */
public class FollowupConsultingListAdapter extends BaseItemListAdapter<ConsultHistoryMessage> {

    private String doctorAvatar;
    private String doctorName;
    private ChatItemEntity$IChatItemListener chatListener;

    public FollowupConsultingListAdapter(Activity activity, List<ConsultHistoryMessage> messages, String doctorAvatar,
            String doctorName, ChatItemEntity$IChatItemListener chatListener) {
        super(activity, messages);
        this.doctorAvatar = doctorAvatar;
        this.doctorName = doctorName;
        this.chatListener = chatListener;
    }

    /** The doctor's photo and name arrive with the history; the rows are redrawn with them. */
    public void updateInfo(String doctorAvatar, String doctorName) {
        this.doctorAvatar = doctorAvatar;
        this.doctorName = doctorName;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowupConsultingListAdapter$ViewHolder holder;
        if (convertView == null) {
            holder = new FollowupConsultingListAdapter$ViewHolder();
            // Inflated with a null parent, so the layout params declared on the item layout's root
            // are not applied.
            convertView = inflater.inflate(R.layout.followup_consulting_list_adapter_item, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_consulting_time_tv);
            holder.photoView = (ImageView) convertView.findViewById(R.id.item_consulting_photo_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_consulting_name_tv);
            holder.chatView = (ChatItemNewView) convertView.findViewById(R.id.item_consulting_chat_view);
            convertView.setTag(holder);
        } else {
            holder = (FollowupConsultingListAdapter$ViewHolder) convertView.getTag();
        }

        ConsultHistoryMessage message = items.get(position);
        // The listener is set on the item each time it is bound, so every shown message carries
        // it.
        message.setChatListener(chatListener);
        // audio over image over text, as the chat listener reads type 3 as audio
        if (!StringUtils.isEmpty(message.get_audio())) {
            message.setType(3);
        } else if (!StringUtils.isEmpty(message.get_image())) {
            message.setType(2);
        } else {
            // Type 1 covers every message whose audio and image fields are both empty.
            message.setType(1);
        }

        // ConsultingTimeUtil holds a reference date: it must be set to this message's date before
        // the previous message's date goes to getTimeLabel, and the first row skips the comparison
        // and formats its own date.
        String label;
        if (position == 0) {
            label = ConsultingTimeUtil.formatTime(message.get_date());
        } else {
            ConsultingTimeUtil.setReferenceDate(message.get_date());
            label = ConsultingTimeUtil.getTimeLabel(items.get(position - 1).get_date());
        }
        // An empty label hides the time view; visibility is set both ways because a recycled row
        // may arrive with it hidden or shown.
        if (StringUtils.isEmpty(label)) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(label);
        }

        if (message.isMe()) {
            holder.photoView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            // The default head goes in before the load so a recycled row never keeps another
            // picture, and an empty URL still shows something.
            holder.photoView.setImageResource(R.drawable.doctor_head_default_round);
            if (!StringUtils.isEmpty(doctorAvatar)) {
                ImageLoader2.getInstance(activity).displayImage(ThumbnailUtils.getThumbnailUrl(doctorAvatar),
                        holder.photoView, ImageDecoratorUtils.getDecorator(activity));
            }
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(doctorName);
        }
        holder.chatView.bind(message);
        return convertView;
    }
}
