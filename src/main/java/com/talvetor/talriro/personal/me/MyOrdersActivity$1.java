/*
 * Closes the tab popup when its content is touched while it shows, clears the activity's popup
 * field and turns the title arrow back down.
 */
package com.talvetor.talriro.personal.me;

import android.view.MotionEvent;
import android.view.View;

class MyOrdersActivity$1
  implements View.OnTouchListener
{
  final MyOrdersActivity activity;

  MyOrdersActivity$1(MyOrdersActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    if ((this.activity.popupWindow != null) && (this.activity.popupWindow.isShowing()))
    {
      this.activity.popupWindow.dismiss();

      // A null field makes the next togglePopup call build a fresh popup. Returning false leaves
      // the touch unconsumed.
      this.activity.popupWindow = null;
      this.activity.updateTitleArrow(false);
    }

    return false;
  }
}
