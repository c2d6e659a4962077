/*
 * Two callbacks, one for the popup's confirm choice and one for cancel.
 */
package com.talvetor.talriro.common.view;

public interface CenterPopupView$PopupListener {
    void onSure();

    void onCancel();
}
