/*
 * Listener that makes the fragment's expand arrow visible once the tips flow layout reports that
 * it has more to show.
 */
package com.talvetor.talriro.search;

import android.view.View;

import org.apmem.tools.layouts.HasMoreListener;

class RelativeConsultFragment$2 implements HasMoreListener {

    final RelativeConsultFragment fragment;

    @Override
    public void onHasMore() {
        fragment.arrowView.setVisibility(View.VISIBLE);
    }

    RelativeConsultFragment$2(RelativeConsultFragment fragment) {
        this.fragment = fragment;
    }
}
