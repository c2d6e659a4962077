/*
 * Click listener holding its fragment; a click hides only the clicked view and changes nothing in
 * the fragment.
 */
package com.talvetor.talriro.personal.me;

import android.view.View;

/**
 * Click on the new-message bar above the doctor list: the bar is hidden once it has been seen.
 */
class AttentionDoctorFragment$3 implements View.OnClickListener {
    final AttentionDoctorFragment fragment;

    AttentionDoctorFragment$3(AttentionDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // GONE frees the bar's space, so the views below it move up.
        v.setVisibility(View.GONE);
    }
}
