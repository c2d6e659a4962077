/*
 * WheelView calls this with the old and new index after currentItem has changed.
 */
package com.talvetor.talriro.contact.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
