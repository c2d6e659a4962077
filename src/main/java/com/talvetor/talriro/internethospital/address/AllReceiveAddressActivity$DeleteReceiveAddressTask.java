/*
 * Sends the delete request for one address id in the background. On success it marks the activity
 * as changed, shows a toast and starts a new AllReceiveAddressTask, so the list is reloaded from
 * the server. call runs deleteAddress on a worker thread, and onSuccess passes its String result
 * to onDeleteSuccess on the UI thread.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;

class AllReceiveAddressActivity$DeleteReceiveAddressTask extends ProgressRoboAsyncTask {

   final AllReceiveAddressActivity activity;
   /**
    * Id of the address confirmed in the dialog; it is set once in the constructor.
    */
   private long addressId;

   protected AllReceiveAddressActivity$DeleteReceiveAddressTask(AllReceiveAddressActivity activity, Activity context, long addressId) {
      super(context);
      this.activity = activity;
      this.addressId = addressId;
   }

   @Override
   public Object call() throws OperationFailedException, IOException, JSONException {
      return this.deleteAddress();
   }

   @Override
   protected void onSuccess(Object arg0) throws PackageManager.NameNotFoundException, OperationFailedException {
      this.onDeleteSuccess((String) arg0);
   }

   public String deleteAddress() throws OperationFailedException, IOException, JSONException {
      return this.activity.server.getUserNickname(this.addressId);
   }

   protected void onDeleteSuccess(String nickName) throws PackageManager.NameNotFoundException, OperationFailedException {
      super.onSuccess(nickName);
      // With hasChanges set, the back button and back key return a result Intent instead of a
      // plain finish.
      this.activity.hasChanges = true;
      ToastUtils.show(this.activity, "删除成功");
      // 删除成功后刷新列表和操作栏按钮
      // 删除成功后重新获取收获地址
      (new AllReceiveAddressActivity$AllReceiveAddressTask(this.activity, this.activity, false, true)).execute();
   }
}
