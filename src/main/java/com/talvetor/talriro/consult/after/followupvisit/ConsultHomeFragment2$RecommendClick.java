/*
 * Click listener tied to one recommended doctor's row; a click opens DoctorVideoHomeActivity with
 * that doctor's id.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.view.View;

import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;

class ConsultHomeFragment2$RecommendClick implements View.OnClickListener {
    final ConsultHomeFragment2 fragment;
    /**
     * Fixed at construction; showRecommendDoctors creates one listener for each doctor row it
     * adds.
     */
    private RecommendDoctor doctor;

    public ConsultHomeFragment2$RecommendClick(ConsultHomeFragment2 fragment, RecommendDoctor paramRecommendDoctor)
    {
        this.fragment = fragment;
        this.doctor = paramRecommendDoctor;
    }

    /**
     * Opens the clicked doctor's page.
     */
    @Override
    public void onClick(View paramView)
    {
        fragment.startActivity(DoctorVideoHomeActivity.createIntent(fragment.getActivity(), doctor.getDoctorId()));
    }
}
