/*
 * Binds consultation-history entries into list rows, each showing a read marker, doctor label and
 * photo, description, time and a status label, plus evaluate and delete buttons that appear by
 * status. Row views are looked up once per inflated view and cached in a ViewHolder stored as the
 * view's tag. Each button's tag holds its row position, so one shared click handler can find the
 * entry. Deleting runs onClick, then a confirm dialog, then deleteOrder, which starts
 * DeletePhoneOrderTask; on success the entry is removed, the list is refreshed, and the fragment
 * shows its empty view once no rows remain.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.MyConsultHistoryFragment;
import com.talvetor.talriro.consult.before.expert.phone.DeletePhoneOrderTask;
import com.talvetor.talriro.consult.before.expert.phone.DeletePhoneOrderTask.DeletePhoneOrderListener;

import java.util.List;

/**
 * The adapter is itself the click listener for the evaluate and delete buttons of every row, and
 * tells them apart by view id.
 */
public class ImageConsultOrderListAdapter extends BaseItemListAdapter<BeforeConsultHistoryEntity>
		implements View.OnClickListener {

	private LayoutInflater inflater;

	/**
	 * Used only to ask the host screen to show its empty view after the last row has been deleted.
	 */
	MyConsultHistoryFragment fragment;
	
	public ImageConsultOrderListAdapter(Activity activity,
			List<BeforeConsultHistoryEntity> listSrc,MyConsultHistoryFragment fragment) {
		super(activity, listSrc);
		inflater = LayoutInflater.from(activity);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means nothing can be recycled, so the row is inflated and its views
		// are found once; a recycled row gets its holder back from the tag instead.
		if (convertView == null) {
			convertView = inflater
					.inflate(
							R.layout.image_consult_order_list_adapter_item_talriro,
							null);

			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.layoutLl = (LinearLayout) convertView
					.findViewById(R.id.image_consult_list_layout_ll);
			holder.isReadIv = (ImageView) convertView
					.findViewById(R.id.image_consult_list_order_isread_iv);
			holder.doctorPhotoIv = (ImageView) convertView
					.findViewById(R.id.image_consult_list_doctor_photo_iv);
			holder.doctorNameTv = (TextView) convertView
					.findViewById(R.id.image_consult_list_doctor_name_tv);
			holder.doctorTitleTv = (TextView) convertView
					.findViewById(R.id.image_consult_list_doctor_title_tv);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.image_consult_list_time_tv);
			holder.statusTv = (TextView) convertView
					.findViewById(R.id.image_consult_list_status_tv);
			holder.diseaseDescIconIv = (ImageView) convertView
					.findViewById(R.id.image_consult_list_disease_desc_icon_iv);
			holder.diseaseDescTv = (TextView) convertView
					.findViewById(R.id.image_consult_list_disease_desc_tv);
			holder.goEvaluateTv = (TextView) convertView
					.findViewById(R.id.pic_consult_go_evaluate);
			holder.deleteConsultTv = (TextView) convertView
					.findViewById(R.id.pic_consult_delete_consult);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BeforeConsultHistoryEntity entity = items.get(position);

		// Rows alternate backgrounds by position: position 4 gets the white selector and position
		// 3 the gray one.
		if(position % 2 == 0){
        	holder.layoutLl.setBackgroundResource(R.drawable.common_item_white_selector);
        }else{
        	holder.layoutLl.setBackgroundResource(R.drawable.common_item_gray_selector);
        }
		
		// A patientRead of 0 shows the unread marker and any other value hides it; both branches
		// are needed because a recycled row may still carry the previous state.
		if(entity.getPatientRead()==0){
			holder.isReadIv.setVisibility(View.VISIBLE);
		}else{
			holder.isReadIv.setVisibility(View.GONE);
		}
		
		// consultObject 0 shows a fixed general-practitioner label with no title, and 1 shows the
		// doctor's name and title. For 1, the default round avatar is set before the loader call,
		// so a reused row never shows an older photo while the new one loads.
		switch (entity.getConsultObject()) {
		case 0:
			holder.doctorNameTv.setText("全科医生");
			holder.doctorTitleTv.setVisibility(View.GONE);
			holder.doctorPhotoIv
					.setImageResource(R.drawable.back);
			break;
		case 1:
			holder.doctorNameTv.setText(entity.getDoctorName());
			holder.doctorTitleTv.setVisibility(View.VISIBLE);
			holder.doctorPhotoIv
					.setImageResource(R.drawable.doctor_head_default_round);
			// load the doctor's photo thumbnail into the avatar view
			ImageLoader2.getInstance(activity)
					.displayImage(ThumbnailUtils.getThumbnailUrl(entity.getDoctorPhoto()),
							holder.doctorPhotoIv,
							ImageDecoratorUtils.getDoctorHeadDecorator(activity));

			break;
		default:
			ImageLoader2.getInstance(activity)
					.displayImage(ThumbnailUtils.getThumbnailUrl(entity.getDoctorPhoto()),
							holder.doctorPhotoIv,
							ImageDecoratorUtils.getDoctorHeadDecorator(activity));
			break;
		}
		holder.diseaseDescTv.setText(entity.getContent());
		holder.timeTv.setText(entity.getConsultDateTime());
		updateStatus(holder, entity);

		// The row position is written onto both buttons on every bind, because a recycled row
		// would otherwise keep the position of the entry it showed before.
		holder.goEvaluateTv.setTag(position);
		holder.deleteConsultTv.setTag(position);

		holder.goEvaluateTv.setOnClickListener(this);
		holder.deleteConsultTv.setOnClickListener(this);
		return convertView;

	}

	/**
	 * Both buttons are hidden first so that only the matched status case can turn one on. A code
	 * with no matching case leaves the label empty: status 21 with payFlag 4 shows closed with
	 * delete, while status 21 with payFlag 3 shows no text and no buttons.
	 */
	private void updateStatus(ViewHolder holder, BeforeConsultHistoryEntity entity) {
		String statusS = "";
		holder.goEvaluateTv.setVisibility(View.GONE);
		holder.deleteConsultTv.setVisibility(View.GONE);
		int payFlag = entity.getPayFlag();
		
		switch (entity.getStatus()) {
		// Codes 0 and 5 show awaiting reply only when payFlag is 1 or 2; other pay flags leave the
		// label empty.
		case 0:
			if (payFlag == 1 || payFlag == 2) {
				statusS = "待回复";
			}
			break;
		case 1:
			statusS = "已回复";
			break;
		// Codes 2, 4, 21 and 41 offer delete; codes 3 and 31 offer evaluate instead.
		case 2:
			statusS = "咨询关闭";
			holder.deleteConsultTv.setVisibility(View.VISIBLE);
			break;
		case 3:
			statusS = "咨询完成";
			holder.goEvaluateTv.setVisibility(View.VISIBLE);
			break;
		case 4:
			statusS = "咨询完成";
			holder.deleteConsultTv.setVisibility(View.VISIBLE);
			break;
		case 5:
			if (payFlag == 1 || payFlag == 2) {
				statusS = "待回复";
			}
			break;
		case 21:
			if (payFlag == 4) {
				statusS = "咨询关闭";
				holder.deleteConsultTv.setVisibility(View.VISIBLE);
			}
			break;
		case 31:
			statusS = "咨询完成";
			holder.goEvaluateTv.setVisibility(View.VISIBLE);
			break;
		case 41:
			statusS = "咨询完成";
			holder.deleteConsultTv.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		holder.statusTv.setText(statusS);
	}

	@Override
	public void onClick(View v) {
		int i = -1;
		switch (v.getId()) {
		case R.id.pic_consult_go_evaluate:
			i = (Integer) v.getTag();
			break;

		// The order number is parsed with Long.parseLong, so a non-numeric value throws
		// NumberFormatException before any dialog opens.
		case R.id.pic_consult_delete_consult:
			i = (Integer) v.getTag();
			showDeleteConfirm(Long.parseLong(items.get(i).getOrderNo()), i);
			break;
		default:
			break;
		}
	}

	/**
	 * The entity is captured rather than relying on the position, so the confirm action looks up
	 * the entry's current index with indexOf in case the list has changed while the dialog was
	 * open.
	 */
	private void showDeleteConfirm(final long orderId, final int position) {
		final BeforeConsultHistoryEntity entity = items.get(position);
		String msg = activity
				.getString(R.string.phone_consult_order_delete_hite_msg);
		String sure = activity.getString(R.string.common_sure_talriro);
		String cancle = activity.getString(R.string.common_cancle_talriro);
		// The dialog is created with a null title; only the confirm button starts a delete.
		DialogUtils.createDoubleButtonDialog(activity, null, msg, sure,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteOrder(orderId, items.indexOf(entity));
					}
				}, cancle, new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
	}
	
	
	/**
	 * The order id is passed to the task as a decimal string. The entity is captured so the
	 * success callback removes that exact object rather than whatever sits at the position by
	 * then.
	 */
	final void deleteOrder(long orderId,final int position){
		final BeforeConsultHistoryEntity entity = items.get(position);
		new DeletePhoneOrderTask(activity, "" + orderId, new DeletePhoneOrderListener() {
			@Override
			public void onDeleteSuccess() {
				// The entity was captured when the delete started. The item is removed before
				// notifyDataSetChanged so the list redraws without it.
				items.remove(entity);
				notifyDataSetChanged();
				// Once the last entry is gone, the fragment switches to its empty view.
				if(items.size() <= 0){
					fragment.showEmptyView();
				}
			}

			@Override
			public void onDeleteFailed(Throwable result) {
			}
		}).execute();
	}

	/**
	 * Caches the row's child views so getView avoids repeated findViewById calls on recycled rows.
	 */
	static class ViewHolder {
		LinearLayout layoutLl;
		ImageView doctorPhotoIv;
		TextView doctorNameTv;
		TextView doctorTitleTv;
		TextView timeTv;
		TextView statusTv;
		ImageView isReadIv;
		ImageView diseaseDescIconIv;
		TextView diseaseDescTv;
		TextView goEvaluateTv;
		TextView deleteConsultTv;
	}

}
