/*
 * Handles the cancel button of the delete dialog by clearing the pending-delete flag and index,
 * then redrawing the list so the row's delete icon goes back to normal.
 */
package com.talvetor.talriro.internethospital.address;

import android.content.DialogInterface;

/*
 * 取消删除收货地址
 */
class AllReceiveAddressActivity$1 implements DialogInterface.OnClickListener {
   final AllReceiveAddressActivity activity;

   AllReceiveAddressActivity$1(AllReceiveAddressActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.deleting = false;
      dialog.dismiss();
      this.activity.adapter.notifyDataSetChanged();
      this.activity.deletingIndex = -1;
   }
}
