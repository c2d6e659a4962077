/*
 * Click handler for one row's delete icon. It captures the row position and entity when the row is
 * bound. After a bounds check it sets deleting, asks for a redraw so markPendingDelete can swap
 * that row's icon, opens the confirm dialog for the entity id, and then records deletingIndex.
 */
package com.talvetor.talriro.internethospital.address;

import android.view.View;

/*
 * 点击事件--删除某个地址
 */
class AllReceiveAddressActivity$ReceiveAddressAdapter$1 implements View.OnClickListener {
   final AllReceiveAddressActivity$ReceiveAddressAdapter adapter;
   final int position;
   final ReceiveAddressEntity entity;


   AllReceiveAddressActivity$ReceiveAddressAdapter$1(AllReceiveAddressActivity$ReceiveAddressAdapter adapter, int position, ReceiveAddressEntity entity) {
      this.adapter = adapter;
      this.position = position;
      this.entity = entity;
   }

   @Override
   public void onClick(View v) {
      // 越界检查
      if ((this.position >= 0) && (this.position < this.adapter.activity.addresses.size()) && (entity != null)) {
         this.adapter.activity.deleting = true;
         this.adapter.activity.adapter.notifyDataSetChanged();
         this.adapter.activity.confirmDelete(this.entity.id);

         // 记录当前要删除的项的位置
         this.adapter.activity.deletingIndex = this.position;

      }
   }
}
