/*
 * Loads the receive-address list from the activity's server and copies it into the activity's
 * shared addresses list, then shows either the list or the empty layout. call runs fetchAddresses
 * on a worker thread, and onSuccess hands the result to showAddresses on the UI thread. The
 * activity starts this task from onStart and after the add/edit screen returns, and the delete
 * task starts it again after a successful delete.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/*
 * 对网络进行异步访问，获取全部收获地址
 */
class AllReceiveAddressActivity$AllReceiveAddressTask extends ProgressRoboAsyncTask {
   final AllReceiveAddressActivity activity;

   protected AllReceiveAddressActivity$AllReceiveAddressTask(AllReceiveAddressActivity activity, Activity context) {
      super(context);
      this.activity = activity;
   }

   /**
    * Passes showDlg and dlgCancelable through to ProgressRoboAsyncTask; the delete task uses false
    * and true when it reloads.
    */
   protected AllReceiveAddressActivity$AllReceiveAddressTask(AllReceiveAddressActivity activity, Activity context, boolean showDlg, boolean dlgCancelable) {
      super(context, showDlg, dlgCancelable);
      this.activity = activity;
   }

   /*
    * 在工作线程中执行方法
    */
   @Override
   public Object call() throws OperationFailedException, IOException, JSONException {
      return this.fetchAddresses();
   }

   /*
    * 获取收货地址
    */
   public List<ReceiveAddressEntity> fetchAddresses() throws OperationFailedException, IOException, JSONException {
      return this.activity.server.getReceiveAddresses();
   }

   /*
    * 在UI线程中执行方法
    */
   @Override
   protected void onSuccess(Object arg0) throws PackageManager.NameNotFoundException, OperationFailedException {
      this.showAddresses((List<ReceiveAddressEntity>) arg0);
   }

   /*
    * 收获地址列表 list为空时显示空布局，list不为空时显示列表
    */
   protected void showAddresses(List<ReceiveAddressEntity> list) throws PackageManager.NameNotFoundException,
           OperationFailedException {
      super.onSuccess(list);

      // A null result is handled the same way as an empty list.
      if (list != null && list.size() > 0) {
         this.activity.listView.setVisibility(View.VISIBLE);
         this.activity.emptyLayout.setVisibility(View.GONE);
         this.activity.addresses.clear();
         this.activity.addresses.addAll(list);
         this.activity.adapter.notifyDataSetChanged();
         // updateActionBar runs in both branches so the title and button text match the current
         // editMode after each load.
         this.activity.updateActionBar();
      } else {
         // In the empty branch the adapter is not notified, so the list view is only hidden and
         // not redrawn.
         this.activity.addresses.clear();
         this.activity.emptyLayout.setVisibility(View.VISIBLE);
         this.activity.listView.setVisibility(View.GONE);
         this.activity.updateActionBar();
      }

   }
}
