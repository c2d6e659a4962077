/*
 * Handles the confirm button of the delete dialog. It starts
 * AllReceiveAddressActivity$DeleteReceiveAddressTask for the stored id, then clears the
 * pending-delete state and redraws the list at once, without waiting for the task to finish.
 */
package com.talvetor.talriro.internethospital.address;

import android.content.DialogInterface;

/*
 * 确认删除收货地址
 */
class AllReceiveAddressActivity$2 implements DialogInterface.OnClickListener {
   final AllReceiveAddressActivity activity;
   final long addressId;

   AllReceiveAddressActivity$2(AllReceiveAddressActivity activity, long addressId) {
      this.activity = activity;
      this.addressId = addressId;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      (new AllReceiveAddressActivity$DeleteReceiveAddressTask(this.activity, this.activity, this.addressId)).execute();
      this.activity.deleting = false;
      this.activity.adapter.notifyDataSetChanged();
      dialog.dismiss();
      this.activity.deletingIndex = -1;
   }
}
