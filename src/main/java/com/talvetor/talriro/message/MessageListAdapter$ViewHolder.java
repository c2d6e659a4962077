/*
 * Holds the icon, caption, content, time and count views of one message row.
 */
package com.talvetor.talriro.message;

import android.widget.ImageView;
import android.widget.TextView;

class MessageListAdapter$ViewHolder {

    ImageView icon;
    TextView caption;
    TextView content;
    TextView time;
    TextView num;
}
