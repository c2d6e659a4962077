/*
 * Caches the child views of one consult detail row so the adapter can refill a recycled row
 * without looking the views up again.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.talvetor.talriro.consult.base.DetailChatItemView;
import com.talvetor.talriro.consult.base.DetailConsultItemHeaderView;

class QuankeConsultDetailAdapter$ViewHolder {
    /**
     * Holds the owning adapter; the view fields start null until assigned by the code that builds
     * the row.
     */
    final QuankeConsultDetailAdapter adapter;
    TextView timeView;
    DetailConsultItemHeaderView headerView;
    RelativeLayout chatLayout;
    ImageView photoView;
    DetailChatItemView chatView;

    QuankeConsultDetailAdapter$ViewHolder(QuankeConsultDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
