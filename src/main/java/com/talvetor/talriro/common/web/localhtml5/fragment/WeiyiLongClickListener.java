/*
 * Returning true reports every long press on the view as consumed, so the web view's default
 * long-press handling never runs.
 */
package com.talvetor.talriro.common.web.localhtml5.fragment;

import android.view.View;

/**
 * Keeps the web view's long-press menu (text selection) off the home page.
 */
class WeiyiLongClickListener implements View.OnLongClickListener {

    final WeiyiFragment fragment;

    WeiyiLongClickListener(WeiyiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
