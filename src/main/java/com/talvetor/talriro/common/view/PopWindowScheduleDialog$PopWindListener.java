/*
 * Callback that is told just before the schedule popup's dialog is dismissed.
 */
package com.talvetor.talriro.common.view;

public interface PopWindowScheduleDialog$PopWindListener {

        public abstract void onPopWindowDismiss();
    }
