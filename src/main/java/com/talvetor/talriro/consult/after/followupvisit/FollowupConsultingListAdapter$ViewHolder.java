/*
 * Caches a chat row's time label, photo, name and ChatItemNewView, stored in the row's tag for
 * reuse.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.consult.base.ChatItemNewView;

class FollowupConsultingListAdapter$ViewHolder {
    TextView timeView;
    ImageView photoView;
    TextView nameView;
    ChatItemNewView chatView;
}
