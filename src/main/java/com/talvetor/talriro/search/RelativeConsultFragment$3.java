/*
 * Deferred task that applies a new line limit to the fragment's tips layout and requests a
 * relayout; the fragment posts it when the arrow is tapped.
 */
package com.talvetor.talriro.search;

class RelativeConsultFragment$3 implements Runnable {

    final RelativeConsultFragment fragment;

    final int maxLine;

    @Override
    public void run() {
        fragment.tipsLayout.setMaxLines(maxLine);
        fragment.tipsLayout.requestLayout();
    }

    RelativeConsultFragment$3(RelativeConsultFragment fragment, int i) {
        this.fragment = fragment;
        maxLine = i;
    }
}
