/*
 * Caches a friend row's name, sex, age and photo views so reused rows skip the lookups.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.widget.ImageView;
import android.widget.TextView;

class ConsultFriendsAdapter$ViewHolder {
    TextView nameView;
    TextView sexView;
    TextView ageView;
    ImageView photoView;
}
