/*
 * Gallery whose fling moves exactly one item in the swipe direction, instead of scrolling a
 * distance that depends on fling speed.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves one item per fling, as a banner does.
 */
@SuppressWarnings("deprecation")
public class NewGallery extends Gallery {

    public NewGallery(Context context) {
        super(context);
    }

    public NewGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe to the right (end x greater than start x) maps to DPAD_LEFT and shows the
        // previous item. Any other swipe, or a null event, maps to DPAD_RIGHT.
        int keyCode = (e1 != null && e2 != null && e2.getX() > e1.getX())
                ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        // super.onFling is never called, so velocity never drives a multi-item scroll.
        onKeyDown(keyCode, null);
        return true;
    }
}
