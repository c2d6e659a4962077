package com.talvetor.talriro.consult.after.followupvisit;

import android.view.View;

class ConsultHomeFragment2$RecommendClick implements View.OnClickListener {
    final ConsultHomeFragment2 fragment;
    private RecommendDoctor doctor;

    public ConsultHomeFragment2$RecommendClick(ConsultHomeFragment2 fragment, RecommendDoctor paramRecommendDoctor)
    {
        this.fragment = fragment;
        this.doctor = paramRecommendDoctor;
    }

    /**
     * Holds the clicked doctor, but a click currently does nothing.
     */
    @Override
    public void onClick(View paramView)
    {
    }
}
