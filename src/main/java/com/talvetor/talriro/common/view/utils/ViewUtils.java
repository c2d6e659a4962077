/*
 * Static helpers that set a view's visibility from a boolean. Every method ignores a null view, so
 * callers can pass a view a layout may lack.
 */
package com.talvetor.talriro.common.view.utils;

import android.view.View;

public class ViewUtils {

    /**
     * GONE when gone is true, else VISIBLE.
     */
    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * INVISIBLE when hidden is true, else VISIBLE.
     */
    public static void setHidden(View view, boolean hidden) {
        if (view != null) {
            view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Makes the view VISIBLE through setGone with false.
     */
    public static void show(View view) {
        setGone(view, false);
    }
}
