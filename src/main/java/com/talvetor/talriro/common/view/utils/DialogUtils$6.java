/*
 * Cancel listener that calls the button's click listener with the button itself as the view, so a
 * cancel runs the same code as a press. With a null listener a cancel does nothing more.
 */
package com.talvetor.talriro.common.view.utils;

import android.content.DialogInterface;
import android.view.View;

/**
 * Back on the single-button dialog acts like a press of its button.
 */
final class DialogUtils$6 implements DialogInterface.OnCancelListener {
    final View.OnClickListener clickListener;
    final View button;

    DialogUtils$6(View.OnClickListener clickListener, View button) {
        this.clickListener = clickListener;
        this.button = button;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (clickListener != null)
            clickListener.onClick(button);
    }
}
