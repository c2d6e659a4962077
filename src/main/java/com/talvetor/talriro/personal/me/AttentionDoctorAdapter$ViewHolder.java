/*
 * Holds the photo, the text views and the order and asking icons of one followed-doctor row;
 * unlike the other holders here, it keeps no adapter link.
 */
package com.talvetor.talriro.personal.me;

import android.widget.ImageView;
import android.widget.TextView;

class AttentionDoctorAdapter$ViewHolder {
    ImageView photoImage;
    TextView nameText;
    TextView titleText;
    TextView hospitalText;
    TextView patientCountText;
    TextView skilledText;
    TextView scoreText;
    ImageView orderIcon;
    ImageView askingIcon;
}
