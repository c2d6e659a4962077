/*
 * Turns the title arrow back down whenever the tab popup is dismissed, whatever closed it.
 */
package com.talvetor.talriro.personal.me;

import android.widget.PopupWindow;

class MyOrdersActivity$2
  implements PopupWindow.OnDismissListener
{
  final MyOrdersActivity activity;

  MyOrdersActivity$2(MyOrdersActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss()
  {
    this.activity.updateTitleArrow(false);
  }
}
