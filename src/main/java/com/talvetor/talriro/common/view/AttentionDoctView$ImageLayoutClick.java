/*
 * Click listener whose onClick body is empty, so clicks routed to it trigger no action.
 */
package com.talvetor.talriro.common.view;

import android.view.View;

class AttentionDoctView$ImageLayoutClick implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }

}
