/*
 * Dialog whose key handler, on key code 4, first has the owning PopWindowScheduleDialog run
 * dismissDialog so its listener is notified. It then still passes the key to Dialog's default
 * handling.
 */
package com.talvetor.talriro.common.view;

import android.app.Dialog;
import android.view.KeyEvent;

class PopWindowScheduleDialog$ScheduleDialog extends Dialog {
        PopWindowScheduleDialog mThis;
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
            if (keyCode == 4)
            {
                mThis.dismissDialog();
            }
            return super.onKeyDown(keyCode, event);
        }
        protected PopWindowScheduleDialog$ScheduleDialog()
        {
            super(null);
        }
    }
