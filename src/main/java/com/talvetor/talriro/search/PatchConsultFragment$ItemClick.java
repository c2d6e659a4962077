/*
 * Stores its fragment and a row position, and a click forwards that position to openConsultDetail.
 */
package com.talvetor.talriro.search;

import android.view.View;

/**
 * A click on one of the patch's consult rows opens that consult.
 */
class PatchConsultFragment$ItemClick implements View.OnClickListener {

    final PatchConsultFragment fragment;
    final int position;

    PatchConsultFragment$ItemClick(PatchConsultFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.openConsultDetail(position);
    }
}
