/*
 * Layout that opens AttentionDoctorActivity when the view with id view_attention_goto_iv is
 * clicked. onClick stores the clicked view's context in a field, then goToAttentionDoctor builds
 * an explicit intent from that field and starts the activity.
 */
package com.talvetor.talriro.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.personal.me.AttentionDoctorActivity;

@SuppressLint("NewApi")
public class AttentionDoctView extends LinearLayout implements View.OnClickListener{

    private Context context;

    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored.
        if (v.getId() == R.id.view_attention_goto_iv) {
            // Must be set before goToAttentionDoctor runs, because that method reads only this
            // field.
            context = v.getContext();
            goToAttentionDoctor();
        }
    }

    private void goToAttentionDoctor() {
        Intent intent = new Intent();
        intent.setClass(context, AttentionDoctorActivity.class);
        context.startActivity(intent);
    }

    protected AttentionDoctView() {
        super(null);
    }

}
