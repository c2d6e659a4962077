/*
 * Holds the views of one consulting message row (header, time, chat layout, photo, chat item and
 * footer), linked to the adapter that made it.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;

class OnlineConsultingAdapter$ViewHolder {
    final OnlineConsultingAdapter adapter;
    ConsultItemHeaderView headerView;
    TextView timeView;
    RelativeLayout chatLayout;
    ImageView photoView;
    ChatItemNewView chatView;
    /**
     * Footer whose bind call shows or hides the end tip, the video entry and the clause entry for
     * this row.
     */
    OnlineConsultingItemBottomView bottomView;

    OnlineConsultingAdapter$ViewHolder(OnlineConsultingAdapter adapter) {
        this.adapter = adapter;
    }
}
