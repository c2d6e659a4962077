/*
 * Caches the child views of one row in the consult list so a recycled row is refilled without
 * searching its view tree.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemBottomView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;

class QuankeConsultingListAdapter$ViewHolder {
    TextView timeView;
    ConsultItemHeaderView headerView;
    RelativeLayout chatLayout;
    ImageView photoView;
    ChatItemNewView chatView;
    /**
     * Unlike the detail holder, this one keeps the row's bottom bar and holds no adapter
     * reference.
     */
    ConsultItemBottomView bottomView;
}
