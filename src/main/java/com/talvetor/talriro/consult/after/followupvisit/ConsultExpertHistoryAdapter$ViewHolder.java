/*
 * Caches one history row's five text views so they are found once per inflated row, and keeps the
 * adapter that created it.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.widget.TextView;

class ConsultExpertHistoryAdapter$ViewHolder {
    final ConsultExpertHistoryAdapter adapter;
    TextView nameView;
    TextView ageView;
    TextView sexView;
    TextView reasonView;
    TextView dateView;

    ConsultExpertHistoryAdapter$ViewHolder(ConsultExpertHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
