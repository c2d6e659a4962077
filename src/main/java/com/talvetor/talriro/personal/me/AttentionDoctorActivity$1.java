/*
 * Option listener bound to one AttentionDoctorActivity; it starts FindDoctorActivity from that
 * activity for any option, index, tag or position chosen.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;

import com.talvetor.talriro.common.view.OptionSelectedDialog$OnOptionItemSeletedListener;

import java.io.Serializable;

/**
 * Choice in the option dialog of the action bar: its one entry, "找医生", opens the doctor search.
 */
class AttentionDoctorActivity$1 implements OptionSelectedDialog$OnOptionItemSeletedListener {
    final AttentionDoctorActivity activity;

    AttentionDoctorActivity$1(AttentionDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionItemSelected(String option, int selectedIndex, Serializable tag, int position) {
        // The chosen option is not checked, so any entry in the dialog opens the doctor search.
        activity.startActivity(new Intent(activity, FindDoctorActivity.class));
    }
}
