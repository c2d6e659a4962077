/*
 * Builds one list row per ReceiveAddressEntity and reuses row views through a ViewHolder stored in
 * the view tag. getView inflates or reuses a row, then bindItem fills it using the entity and the
 * activity's editMode, deleting, deletingIndex, selectedAddressId and selectedIndex. A new $1
 * listener is attached to the delete icon on every call, so it always carries the current position
 * and entity. In edit mode rows show a delete icon and are never drawn as selected. In normal mode
 * the delete icon is hidden and selection follows markSelected.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

/*
 * 收货地址适配器
 */
class AllReceiveAddressActivity$ReceiveAddressAdapter extends BaseItemListAdapter<ReceiveAddressEntity> {

   /**
    * This field is shared across getView calls and only holds the holder of the row currently
    * being bound.
    */
   AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder = null;
   final AllReceiveAddressActivity activity;

   public AllReceiveAddressActivity$ReceiveAddressAdapter(AllReceiveAddressActivity activity, Activity context, List list) {
      super(context, list);
      this.activity = activity;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {

      if (convertView == null) {
         holder = new AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder(this);
         convertView = this.inflater.inflate(R.layout.item_receive_address, null);
         // 初始化view
         initViews(convertView, holder);
         // 挂载到convertView
         convertView.setTag(holder);
      } else {
         // 取出holder，节省了上面每次都执行findviewbyid操作。
         holder = (AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder) convertView.getTag();
      }

      final ReceiveAddressEntity entity = this.items.get(position);
      // 装载数据
      bindItem(entity, holder, position);

      // 点击事件--删除某个地址
      holder.deleteIcon.setOnClickListener(new AllReceiveAddressActivity$ReceiveAddressAdapter$1(this, position, entity));
      return convertView;
   }

   /*
    * 初始化每一项中的子View
    */
   private void initViews(View view, AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder) {
      holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_receive_address);
      holder.nameView = (TextView) view.findViewById(R.id.receive_name);
      holder.mobileView = (TextView) view.findViewById(R.id.receive_mobile);
      holder.addressView = (TextView) view.findViewById(R.id.receive_address);
      holder.chosenIcon = (ImageView)view.findViewById(R.id.choose_address_item);
      holder.deleteIcon = (ImageView) view.findViewById(R.id.delete_receive_address);
   }

   /*
    * 将对象的数据装载到每一项中
    */

   private void bindItem(final ReceiveAddressEntity entity, AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder, int position) {

      // 设置删除按钮的图片
      holder.deleteIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.icon_receive_address_delete1));

      // In edit mode every row gets a white, unselected look. markPendingDelete may then replace
      // the normal delete image, which is reset just above on each bind because a recycled row may
      // still show another position's pending-delete image.
      if (this.activity.editMode) {
         holder.deleteIcon.setVisibility(View.VISIBLE);
         holder.chosenIcon.setVisibility(View.GONE);
         holder.itemLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
         markPendingDelete(holder, position);
         setItemSelected(holder, false);
      } else {
         holder.deleteIcon.setVisibility(View.GONE);
         // INVISIBLE here is always overridden, because every branch of markSelected calls
         // setItemSelected, which sets chosenIcon to VISIBLE or GONE.
         holder.chosenIcon.setVisibility(View.INVISIBLE);
         markSelected(entity, holder);
      }

      // 装载数据
      holder.nameView.setText(entity.name);
      holder.mobileView.setText(entity.mobile);
      holder.addressView.setText(entity.address);
   }

   /*
    * 设置删除项的删除按钮图片
    */
   private void markPendingDelete(AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder, int position) {
      // 如果是要删除的项的话就换图片
      if (this.activity.deleting && this.activity.deletingIndex == position) {
         holder.deleteIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.icon_receive_address_delete2));
      }

   }

   /*
    * 普通模式下，按所选地址Id或selectedIndex决定是否显示为选中项
    */
   private void markSelected(ReceiveAddressEntity entity, AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder) {

      // A selectedAddressId of 0 means the caller passed no id (the default in readIntentExtras).
      // In that case the row whose first index in items equals selectedIndex is highlighted, which
      // with the default 0 is the first row. With a non-zero id, rows are matched by entity id, so
      // if no loaded address has that id, no row is highlighted.
      if (this.activity.selectedAddressId != 0) {
         if (entity.id == this.activity.selectedAddressId) {
            setItemSelected(holder, true);
         } else {
            setItemSelected(holder, false);
         }
      } else {
         if (this.items.indexOf(entity) == this.activity.selectedIndex) {
            setItemSelected(holder, true);
         } else {
            setItemSelected(holder, false);
         }
      }
   }

   /*
    * 设置是否选中某个地址
    */
   private void setItemSelected(AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder, boolean selected) {

      int it_bg;
      int it_text;

      // The default look is a white background with text_color_2 text. Selected rows switch to a
      // color_press_blue background with white text and a visible chosenIcon.
      it_bg = this.activity.getResources().getColor(R.color.white);
      it_text = this.activity.getResources().getColor(R.color.text_color_2);

      if (selected) {
         it_bg = this.activity.getResources().getColor(R.color.color_press_blue);
         it_text = this.activity.getResources().getColor(R.color.white);
         holder.chosenIcon.setVisibility(View.VISIBLE);
      } else {
         holder.chosenIcon.setVisibility(View.GONE);
      }

      // 设置背景色和字体色
      holder.itemLayout.setBackgroundColor(it_bg);

      // All three text views are recolored on every bind so a recycled row does not keep another
      // row's selected colors.
      holder.nameView.setTextColor(it_text);
      holder.mobileView.setTextColor(it_text);
      holder.addressView.setTextColor(it_text);
   }
}
