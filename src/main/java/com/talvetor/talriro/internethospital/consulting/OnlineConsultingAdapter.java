/*
 * Feeds a chat list for one online consultation. Each row is either a patient header card or a
 * chat bubble, with a time label above it. Only the last row gets a bottom bar, driven by
 * consultation status, mode and the latest doctor message. Values from the detail entity are
 * copied once in the constructor. timeLabels and lastDoctorEnded are recomputed in
 * notifyDataSetChanged, so callers must call it after changing items, or labels and the bottom bar
 * go stale.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.utils.ConsultingTimeUtil;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.consult.base.ChatItemEntity$IChatItemListener;
import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;
import com.talvetor.talriro.dao.OnlineConsultMessage;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineConsultingAdapter extends BaseItemListAdapter<OnlineConsultMessage> {

    /**
     * Holds one label per item, index-aligned with items. Entry 0 is the formatted time of the
     * first message, and entry i above 0 is the interval label computed from message i-1. For
     * three messages t0, t1, t2 it holds format(t0), interval(t0), interval(t1).
     */
    private List<String> timeLabels;

    private int consultStatus;
    private int consultMode;
    private boolean acceptClauseEnabled;
    private boolean lastDoctorEnded;

    private String photoUrl;
    private String avatarUrl;

    private ChatItemEntity$IChatItemListener chatListener;

    private ImageLoader2 imageLoader;

    private long consultId;

    public OnlineConsultingAdapter(Activity activity, List<OnlineConsultMessage> msgList,
            long consultId, ChatItemEntity$IChatItemListener chatListener, OnlineConsultingDetailEntity consultDetail) {
        super(activity, msgList);

        timeLabels = new ArrayList<String>();

        // The value -1 means no detail was given. With status -1 every bottom-bar condition is
        // false, so the bar stays hidden.
        consultStatus = -1;
        consultMode = -1;
        acceptClauseEnabled = false;
        lastDoctorEnded = false;

        this.consultId = consultId;
        this.chatListener = chatListener;

        imageLoader = ImageLoader2.getInstance(activity);
        
        if (consultDetail != null) {
            consultStatus = consultDetail.status;
            consultMode = consultDetail.mode;
            avatarUrl = consultDetail.avatarUrl;
            photoUrl = consultDetail.photoUrl;
            // Only a flag value of exactly 1 enables the clause entry; any other value leaves it
            // off.
            acceptClauseEnabled = consultDetail.acceptClauseFlag == 1;
        }

        refreshTimeLabels();
    }

    @Override
    public void notifyDataSetChanged() {
        // Labels are rebuilt before super.notifyDataSetChanged, so rows redrawn by the base
        // adapter read the new list.
        refreshTimeLabels();
        
        if (items != null && items.size() > 0) {
            // the latest doctor message decides whether the consultation was ended
            for (int i = items.size() - 1; i >= 0; --i) {
                OnlineConsultMessage msg = items.get(i);
                // Messages whose user type is not 1 are skipped. If none match, lastDoctorEnded
                // keeps its previous value instead of being reset.
                if (msg.getUserType().intValue() != 1) {
                    continue;
                }
                if (msg.getExtBizType().intValue() == 6) {
                    lastDoctorEnded = true;
                } else {
                    lastDoctorEnded = false;
                }
                break;
            }
        }
        
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnlineConsultingAdapter$ViewHolder holder = null;

        // A new row inflates the layout and caches its child views in a holder. A recycled row
        // reuses the holder from its tag, so every branch below must set visibility explicitly.
        if (convertView == null) {
            holder = new OnlineConsultingAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.online_consulting_adapter_item, null);

            holder.headerView = (ConsultItemHeaderView) convertView
                    .findViewById(R.id.item_consulting_header_layout);

            holder.timeView = (TextView) convertView.findViewById(R.id.item_consulting_time_tv);

            holder.chatLayout = (RelativeLayout) convertView.findViewById(R.id.item_consulting_chat_layout);
            holder.photoView = (ImageView) convertView.findViewById(R.id.item_consulting_photo_iv);
            holder.chatView = (ChatItemNewView) convertView.findViewById(R.id.item_consulting_chat_view);

            holder.bottomView = (OnlineConsultingItemBottomView) convertView
                    .findViewById(R.id.item_consulting_bottom_layout);

            convertView.setTag(holder);
        } else {
            holder = (OnlineConsultingAdapter$ViewHolder) convertView.getTag();
        }

        OnlineConsultMessage msg = items.get(position);

        // The listener is attached on every bind, so each displayed message carries this adapter's
        // chatListener.
        msg.setChatListener(chatListener);

        bindItem(holder, msg);

        bindTimeLabel(position, holder.timeView, msg.getConsultDateTime());

        // Only the final position shows the bottom bar. A recycled view that was once the last row
        // must be hidden here, or it would show a stale bar.
        if (position == items.size() - 1) {
            bindBottomView(msg, holder.bottomView);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void bindItem(final OnlineConsultingAdapter$ViewHolder holder, OnlineConsultMessage msg) {
        // A message with first-consult flag 1 is drawn as the patient header card with its text
        // and images, and the chat area is hidden. All other messages use the chat layout.
        if (msg.getFirstConsult().intValue() == 1) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.chatLayout.setVisibility(View.GONE);

            holder.headerView.bindData("" + msg.getPatientId(), msg.getPatientName(),
                    Gender.fromValue(msg.getPatientSex()), msg.getPatientAge(), msg.getText(),
                    msg.getImages(), msg.useOriginalUrl());
        } else {
            holder.headerView.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);

            holder.chatView.bind(msg);

            // The avatar is shown only for messages not sent by the current user, and it is loaded
            // only when photoUrl is non-empty.
            if (msg.isMe()) {
                holder.photoView.setVisibility(View.GONE);
            } else {
                holder.photoView.setVisibility(View.VISIBLE);

                if (!StringUtils.isEmpty(photoUrl)) {
                    imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(photoUrl), holder.photoView,
                            ImageDecoratorUtils.getAvatarOptions(activity));
                }
            }
            // The click handler is attached whether or not the avatar is visible.
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    onPhotoClick();
                }
            });
        }
    }

    private void refreshTimeLabels() {
        timeLabels.clear();

        // The last message's time is set as the latest time before the loop, and each interval
        // label is computed after that call.
        if (items.size() > 0) {
            String lastMsgTime = items.get(items.size() - 1).getConsultDateTime();

            ConsultingTimeUtil.setLatestTime(lastMsgTime);

            // The loop walks from the end and inserts at index 0, so the list comes out in item
            // order. It stops at i = 1, so each message except the last yields one interval label.
            for (int i = items.size() - 1; i > 0; --i) {
                String prevMsgTime = items.get(i - 1).getConsultDateTime();

                timeLabels.add(0, ConsultingTimeUtil.getIntervalLabel(prevMsgTime));
            }

            timeLabels.add(0, ConsultingTimeUtil.formatTime(items.get(0).getConsultDateTime()));
        }
    }

    private void bindTimeLabel(int position, TextView timeLabel, String msgTime) {
        // When the list is shorter than the position, the fallback shows the message's own full
        // formatted time. An empty stored label hides the view.
        if (timeLabels.size() > position) {
            String timeLabelStr = timeLabels.get(position);

            if (StringUtils.isEmpty(timeLabelStr)) {
                timeLabel.setVisibility(View.GONE);
            } else {
                timeLabel.setVisibility(View.VISIBLE);
                timeLabel.setText(timeLabelStr);
            }
        } else {
            timeLabel.setVisibility(View.VISIBLE);
            timeLabel.setText(ConsultingTimeUtil.formatTime(msgTime));
        }

    }

    private void bindBottomView(OnlineConsultMessage msg, OnlineConsultingItemBottomView bottomView) {
        // Examples: status 1 with a last doctor message of type 6 shows the end tip; status 3 with
        // mode 2 or 3 enables the video entry. Status 2 enables nothing, and the bar is hidden.
        boolean showConsultEndTip = (consultStatus == 0 || consultStatus == 1)
                && lastDoctorEnded;
        boolean acceptClauseEntryEnabled = (consultStatus == 0 || consultStatus == 1)
                && acceptClauseEnabled;
        boolean toVideoEntryEnabled = consultStatus == 3
                && (consultMode == 2 || consultMode == 3);

        if (showConsultEndTip || acceptClauseEntryEnabled || toVideoEntryEnabled) {
            bottomView.setVisibility(View.VISIBLE);
            bottomView.bind(consultId, showConsultEndTip, toVideoEntryEnabled,
                    acceptClauseEntryEnabled);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    final void onPhotoClick() {
        if (avatarUrl == null || avatarUrl.equals("")) {
            return;
        }
    }
}
