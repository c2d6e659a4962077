/*
 * Layout that handles two clicks. The find-doctor view starts FindDoctorActivity using the clicked
 * view's context. The retry view forwards to the error listener supplied through setErrorListener.
 * Clicks on other ids do nothing.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.personal.me.FindDoctorActivity;

public class AttentionFailView extends LinearLayout implements View.OnClickListener{

    private Context context;
    private AttentionFailView$IAttentionError errorListener;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_attention_doct_find) {
            // Stored before goToFindDoctor runs, since that method launches the activity from this
            // field.
            context = v.getContext();
            goToFindDoctor();
        } else if (id == R.id.view_attention_doct_fail_again) {
            // A retry click before the error listener is set is ignored.
            if (errorListener != null) {
                errorListener.onRetry();
            }
        }
        
    }

    /**
     * Replaces any earlier listener; passing null turns later retry clicks into no-ops.
     */
    public void setErrorListener(AttentionFailView$IAttentionError errorListener) {
        this.errorListener = errorListener;
    }

    private void goToFindDoctor() {
        Intent intent = new Intent();
        intent.setClass(context, FindDoctorActivity.class);
        context.startActivity(intent);
    }

    protected AttentionFailView(Context context) {
        super(context);
    }

}
